package com.samsung.solution.xoah.targetplatformext.internal.publicapi.repository;

public class DeleteOnCloseFileInputStream {
}

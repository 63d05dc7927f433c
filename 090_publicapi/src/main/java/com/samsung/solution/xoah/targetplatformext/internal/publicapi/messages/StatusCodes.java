package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * Status of an action done by a site.
 */
public enum StatusCodes {
    SUCCEED, FAILED
}

package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * Identifies a file of a central repository by repository name, file name and version.
 */
public interface ICentralRepositoryFileInfo {

    String getRepositoryName();

    String getFileName();

    String getFileVersion();
}

/*
 * Holds two file management limits, a file size and a repository size, as strings. Nothing here
 * parses them or fixes a unit.
 */
package com.samsung.solution.app.base.central.web.filemgt.settings.entities;

public class FileManagementSettingsDTO {
    private String fileSize;
    private String repositorySize;

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getRepositorySize() {
        return repositorySize;
    }

    public void setRepositorySize(String repositorySize) {
        this.repositorySize = repositorySize;
    }
}

/*
 * Carries an application id, plus the repository name, file name and version that locate the
 * installation file. The device address, credentials and port come from HttpDeviceIntendedMessage.
 * The three file getters satisfy ICentralRepositoryFileInfo, so this message can be handed to any
 * code that takes that interface to find a central repository file.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * Asks a site to install an application, stored as a file of a central repository, on a device.
 */
public class ApplicationInstallMessage extends HttpDeviceIntendedMessage implements ICentralRepositoryFileInfo {

    private String applicationId;
    /**
     * These three fields back the ICentralRepositoryFileInfo getters, so renaming or removing one
     * of those getters breaks the interface.
     */
    private String repositoryName;
    private String fileName;
    private String fileVersion;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileVersion() {
        return fileVersion;
    }

    public void setFileVersion(String fileVersion) {
        this.fileVersion = fileVersion;
    }

    @Override
    public String toString() {
        // The inherited text already holds the id, device IP address, user name and port, and the
        // password never appears in it.
        StringBuffer buffer = new StringBuffer();
        buffer.append(super.toString());
        buffer.append(", applicationId: ");
        buffer.append(applicationId);
        buffer.append(", repositoryName: ");
        buffer.append(repositoryName);
        buffer.append(", fileName: ");
        buffer.append(fileName);
        buffer.append(", fileVersion: ");
        buffer.append(fileVersion);
        return buffer.toString();
    }
}

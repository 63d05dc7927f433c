/*
 * Describes one file of the file storage repository for a site to act on. Repository name, file
 * name and version identify the file through ICentralRepositoryFileInfo, while type, id and the
 * file storage flag travel alongside it. Device addressing comes from
 * AbstractSnmpDeviceIntendedMessage. Every field is a plain string, set on its own with no checks.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * Asks a site to transfer a file of the file storage to a device or remove it from there; fileStorage tells whether the file storage of the device is enabled.
 */
public class FileStorageMessage extends AbstractSnmpDeviceIntendedMessage implements ICentralRepositoryFileInfo {

    /**
     * repositoryName, fileName and fileVersion back the ICentralRepositoryFileInfo getters.
     */
    private String repositoryName;
    private String fileName;
    private String fileVersion;
    private String fileType;
    private String fileID;
    /**
     * Kept as a String, not a boolean, so it carries whatever text the sender put in, and it is
     * null when never set.
     */
    private String fileStorage;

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

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getFileStorage() {
        return fileStorage;
    }

    public void setFileStorage(String fileStorage) {
        this.fileStorage = fileStorage;
    }

    @Override
    public String toString() {
        // Lists every field after the inherited text, in declaration order.
        StringBuffer buffer = new StringBuffer();
        buffer.append(super.toString());
        buffer.append(", repositoryName: ");
        buffer.append(repositoryName);
        buffer.append(", fileName: ");
        buffer.append(fileName);
        buffer.append(", fileVersion: ");
        buffer.append(fileVersion);
        buffer.append(", fileType: ");
        buffer.append(fileType);
        buffer.append(", fileID: ");
        buffer.append(fileID);
        buffer.append(", fileStorage: ");
        buffer.append(fileStorage);
        return buffer.toString();
    }
}

/*
 * Pairs a file's repository name, name, type and id with the file's whole content, held in memory
 * as a byte array. Unlike FileStorageMessage it has no version and does not implement
 * ICentralRepositoryFileInfo.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * A file of the central file storage repository with its content.
 */
public class FileStorageRepositoryMessage extends AbstractMessage {

    private String repositoryName;
    private String fileName;
    private String fileType;
    private String fileID;
    private byte[] file;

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

    /**
     * Returns the stored array itself, so changes the caller makes to it show in this message.
     */
    public byte[] getFile() {
        return file;
    }

    /**
     * Keeps the caller's array without copying it.
     */
    public void setFile(byte[] file) {
        this.file = file;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(super.toString());
        buffer.append(", repositoryName: ");
        buffer.append(repositoryName);
        buffer.append(", fileName: ");
        buffer.append(fileName);
        buffer.append(", fileType: ");
        buffer.append(fileType);
        buffer.append(", fileID: ");
        buffer.append(fileID);
        buffer.append(", file: ");
        // A byte array appends as its type and hash, such as [B@ followed by hex digits, not as
        // its content.
        buffer.append(file);
        return buffer.toString();
    }
}

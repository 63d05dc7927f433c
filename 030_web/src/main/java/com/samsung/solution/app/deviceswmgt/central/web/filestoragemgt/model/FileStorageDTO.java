/*
 * Mutable bean of eight fields with pass-through accessors, including the raw file bytes in data.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model;

/**
 * Stored font, form or macro file as exchanged with the file storage screen.
 */
public class FileStorageDTO {

    private long id;
    private String fileID;
    private String name;
    private String fileName;
    private String type;
    /**
     * The property is named persistance here and presistence on FileStorageInfo, so copy tools
     * that match by property name do not pair them.
     */
    private String persistance;
    /**
     * An int, while the entity's size is a long. A size above Integer.MAX_VALUE (2,147,483,647
     * bytes) needs a narrowing cast, which wraps; for example, 2,147,483,648 becomes
     * -2,147,483,648.
     */
    private int size;
    /**
     * The array reference is stored and returned without copying, so later writes to the array are
     * seen through this object.
     */
    private byte[] data;

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFileID() {
        return this.fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPersistance() {
        return this.persistance;
    }

    public void setPersistance(String persistance) {
        this.persistance = persistance;
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

}

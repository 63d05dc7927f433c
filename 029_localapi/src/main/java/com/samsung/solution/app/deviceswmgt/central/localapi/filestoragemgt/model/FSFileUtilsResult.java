package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model;

import com.samsung.dpd.sopapi.storage.FileInformation;

/**
 * Result of parsing an uploaded PCL/PostScript font, form or macro: its type, id and name, or why parsing failed; index and temp carry the parse position and the last number read.
 */
public class FSFileUtilsResult {

    public enum StatusType {
        SUCCESS,
        FAIL
    }

    private StatusType status;
    private String statusDescription;
    private FileInformation.Type type;
    private int key;
    private String name;
    private int index;
    private int temp;

    public StatusType getStatus() {
        return this.status;
    }

    public void setStatus(StatusType status) {
        this.status = status;
    }

    public String getStatusDescription() {
        return this.statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public FileInformation.Type getType() {
        return this.type;
    }

    public void setType(FileInformation.Type type) {
        this.type = type;
    }

    public int getKey() {
        return this.key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getTemp() {
        return this.temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

}

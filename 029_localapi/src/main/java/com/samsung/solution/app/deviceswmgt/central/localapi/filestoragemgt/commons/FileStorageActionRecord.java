/*
 * Adds repository, file and user columns to the shared action record. As a JPA mapped superclass
 * it has no table of its own, so each concrete entity that extends it stores these fields in its
 * own table. The accessors only read and write the fields.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.commons;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * File storage specific part of a task action result, shared by the install, uninstall and download records.
 */
@MappedSuperclass
public abstract class FileStorageActionRecord extends ActionRecord {

    private static final long serialVersionUID = 1L;

    /**
     * The column names in these annotations are fixed, so every subclass table needs columns with
     * exactly these names.
     */
    @Column(name = "rep_name")
    private String repositoryName;
    @Column(name = "name")
    private String name;
    @Column(name = "version")
    private String version;
    /**
     * A primitive long, so a record whose size was never set stores 0, not null.
     */
    @Column(name = "file_size")
    private long size;
    @Column(name = "file_type")
    private String type;
    @Column(name = "file_id")
    private String fileID;
    @Column(name = "info")
    private String info;
    @Column(name = "user_id")
    private String userId;

    public String getRepositoryName() {
        return this.repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileID() {
        return this.fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getInfo() {
        return this.info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The device IP address in a form that sorts in address order.
     */
    private String sortableIpAddress;

    public String getSortableIpAddress() {
        return sortableIpAddress;
    }

    public void setSortableIpAddress(String sortableIpAddress) {
        this.sortableIpAddress = sortableIpAddress;
    }
}

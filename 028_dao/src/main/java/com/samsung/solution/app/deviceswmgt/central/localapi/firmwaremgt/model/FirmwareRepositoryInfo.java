/*
 * Holds one row of the firmware repository table as a JPA entity. Each field maps to the column
 * named in its annotation, and the getters and setters only read and write those fields, with no
 * checks or conversion. The persistence provider fills in the id when the row is first stored, so
 * a new instance has a null id until it is saved.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Firmware file stored in the firmware repository.
 */
@Entity
@Table(name = "fw_c_repository")
public class FirmwareRepositoryInfo {

    /**
     * Primary key, assigned by the provider's default generation strategy when the row is first
     * stored; it is null before then.
     */
    @Id
    @GeneratedValue
    @Column(name = "id")
    private Long id;
    @Column(name = "name")
    private String name;
    @Column(name = "file_name")
    private String fileName;
    @Column(name = "file_type")
    private String fileType;
    @Column(name = "file_ver")
    private String fileVersion;
    @Column(name = "default_ver")
    private String defaultVersion;
    @Column(name = "fw_model")
    private String firmwareModel;
    @Column(name = "comment")
    private String comment;
    /**
     * A primitive long, so a size that was never set reads as 0 and cannot be told apart from a
     * real size of 0.
     */
    @Column(name = "file_size")
    private long size;
    @Column(name = "update_date")
    private Date updateDate;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getFileType() {
        return this.fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileVersion() {
        return this.fileVersion;
    }

    public void setFileVersion(String fileVersion) {
        this.fileVersion = fileVersion;
    }

    public String getDefaultVersion() {
        return this.defaultVersion;
    }

    public void setDefaultVersion(String defaultVersion) {
        this.defaultVersion = defaultVersion;
    }

    public String getFirmwareModel() {
        return this.firmwareModel;
    }

    public void setFirmwareModel(String firmwareModel) {
        this.firmwareModel = firmwareModel;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * The Date object is stored and returned without copying, so a caller that changes the
     * returned Date also changes this entity's value.
     */
    public Date getUpdateDate() {
        return this.updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

}

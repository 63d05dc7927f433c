/*
 * Plain mutable holder for one application file, with a private field and a getter and setter per
 * value. No method validates, copies or derives anything, so every value, null included, is stored
 * and returned exactly as given.
 */
package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

import java.util.Date;

/**
 * Application file as sent over the messaging channel.
 */
public class ApplicationFileDTO {

    /**
     * Primitive long, so an id that was never set reads as 0 rather than null.
     */
    private long dbId;
    /**
     * The setter keeps the reference it is given, not a copy, so later changes to that
     * FileGroupDTO show through this object.
     */
    private FileGroupDTO fileGroup;
    private String fileName;
    private String version;
    /**
     * Operating system, bit type and language are free strings; no format or allowed values are
     * checked here.
     */
    private String supportedOperatingSystem;
    private String operatingSystemBitType;
    private String supportedLanguage;
    private String description;
    /**
     * Date is mutable and the getter hands out the stored instance, so a caller that changes it
     * also changes this object's upload date.
     */
    private Date uploadDate;

    public long getDbId() {
        return this.dbId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public FileGroupDTO getFileGroup() {
        return this.fileGroup;
    }

    public void setFileGroup(FileGroupDTO fileGroup) {
        this.fileGroup = fileGroup;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSupportedOperatingSystem() {
        return this.supportedOperatingSystem;
    }

    public void setSupportedOperatingSystem(String supportedOperatingSystem) {
        this.supportedOperatingSystem = supportedOperatingSystem;
    }

    public String getOperatingSystemBitType() {
        return this.operatingSystemBitType;
    }

    public void setOperatingSystemBitType(String operatingSystemBitType) {
        this.operatingSystemBitType = operatingSystemBitType;
    }

    public String getSupportedLanguage() {
        return this.supportedLanguage;
    }

    public void setSupportedLanguage(String supportedLanguage) {
        this.supportedLanguage = supportedLanguage;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getUploadDate() {
        return this.uploadDate;
    }

    public void setUploadDate(Date uploadDate) {
        this.uploadDate = uploadDate;
    }

}

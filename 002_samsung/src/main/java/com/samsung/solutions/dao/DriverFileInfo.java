/*
 * Plain persistent record for one uploaded driver file: its name, version, target operating system
 * and bit type, model, vendor and upload details, plus the group it belongs to.
 * FileGroupDaoImpl.addNewFile checks it for duplicates by file name, version and managed domain
 * id, then fills fileGroups with its group and every ancestor group before saving it.
 */
package com.samsung.solutions.dao;

import java.util.Date;
import java.util.Set;

/**
 * Represents driver file
 *
 */
public class DriverFileInfo {

    /**
     * Driver kinds as constants; the driverType field below is held as a plain String, so no
     * conversion to this enum happens in this class.
     */
    public enum DriverType {
        PCL, PS, NONE_TYPE
    }

    private long dbId;
    /**
     * The single group the file is added to; if this group's parent id is GROUP_ID_ROOT,
     * addNewFile rejects the file.
     */
    private FileGroupImpl fileGroup;
    private String fileName;
    /**
     * Compared as an exact string in the duplicate check, so "1.0" and "1.0.0" count as different
     * versions.
     */
    private String version;
    private String supportedOperatingSystem;
    private String operatingSystemBitType;
    private boolean isDefault;
    private String description;
    private String driverType;
    private String supportedModel;
    private Date uploadDate;
    /**
     * Fixed to "DriverFile"; it has a getter but no setter, so every instance reports the same
     * type.
     */
    private String fileType = "DriverFile";
    private String vendorId;
    private long repositoryEntryId;
    private String driverModelId;
    /**
     * Filled by addNewFile with fileGroup and all of its ancestors, so the file can be found under
     * any group on its path up the tree.
     */
    private Set<FileGroupImpl> fileGroups;
    /**
     * Third key of the duplicate check together with fileName and version; the same file name and
     * version may exist once per domain.
     */
    private long managedDomainId;

    public long getDbId() {
        return dbId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public FileGroupImpl getFileGroup() {
        return fileGroup;
    }

    public void setFileGroup(FileGroupImpl fileGroup) {
        this.fileGroup = fileGroup;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSupportedOperatingSystem() {
        return supportedOperatingSystem;
    }

    public void setSupportedOperatingSystem(String supportedOperatingSystem) {
        this.supportedOperatingSystem = supportedOperatingSystem;
    }

    public String getOperatingSystemBitType() {
        return operatingSystemBitType;
    }

    public void setOperatingSystemBitType(String operatingSystemBitType) {
        this.operatingSystemBitType = operatingSystemBitType;
    }

    /**
     * Named getIsDefault rather than isDefault, so under JavaBeans naming the property is called
     * isDefault.
     */
    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDriverType() {
        return driverType;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }

    public String getSupportedModel() {
        return supportedModel;
    }

    public void setSupportedModel(String supportedModel) {
        this.supportedModel = supportedModel;
    }

    public Date getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(Date uploadDate) {
        this.uploadDate = uploadDate;
    }

    public String getFileType() {
        return fileType;
    }

    public long getRepositoryEntryId() {
        return repositoryEntryId;
    }

    public void setRepositoryEntryId(long repositoryEntryId) {
        this.repositoryEntryId = repositoryEntryId;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getDriverModelId() {
        return driverModelId;
    }

    public void setDriverModelId(String driverModelId) {
        this.driverModelId = driverModelId;
    }

    public Set<FileGroupImpl> getFileGroups() {
        return fileGroups;
    }

    public void setFileGroups(Set<FileGroupImpl> fileGroups) {
        this.fileGroups = fileGroups;
    }

    public long getManagedDomainId() {
        return managedDomainId;
    }

    public void setManagedDomainId(long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }


}

/*
 * Mutable metadata bean for an SM file, with the same fields and behaviour as the application file
 * bean but no static property descriptors. setVersion normalises to a four-part OSGi version
 * string, and the upload date is copied on both set and get. The file type is fixed to the
 * Sitemanager constant name.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.ISmFileInfo;

import java.util.Date;
import java.util.Set;

import org.osgi.framework.Version;

public class SmFileInfo implements ISmFileInfo {

    private long dbId;

    /**
     * Kept independently of fileGroups; setting one leaves the other unchanged.
     */
    private IFileGroup fileGroup;

    private String fileName;

    private String version;

    private String supportedOperatingSystem;

    private String operatingSystemBitType;

    private String supportedLanguage;

    private String description;

    private Date uploadDate;

    /**
     * Set at construction to "Sitemanager" with no setter, so it is the same for every instance.
     */
    private String fileType = IFileManager.FileType.Sitemanager.name();

    /**
     * Reads 0 until setRepositoryEntryId runs.
     */
    private long repositoryEntryId;

    private Set<IFileGroup> fileGroups;

    public long getDbId() {
        return this.dbId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public IFileGroup getFileGroup() {
        return this.fileGroup;
    }

    public void setFileGroup(IFileGroup fileGroup) {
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
        String strVersion = null;
        if (version != null) {
            Version tempVersion = new Version(version);
            strVersion = tempVersion.toString();
            String[] strVersionSplit = strVersion.split("\\.");
            if (strVersionSplit.length <= 3) {
                strVersion = strVersion + ".0";
            }
        }
        this.version = strVersion;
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

    /**
     * Returns a clone or null, never the stored instance.
     */
    public Date getUploadDate() {
        Date date = null;
        if (this.uploadDate != null) {
            date = (Date) this.uploadDate.clone();
        }
        return date;
    }

    /**
     * Clearing first lets a null argument reset the date; otherwise a clone is stored, so the
     * caller's Date can change freely.
     */
    public void setUploadDate(Date uploadDate) {
        this.uploadDate = null;
        if (uploadDate != null) {
            this.uploadDate = (Date) uploadDate.clone();
        }
    }

    public String getFileType() {
        return this.fileType;
    }

    public long getRepositoryEntryId() {
        return this.repositoryEntryId;
    }

    public void setRepositoryEntryId(long repositoryEntryId) {
        this.repositoryEntryId = repositoryEntryId;
    }

    public Set<IFileGroup> getFileGroups() {
        return this.fileGroups;
    }

    public void setFileGroups(Set<IFileGroup> fileGroups) {
        this.fileGroups = fileGroups;
    }
}

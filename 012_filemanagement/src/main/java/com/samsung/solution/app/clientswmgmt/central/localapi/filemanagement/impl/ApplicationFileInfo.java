/*
 * Mutable metadata bean for an application file. Setters store values as given, with two
 * exceptions: setVersion normalises to a four-part OSGi version string, and setUploadDate keeps
 * its own Date copy, which getUploadDate copies again on return. The file type is fixed to the
 * ApplicationFile constant name and has no setter. Static property descriptors pair each bean
 * property name with a value type.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import org.osgi.framework.Version;

public class ApplicationFileInfo implements IApplicationFileInfo {

    /**
     * Each descriptor name equals the name of a field in this class.
     */
    public static final IProperty<Long> ID = new PropertyImpl<Long>("dbId");
    public static final IProperty<Long> FILE_GROUP = new PropertyImpl<Long>("fileGroup");
    public static final IProperty<String> FILE_NAME = new PropertyImpl<String>("fileName");
    public static final IProperty<String> VERSION = new PropertyImpl<String>("version");
    public static final IProperty<String> SUP_OP_SYS = new PropertyImpl<String>("supportedOperatingSystem");
    public static final IProperty<Calendar> OP_SYSTEM_BIT = new PropertyImpl<Calendar>("operatingSystemBitType");
    public static final IProperty<String> DESCRIPTION = new PropertyImpl<String>("description");
    public static final IProperty<String> UPLOAD_DATE = new PropertyImpl<String>("uploadDate");
    public static final IProperty<String> REP_ENTRY_ID = new PropertyImpl<String>("repositoryEntryId");

    /**
     * Nine descriptors in declaration order, in an unmodifiable list; supportedLanguage, fileType
     * and fileGroups have no descriptor and are not in it.
     */
    public static final List<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.asList(ID, FILE_GROUP, FILE_NAME, VERSION,
            SUP_OP_SYS, OP_SYSTEM_BIT, DESCRIPTION, UPLOAD_DATE, REP_ENTRY_ID));

    private long dbId;
    /**
     * A single group reference, held separately from fileGroups; neither setter updates the other.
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
     * Fixed at construction to the enum constant name ApplicationFile; getFileType() is its only
     * accessor.
     */
    private String fileType = IFileManager.FileType.ApplicationFile.name();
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
     * Returns a clone, so changing the returned Date does not alter the stored one; returns null
     * when no date is set.
     */
    public Date getUploadDate() {
        Date date = null;
        if (this.uploadDate != null) {
            date = (Date) this.uploadDate.clone();
        }
        return date;
    }

    /**
     * Clears the field first, then stores a clone of a non-null argument, so later changes to the
     * caller's Date are not seen here.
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

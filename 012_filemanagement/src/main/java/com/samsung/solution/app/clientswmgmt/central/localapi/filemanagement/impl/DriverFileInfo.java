/*
 * Mutable metadata bean for a driver file. It holds the common file fields plus a default flag,
 * driver type, supported model, vendor id and driver model id. Setters store values as given,
 * except setVersion, which normalises to a four-part OSGi version string, and setUploadDate, which
 * keeps a private copy that getUploadDate clones again on return. The file type is fixed to the
 * DriverFile constant name. Static descriptors list fourteen property names.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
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

public class DriverFileInfo implements IDriverFileInfo {

    public static final IProperty<Long> ID = new PropertyImpl<Long>("dbId");
    public static final IProperty<Long> GROUP_ID = new PropertyImpl<Long>("groupId");
    public static final IProperty<String> FILE_NAME = new PropertyImpl<String>("fileName");
    public static final IProperty<String> VERSION = new PropertyImpl<String>("version");
    public static final IProperty<String> SUP_OP_SYS = new PropertyImpl<String>("supportedOperatingSystem");
    public static final IProperty<Calendar> OP_SYSTEM_BIT = new PropertyImpl<Calendar>("operatingSystemBitType");
    public static final IProperty<Calendar> IS_DEFUALT = new PropertyImpl<Calendar>("isDefault");
    public static final IProperty<String> DESCRIPTION = new PropertyImpl<String>("description");
    public static final IProperty<String> DRIVER_TYPE = new PropertyImpl<String>("driverType");
    public static final IProperty<String> SUPPORTED_MODEL = new PropertyImpl<String>("supportedModel");
    public static final IProperty<String> UPLOAD_DATE = new PropertyImpl<String>("uploadDate");
    public static final IProperty<String> REP_ENTRY_ID = new PropertyImpl<String>("repositoryEntryId");
    public static final IProperty<String> VENDOR_ID = new PropertyImpl<String>("vendorId");
    public static final IProperty<String> DRIVER_MODELID = new PropertyImpl<String>("driverModelId");

    /**
     * Fourteen descriptors in declaration order, in an unmodifiable list; fileType and fileGroups
     * have none.
     */
    public static final List<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.asList(ID, GROUP_ID, FILE_NAME, VERSION,
            SUP_OP_SYS, OP_SYSTEM_BIT, IS_DEFUALT, DESCRIPTION, DRIVER_TYPE, SUPPORTED_MODEL, UPLOAD_DATE, REP_ENTRY_ID, VENDOR_ID,
            DRIVER_MODELID));

    /**
     * Database id; it is primitive, so it reads 0 until setDbId is called.
     */
    private long dbId;
    /**
     * One group reference, kept apart from the fileGroups set; the setters do not keep the two in
     * step.
     */
    private IFileGroup fileGroup;
    private String fileName;
    private String version;
    private String supportedOperatingSystem;
    private String operatingSystemBitType;
    /**
     * A primitive flag, false until set. It is exposed as getIsDefault/setIsDefault rather than an
     * is-prefixed getter.
     */
    private boolean isDefault;
    private String description;
    private String driverType;
    private String supportedModel;
    private Date uploadDate;
    /**
     * Fixed at construction to "DriverFile". No setter exists, so every instance reports that
     * type.
     */
    private String fileType = IFileManager.FileType.DriverFile.name();
    private String vendorId;
    /**
     * Primitive id, 0 until setRepositoryEntryId is called.
     */
    private long repositoryEntryId;
    private String driverModelId;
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

    public boolean getIsDefault() {
        return this.isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDriverType() {
        return this.driverType;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }

    public String getSupportedModel() {
        return this.supportedModel;
    }

    public void setSupportedModel(String supportedModel) {
        this.supportedModel = supportedModel;
    }

    /**
     * Clones on the way out, so callers cannot change the stored date through the returned object.
     */
    public Date getUploadDate() {
        Date date = null;
        if (this.uploadDate != null) {
            date = (Date) this.uploadDate.clone();
        }
        return date;
    }

    /**
     * Resets to null before copying, so a null argument clears the date and a non-null one is
     * stored as an independent clone.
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

    public String getVendorId() {
        return this.vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getDriverModelId() {
        return this.driverModelId;
    }

    public void setDriverModelId(String driverModelId) {
        this.driverModelId = driverModelId;
    }

    public Set<IFileGroup> getFileGroups() {
        return this.fileGroups;
    }

    public void setFileGroups(Set<IFileGroup> fileGroups) {
        this.fileGroups = fileGroups;
    }

}

package com.samsung.solution.app.clientswmgmt.central.web;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;

import java.util.Set;

import org.osgi.framework.Version;

/**
 * Data Transfer Object to expose IDriverFileInfo information over the wire.
 * 
 */
public class DriverFileInfoDTO {

    private long dbId;
    
    private IFileGroup fileGroup;

    private String fileName;

    private String version;

    private String supportedOperatingSystem;

    private String operatingSystemBitType;

    /**
     * Kept as a string, not a boolean; the setter stores it without checking.
     */
    private String isDefault;

    private String description;

    private String driverType;

    private String supportedModel;

    private String uploadDate;

    /**
     * Set once per instance with no setter, so it always names the driver file type.
     */
    private String fileType = IFileManager.FileType.DriverFile.name();

    private String vendorId;

    private long repositoryEntryId;

    private String driverModelId;
    
    /**
     * The setter stores the caller's set by reference, without copying.
     */
    private Set<IFileGroup> fileGroups;
    
    private long managedDomainId;

    /**
     * @return the dbId
     */
    public long getDbId() {
        return dbId;
    }

    /**
     * @param dbId the dbId to set
     */
    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    /**
     * @return the fileGroup
     */
    public IFileGroup getFileGroup() {
        return fileGroup;
    }

    /**
     * @param fileGroup the fileGroup to set
     */
    public void setFileGroup(IFileGroup fileGroup) {
        this.fileGroup = fileGroup;
    }

    /**
     * @return the fileName
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @param fileName the fileName to set
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(String version) {
    	
    	// Stays null when the input is null, so a null version is kept as null.
    	String strVersion = null;
    	
    	if(version != null){
    		
    		// A malformed version string throws IllegalArgumentException from the OSGi Version
    		// parser.
    		Version tempVersion = new Version(version);
    		
    		strVersion = tempVersion.toString();
    		
            // Version.toString gives major.minor.micro and adds the qualifier only if it is
            // non-empty.
            final String[] strVersionSplit = strVersion.split("\\.");

            if (strVersionSplit.length <= 3) {
                strVersion = strVersion + ".0";
            }
    	}
    	
        this.version = strVersion;
    	
    }

    /**
     * @return the supportedOperatingSystem
     */
    public String getSupportedOperatingSystem() {
        return supportedOperatingSystem;
    }

    /**
     * @param supportedOperatingSystem the supportedOperatingSystem to set
     */
    public void setSupportedOperatingSystem(String supportedOperatingSystem) {
        this.supportedOperatingSystem = supportedOperatingSystem;
    }

    /**
     * @return the operatingSystemBitType
     */
    public String getOperatingSystemBitType() {
        return operatingSystemBitType;
    }

    /**
     * @param operatingSystemBitType the operatingSystemBitType to set
     */
    public void setOperatingSystemBitType(String operatingSystemBitType) {
        this.operatingSystemBitType = operatingSystemBitType;
    }

    /**
     * @return the isDefault
     */
    public String getIsDefault() {
        return isDefault;
    }

    /**
     * @param isDefault the isDefault to set
     */
    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the driverType
     */
    public String getDriverType() {
        return driverType;
    }

    /**
     * @param driverType the driverType to set
     */
    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }

    /**
     * @return the supportedModel
     */
    public String getSupportedModel() {
        return supportedModel;
    }

    /**
     * @param supportedModel the supportedModel to set
     */
    public void setSupportedModel(String supportedModel) {
        this.supportedModel = supportedModel;
    }

    /**
     * @return the uploadDate
     */
    public String getUploadDate() {
        return uploadDate;
    }

    /**
     * @param uploadDate the uploadDate to set
     */
    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    /**
     * @return the fileType
     */
    public String getFileType() {
        return fileType;
    }

    /**
     * @return the repositoryEntryId
     */
    public long getRepositoryEntryId() {
        return repositoryEntryId;
    }

    /**
     * @param repositoryEntryId the repositoryEntryId to set
     */
    public void setRepositoryEntryId(long repositoryEntryId) {
        this.repositoryEntryId = repositoryEntryId;
    }

    /**
     * @return the vendorId
     */
    public String getVendorId() {
        return vendorId;
    }

    /**
     * @param vendorId the vendorId to set
     */
    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * @return the driverModelId
     */
    public String getDriverModelId() {
        return driverModelId;
    }

    /**
     * @param driverModelId the driverModelId to set
     */
    public void setDriverModelId(String driverModelId) {
        this.driverModelId = driverModelId;
    }

    /**
     * @return the fileGroups
     */
    public Set<IFileGroup> getFileGroups() {
		return fileGroups;
	}

	/**
	 * @param fileGroups the fileGroups to set
	 */
	public void setFileGroups(Set<IFileGroup> fileGroups) {
		this.fileGroups = fileGroups;
	}

	/**
	 * @return Get ManagedDomainId
	 */
	public long getManagedDomainId() {
		return managedDomainId;
	}

	/**
	 * @param managedDomainId the managedDomainId to set
	 */
	public void setManagedDomainId(long managedDomainId) {
		this.managedDomainId = managedDomainId;
	}

	
}

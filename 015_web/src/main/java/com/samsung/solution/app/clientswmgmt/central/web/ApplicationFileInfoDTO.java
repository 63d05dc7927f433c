package com.samsung.solution.app.clientswmgmt.central.web;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;

import java.util.Set;

import org.osgi.framework.Version;

/**
 * Data Transfer Object to expose IApplicationFileInfo information over the wire.
 * 
 */
public class ApplicationFileInfoDTO {

    /**
     * Not filled by ApplicationFileLineList; it copies only id, name, version, OS fields and
     * upload date.
     */
    private long dbId;
    
    private IFileGroup fileGroup;

    private String fileName;

    private String version;

    private String supportedOperatingSystem;

    private String operatingSystemBitType;

    private String supportedLanguage;

    private String description;

    private String uploadDate;

    /**
     * Fixed at construction and has no setter, so every instance reports the application file
     * type.
     */
    private String fileType = IFileManager.FileType.ApplicationFile.name();

    private long repositoryEntryId;
    
    /**
     * Held by reference; the setter does not copy the set, so changes by the caller are visible
     * here.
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
    	
    	// Stays null when the input is null, so a null version is passed through rather than
    	// normalised.
    	String strVersion = null;
    	
    	if(version != null){
    		
    		// OSGi Version parsing throws IllegalArgumentException for a malformed string, so a
    		// bad version from the source record fails the whole setter.
    		Version tempVersion = new Version(version);
    		
    		strVersion = tempVersion.toString();
    		
            // Version.toString always gives major.minor.micro, plus the qualifier only when it is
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
     * @return the supportedLanguage
     */
    public String getSupportedLanguage() {
        return supportedLanguage;
    }

    /**
     * @param supportedLanguage the supportedLanguage to set
     */
    public void setSupportedLanguage(String supportedLanguage) {
        this.supportedLanguage = supportedLanguage;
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
     * @return Get file groups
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

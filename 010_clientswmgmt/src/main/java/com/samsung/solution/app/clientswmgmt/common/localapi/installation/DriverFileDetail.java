/*
 * Holds the metadata of one driver file for listing and installation. Most fields are stored as
 * given, but the version is normalized through OSGi Version parsing and the upload date is copied
 * on the way in and out, so no caller shares the stored Date.
 */
package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

import java.util.Date;

import org.osgi.framework.Version;

/**
 * The Class DriverFileDetail.
 * 
 */
public class DriverFileDetail {
	private long 	id;
	private long 	dbId;
	private String 	fileName;
	private String 	version;
	private String 	supportedOperatingSystem;
	private String 	operatingSystemBitType;
	private boolean isDefault; 
	private String 	description;
	private String 	supportedModel;
	private Date uploadDate;
	private String fileType;
	private String vendorId;
	private String driverModelId;
	
	public long getDbId() {
		return dbId;
	}
	public void setDbId(long dbId) {
		this.dbId = dbId;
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
	/**
	 * Stores the version normalized through OSGi {@link Version} parsing.
	 */
	public void setVersion(String version) {
		// A null version stays null; otherwise Version parsing rejects a malformed string with
		// IllegalArgumentException before anything is stored, and a short form is padded, so "1.2"
		// is stored as "1.2.0".
		String strVersion = null;
		if (version != null) {
			Version tempVersion = new Version(version);
			strVersion = tempVersion.toString();
		}
		this.version = strVersion;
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
	public String getSupportedModel() {
		return supportedModel;
	}
	public void setSupportedModel(String supportedModel) {
		this.supportedModel = supportedModel;
	}
	public Date getUploadDate() {
		Date date = null;
		if (uploadDate != null) {
			// Returns a clone so a caller changing the Date cannot alter this object.
			date = (Date) uploadDate.clone();
		}
		return date;
	}
	public void setUploadDate(Date uploadDate) {
		// Cleared first so passing null removes any earlier date instead of keeping it.
		this.uploadDate = null;
		if (uploadDate != null) {
			this.uploadDate = (Date) uploadDate.clone();
		}
	}
	public String getFileType() {
		return fileType;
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
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
}

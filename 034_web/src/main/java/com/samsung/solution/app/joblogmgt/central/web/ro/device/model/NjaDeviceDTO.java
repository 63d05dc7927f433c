package com.samsung.solution.app.joblogmgt.central.web.ro.device.model;

import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Represents a device DTO for Job Log Management UI.
 */
public class NjaDeviceDTO {

	/**
	 * Entity (record) ID of this particular device.
	 */
	private Long id;
	/**
	 * Has no documentation. It is kept separately from id and coreDeviceId, and all three may be
	 * null.
	 */
	private Long njaDeviceId;
	/**
	 * Entity (record) ID of this particular device in core.
	 */
	private Long coreDeviceId;
	/**
	 * XOA device status.
	 */
	private String status;
	/**
	 * Device serial number.
	 */
	private String serialNumber;
	/**
	 * Device MAC address.
	 */
	private String macAddress;
	/**
	 * Device IP address.
	 */
	private String ipAddress;
	/**
	 * Model name of the device.
	 */
	private String modelName;
	/**
	 * If this device supports NJA.
	 */
	private String njaSupported;
	/**
	 * Last NJA job index.
	 */
	private long lastJobIndex;
	/**
	 * If this device's schema is not HDD version.
	 */
	private boolean nonHddSchema;
	/**
	 * API Version of the device.
	 */
	private String apiVersion;
	/**
	 * Represents the state of NJA installation on the device.
	 */
	private String njaState;

	/**
	 * Remote site connection setting.
	 */
	private IXoaSiteConnectionSetting remoteSiteConnectionSetting;

	/**
	 * Leaves lastJobIndex at 0 and nonHddSchema false until set. The Long and String fields start
	 * as null.
	 */
	public NjaDeviceDTO() {
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCoreDeviceId() {
		return this.coreDeviceId;
	}

	public void setCoreDeviceId(Long coreDeviceId) {
		this.coreDeviceId = coreDeviceId;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSerialNumber() {
		return this.serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getMacAddress() {
		return this.macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getIpAddress() {
		return this.ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getModelName() {
		return this.modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	/**
	 * Kept as a String rather than a boolean, so callers compare text values.
	 */
	public String getNjaSupported() {
		return this.njaSupported;
	}

	public void setNjaSupported(String njaSupported) {
		this.njaSupported = njaSupported;
	}

	/**
	 * Primitive long, so zero cannot be told apart from "never set".
	 */
	public long getLastJobIndex() {
		return lastJobIndex;
	}

	public void setLastJobIndex(long lastJobIndex) {
		this.lastJobIndex = lastJobIndex;
	}

	/**
	 * Defaults to false when never set.
	 */
	public boolean isNonHddSchema() {
		return nonHddSchema;
	}

	public void setNonHddSchema(boolean nonHddSchema) {
		this.nonHddSchema = nonHddSchema;
	}

	public String getApiVersion() {
		return apiVersion;
	}

	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	/**
	 * Free-form text. No allowed values are enforced in this class.
	 */
	public String getNjaState() {
		return this.njaState;
	}

	public void setNjaState(String njaState) {
		this.njaState = njaState;
	}

	public Long getNjaDeviceId() {
		return njaDeviceId;
	}

	public void setNjaDeviceId(Long njaDeviceId) {
		this.njaDeviceId = njaDeviceId;
	}

}

/*
 * Holds one device's outcome for a DeviceOperation: a back reference to the operation, the device,
 * a status, an error code and a description. It also keeps the device's ip, mac, model name and
 * serial as plain strings beside the device reference. None of the fields is checked, so any may
 * be null.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.settings.model;

import com.samsung.solution.app.joblogmgt.common.localapi.device.JlmDevice;

/**
 * The result of a job log state command on one device.
 */
public class DeviceOperationDetails {

	private Long id;
	/**
	 * Back reference to the owning operation. It should be the same operation whose list holds
	 * this entry.
	 */
	private DeviceOperation deviceOperation;
	private JlmDevice device;
	/**
	 * status and errorCode are free strings, and nothing here restricts their values.
	 */
	private String status;
	private String errorCode;
	private String description;
	/**
	 * These are kept as separate strings, so they can be read even when device is null.
	 */
	private String ip;
	private String mac;
	private String modelName;
	private String serial;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public DeviceOperation getDeviceOperation() {
		return deviceOperation;
	}

	public void setDeviceOperation(DeviceOperation deviceOperation) {
		this.deviceOperation = deviceOperation;
	}

	public JlmDevice getDevice() {
		return device;
	}

	public void setDevice(JlmDevice device) {
		this.device = device;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}
}

/*
 * Holds one row of the device history list for a job log state command. It records the command,
 * its status and error code, the device's addresses, model and serial number, and the start and
 * end times as text. It is a serializable bean with no checks or derived values. Every field stays
 * null until set, apart from njaDeviceId.
 */
package com.samsung.solution.app.joblogmgt.central.web.ro.device.model;

import java.io.Serializable;

/**
 * The result of a job log state command on one device, as the device history list shows it.
 */
public class NjaDeviceHistoryDTO implements Serializable {

	/**
	 * Fixed at 1 so that serialized forms stay readable as long as the field set stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;
	/**
	 * Unlike the other ids, this one is a primitive long. It therefore reads 0 rather than null
	 * when never set, and a missing value cannot be told apart from an id of 0.
	 */
	private long njaDeviceId;
	private Long coreDeviceId;
	private Long taskId;
	/**
	 * Separate from id and taskId; all three are independent, nullable Longs that are set one by
	 * one.
	 */
	private Long njaDeviceOperationId;
	/**
	 * The command type and operation status are free strings here, not enums, so any text is
	 * accepted.
	 */
	private String commandType;
	private String operationStatus;
	private String errorCode;
	private String description;
	private String ipAddress;
	private String macAddress;
	private String modelName;
	private String serialNumber;
	/**
	 * Times are stored as already-formatted strings. Sorting or comparing them follows the text,
	 * not the real time, unless the format sorts correctly as text.
	 */
	private String startTime;
	private String endTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getNjaDeviceId() {
		return njaDeviceId;
	}

	public void setNjaDeviceId(long njaDeviceId) {
		this.njaDeviceId = njaDeviceId;
	}

	public Long getCoreDeviceId() {
		return coreDeviceId;
	}

	public void setCoreDeviceId(Long coreDeviceId) {
		this.coreDeviceId = coreDeviceId;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public Long getNjaDeviceOperationId() {
		return njaDeviceOperationId;
	}

	public void setNjaDeviceOperationId(Long njaDeviceOperationId) {
		this.njaDeviceOperationId = njaDeviceOperationId;
	}

	public String getCommandType() {
		return commandType;
	}

	public void setCommandType(String commandType) {
		this.commandType = commandType;
	}

	public String getOperationStatus() {
		return operationStatus;
	}

	public void setOperationStatus(String operationStatus) {
		this.operationStatus = operationStatus;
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

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}

/*
 * Ties one job log state command, identified by its task id and command type, to the list of
 * per-device results. Each DeviceOperationDetails points back here through its own deviceOperation
 * field, so a caller building one sets both sides of that link.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.settings.model;

import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmTaskTypeEnum;

import java.util.List;

/**
 * A job log state command sent to devices by one task, with a result per device.
 */
public class DeviceOperation {

	private Long id;
	private Long taskId;
	private JlmTaskTypeEnum commandType;
	/**
	 * Null until set. The setter stores the caller's list reference as is, so later changes to
	 * that list show here.
	 */
	private List<DeviceOperationDetails> deviceOperationDetails;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public JlmTaskTypeEnum getCommandType() {
		return commandType;
	}

	public void setCommandType(JlmTaskTypeEnum commandType) {
		this.commandType = commandType;
	}

	public List<DeviceOperationDetails> getDeviceOperationDetails() {
		return deviceOperationDetails;
	}

	public void setDeviceOperationDetails(List<DeviceOperationDetails> deviceOperationDetails) {
		this.deviceOperationDetails = deviceOperationDetails;
	}
}

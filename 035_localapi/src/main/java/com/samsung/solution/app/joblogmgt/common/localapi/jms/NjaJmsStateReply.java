/*
 * Holds a device's reply to a state command: the device and command sent, the response lines, the
 * support level, the last job index, a device id and an error code. It has only fields with
 * getters and setters. supported starts as NotSupported, and every other field stays null until
 * set.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.jms;

import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSupportedEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;

import java.util.List;

import net.obsalio.devicemanagement.types.IDevice;

public class NjaJmsStateReply {
	private IDevice device;
	private String command;
	private List<String> response;
	private JlmSupportedEnum supported = JlmSupportedEnum.NotSupported;
	/**
	 * A boxed Long, unlike the primitive lastJobIndex in CommonRequest, so it is null when nothing
	 * was set. Passing it to CommonRequest.setLastJobIndex while null throws NullPointerException
	 * on unboxing.
	 */
	private Long lastJobIndex;
	private Long njaDeviceId;
	private JlmException.JlmExceptionCode errorCode;
	
	public IDevice getDevice() {
		return device;
	}


	public void setDevice(IDevice device) {
		this.device = device;
	}


	public String getCommand() {
		return command;
	}


	public void setCommand(String command) {
		this.command = command;
	}


	public List<String> getResponse() {
		return response;
	}


	public void setResponse(List<String> response) {
		this.response = response;
	}


	public Long getNjaDeviceId() {
		return njaDeviceId;
	}


	public void setNjaDeviceId(Long njaDeviceId) {
		this.njaDeviceId = njaDeviceId;
	}


	public JlmException.JlmExceptionCode getErrorCode() {
		return errorCode;
	}


	public void setErrorCode(JlmException.JlmExceptionCode errorCode) {
		this.errorCode = errorCode;
	}


	public Long getLastJobIndex() {
		return lastJobIndex;
	}


	public void setLastJobIndex(Long lastJobIndex) {
		this.lastJobIndex = lastJobIndex;
	}


	public JlmSupportedEnum getSupported() {
		return supported;
	}


	public void setSupported(JlmSupportedEnum supported) {
		this.supported = supported;
	}
	
}

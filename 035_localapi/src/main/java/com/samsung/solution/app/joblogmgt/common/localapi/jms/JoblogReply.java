/*
 * Holds the outcome of a job-log request: a success flag with an optional reason, the collected
 * job-log lines, a device id, any exception caught, and the version and support level reported. It
 * only stores values. supported starts as NotSupported, so a reply where setSupported is never
 * called reports that value.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.jms;

import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSupportedEnum;

import java.util.List;

/**
 * Reply for joblog request
 * 
 */
public class JoblogReply {
	private String version;
	private JlmSupportedEnum supported = JlmSupportedEnum.NotSupported;	
	private boolean success;
	private String reason;
	private List<String> joblogs;
	private Long jacDeviceId;
	
	private Exception resultException;
	
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	/**
	 * Leaves success false and reason null until they are set.
	 */
	public JoblogReply(){
		
	}
	public JoblogReply(boolean success){
		this.success = success;
		this.reason = null;
	}
	public JoblogReply(boolean success, String reason){
		this.success = success;
		this.reason  = reason;
	}
	public boolean isSuccess() {
		return success;
	}
	public String getReason() {
		return reason;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	
	/**
	 * The list is stored by reference, so later changes the caller makes to it show through
	 * getResponse.
	 */
	public void setResponse(List<String> joblogs) {
		this.joblogs = joblogs;
	}
	public List<String> getResponse(){
		return joblogs;
	}
	
	public void setJacDeviceId(Long jacDeviceId) {
		this.jacDeviceId = jacDeviceId;
	}
	
	public Long getJacDeviceId() {
		return jacDeviceId;
	}

	public void setResultException(Exception resultException) {
		this.resultException = resultException;
	}

	public Exception getResultException() {
		return resultException;
	}
	public JlmSupportedEnum getSupported() {
		return supported;
	}
	public void setSupported(JlmSupportedEnum supported) {
		this.supported = supported;
	}
	
	
}

/*
 * Carries the parameters of one device request between components and builds the command path to
 * send. The four-argument constructor fills the identity fields and the raw command, and setters
 * fill the rest afterwards. getCommand is not a plain getter. For job-log commands it moves an
 * internal index forward and appends a range. Its result therefore changes from call to call, and
 * it depends on setLastJobIndex and setCollectingAmount being called before it.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.jms;

import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmStateEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSupportedEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;

import net.obsalio.devicemanagement.types.IDevice;

/**
 * Common Request Package Class.
 * 
 */
public class CommonRequest {
	
	// Common used values
	private IDevice device;
	private String command;
	private String request;
	private Long jlmDeviceId;
	private JlmException.JlmExceptionCode errorCode;
	private Long taskId;
	
	/**
	 * Index of the last job-log entry already requested. getCommand moves it forward, so the value
	 * carries over between calls.
	 */
	private long lastJobIndex;
	/**
	 * Number of entries to request past the start index. getCommand replaces any value below 1
	 * with DEFAULT_COLLECTION_AMOUNT.
	 */
	private long collectingAmount;
	private String version;
	private JlmStateEnum state;
	private JlmSupportedEnum supported;
	
	private String id;
	private String providerId;
	
	private static final int DEFAULT_COLLECTION_AMOUNT = 50; 

	public CommonRequest() {
		
	}
	
	/**
	 * Constructor for CommonRequest
	 * 
	 * @param id
	 * 		ID
	 * @param providerId
	 * 		ProviderID
	 * @param device
	 * 		Device instance
	 * @param command
	 * 		Command string
	 */
	public CommonRequest(String id, String providerId, IDevice device, String command) {
		this.id = id;
		this.providerId = providerId;
		this.device = device;
		this.command = command;
	}

	public Long getJlmDeviceId() {
		return jlmDeviceId;
	}

	public void setJlmDeviceId(Long jlmDeviceId) {
		this.jlmDeviceId = jlmDeviceId;
	}


	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public JlmStateEnum getState() {
		return state;
	}

	public void setState(JlmStateEnum state) {
		this.state = state;
	}

	public JlmSupportedEnum getSupported() {
		return supported;
	}

	public void setSupported(JlmSupportedEnum supported) {
		this.supported = supported;
	}

	public void setLastJobIndex(long lastJobIndex) {
		this.lastJobIndex = lastJobIndex;
	}

	public IDevice getDevice() {
		return device;
	}

	public void setDevice(IDevice device) {
		this.device = device;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	/**
	 * command must be non-null, because contains is called on it. Each call on a job-log command
	 * moves lastJobIndex on by one, so call it once per request. Example: a command ending in
	 * /joblog/log/ with lastJobIndex 0 and collectingAmount 0 gives .../joblog/log/1/to/51, and a
	 * second call gives .../joblog/log/2/to/52.
	 */
	public String getCommand() {
		String strUrl = command;
		//for collecting joblogs below is for joblog
		if(command.contains("/joblog/log/")) { 
			//for joblogs increase jobIndex
			if(lastJobIndex < 1) {
				lastJobIndex = 1;
			} else {
				++lastJobIndex;
			}
			if(collectingAmount < 1) {
				collectingAmount =DEFAULT_COLLECTION_AMOUNT;
			}
			// The range end is start plus amount, and the start index is appended directly, so the
			// command must already end with the separator before it.
			strUrl = strUrl + lastJobIndex +"/to/"+(lastJobIndex+collectingAmount);
			return strUrl;
		}
		
		return strUrl;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getRequest() {
		return request;
	}

	public void setRequest(String request) {
		this.request = request;
	}

	public JlmException.JlmExceptionCode getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(JlmException.JlmExceptionCode errorCode) {
		this.errorCode = errorCode;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public void setCollectingAmount(long collectingAmount) {
		this.collectingAmount = collectingAmount;
	}
	
}

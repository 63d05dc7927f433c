package com.samsung.solution.app.joblogmgt.central.dao.state;

import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.model.DeviceOperation;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.model.DeviceOperationDetails;

import java.util.List;

/**
 * Contract for saving device operations in bulk, loading one by task id, loading its per-device
 * details by task and device id, and deleting one. Only store and delete declare JlmException.
 */
public interface DeviceOperationDao {
	public void store(List<DeviceOperation> deviceOperationList)
			throws JlmException;
	
	public DeviceOperationDetails getDetails(Long taskId, Long deviceId);
	
	public DeviceOperation get(Long taskId);
	
	public void delete(DeviceOperation deviceOperation)
			throws JlmException;
}

/*
 * Records job log collection operations and applies their outcome to device records. store builds
 * one DeviceOperation for a task, with one success detail row per device property map, and saves
 * it in a single DAO call. updateNjaDevice sets a stored device's state from the command type and,
 * on enable, gives it a new job log id. getNjaDeviceOperationDetails reads one detail row back by
 * task and device.
 */
package com.samsung.solution.app.joblogmgt.central.business.state;

import com.samsung.solution.app.joblogmgt.central.dao.device.DeviceDao;
import com.samsung.solution.app.joblogmgt.central.dao.joblog.JoblogsDao;
import com.samsung.solution.app.joblogmgt.central.dao.state.DeviceOperationDao;
import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmStateEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmTaskTypeEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.device.JlmDevice;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.model.DeviceOperation;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.model.DeviceOperationDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;

public class StateRepository {

	private JoblogsDao joblogDao;
	private DeviceDao deviceDao;
	private DeviceOperationDao deviceOperationDao;
	/**
	 * Written as both the error code and the description of every detail row that store creates.
	 */
	private static final String defaultErrorCode = "CompletedWithNoErrors";


	public StateRepository(DeviceOperationDao deviceOperationDao, JoblogsDao joblogDao, DeviceDao deviceDao) {
		this.deviceDao =deviceDao;
		this.joblogDao= joblogDao;
		this.deviceOperationDao= deviceOperationDao;
	}

	/**
	 * A null list stores nothing, and an empty list stores an operation with no details. Each map
	 * must hold the IP, model, serial and MAC, because toString is called on each value.
	 */
	public void store(List<Map<IProperty<?>, Object>> availableDeviceList, Long taskResId, JlmTaskTypeEnum taskTypeEnum) throws JlmException {

		if (availableDeviceList != null) {
			DeviceOperation deviceOperation = new DeviceOperation();
			List<DeviceOperation> njaDeviceOperations = new ArrayList<>();
			List<DeviceOperationDetails> operationDetailsList = new ArrayList<>();

			deviceOperation.setTaskId(taskResId);
			deviceOperation.setCommandType(taskTypeEnum);

			for (Map<IProperty<?>, Object> iResource : availableDeviceList) {
				JlmDevice njaDevice = new JlmDevice();
				DeviceOperationDetails deviceOperationDetails = new DeviceOperationDetails();
				// The link is set both ways: each detail points to the shared operation, and the
				// operation receives the full list after the loop.
				deviceOperationDetails.setDeviceOperation(deviceOperation);
				deviceOperationDetails.setStatus("success");
				deviceOperationDetails.setErrorCode(defaultErrorCode);
				deviceOperationDetails.setDescription(defaultErrorCode);
				deviceOperationDetails.setIp(iResource.get(IDeviceProperties.IpAddress).toString());
				deviceOperationDetails.setModelName(iResource.get(IDeviceProperties.ModelName).toString());
				deviceOperationDetails.setSerial(iResource.get(IDeviceProperties.SerialNumber).toString());
				deviceOperationDetails.setMac(iResource.get(IDeviceProperties.MacAddress).toString());
				// The device's ids (its record is keyed by the core device's id) link the detail row to
				// an existing device.
				njaDevice.setResourceId((Long) iResource.get(IResource.IResourcePropertyIds.ResourceId));
				njaDevice.setForeignResourceId((Long) iResource.get(IResource.IResourcePropertyIds.ResourceId));
				deviceOperationDetails.setDevice(njaDevice);
				operationDetailsList.add(deviceOperationDetails);
			}
			deviceOperation.setDeviceOperationDetails(operationDetailsList);
			njaDeviceOperations.add(deviceOperation);

			// The DAO takes a list, so the one operation is wrapped in one.
			deviceOperationDao.store(njaDeviceOperations);
		}
	}

	public void updateNjaDevice(Map<IProperty<?>, Object> availableDeviceproperty, JlmTaskTypeEnum commandType) throws JlmException {

		// The stored device is looked up by the ResourceId kept in the property map.
		JlmDevice njaDevice = deviceDao.getJlmDevice((Long) availableDeviceproperty.get(IResource.IResourcePropertyIds.ResourceId));
		if (njaDevice != null) {
			if (commandType.equals(JlmTaskTypeEnum.EnableCollection)) {
					njaDevice.setJlmState(JlmStateEnum.ENABLED);
					// On enable, the device gets the next job log id derived from its serial
					// number and MAC address pair. Any command type other than enable or disable
					// leaves the state as it was.
					njaDevice.setJlmId(joblogDao.getNextJlmId(availableDeviceproperty.get(IDeviceProperties.SerialNumber).toString(),
							availableDeviceproperty.get(IDeviceProperties.MacAddress).toString()));
			} else if (commandType.equals(JlmTaskTypeEnum.DisableCollection)) {
					njaDevice.setJlmState(JlmStateEnum.DISABLED);
			}
		}
		deviceDao.update(njaDevice);
	}
	
	public DeviceOperationDetails getNjaDeviceOperationDetails(Long taskid, Long jlmDeviceId) throws JlmException {
		
		return deviceOperationDao.getDetails(taskid, jlmDeviceId);
	}
}

/*
 * Deletes the stored configuration history of one completed task. It first loads the task-level
 * result through the repository's locking lookup, then walks each device result for that task id.
 * Each device's property results are deleted before the device result, and the task result goes
 * last, so children are removed before the record they belong to. The steps share one Spring
 * transaction when called through a transactional proxy.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration;

import com.samsung.solution.app.devicemgt.central.business.AbstractHistoryCleaningService;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.IDeviceConfigurationHistoryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryDeviceResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryPropertyResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryTaskResult;

import java.util.Collection;

import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo;

import org.springframework.transaction.annotation.Transactional;

public class DeviceConfigurationHistoryCleaningService extends AbstractHistoryCleaningService{

	private final IDeviceConfigurationHistoryRepository deviceConfigurationHistoryRepository;

	/**
	 * Empty: no data tied to a scheduled task is removed here.
	 */
	@Override
	public void cleanPrivateScheduleInfo(IScheduledTaskInfo scheduledTaskInfo) {

	}


	public DeviceConfigurationHistoryCleaningService(
			IDeviceConfigurationHistoryRepository deviceConfigurationHistoryRepository) {
		this.deviceConfigurationHistoryRepository = deviceConfigurationHistoryRepository;
	}


	@Transactional
	@Override
	public void cleanPrivateCompletedTaskInfo(ICompletedTaskInfo completedTaskInfo) {
		// The task result is fetched before any deletion but deleted only after every device
		// result is gone.
		DeviceConfigurationHistoryTaskResult taskResult = deviceConfigurationHistoryRepository
				.loadAndLockDeviceConfigurationHistoryTaskResultByTaskId(completedTaskInfo.getTaskResourceId());
		Collection<DeviceConfigurationHistoryDeviceResult> configurationHistoryDeviceResults = deviceConfigurationHistoryRepository
				.loadDeviceConfigurationHistoryDeviceResultsByTaskId(completedTaskInfo.getTaskResourceId());

		for (DeviceConfigurationHistoryDeviceResult deviceResult : configurationHistoryDeviceResults) {
			// Property results are looked up by task id and device id together, so each device's
			// rows are removed separately.
			Collection<DeviceConfigurationHistoryPropertyResult> deviceConfigurationHistoryPropertyResults = deviceConfigurationHistoryRepository
					.loadDeviceConfigurationHistoryPropertyResults(
							completedTaskInfo.getTaskResourceId(),
							deviceResult.getDeviceConfigurationHistoryDeviceResultDeviceId());
			for (DeviceConfigurationHistoryPropertyResult propertyResult : deviceConfigurationHistoryPropertyResults) {
				deviceConfigurationHistoryRepository
						.deleteConfigurationHistoryPropertyResult(propertyResult);
			}
			deviceConfigurationHistoryRepository
					.deleteConfigurationHistoryDeviceResult(deviceResult);
		}
		deviceConfigurationHistoryRepository
				.deleteConfifgurationHistoryTaskResult(taskResult);

	}
}

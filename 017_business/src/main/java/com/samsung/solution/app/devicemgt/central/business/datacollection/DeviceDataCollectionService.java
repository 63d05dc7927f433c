package com.samsung.solution.app.devicemgt.central.business.datacollection;

import java.util.Collection;
import java.util.UUID;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.devicemanagement.types.IDeviceServiceTypeCallBackParam;
import net.obsalio.ext.types.IProperty;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.TaskFactoryException;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;
import net.obsalio.spi.types.ISerializableSpi;

import org.osgi.service.log.LogService;

/**
 * Device Data Collection Service: create Device Data Collection task with Spi Properties.
 */
public class DeviceDataCollectionService implements IDeviceDataCollectionService {

	/** The LogService. */
	private final LogService logService;
	
	/** The task factory service. */
	private final DeviceDataCollectionFactoryService taskFactoryService;

	/** The task scheduler service. */
	private final ITaskSchedulerService taskSchedulerService;

	/**
	 * Device Data Collection Service.
	 *
	 * @param logService the logService
	 * @param taskFactorySpiService the task factory spi service
	 * @param taskSchedulerService the task scheduler service
	 */
	public DeviceDataCollectionService(LogService logService, DeviceDataCollectionFactoryService taskFactorySpiService,
			ITaskSchedulerService taskSchedulerService) {
		this.logService = logService;
		this.taskFactoryService = taskFactorySpiService;
		this.taskSchedulerService = taskSchedulerService;
	}

	/**
	 * Create Device Data Collection Runnable task.
	 *
	 * @param deviceIdList the devices id list
	 * @param properties the ids of properties for data collection
	 * @return the runnable task for Device Data Collection
	 * @throws DeviceManagementException the device management exception
	 */
	@Override
	public ITask createRunnableTask(Collection<Long> deviceIdList, Collection<IProperty<?>> properties) throws DeviceManagementException {
		// Both arguments go straight into the SPI properties; a null device list means every
		// device of the managed domain is collected, as decided in DeviceDataCollectionTask.
		return taskFactoryService.createRunnableTask(createDeviceDataCollectionSpiProperties(deviceIdList,properties));
	}

	/**
	 * Create Device Data Collection Scheduled task.
	 *
	 * @param deviceIdList the devices id list
	 * @param properties the ids of properties for data collection
	 * @return the scheduled task for Device Data Collection
	 * @throws DeviceManagementException the device management exception
	 */
	@Override
	public IScheduledTaskInfo createScheduledTask(Collection<Long> deviceIdList, Collection<IProperty<?>> properties) throws DeviceManagementException {

		// The task name gets a random UUID suffix so that repeated schedules never share a name.
		// The SPI properties travel only as their binary form, and the same binary is later read
		// back by getCallBackProperties. RescheduleIfActive is the recurring rule the scheduler
		// applies when a run is still active at its next trigger time.
		return taskSchedulerService.instanceScheduledTaskInfo(taskFactoryService.computeApplicationId(),
				"Device Data Collection" + UUID.randomUUID().toString(),
				IDeviceDataCollectionService.class.getName(), taskFactoryService.getProviderId(),
				taskFactoryService.getId(), createDeviceDataCollectionSpiProperties(deviceIdList,properties).getBinaryValue(),
				SecurityUtils.getUserId(),
				IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
	}

	/**
	 * Creates the device data collection spi properties.
	 *
	 * @param devices the devices
	 * @param properties the properties
	 * @return the device data collection spi properties
	 */
	private DeviceDataCollectionSpiProperties createDeviceDataCollectionSpiProperties(Collection<Long> devices, Collection<IProperty<?>> properties) {
		// The factory id and provider id are stored inside the properties so that a deserialized
		// callback param still records which factory created it.
		return new DeviceDataCollectionSpiProperties(devices, properties, taskFactoryService.getId(), taskFactoryService.getProviderId());
	}
	
	/**
	 * Create Scheduled task for Device Data Collection. 
	 *
	 * @param properties the ids of properties for data collection
	 * @return the scheduled task
	 */
	public IScheduledTaskInfo createScheduledTask(Collection<IProperty<?>> properties) {
		try {
			// A null device list selects all devices of the managed domain. Any
			// DeviceManagementException is logged, and callers must handle a null return.
			return createScheduledTask(null, properties);
		} catch (DeviceManagementException e) {
			logService.log(LogService.LOG_ERROR, "IDeviceDataCollectionService(createScheduledTask): exception: " + e.getMessage(), e);
			return null;
		}	
	}
	
	/**
	 * Create Runnable task for Device Data Collection. 
	 *
	 * @param properties the ids of properties for data collection
	 * @return the runnable task
	 */
	public ITask createRunnableTask(Collection<IProperty<?>> properties) {
		try {
			// As with the scheduled variant, null devices means every device in the domain, and a
			// failure returns null instead of throwing.
			return createRunnableTask(null, properties);
		} catch (DeviceManagementException e) {
			logService.log(LogService.LOG_ERROR, "IDeviceDataCollectionService(createRunnableTask): exception: " + e.getMessage(), e);
			return null;
		}
	}
	
	/**
	 * Update Device Data Collection scheduled task.
	 *
	 * @param taskToUpdate the task to update
	 * @param deviceIdList the devices id list
	 * @param properties the ids of properties for data collection
	 * @return the updated task
	 * @throws DeviceManagementException the device management exception
	 */
	@Override
	public IScheduledTaskInfo updateScheduledTask(IScheduledTaskInfo taskToUpdate, Collection<Long> deviceIdList, Collection<IProperty<?>> properties) 
			throws DeviceManagementException{
		// The properties are rebuilt from scratch, so the update replaces the whole device and
		// property selection rather than merging it into the old one.
		ISerializableSpi taskSpiProperties = createDeviceDataCollectionSpiProperties(deviceIdList, properties);
		IScheduledTaskInfo updatedTask = null;
		try {
			// The task object passed in is changed before the scheduler update runs, so it keeps
			// the new callback param even when the update fails.
			taskToUpdate.setCallbackParam(taskSpiProperties.getBinaryValue());
			updatedTask = taskSchedulerService.update(taskToUpdate);
			return updatedTask;
		} catch (TaskManagerException e) {
			logService.log(LogService.LOG_ERROR, "IDeviceDataCollectionService(updateScheduledTask): exception: " + e.getMessage());
			// The readable message comes from the message code format only when both a message and
			// a format exist; otherwise the exception carries an empty message but keeps the same
			// code and cause.
			if (e.getMessage() != null && e.getMessageCode().getMessageFormat()!=null) {
				throw new DeviceManagementException(e.getMessageCode(),DeviceManagementException.DeviceManagementExceptionCode.Unknown,
						e.getMessageCode().getMessageFormat().format(null),e);
			}
			throw new DeviceManagementException(e.getMessageCode(),DeviceManagementException.DeviceManagementExceptionCode.Unknown, "",e);
		}
	}


	/**
	 * Returns the DeviceDataCollectionCallbackParam part of the callbackParam 
	 * 
	 * @param scheduledTaskInfo the scheduled task info
	 * @return the call back properties
	 */
	@Override
	public IDeviceServiceTypeCallBackParam getCallBackProperties(IScheduledTaskInfo scheduledTaskInfo) {
		return getCallBackProperties(scheduledTaskInfo.getCallbackParam());
	}

	/**
	 * Returns the DeviceDataCollectionCallbackParam part of the callbackParam 
	 * 
	 * @param completedTaskInfo the completed task info
	 * @return the call back properties
	 */
	@Override
	public IDeviceServiceTypeCallBackParam getCallBackProperties(ICompletedTaskInfo completedTaskInfo) {
		return getCallBackProperties(completedTaskInfo.getCallbackParam());
	}

	/**
	 * Gets the call back properties.
	 *
	 * @param callbackParam the callback param
	 * @return the call back properties
	 */
	private IDeviceServiceTypeCallBackParam getCallBackProperties(byte[] callbackParam) {
		try {
			// Bytes that cannot be decoded become an IllegalArgumentException, an unchecked
			// exception, so the interface methods declare nothing.
			return taskFactoryService.getTaskPropertiesFromBinary(callbackParam).getDeviceDataCollectionCallbackParam();
		} catch (TaskFactoryException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Returns the DeviceDataCollectionCallbackParam part of the callbackParam 
	 * 
	 * @param activeTask the active task
	 * @return the call back properties
	 */
	@Override
	public IDeviceServiceTypeCallBackParam getCallBackProperties(ITask activeTask) {
		// Only tasks built by this factory hold the SPI properties; any other ITask is rejected.
		if(activeTask instanceof DeviceDataCollectionTask){
			return ((DeviceDataCollectionTask)activeTask).getCallbackProperties().getDeviceDataCollectionCallbackParam();
		}
		throw new IllegalArgumentException();
	}

	@Override
	public String getId() {
		return DeviceDataCollectionService.class.getName();
	}

	@Override
	public String getProviderId() {
		// The provider id is a fixed string; tasks and scheduled infos are matched through it, so
		// changing it affects which stored tasks are recognized.
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		return "Device Data Collection";
	}

	@Override
	public String getServiceClassName() {
		return ITaskFactorySpiService.class.getName();
	}

}

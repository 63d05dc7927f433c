/*
 * Builds device configuration tasks for a task scheduler by wrapping device ids and properties in
 * a serializable callback parameter object. There are two forms: one property set shared by all
 * devices, and per-group pairs of devices and properties, used by the "2" methods. For a scheduled
 * task, the object's binary value becomes the task's callback bytes; for a runnable task, the
 * object itself goes to the factory service. Reading properties back goes the other way: the
 * factory service decodes the stored bytes. The log, factory and scheduler services are injected
 * once through the constructor and kept in final fields.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration;

import net.obsalio.solutionplatform.configuration.DevicesPropertiesPair;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.IDeviceConfigurationService2;

import java.util.Collection;
import java.util.UUID;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.IDeviceConfigurationService;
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

public class DeviceConfigurationService implements IDeviceConfigurationService, IDeviceConfigurationService2{

	
	
	private final LogService logService;
	private final DeviceConfigurationFactoryService taskFactoryService;
	private final ITaskSchedulerService taskSchedulerService;
	
	
	public DeviceConfigurationService(LogService logService, DeviceConfigurationFactoryService taskFactorySpiService, ITaskSchedulerService taskSchedulerService){
		this.logService = logService;
		this.taskFactoryService = taskFactorySpiService;
		this.taskSchedulerService = taskSchedulerService;
	}
	
	@Override
	public IScheduledTaskInfo createScheduledTask(Collection<Long> deviceIdList, Collection<IProperty<?>> properties) throws DeviceManagementException {
		
		// The task name is "Device Configuration" followed by a random UUID, so repeated calls for
		// the same devices still give distinct names. The factory's application id, provider id
		// and service id tie the task to that factory, the callback bytes are the serialized
		// device and property object, and the owner is the user that SecurityUtils reports for the
		// current call.
		return taskSchedulerService.instanceScheduledTaskInfo(
				taskFactoryService.computeApplicationId(),
				"Device Configuration" + UUID.randomUUID().toString(), 
				IDeviceConfigurationService.class.getName(), 
				taskFactoryService.getProviderId(), 
				taskFactoryService.getId(), 
				createDeviceConfigurationSpiProperties(deviceIdList, properties).getBinaryValue(), 
				SecurityUtils.getUserId(),
				IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
	}

	@Override
	public ITask createRunnableTask(Collection<Long> deviceIdList, Collection<IProperty<?>> properties) throws DeviceManagementException {
		// No scheduler is involved here: the factory builds the task directly from the properties
		// object, not from its binary form.
		return taskFactoryService.createRunnableTask(createDeviceConfigurationSpiProperties(deviceIdList, properties));
	}
	
	
	/**
	 * Both builders stamp the factory's service id and provider id onto the object, so its
	 * getFactoryServiceId and getFactoryProviderId report taskFactoryService rather than this
	 * class.
	 */
	private DeviceConfigurationSpiProperties createDeviceConfigurationSpiProperties(Collection<Long> devices, Collection<IProperty<?>> properties){
		return new DeviceConfigurationSpiProperties(devices, properties, taskFactoryService.getId(), taskFactoryService.getProviderId());
	}
	
	private DeviceConfigurationSpiProperties2 createDeviceConfigurationSpiProperties2(Collection<DevicesPropertiesPair> deviceProperties){
		return new DeviceConfigurationSpiProperties2(taskFactoryService.getId(), taskFactoryService.getProviderId(), deviceProperties);
	}


	/**
	 * The overloads without device ids are not supported and throw UnsupportedOperationException
	 * on every call.
	 */
	@Override
	public IScheduledTaskInfo createScheduledTask(Collection<IProperty<?>> properties) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ITask createRunnableTask(Collection<IProperty<?>> properties) {
		throw new UnsupportedOperationException();
	}

	@Override
	public IScheduledTaskInfo updateScheduledTask(IScheduledTaskInfo taskToUpdate, Collection<Long> deviceIdList, Collection<IProperty<?>> properties) throws DeviceManagementException {
		
		ISerializableSpi taskSpiProperties = createDeviceConfigurationSpiProperties(deviceIdList, properties);
		
		IScheduledTaskInfo updatedTask = null;
		try {
			// The caller's task object gets the new callback bytes before the scheduler update, so
			// it stays changed even when update throws.
			taskToUpdate.setCallbackParam(taskSpiProperties.getBinaryValue());
			updatedTask = taskSchedulerService.update(taskToUpdate);
			
		} catch (TaskManagerException e) {
		
			logService.log(LogService.LOG_ERROR, "IDeviceConfigurationService(updateScheduledTask): exception: " + e.getMessage());
			// If the exception has no message, or its message code has no format, the wrapped
			// exception gets an empty text. Otherwise the text comes from applying that format to
			// null arguments. Either way the code is Unknown and the original exception is kept as
			// the cause.
			if((e.getMessage() == null) || (e.getMessageCode().getMessageFormat() == null))
			throw new DeviceManagementException(e.getMessageCode(), DeviceManagementException.DeviceManagementExceptionCode.Unknown, "", e);

			throw new DeviceManagementException(e.getMessageCode(), DeviceManagementException.DeviceManagementExceptionCode.Unknown,
					e.getMessageCode().getMessageFormat().format(null), e);
		}
		return updatedTask;
	}

	@Override
	public IDeviceServiceTypeCallBackParam getCallBackProperties(IScheduledTaskInfo scheduledTaskInfo) {
		// The scheduled-task and completed-task overloads both read the stored callback bytes and
		// decode them through the private byte-array overload.
		return getCallBackProperties(scheduledTaskInfo.getCallbackParam());
	}


	@Override
	public IDeviceServiceTypeCallBackParam getCallBackProperties(ICompletedTaskInfo completedTaskInfo) {
		return getCallBackProperties(completedTaskInfo.getCallbackParam());
	}
	
	/**
	 * Retrieves Call back properties from binary representation.
	 */
	private IDeviceServiceTypeCallBackParam getCallBackProperties(byte[] callbackParam){
		try {
			// A TaskFactoryException raised while decoding is rethrown as an unchecked
			// IllegalArgumentException, so none of the public overloads declares it.
			return taskFactoryService.getTaskPropertiesFromBinary(callbackParam);
		} catch (TaskFactoryException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public IDeviceServiceTypeCallBackParam getCallBackProperties(ITask activeTask) {
		// Only a DeviceConfigurationTask carries callback properties in memory; any other task
		// type, including null, ends in an IllegalArgumentException with no message.
		if(activeTask instanceof DeviceConfigurationTask)
			return ((DeviceConfigurationTask)activeTask).getCallbackProperties();
		throw new IllegalArgumentException();
	}

	@Override
	public String getId() {
		return DeviceConfigurationService.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		return "Device Configuration";
	}

	/**
	 * getServiceClassName names the task factory SPI interface, not this class, while getId,
	 * getProviderId and getAlgorithm return fixed strings.
	 */
	@Override
	public String getServiceClassName() {
		return ITaskFactorySpiService.class.getName();
	}

	@Override
	public IScheduledTaskInfo createScheduledTask2(Collection<DevicesPropertiesPair> deviceProperties) throws DeviceManagementException {
		// This works like createScheduledTask, except the callback bytes come from the per-group
		// pairs form, which reports version "1.1".
		return taskSchedulerService.instanceScheduledTaskInfo(
				taskFactoryService.computeApplicationId(),
				"Device Configuration" + UUID.randomUUID().toString(),
				IDeviceConfigurationService.class.getName(),
				taskFactoryService.getProviderId(),
				taskFactoryService.getId(),
				createDeviceConfigurationSpiProperties2(deviceProperties).getBinaryValue(),
				SecurityUtils.getUserId(),
				IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
	}

	@Override
	public ITask createRunnableTask2(Collection<DevicesPropertiesPair> deviceProperties) throws DeviceManagementException {
		return taskFactoryService.createRunnableTask(createDeviceConfigurationSpiProperties2(deviceProperties));
	}

	@Override
	public IScheduledTaskInfo updateScheduledTask2(IScheduledTaskInfo taskToUpdate, Collection<DevicesPropertiesPair> deviceProperties)
			throws DeviceManagementException {

		ISerializableSpi taskSpiProperties = createDeviceConfigurationSpiProperties2(deviceProperties);

		IScheduledTaskInfo updatedTask = null;
		try {
			// As in updateScheduledTask, the passed task is changed before update runs, and a
			// TaskManagerException is logged and wrapped the same way.
			taskToUpdate.setCallbackParam(taskSpiProperties.getBinaryValue());
			updatedTask = taskSchedulerService.update(taskToUpdate);
			
		} catch (TaskManagerException e) {
		
			logService.log(LogService.LOG_ERROR, "IDeviceConfigurationService(updateScheduledTask): exception: " + e.getMessage());
			if((e.getMessage() == null) || (e.getMessageCode().getMessageFormat() == null))
				throw new DeviceManagementException(e.getMessageCode(), DeviceManagementException.DeviceManagementExceptionCode.Unknown, "", e);

			throw new DeviceManagementException(e.getMessageCode(),
					DeviceManagementException.DeviceManagementExceptionCode.Unknown,
					e.getMessageCode().getMessageFormat().format(null), e);
		}
		
		return updatedTask;
	}

}

/*
 * Keeps per-task device operation history, and re-runs or reschedules the state tasks behind it.
 * Lookups and deletions go through the device operation DAO, and failures become JlmException
 * built from message codes. A retry starts from a completed task record and follows its
 * scheduled-task resource id to the scheduled task. It decodes that task's stored callback
 * parameters, reloads each requested device through the device listing service, and passes the
 * list to the state manager as a one-off enable or disable collection request. Rescheduling finds
 * a scheduled task by resource id and sends a new start time and name to the scheduler.
 */
package com.samsung.solution.app.joblogmgt.central.business.state;

import com.samsung.solution.app.joblogmgt.central.business.state.task.StateTaskFactoryService;
import com.samsung.solution.app.joblogmgt.central.business.state.task.StateTaskProperties;
import com.samsung.solution.app.joblogmgt.central.dao.state.DeviceOperationDao;
import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmStateEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSupportedEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmTaskTypeEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.device.JlmJoinedDevice;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.model.DeviceOperation;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.model.JlmSchedule;
import com.samsung.solution.app.joblogmgt.common.localapi.state.IStateHistoryManager;
import com.samsung.solution.app.joblogmgt.common.localapi.state.IStateManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.TaskFactoryException;
import net.obsalio.scheduler.TaskManagerException;

import org.osgi.service.log.LogService;

/**
 * State History Manager Class.
 */
public class StateHistoryManager implements IStateHistoryManager {

	/**
	 * Source of the DeviceOperation records that findStateHistoryByTaskId returns and
	 * deleteStateHistoryByTaskId removes.
	 */
	private DeviceOperationDao deviceOperationDao;

	private IListingManagerService listingManagerService;

	/**
	 * The only final collaborator; every error path builds its message code and exception text
	 * through it.
	 */
	private final IMessageCodeManagerService messageCodeManagerService;

	private StateTaskFactoryService stateTaskFactoryService;

	private LogService logService;

	private IStateManager stateManager;

	private ITaskSchedulerService schedulerService;

	/**
	 * Logged when a history lookup fails; the thrown exception carries the unknown-failure key
	 * instead.
	 */
	private static final String STATE_DEVICE_HISTORY_FAILED = "joblog.state.device.history.failed";

	private static final String STATE_DEVICE_HISTORY_FAILED_UNKNOWN = "joblog.state.device.history.failed.unknown";

	/**
	 * Used only when deleteStateHistoryByTaskId catches a JlmException.
	 */
	private static final String STATE_DEVICE_HISTORY_DELETE_FAILED = "joblog.state.device.history.delete.failed";

	/**
	 * State History Manager Constructor.<br>
	 * 
	 * @param deviceOperationDao
	 * @param listingManagerService
	 * @param stateTaskFactoryService
	 * @param messageService
	 * @param logService
	 * @param stateManager
	 * @param schedulerService 
	 */
	public StateHistoryManager(DeviceOperationDao deviceOperationDao, IListingManagerService listingManagerService,
			StateTaskFactoryService stateTaskFactoryService, IMessageCodeManagerService messageService,
			LogService logService,IStateManager stateManager, ITaskSchedulerService schedulerService) {
		// Stores each collaborator as given; none is checked here, so every method depends on the
		// caller having supplied the services it uses.
		this.deviceOperationDao = deviceOperationDao;
		this.listingManagerService = listingManagerService;
		this.messageCodeManagerService = messageService;
		this.logService = logService;
		this.stateTaskFactoryService = stateTaskFactoryService;
		this.stateManager = stateManager ;
		this.schedulerService = schedulerService;
	}

	/**
	 * This method is used to get the StateHistory object for the given task id.<br>
	 * 
	 * @param taskId
	 *            : task id;
	 * 
	 * @return {@link DeviceOperation} : state history details;
	 * @throws JlmException
	 */
	@Override
	public DeviceOperation findStateHistoryByTaskId(Long taskId) throws JlmException {

		// Created before the DAO call so that the catch block can log its formatted text.
		IMessageCode messageCode = null;

		// This initial object is replaced by the DAO result, so whatever get returns is handed
		// back unchanged.
		DeviceOperation stateHistory = new DeviceOperation();

		try {

			// Create Message Code
			messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe,
					STATE_DEVICE_HISTORY_FAILED);

			// Get State Device History.
			stateHistory = deviceOperationDao.get(taskId);

			return stateHistory;

		} catch (Exception e) {

			// Catches every Exception, including runtime ones, and rethrows it as a JlmException
			// with code Unknown and the unknown-failure message; only the message code and text
			// are passed to the new exception.
			e.printStackTrace();

			// Record log message
			logService.log(LogService.LOG_ERROR, messageCode.getMessageFormat().format(null));

			// Create Message Code
			messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe,
					STATE_DEVICE_HISTORY_FAILED_UNKNOWN);

			// Throw the JLMException.
			throw new JlmException(messageCode, JlmException.JlmExceptionCode.Unknown, messageCode.getMessageFormat().format(null));

		}

	}

	/**
	 * This method is used to delete state history for given task id.<br>
	 * 
	 * @param taskId
	 *            : task object id;
	 * @throws JlmException
	 */
	@Override
	public void deleteStateHistoryByTaskId(Long taskId) throws JlmException {

		// Only JlmException is translated here; any other exception from the DAO propagates
		// unchanged.
		try {

			DeviceOperation deviceOperation = deviceOperationDao.get(taskId);

			// When get yields null, nothing is deleted and no error is raised, so the call does
			// nothing for a task without history.
			if ( deviceOperation != null) {
				deviceOperationDao.delete(deviceOperation);
			}

		} catch (JlmException e) {

			e.printStackTrace();

			// Create Message Code
			final IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Severe, STATE_DEVICE_HISTORY_DELETE_FAILED);

			// Throw the JLMException.
			throw new JlmException(messageCode, JlmException.JlmExceptionCode.Unknown, messageCode.getMessageFormat().format(null));

		}

	}

	@Override
	public void retryResults(Long taskId, List<Long> retryTargets) throws ListingException, TaskFactoryException,
			TaskManagerException, JlmException {
		// Here taskId names a completed task; when no completed record matches, the method returns
		// without retrying anything.
		ICompletedTaskInfo completedTaskInfo = getCompletedTaskInfo(taskId);
		if (null != completedTaskInfo) {
			// The completed record points back to the scheduled task that produced it, whose
			// callback parameters describe the original job.
			Long scheduleTaskId = completedTaskInfo.getScheduledTaskResourceId();
			IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService
					.getService(IScheduledTaskInfo.class.getName());
			List<Object> criterias = Arrays.asList(scheduledTasksListingService.getRestrictionFactory()
					.eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(), scheduleTaskId));
			Iterator<IScheduledTaskInfo> scheduleIterator = scheduledTasksListingService
					.getIterator(criterias);
			// Only the first scheduled task matching the resource id is used; with no match the
			// method ends quietly.
			if (scheduleIterator.hasNext()) {
				IScheduledTaskInfo scheduledTaskInfo = scheduleIterator.next();
				if (scheduledTaskInfo == null) {
					throw new IllegalArgumentException("retryFailedResults(RetryFailedResults): invalid argument.");
				}

				// The stored binary callback parameter is decoded back into task properties, which
				// carry the task type that selects the action below.
				StateTaskProperties taskSpiProperties = stateTaskFactoryService
						.getTaskPropertiesFromBinary(scheduledTaskInfo.getCallbackParam());
				if (null != taskSpiProperties) {
					taskSpiProperties.getParameters();
				}
				// Built even when the properties could not be decoded; it stays empty when
				// retryTargets is null or empty.
				List<IResource> devices = new ArrayList<IResource>();
				if (null != retryTargets && retryTargets.size() > 0) {
					JlmJoinedDevice jlmDevice = null;
					// Each device id costs one listing query, and an id with no matching resource
					// is skipped without error.
					for (Long deviceId : retryTargets) {
						IListingService<IResource> deviceListingService = listingManagerService
								.getService(IDevice.class.getName(), JlmJoinedDevice.propertiesToLoad);
						Object restriction = deviceListingService.getRestrictionFactory()
								.eq(JlmJoinedDevice.ResourceIdAsValue.getId().toString(), deviceId);
						IQueryFilter queryFilter = deviceListingService.instanceQueryFilter(0, -1, null,
								Arrays.asList(restriction));
						Iterator<IResource> iterator = deviceListingService.getIterator(queryFilter.getCriteria(),
								queryFilter.getOrder());
						if (iterator.hasNext()) {
							IResource resource = iterator.next();
							// A fresh JlmJoinedDevice is filled property by property from the
							// listed resource, so a property missing from the listing is copied as
							// whatever getPropertyValue returns for it.
							jlmDevice = new JlmJoinedDevice();
							jlmDevice.setResourceId(resource.getPropertyValue(JlmJoinedDevice.ResourceIdAsValue));
							jlmDevice.setDeviceIpAddress(
									resource.getPropertyValue(IDeviceProperties.IpAddress));
							jlmDevice.setDeviceMacAddress(
									resource.getPropertyValue(IDeviceProperties.MacAddress));
							jlmDevice.setDeviceModelName(
									resource.getPropertyValue(IDeviceProperties.ModelName));
							jlmDevice.setDeviceSerialNumber(
									resource.getPropertyValue(IDeviceProperties.SerialNumber));
							jlmDevice.setJlmId(resource.getPropertyValue(JlmJoinedDevice.JlmId));
							jlmDevice.setVersion(resource.getPropertyValue(JlmJoinedDevice.Version));
							jlmDevice.setLastJoblogIndex(
									resource.getPropertyValue(JlmJoinedDevice.LastJoblogIndex));
							jlmDevice.setJlmState(resource.getPropertyValue(JlmJoinedDevice.JlmState));
							jlmDevice.setJlmSupported(
									resource.getPropertyValue(JlmJoinedDevice.JlmSupported));
							// added through a raw list
							((List) devices).add(jlmDevice);
						}
					}
				}

				// Nothing is re-run unless the callback parameters decoded to properties.
				if (null != taskSpiProperties) {
					JlmTaskTypeEnum taskTypeEnum = taskSpiProperties.getTaskType();
					JlmSchedule schedule = new JlmSchedule();
					// A retry always runs once and unscheduled, and is named with the current
					// timestamp from getTaskName.
					schedule.setScheduleType(JlmSchedule.TaskScheduleType.OnceNotScheduled);
					schedule.setTaskName(getTaskName());

					// Only EnableCollection and DisableCollection tasks are retried; any other
					// task type falls through to the default case and does nothing.
					switch (taskTypeEnum) {

					case EnableCollection:
						stateManager.enableCollection(devices, schedule);
						break;
					case DisableCollection:
						stateManager.disableCollection(devices, schedule);
						break;
					default:
						break;
					}

				}

			}

		}

	}

	/**
	 * Builds a name from the current time in the default time zone, using day-month-year followed
	 * by 24-hour time with seconds. Two calls within the same second return the same name.
	 */
	public String getTaskName() {

		Calendar currentDate = Calendar.getInstance(); // Get the current date
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy, HH:mm:ss");
		String taskName = formatter.format(currentDate.getTime());

		return taskName;
	}

	/**
	 * Looks up completed tasks whose TaskResourceId equals taskId with no ordering, and returns
	 * the first hit or null when the query finds none.
	 */
	public ICompletedTaskInfo getCompletedTaskInfo(Long taskId) throws ListingException {
		IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService
				.getService(ICompletedTaskInfo.class.getName());
		List<Object> criterion = new ArrayList<>();
		criterion.add(completedTasksListingService.getRestrictionFactory().eq(
				ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskResourceId.getId(), taskId));
		IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(0, 1000, null,
				criterion);
		Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(queryFilter.getCriteria(),
				queryFilter.getOrder());
		if (iterator.hasNext()) {
			return iterator.next();
		}
		return null;
	}
	
	/**
	 * Unlike retryResults, taskId here is matched directly against the scheduled task's
	 * ResourceId. When no scheduled task matches, nothing changes and no error is raised.
	 */
	@Override
	public void updateNjaSchedule(Long taskId, Date updatedStartTime, String taskName)
			throws AbstractBaseException {

		IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService
				.getService(IScheduledTaskInfo.class.getName());
		List<Object> criterias = Arrays.asList(scheduledTasksListingService.getRestrictionFactory()
				.eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(), taskId));
		Iterator<IScheduledTaskInfo> scheduleIterator = scheduledTasksListingService
				.getIterator(criterias);
		if (scheduleIterator.hasNext()) {
			IScheduledTaskInfo scheduledTaskInfo = scheduleIterator.next();
			if (scheduledTaskInfo == null) {
				throw new IllegalArgumentException("updateNjaSchedule Failed: invalid argument.");
			}
			// The fetched object is changed in place, and the scheduler's update call then applies
			// the new start time and name.
			scheduledTaskInfo.setStartTime(updatedStartTime);
			scheduledTaskInfo.setTaskName(taskName);
			schedulerService.update(scheduledTaskInfo);
		}
	}
}

/*
 * Checks whether firmware task history may be deleted and then deletes it. A task, or a schedule,
 * that still has tasks in the ITask listing is refused with a FirmwareTaskRunningState warning.
 * For a schedule, task ids are gathered from both the completed-task and the ITask listings. Each
 * id's history is then offered to the registered task record managers in turn until one reports
 * success. Each listing query follows the same pattern: one equality restriction on a property, a
 * query filter with offset 0 and UPPER_LIMIT, and an iterator over the results. Listing and
 * record-manager failures are written to the event log and rethrown as FirmwareManagementException
 * with a message code.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.tasks;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareManagementTaskRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.IFirmwareManagementService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecordManagerException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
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
import net.obsalio.scheduler.ITask;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.osgi.service.log.LogService;

/**
 * <code> TaskManager </code> Provides the database functionalities related to task information.
 */
public class TaskManager {
	
	/**
	 * Passed as the limit argument, with offset 0, to every query filter built in this class.
	 */
	private static final int UPPER_LIMIT = -1;
	private final IListingManagerService listingManagerService;
	private ITaskRecordManager<FirmwareManagementTaskRecord> taskRecordManager;
	/**
	 * Holds only taskRecordManager, added in the constructor. Both deletion paths try its entries
	 * in list order.
	 */
	private List<ITaskRecordManager<? extends TaskRecord>> taskRecordManagers;
	private LogService logService;
	private IEventLogService eventLogService;
	private IMessageCodeManagerService messageCodeManagerService;

	/**
	 * Constructor with the required services.
	 *
	 * @param  listingManagerService
	 * @param  taskRecordManager_p
	 * @param  logService_p
	 * @param  eventLogService_p
	 * @param  messageCodeManagerService_p
	 */
	public TaskManager(IListingManagerService listingManagerService,
			ITaskRecordManager<FirmwareManagementTaskRecord> taskRecordManager_p,
			LogService logService_p, IEventLogService eventLogService_p,
			IMessageCodeManagerService messageCodeManagerService_p) {
		this.listingManagerService = listingManagerService;
		this.taskRecordManager = taskRecordManager_p;
		this.logService = logService_p;
		this.eventLogService = eventLogService_p;
		this.messageCodeManagerService = messageCodeManagerService_p;
		this.taskRecordManagers = new ArrayList<ITaskRecordManager<? extends TaskRecord>>();
		// Without this entry, both deletion loops would run over an empty list and delete nothing,
		// with no error.
		this.taskRecordManagers.add(taskRecordManager);
	}
	
	/**
	 * Logs the given message as an IEventLogEntry.
	 *
	 * @param  message
	 */
	private void sendEventLogEvent(String message) {
		logService.log(LogService.LOG_DEBUG, "FirmwareManagement: " + message);
		final IEventLogEntry eventLogEntry = eventLogService.instance(
				IEventLogService.SystemEventLogIds.Application.toString(),
				IFirmwareManagementService.class.getName(),
				EventTypeEnum.Information, message, "FirmwareManagement",
				SecurityUtils.getUserId());
		try {
			eventLogService
					.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
		} catch (LogException e) {
			logService
					.log(LogService.LOG_ERROR,
							"Cannot write logs with IEventLogEntry.");
		}
	}
	
	/**
	 * Function to delete firmware management related task history information.
	 * 
	 * @param taskId
	 *
	 */

	public void deleteTaskHistory(Long taskId)
			throws FirmwareManagementException {
		try {
			// A non-null result means a task with this id is still returned by the ITask listing
			// service, so deletion is refused before any history is touched.
			Long runningTask = getRunningTask(taskId);
			if (runningTask != null) {
				IMessageCode messageCode = messageCodeManagerService
						.instance(MessageTypeEnum.Warning,
								SeverityLevelEnum.Normal,
								"firmwaremgt.task.running.state");
				throw new FirmwareManagementException(
						messageCode,
						FirmwareManagementException.FirmwareManagementCode.FirmwareTaskRunningState,
						messageCode.getMessageFormat().format(null));
			}
		} catch (ListingException e) {
			sendEventLogEvent(e.toString());
			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.Normal,
					"firmwaremgt.task.access.error");
			throw new FirmwareManagementException(
					messageCode,
					FirmwareManagementException.FirmwareManagementCode.FirmwareTaskAccessError,
					messageCode.getMessageFormat().format(null), e);
		}
		// Stops at the first manager that reports true. If no manager reports true, the method
		// returns normally, and the caller is not told that nothing was deleted.
		for (ITaskRecordManager<? extends TaskRecord> manager : taskRecordManagers) {
			// Find the proper task record manager using the task id as key.
			try {
				// The task id is passed to the managers as its decimal string.
				if (manager.deleteTaskHistory(taskId.toString())) {
					break;
				}
			} catch (TaskRecordManagerException e) {
				// The first manager that throws aborts the loop, and the failure is wrapped as
				// FirmwareTaskDeleteError.
				sendEventLogEvent(e.toString());
				IMessageCode messageCode = messageCodeManagerService
						.instance(MessageTypeEnum.Error,
								SeverityLevelEnum.Normal,
								"firmwaremgt.task.delete.error");
				throw new FirmwareManagementException(
						messageCode,
						FirmwareManagementException.FirmwareManagementCode.FirmwareTaskDeleteError,
						messageCode.getMessageFormat().format(null), e);
			}
		}
	}
	
	/**
	 * Refuses with a running-state warning when the schedule still has tasks in the ITask listing.
	 * Otherwise it deletes the history of every completed and listed task of the schedule.
	 */
	public void deleteScheduleHistory(Long scheduleId)
			throws FirmwareManagementException {
		try {
			// Even one ITask linked to the schedule through ScheduledTaskResourceId blocks the
			// whole deletion.
			if (isUncompletedScheduleTasksExist(scheduleId)) {
				IMessageCode messageCode = messageCodeManagerService
						.instance(MessageTypeEnum.Warning,
								SeverityLevelEnum.Normal,
								"firmwaremgt.task.running.state");
				throw new FirmwareManagementException(
						messageCode,
						FirmwareManagementException.FirmwareManagementCode.FirmwareTaskRunningState,
						messageCode.getMessageFormat().format(null));
			}
			// Null when the schedule itself is not found. In that case nothing is deleted and no
			// error is raised.
			Collection<Long> taskIds = getTaskIdsForSchedule(scheduleId);
			if (null != taskIds && taskIds.size()>0) {
				// A record-manager failure part way through leaves the history of earlier ids
				// already deleted.
				for (Long taskId : taskIds) {
					for (ITaskRecordManager<? extends TaskRecord> manager : taskRecordManagers) {
						// Find the proper task record manager using the task id
						// as key.
						if (manager.deleteTaskHistory(taskId.toString())) {
							break;
						}
					}
				}
			}
		} catch (TaskRecordManagerException e) {
			// Record-manager failures map to FirmwareTaskDeleteError, while listing failures in
			// the handler below map to FirmwareTaskAccessError.
			sendEventLogEvent(e.toString());
			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.Normal,
					"firmwaremgt.task.delete.error");
			throw new FirmwareManagementException(
					messageCode,
					FirmwareManagementException.FirmwareManagementCode.FirmwareTaskDeleteError,
					messageCode.getMessageFormat().format(null), e);
		} catch (ListingException e) {
			sendEventLogEvent(e.toString());
			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.Normal,
					"firmwaremgt.task.access.error");
			throw new FirmwareManagementException(
					messageCode,
					FirmwareManagementException.FirmwareManagementCode.FirmwareTaskAccessError,
					messageCode.getMessageFormat().format(null), e);
		}
	}
	
	/**
	 * True when at least one ITask is linked to the schedule. computeTasks always returns a list,
	 * so the result depends only on its size.
	 */
	private boolean isUncompletedScheduleTasksExist(Long scheduleId)
			throws ListingException {
		Collection<Long> result = computeTasks(scheduleId);
		return (result != null && result.size() > 0);

	}
	
	/**
	 * Returns null, not an empty collection, when no scheduled task has this resource id.
	 * Otherwise it returns the merged ids from getTasks.
	 */
	private Collection<Long> getTaskIdsForSchedule(Long scheduleId)
			throws ListingException {
		Collection<Long> result = null;
		IScheduledTaskInfo scheduleInfo = getScheduleTaskInfo(scheduleId);
		if (scheduleInfo != null) {
			result = getTasks(scheduleId);
		}
		return result;

	}
	
	/**
	 * Finds the scheduled task whose ResourceId equals scheduleId and returns the first match, or
	 * null. The order comes from a filter built with a null order argument.
	 */
	public IScheduledTaskInfo getScheduleTaskInfo(Long scheduleId)
			throws ListingException {
		final IListingService<IScheduledTaskInfo> scheduledTasksListingService = this.listingManagerService
				.getService(IScheduledTaskInfo.class.getName());
		final List<Object> criterion = new ArrayList<Object>();
		criterion.add(scheduledTasksListingService.getRestrictionFactory().eq(
				IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(),
				scheduleId));

		final IQueryFilter queryFilter = scheduledTasksListingService
				.instanceQueryFilter(0, UPPER_LIMIT, null, criterion);

		final Iterator<IScheduledTaskInfo> iterator = scheduledTasksListingService
				.getIterator(queryFilter.getCriteria(),
						queryFilter.getOrder());

		if (iterator.hasNext()) {
			return iterator.next();
		}

		return null;
	}
	
	private Collection<Long> getTasks(Long scheduleId) throws ListingException {
		// The TreeSet sorts the ids and drops duplicates: for example, completed [7, 3] and listed
		// [3, 9] give [3, 7, 9]. A null id from either listing would throw NullPointerException,
		// because TreeSet rejects null.
		final Collection<Long> result = new TreeSet<Long>();

		result.addAll(computeCompletedTaskInfos(scheduleId));
		// The ITask listing is queried again here, so a task that appears after the running check
		// in deleteScheduleHistory is also included.
		result.addAll(computeTasks(scheduleId));

		return result;
	}
	
	/**
	 * Collects the task resource id of each completed task whose ScheduledTaskResourceId equals
	 * the given id. The result may be empty but is never null.
	 */
	private Collection<Long> computeCompletedTaskInfos(
			Long scheduleTaskResourceId) throws ListingException {
		final IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService
				.getService(ICompletedTaskInfo.class.getName());

		final List<Object> criterion = new ArrayList<Object>();
		criterion.add(completedTasksListingService
				.getRestrictionFactory()
				.eq(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId
						.getId(), scheduleTaskResourceId));

		final IQueryFilter queryFilter = completedTasksListingService
				.instanceQueryFilter(0, UPPER_LIMIT, null, criterion);

		// Unlike the other queries in this class, the iterator is requested with criteria only and
		// no order.
		final Iterator<ICompletedTaskInfo> iterator = completedTasksListingService
				.getIterator(queryFilter.getCriteria());

		final Collection<Long> results = new ArrayList<Long>();
		while (iterator.hasNext()) {
			final ICompletedTaskInfo completedTaskSpiInfo = iterator
					.next();
			results.add(completedTaskSpiInfo.getTaskResourceId());
		}

		return results;
	}
	
	/**
	 * Collects the resource id of each ITask whose ScheduledTaskResourceId equals the given id.
	 * The result may be empty but is never null.
	 */
	private Collection<Long> computeTasks(Long scheduleTaskResourceId)
			throws ListingException {
		final IListingService<ITask> runningTasksListingService = listingManagerService
				.getService(ITask.class.getName());

		final List<Object> criterion = new ArrayList<Object>();
		criterion.add(runningTasksListingService.getRestrictionFactory().eq(
				ITask.ITaskPropertyIds.ScheduledTaskResourceId.getId(),
				scheduleTaskResourceId));

		final IQueryFilter queryFilter = runningTasksListingService
				.instanceQueryFilter(0, UPPER_LIMIT, null, criterion);

		final Iterator<ITask> iterator = runningTasksListingService
				.getIterator(queryFilter.getCriteria(),
						queryFilter.getOrder());

		final Collection<Long> results = new ArrayList<Long>();
		while (iterator.hasNext()) {
			final ITask task = iterator.next();
			results.add(task.getResourceId());
		}

		return results;
	}
	
	/**
	 * Reduces getRunningTaskInfo to the task's resource id, or null when no task matches.
	 */
	private Long getRunningTask(Long taskId)
			throws ListingException {
		ITask taskInfo = getRunningTaskInfo(taskId);

		if (taskInfo != null) {
			return taskInfo.getResourceId();
		}

		return null;
	}
	
	/**
	 * Looks up the ITask whose ResourceId equals taskId and returns the first match, or null when
	 * there is none.
	 */
	public ITask getRunningTaskInfo(Long taskId)
			throws ListingException {
		final IListingService<ITask> runningTasksListingService = this.listingManagerService
				.getService(ITask.class.getName());
		final List<Object> criterion = new ArrayList<Object>();
		criterion.add(runningTasksListingService.getRestrictionFactory().eq(
				ITask.ITaskPropertyIds.ResourceId.getId(),
				taskId));

		final IQueryFilter queryFilter = runningTasksListingService
				.instanceQueryFilter(0, UPPER_LIMIT, null, criterion);

		final Iterator<ITask> iterator = runningTasksListingService
				.getIterator(queryFilter.getCriteria(),
						queryFilter.getOrder());

		if (iterator.hasNext()) {
			return iterator.next();
		}

		return null;
	}

}

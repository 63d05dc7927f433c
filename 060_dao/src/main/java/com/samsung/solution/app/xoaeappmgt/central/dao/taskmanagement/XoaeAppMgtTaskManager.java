/*
 * Reads schedules, completed tasks and running tasks from the platform listing services, and
 * deletes task history through seven per-operation record managers. Every query follows the same
 * steps: get the listing service for an info type, build a list of restrictions, wrap it in a
 * query filter with offset 0 and UPPER_LIMIT, then drain the iterator. Deletion first checks the
 * running-task listing and refuses with a warning exception while work is still active. It then
 * asks each record manager in the order fixed by the constructor until one reports it removed the
 * history. Listing and record-manager failures in the delete and update paths become
 * XoaeAppMgtTaskManagerException with a message code. The read-only paths print the stack trace
 * and return null or false instead.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.taskmanagement;

import com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history.ApplicationActivateTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.batch.licensing.history.BatchLicensingTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history.ApplicationDeactivateTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.install.history.ApplicationInstallTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.start.history.ApplicationStartTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.stop.history.ApplicationStopTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.taskmanagement.IXoaeAppMgtTaskManager;
import com.samsung.solution.app.xoaeappmgt.central.localapi.taskmanagement.XoaeAppMgtTaskManagerException;
import com.samsung.solution.app.xoaeappmgt.central.localapi.taskmanagement.XoaeAppMgtTaskManagerException.XoaeAppMgtTaskManagerExceptionCode;
import com.samsung.solution.app.xoaeappmgt.central.localapi.uninstall.history.ApplicationUninstallTaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecordManagerException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.TaskManagerException;

/**
 * Holds no mutable state of its own beyond the injected services, so thread behaviour depends on
 * those services; the manager list is filled once in the constructor and only read afterwards.
 */
public class XoaeAppMgtTaskManager implements IXoaeAppMgtTaskManager {
	
	/*
	 *	 Const values for no limit case in list operations.
	 */
	private final static int UPPER_LIMIT = -1;
	
	/*
	 *	 Schedule types for all Xoae App Mgt Tasks.
	 */
	private static final String XOAE_APP_MGT_TASK_TYPE = "EnterpriseApplicationManagementTaskType";

	/**
	 * Schedule type for expiration checker.
	 */
	private static final String XOAE_EXP_CHKR_TASK_TYPE = "EnterpriseApplicationManagementExpirationCheckerTaskType";

	/**
	 * Listing manager service obtained from XOAH.
	 */
	private final IListingManagerService listingManagerService;

	/**
	 * Messeage code manager service obtained from XOAH.
	 */
	private IMessageCodeManagerService messageCodeManagerService;
	
	/**
	 * Task scheduler service obtained from XOAH.
	 */
	private ITaskSchedulerService taskSchedulerService;

	/**
	 * TaskRecordManager for activation tasks of XOAE APP MGT
	 */
	private ITaskRecordManager<ApplicationActivateTaskRecord> activateTaskManager;
	

	/**
	 * TaskRecordManager for deactivation tasks of XOAE APP MGT
	 */
	private ITaskRecordManager<ApplicationDeactivateTaskRecord> deactivateTaskManager;
	

	/**
	 * TaskRecordManager for installation tasks of XOAE APP MGT
	 */
	private ITaskRecordManager<ApplicationInstallTaskRecord> installTaskManager;
	

	/**
	 * TaskRecordManager for start tasks of XOAE APP MGT
	 */
	private ITaskRecordManager<ApplicationStartTaskRecord> startTaskManager;
	

	/**
	 * TaskRecordManager for stop tasks of XOAE APP MGT
	 */
	private ITaskRecordManager<ApplicationStopTaskRecord> stopTaskManager;
	

	/**
	 * TaskRecordManager for uninstall tasks of XOAE APP MGT
	 */
	private ITaskRecordManager<ApplicationUninstallTaskRecord> uninstallTaskManager;
	
	
	/**
	 * TaskRecordManager for batch licensing tasks of XOAE APP MGT
	 */
	private ITaskRecordManager<BatchLicensingTaskRecord> batchActivationTaskManager;
	

	/**
	 * List of task record managers
	 */
	private List<ITaskRecordManager<? extends TaskRecord>> taskRecordManagers;
	/**
	 * Constructor
	 * 
	 * @param listingManagerService
	 *            The listing manager service
	 */
	public XoaeAppMgtTaskManager(final IListingManagerService listingManagerService, final IMessageCodeManagerService messageCodeManagerService
			, ITaskSchedulerService taskSchedulerService
			, ITaskRecordManager<ApplicationActivateTaskRecord> activateTaskManager
			, ITaskRecordManager<ApplicationDeactivateTaskRecord> deactivateTaskManager
			, ITaskRecordManager<ApplicationInstallTaskRecord> installTaskManager
			, ITaskRecordManager<ApplicationStartTaskRecord> startTaskManager
			, ITaskRecordManager<ApplicationStopTaskRecord> stopTaskManager
			, ITaskRecordManager<ApplicationUninstallTaskRecord> uninstallTaskManager
			, ITaskRecordManager<BatchLicensingTaskRecord> batchActivationTaskManager) {

		// The services and record managers are stored as given. Nothing here checks for null, so a
		// null argument surfaces only when the first query or deletion uses it.
		this.listingManagerService = listingManagerService;
		this.messageCodeManagerService = messageCodeManagerService;
		this.taskSchedulerService = taskSchedulerService;
		this.activateTaskManager = activateTaskManager;
		this.deactivateTaskManager = deactivateTaskManager;
		this.installTaskManager = installTaskManager;
		this.startTaskManager = startTaskManager;
		this.stopTaskManager = stopTaskManager;
		this.uninstallTaskManager = uninstallTaskManager;
		this.batchActivationTaskManager = batchActivationTaskManager;
		
		// The list exists so that deletion can try every task type without knowing which type a
		// task id belongs to.
		this.taskRecordManagers = new ArrayList<>();

		// Insertion order is the probing order in both delete loops: activate, deactivate,
		// install, start, stop, uninstall, batch licensing. The first manager that returns true
		// ends the search for that id.
		this.taskRecordManagers.add(this.activateTaskManager);
		this.taskRecordManagers.add(this.deactivateTaskManager);
		this.taskRecordManagers.add(this.installTaskManager);
		this.taskRecordManagers.add(this.startTaskManager);
		this.taskRecordManagers.add(this.stopTaskManager);
		this.taskRecordManagers.add(this.uninstallTaskManager);
		this.taskRecordManagers.add(this.batchActivationTaskManager);
		
	}	
	
	/**
	 * Delegates to getSchedulesByType, so it returns null rather than an empty list when nothing
	 * matches or the listing fails.
	 */
	public List<IScheduledTaskInfo> getXoaeAppMgtSchedules(Date startDate, Date endDate) {
		
		return this.getSchedulesByType(startDate, endDate, XOAE_APP_MGT_TASK_TYPE);
		
	}
	
	
	/**
	 * Same contract as getXoaeAppMgtSchedules, only with the expiration checker's schedule type.
	 */
	public List<IScheduledTaskInfo> getExpCheckerSchedules(Date startDate, Date endDate) {
		
		return this.getSchedulesByType(startDate, endDate, XOAE_EXP_CHKR_TASK_TYPE);
		
	}

	private List<IScheduledTaskInfo> getSchedulesByType(Date startDate, Date endDate, String scheduleType) {

		// Retrieve schedules of the given type via listing; null when none match.
		List<IScheduledTaskInfo> schedules = null;
		// The listing service is looked up by the fully qualified interface name, which acts as
		// the key for the kind of record to list.
		IListingService scheduledTasksListingService = this.listingManagerService.getService(IScheduledTaskInfo.class.getName());
		IQueryFilter queryFilter;
		Iterator<IScheduledTaskInfo> it;
		List criterion;

		try {
			criterion = new ArrayList<>();
			// The two restrictions are added to one list, so a schedule must match both: its
			// TaskType equals scheduleType and its StartTime is before startDate.
			criterion.add(
					scheduledTasksListingService.getRestrictionFactory().eq(
							IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskType.getId(), scheduleType));
			
			
			criterion.add(
					scheduledTasksListingService.getRestrictionFactory().lt(
							IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.StartTime.getId(), startDate));
			
			List<ListingOrder> order = new ArrayList<>();
			
			// Results are sorted on FirstStartTime, with false passed as the order flag of
			// ListingOrder.
			order.add(new ListingOrder(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.FirstStartTime.getId(), false));
			
			queryFilter = scheduledTasksListingService
					.instanceQueryFilter(
							0,
							UPPER_LIMIT, order, criterion);

			// Both the criteria and the order are read back from the filter, so the sort added
			// above takes effect here.
			it = (Iterator<IScheduledTaskInfo>) scheduledTasksListingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());

			// The list is created only when the iterator has at least one element. An empty result
			// therefore yields null, and callers must null-check.
			if (it.hasNext()) {
				schedules = new ArrayList<IScheduledTaskInfo>();
				while (it.hasNext()) {
					schedules.add(it.next());
				}
			}

		} catch (ListingException e) {
			// A ListingException is printed and swallowed; schedules is still null at that point,
			// so the caller sees the same null as for no matches.
			e.printStackTrace();
		}

		return schedules;
	}

	/**
	 * Lists completed runs whose ScheduledTaskResourceId equals scheduleId. Unlike
	 * getSchedulesByType, this returns an empty list when there are none, and null only if the
	 * listing throws before the list is created.
	 */
	@Override
	public List<ICompletedTaskInfo> getXoaeAppMgtScheduleCompletedTasks(Long scheduleId) {

		// Retrieve all completed tasks via listing.
		List<ICompletedTaskInfo> completedTasks = null;
		IListingService completedTasksListingService = this.listingManagerService
				.getService(ICompletedTaskInfo.class.getName());
		IQueryFilter queryFilter;
		List criterion;
		Iterator<ICompletedTaskInfo> it;

		try {
			criterion = new ArrayList<>();
			criterion
					.add(completedTasksListingService
							.getRestrictionFactory()
							.eq(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(),
									scheduleId));

			queryFilter = completedTasksListingService.instanceQueryFilter(0, UPPER_LIMIT, null, criterion);

			// Only the criteria are passed, because no order was given to the filter.
			it = (Iterator<ICompletedTaskInfo>) completedTasksListingService.getIterator(queryFilter.getCriteria());

			completedTasks = new ArrayList<ICompletedTaskInfo>();
			while (it.hasNext()) {
				completedTasks.add(it.next());
			}

		} catch (ListingException e) {
			e.printStackTrace();
		}

		return completedTasks;
	}


	/**
	 * Deletes one task's history, but only when no running task with that resource id exists. A
	 * running task produces a Normal-severity warning exception with TaskUncompletedWarning, and
	 * no record manager is touched.
	 */
	@Override
	public void deleteTaskHistory(Long taskId) throws XoaeAppMgtTaskManagerException {
		
		XoaeAppMgtTaskManagerException xoaeAppMgtTaskManagerException;
		
		IMessageCode messageCode;
		String message;
		
		try {
			// getRunningTask returns a non-null id exactly when the running-task listing has an
			// entry whose ResourceId equals taskId.
			if(this.getRunningTask(taskId) != null){
				messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Warning, SeverityLevelEnum.Normal, "xoaeappmgt.taskmgt.task.uncompleted.warning");
				message = messageCode.getMessageFormat().format(null);

				xoaeAppMgtTaskManagerException = new XoaeAppMgtTaskManagerException(messageCode, XoaeAppMgtTaskManagerExceptionCode.TaskUncompletedWarning, message);

				throw xoaeAppMgtTaskManagerException;

			}
		} catch (ListingException e) {
			// The running-task check throws ListingException; it is wrapped as UnexpectedError
			// with the cause kept, so callers only need to handle one exception type.
			messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.taskmgt.unexpected.error");
			message = messageCode.getMessageFormat().format(null);

			xoaeAppMgtTaskManagerException = new XoaeAppMgtTaskManagerException(messageCode, XoaeAppMgtTaskManagerExceptionCode.UnexpectedError, message, e);

			throw xoaeAppMgtTaskManagerException;
		}
		
		try {

			// Stop at the first manager that owns the task history.
			for (ITaskRecordManager<? extends TaskRecord> taskRecordManager : taskRecordManagers) {
				// Record managers take the id as a String, for example 42L becomes "42". A true
				// result means that manager held and removed the history. If none returns true,
				// the method still completes normally with nothing deleted.
				if(taskRecordManager.deleteTaskHistory(taskId.toString())){
					break;
				}
			}

			
		}catch (TaskRecordManagerException e) {
			// A failure in any manager aborts the loop immediately, so managers later in the list
			// are not tried for this id.
			messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.taskmgt.unexpected.error");
			message = messageCode.getMessageFormat().format(null);

			xoaeAppMgtTaskManagerException = new XoaeAppMgtTaskManagerException(messageCode, XoaeAppMgtTaskManagerExceptionCode.UnexpectedError, message, e);

			throw xoaeAppMgtTaskManagerException;
		}

	}


	/**
	 * Deletes the history of every task linked to a schedule, but only when no running task still
	 * references the schedule. Otherwise it throws a ScheduleTaskUncompletedWarning exception and
	 * deletes nothing.
	 */
	@Override
	public void deleteScheduleHistory(Long scheduleId) throws XoaeAppMgtTaskManagerException {

		XoaeAppMgtTaskManagerException xoaeAppMgtTaskManagerException;
		
		IMessageCode messageCode;
		String message;
		
		try {
			if(this.isUncompletedScheduleTasksExist(scheduleId)){
				messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Warning, SeverityLevelEnum.Normal, "xoaeappmgt.taskmgt.scheduletask.uncompleted.warning");
				message = messageCode.getMessageFormat().format(null);

				xoaeAppMgtTaskManagerException = new XoaeAppMgtTaskManagerException(messageCode, XoaeAppMgtTaskManagerExceptionCode.ScheduleTaskUncompletedWarning, message);

				throw xoaeAppMgtTaskManagerException;

			}else {
				
				// Since the running check just passed, the ids normally come from completed runs.
				// The method returns null when the schedule itself no longer exists, in which case
				// nothing is deleted and no error is raised.
				Collection<Long> taskIds = this.getTaskIdsForSchedule(scheduleId);
				if(taskIds != null && taskIds.size() > 0){
					for (Long taskId : taskIds) {
						
						for (ITaskRecordManager<? extends TaskRecord> taskRecordManager : taskRecordManagers) {
							// The same first-match probing is used as in deleteTaskHistory,
							// repeated for each id. With ids 3 and 7, managers are probed from the
							// start of the list for 3, then again for 7.
							if(taskRecordManager.deleteTaskHistory(taskId.toString())){
								break;
							}
						}

					}
				}
			}
		} catch (TaskRecordManagerException e) {
			// Both exception types are mapped to the same UnexpectedError code with the original
			// cause attached. A failure partway through leaves the ids already processed deleted.
			messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.taskmgt.unexpected.error");
			message = messageCode.getMessageFormat().format(null);

			xoaeAppMgtTaskManagerException = new XoaeAppMgtTaskManagerException(messageCode, XoaeAppMgtTaskManagerExceptionCode.UnexpectedError, message, e);

			throw xoaeAppMgtTaskManagerException;
		} catch (ListingException e) {
			messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.taskmgt.unexpected.error");
			message = messageCode.getMessageFormat().format(null);

			xoaeAppMgtTaskManagerException = new XoaeAppMgtTaskManagerException(messageCode, XoaeAppMgtTaskManagerExceptionCode.UnexpectedError, message, e);

			throw xoaeAppMgtTaskManagerException;
		}
		

	}
	

	/**
	 * Inactive means no running task has this schedule as its ScheduledTaskResourceId. A listing
	 * failure is printed and reported as false, so an error never makes a schedule look inactive.
	 */
	@Override
	public boolean isInactiveSchedule(final Long scheduleId) {

		boolean isInactive = false;
		
		try {
			isInactive = !this.isUncompletedScheduleTasksExist(scheduleId);
		} catch (ListingException e) {
			e.printStackTrace();
		}

		
		return isInactive;
	}
	
	/**
	 * Looks the schedule up by ResourceId regardless of its task type, so it can also return
	 * expiration-checker schedules. It returns null when the schedule is missing or the listing
	 * fails.
	 */
	@Override
	public IScheduledTaskInfo getXoaeAppMgtSchedule(final Long scheduleId) {

		IScheduledTaskInfo xoaeAppMgtScheduleInfo = null;

		try {
			xoaeAppMgtScheduleInfo = this.getScheduleTaskInfo(scheduleId);
		} catch (ListingException e) {
			e.printStackTrace();
		}

		return xoaeAppMgtScheduleInfo;
	}
	
	/**
	 * Loads the schedule, overwrites its name and start time, and hands the modified info to the
	 * scheduler's update. scheduleNewStartDate must be non-null when the schedule exists, because
	 * getTime is called on it directly.
	 */
	@Override
	public void updateSchedule(final Long scheduleId, final String scheduleNewName,
			final Calendar scheduleNewStartDate) throws XoaeAppMgtTaskManagerException {
		
		IScheduledTaskInfo info = this.getXoaeAppMgtSchedule(scheduleId);
		
		XoaeAppMgtTaskManagerException xoaeAppMgtTaskManagerException;

		IMessageCode messageCode;
		String message;

		if (info != null) {
			info.setTaskName(scheduleNewName);
			info.setStartTime(scheduleNewStartDate.getTime());
			try {
				this.taskSchedulerService.update(info);
			} catch (TaskManagerException e) {
				
				messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.taskmgt.unexpected.error");
				message = messageCode.getMessageFormat().format(null);

				xoaeAppMgtTaskManagerException = new XoaeAppMgtTaskManagerException(messageCode, XoaeAppMgtTaskManagerExceptionCode.UnexpectedError, message, e);

				throw xoaeAppMgtTaskManagerException;
			}
			

		} else {
			// A missing schedule and a listing failure both reach this branch, because
			// getXoaeAppMgtSchedule returns null in both cases; the exception carries no cause.
			messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.taskmgt.unexpected.error");
			message = messageCode.getMessageFormat().format(null);

			xoaeAppMgtTaskManagerException = new XoaeAppMgtTaskManagerException(messageCode, XoaeAppMgtTaskManagerExceptionCode.UnexpectedError, message);

			throw xoaeAppMgtTaskManagerException;

		}
	}
	
	/* PRIVATE Interaction Methods */

	private ITask getRunningTaskInfo(Long taskId) throws ListingException {
		
		// Returns the first running task whose ResourceId equals taskId, or null when the listing
		// has none; at most one element is read from the iterator.
		ITask info = null;
		IListingService runningTasksListingService = this.listingManagerService.getService(ITask.class.getName());
		IQueryFilter queryFilter;
		List criterion;
		Iterator<ITask> it;

		criterion = new ArrayList<>();
		criterion.add(runningTasksListingService.getRestrictionFactory().eq(
				ITask.ITaskPropertyIds.ResourceId.getId(),
				taskId));
		queryFilter = runningTasksListingService.instanceQueryFilter(0, UPPER_LIMIT, null, criterion);

		it = (Iterator<ITask>) runningTasksListingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());

		if (it.hasNext()) {
			info = it.next();
		}
		
		return info;
	}
	
	

	/**
	 * computeTasks always returns a list, so this is true exactly when at least one running task
	 * refers to the schedule.
	 */
	private boolean isUncompletedScheduleTasksExist(Long scheduleId) throws ListingException {

		Collection<Long> tasks = this.computeTasks(scheduleId);

		return tasks != null && tasks.size() > 0;
	}
	
	/**
	 * The schedule must exist in the schedule listing before any task ids are gathered; otherwise
	 * null is returned without querying tasks.
	 */
	private Collection<Long> getTaskIdsForSchedule(Long scheduleId) throws ListingException {

		Collection<Long> taskIds = null;

		IScheduledTaskInfo scheduleInfo = this.getScheduleTaskInfo(scheduleId);

		if (scheduleInfo != null) {
			taskIds = this.getTasks(scheduleId);
		}

		return taskIds;
	}
	
	/**
	 * Only the first match is used; an unknown id gives null rather than an exception.
	 */
	private IScheduledTaskInfo getScheduleTaskInfo(Long scheduleId) throws ListingException {
		
		IScheduledTaskInfo info = null;

		IListingService scheduledTasksListingService = this.listingManagerService.getService(IScheduledTaskInfo.class.getName());
		IQueryFilter queryFilter;
		List criterion;
		Iterator<IScheduledTaskInfo> it;

		criterion = new ArrayList<>();
		criterion.add(scheduledTasksListingService.getRestrictionFactory().eq(
				IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(),
				scheduleId));
		queryFilter = scheduledTasksListingService.instanceQueryFilter(0, UPPER_LIMIT, null, criterion);

		it = (Iterator<IScheduledTaskInfo>) scheduledTasksListingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());

		if (it.hasNext()) {
			info = it.next();
		}
		
		return info;

	}

	private Collection<Long> getTasks(Long scheduleId) throws ListingException {

		// A TreeSet removes duplicates and sorts the ids. For example, completed [7, 3] and
		// running [3, 9] give [3, 7, 9], so each id is deleted once, in ascending order.
		Collection<Long> tasks = new TreeSet<>();
		Collection<Long> completedTasks = this.computeCompletedTaskInfos(scheduleId);

		Collection<Long> runningTasks = this.computeTasks(scheduleId);

		tasks.addAll(completedTasks);
		tasks.addAll(runningTasks);

		return tasks;
	}
	
	/**
	 * Collects the task resource id of every completed run of the given schedule. The result may
	 * contain repeated ids and is empty, never null, when there are no runs.
	 */
	private Collection<Long> computeCompletedTaskInfos(Long scheduleTaskResourceId) throws ListingException {
		IListingService completedTasksListingService = this.listingManagerService.getService(ICompletedTaskInfo.class.getName());
		IQueryFilter queryFilter;
		List criterion;
		Iterator<ICompletedTaskInfo> it;

		criterion = new ArrayList<>();
		criterion.add(completedTasksListingService
				.getRestrictionFactory()
				.eq(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(),
						scheduleTaskResourceId));

		queryFilter = completedTasksListingService.instanceQueryFilter(0, UPPER_LIMIT, null, criterion);

		it = (Iterator<ICompletedTaskInfo>) completedTasksListingService.getIterator(queryFilter.getCriteria());

		Collection<Long> results = new ArrayList<>();
		while (it.hasNext()) {
			ICompletedTaskInfo completedTaskSpiInfo = it.next();
			results.add(completedTaskSpiInfo.getTaskResourceId());
		}

		return results;
	}
	
	/**
	 * Collects the ResourceId of every running task whose ScheduledTaskResourceId matches. It is
	 * empty, never null, when nothing is running.
	 */
	private Collection<Long> computeTasks(Long scheduleTaskResourceId) throws ListingException {

		IListingService runningTasksListingService = this.listingManagerService.getService(ITask.class.getName());
		IQueryFilter queryFilter;
		List criterion;
		Iterator<ITask> it;

		criterion = new ArrayList<>();
		criterion.add(runningTasksListingService.getRestrictionFactory().eq(
				ITask.ITaskPropertyIds.ScheduledTaskResourceId.getId(),
				scheduleTaskResourceId));
		queryFilter = runningTasksListingService.instanceQueryFilter(0, UPPER_LIMIT, null, criterion);

		it = (Iterator<ITask>) runningTasksListingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());

		Collection<Long> results = new ArrayList<>();
		while (it.hasNext()) {
			ITask taskInfo = it.next();
			results.add(taskInfo.getResourceId());
		}

		return results;
	}
	
	/**
	 * Converts the running-task lookup into the task's resource id, or null when it is not
	 * running; deleteTaskHistory uses only whether the result is null.
	 */
	private Long getRunningTask(Long taskId) throws ListingException {
		
		Long runningTaskId;

		ITask taskInfo = this.getRunningTaskInfo(taskId);
		if(taskInfo != null){
			runningTaskId = taskInfo.getResourceId();
		}else {
			runningTaskId = null;
		}

		return runningTaskId;

	}

}

package com.samsung.solution.app.xoaeappmgt.central.web.tasks;

import com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history.ApplicationActivateTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.batch.licensing.history.BatchLicensingTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history.ApplicationDeactivateTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.install.history.ApplicationInstallTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.start.history.ApplicationStartTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.stop.history.ApplicationStopTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.uninstall.history.ApplicationUninstallTaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecordManagerException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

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

/**
 * Management for tasks
 * 
 * Tasks can be either "running" (in progress, In a schedule task container) or
 * completed.
 * 
 * They may be several relative to the same action:
 * <ul>
 * <li>activation</li>
 * <li>uninstallation</li>
 * <li>...</li>
 * </ul>
 * 
 */
public class TaskManager
{

	/** The hard limit */
	private static final int TASK_QUERY_MAXCOUNT_HARDLIMIT = 1000;

	/** The task manager listing manager service */
	private final IListingManagerService listingManagerService;

	/** The task manager message code manager service */
	private IMessageCodeManagerService messageCodeManagerService;

	
	private ITaskRecordManager<ApplicationActivateTaskRecord> activateTaskManager;
	private ITaskRecordManager<ApplicationDeactivateTaskRecord> deactivateTaskManager;
	private ITaskRecordManager<ApplicationInstallTaskRecord> installTaskManager;
	private ITaskRecordManager<ApplicationStartTaskRecord> startTaskManager;
	private ITaskRecordManager<ApplicationStopTaskRecord> stopTaskManager;
	private ITaskRecordManager<ApplicationUninstallTaskRecord> uninstallTaskManager;
	private ITaskRecordManager<BatchLicensingTaskRecord> batchActivateTaskManager;
	private List<ITaskRecordManager<? extends TaskRecord>> taskRecordManagers;
	
	/**
	 * Constructor
	 * 
	 * @param listingManagerService
	 *        The listing manager service
	 */
	public TaskManager(final IListingManagerService listingManagerService, 
			final IMessageCodeManagerService messageCodeManagerService, 
			ITaskRecordManager<ApplicationActivateTaskRecord> activateTaskManager,
			ITaskRecordManager<ApplicationDeactivateTaskRecord> deactivateTaskManager,
			ITaskRecordManager<ApplicationInstallTaskRecord> installTaskManager,
			ITaskRecordManager<ApplicationStartTaskRecord> startTaskManager,
			ITaskRecordManager<ApplicationStopTaskRecord> stopTaskManager,
			ITaskRecordManager<ApplicationUninstallTaskRecord> uninstallTaskManager,
			ITaskRecordManager<BatchLicensingTaskRecord> batchActivateTaskManager) 
	{
		this.listingManagerService = listingManagerService;
		this.messageCodeManagerService = messageCodeManagerService;
		
		this.activateTaskManager=activateTaskManager;
		this.deactivateTaskManager=deactivateTaskManager;
		this.installTaskManager=installTaskManager;
		this.startTaskManager=startTaskManager;
		this.stopTaskManager=stopTaskManager;
		this.uninstallTaskManager=uninstallTaskManager;
		this.batchActivateTaskManager=batchActivateTaskManager;
		
		// The order of this list is the order in which deletion is tried for every task id. All
		// seven managers are added with no null check, so each must be non-null, or deletion will
		// fail when it reaches that entry.
		this.taskRecordManagers=new ArrayList<ITaskRecordManager<? extends TaskRecord>>();
		
		taskRecordManagers.add(activateTaskManager);
		taskRecordManagers.add(deactivateTaskManager);
		taskRecordManagers.add(installTaskManager);
		taskRecordManagers.add(startTaskManager);
		taskRecordManagers.add(stopTaskManager);
		taskRecordManagers.add(uninstallTaskManager);
		taskRecordManagers.add(batchActivateTaskManager);
	}

	/**
	 * Delete a task history
	 * 
	 * @param taskId
	 *        The task ID
	 * @throws TaskManagerException
	 *         In case of error during history removal
	 */
	public void deleteTaskHistory(final Long taskId) throws TaskManagerException
	{
		try
		{
			// Check if task is finished before deleting history
			Long runningTask = getRunningTask(taskId);
			// A task found in the ITask listing is not finished yet. Its history must be kept, so
			// deletion is refused with a warning rather than an error.
			if (runningTask != null)
			{
				IMessageCode messageCode = this.messageCodeManagerService.instance(
						MessageTypeEnum.Warning,
						SeverityLevelEnum.Normal,
						"xoaeappmgt.taskmgt.task.uncompleted.warning");
				// The message is formatted with no arguments, so the message code text must have
				// no placeholders.
				throw new TaskManagerException(
						messageCode,
						TaskManagerException.TaskManagerExceptionCode.TaskUncompletedWarning,
						messageCode.getMessageFormat().format(null));
			}
		}
		catch (ListingException e)
		{
			// Any failure to query the listing service is reported as an unexpected error, and the
			// original exception is kept as the cause.
			IMessageCode messageCode = this.messageCodeManagerService.instance(
					MessageTypeEnum.Error,
					SeverityLevelEnum.High,
					"xoaeappmgt.taskmgt.unexpected.error");
			throw new TaskManagerException(
					messageCode,
					TaskManagerException.TaskManagerExceptionCode.UnexpectedError,
					messageCode.getMessageFormat().format(null),
					e);
		}

		// Call task deletion management for each kind of task
		boolean isSucceeded = false;
		// Each id belongs to at most one kind of record, so the loop stops at the first manager
		// that reports a deletion. If no manager deletes anything, the method still returns
		// normally, and an unknown task id is not reported as an error.
		for(ITaskRecordManager<? extends TaskRecord> manager : taskRecordManagers){
			try
			{
					// A null taskId would already have failed in the running-task lookup. By this
					// point it is non-null, and it is passed on as its decimal string, so 42
					// becomes "42".
					isSucceeded = manager.deleteTaskHistory(taskId.toString());
				if (isSucceeded)
				{
					// Delete succeeded
					break;
				}
			}
			catch (TaskRecordManagerException e)
			{
				IMessageCode messageCode = this.messageCodeManagerService.instance(
						MessageTypeEnum.Error,
						SeverityLevelEnum.High,
						"xoaeappmgt.taskmgt.unexpected.error");
				throw new TaskManagerException(
						messageCode,
						TaskManagerException.TaskManagerExceptionCode.UnexpectedError,
						messageCode.getMessageFormat().format(null),
						e);
			}
		}
	}

	/**
	 * Delete a scheduled task history
	 * 
	 * @param scheduleId
	 *        The scheduled task ID
	 * @throws TaskManagerException
	 *         In case of error during history removal
	 */
	public void deleteScheduleHistory(final Long scheduleId) throws TaskManagerException
	{

		try
		{
			// Check if tasks are finished before deleting schedule history
			if (isUncompletedScheduleTasksExist(scheduleId))
			{
				IMessageCode messageCode = this.messageCodeManagerService
						.instance(
								MessageTypeEnum.Warning,
								SeverityLevelEnum.Normal,
								"xoaeappmgt.taskmgt.scheduletask.uncompleted.warning");
				throw new TaskManagerException(
						messageCode,
						TaskManagerException.TaskManagerExceptionCode.ScheduleTaskUncompletedWarning,
						messageCode.getMessageFormat().format(null));
			}

			// Delete tasks corresponding to this scheduled task
			Collection<Long> taskIdList = getTaskIdsForSchedule(scheduleId);
			// getTaskIdsForSchedule returns null when the schedule itself is not found, and an
			// empty set when it has no tasks. Both cases delete nothing and return normally.
			if (taskIdList != null && taskIdList.size() > 0)
			{
				// The flag is shared across ids but reset by each call, so it only decides the
				// inner break. It is not a summary of the whole deletion.
				boolean isSucceeded = false;
				for (Long id : taskIdList)
				{
					// Call task deletion management for each kind of task
					for(ITaskRecordManager<? extends TaskRecord> manager : taskRecordManagers){
						// Here a TaskRecordManagerException is not caught, unlike in
						// deleteTaskHistory, so it leaves this method as it is. Ids deleted before
						// the failure stay deleted, so a failure partway through leaves the
						// schedule's history partly removed.
						isSucceeded = manager.deleteTaskHistory(id.toString());
						if (isSucceeded)
						{
							// Delete succeeded
							break;
						}
						
					}
				}
			}

		}
		catch (ListingException e)
		{
			IMessageCode messageCode = this.messageCodeManagerService
					.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.taskmgt.unexpected.error");
			throw new TaskManagerException(messageCode, TaskManagerException.TaskManagerExceptionCode.UnexpectedError, messageCode
					.getMessageFormat().format(null), e);
		}
	}

	/**
	 * Check if uncompleted schedule tasks exist
	 * 
	 * @param scheduleId
	 *        The scheduled task ID
	 * @return true if uncompleted schedule tasks exist, false otherwise
	 * @throws ListingException
	 *         If an error is occured during tasks retrieving
	 */
	private boolean isUncompletedScheduleTasksExist(final Long scheduleId) throws ListingException
	{
		// Only tasks still in the ITask listing count as uncompleted. Completed ones appear under
		// ICompletedTaskInfo instead, so a non-empty result here means at least one task is still
		// in progress.
		Collection<Long> taskIdList = computeTasks(scheduleId);
		return (taskIdList != null && taskIdList.size() > 0);
	}

	/**
	 * Get all tasks' ID for a scheduled task
	 * 
	 * @param scheduleId
	 *        The scheduled task ID
	 * @return the tasks ID, or null if the scheduled task is not found
	 * @throws ListingException
	 *         If an error is occured during tasks retrieving
	 */
	private Collection<Long> getTaskIdsForSchedule(final Long scheduleId) throws ListingException
	{
		Collection<Long> taskIdCollection = null;

		// Get Schedule Task Info
		IScheduledTaskInfo scheduleTaskInfo = getScheduleTaskInfo(scheduleId);

		// Tasks are looked up only when the schedule exists. A missing schedule gives null rather
		// than an empty collection, which lets the two cases be told apart.
		if (scheduleTaskInfo != null)
		{
			// Get all tasks for schedule
			taskIdCollection = getTasks(scheduleId);
		}

		return taskIdCollection;
	}

	/**
	 * Method for getting the information of a scheduled task
	 * 
	 * @param scheduleId
	 *        The schedule ID
	 * @return IScheduledTaskInfo, the scheduled task information
	 * @throws ListingException
	 *         In case of error while retrieving the schedule task
	 */
	private IScheduledTaskInfo getScheduleTaskInfo(final Long scheduleId) throws ListingException
	{
		IListingService service = this.listingManagerService
				.getService(IScheduledTaskInfo.class.getName());
		List aCriterionList = new ArrayList();
		// Add criterion corresponding to schedule ID.
		aCriterionList.add(service.getRestrictionFactory().eq(
				IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(),
				scheduleId));

		// Each query is capped at TASK_QUERY_MAXCOUNT_HARDLIMIT rows starting from offset 0. A
		// schedule with more tasks than that is only partly listed, and the ids beyond the limit
		// are neither checked nor deleted.
		IQueryFilter filter = service.instanceQueryFilter(
				0,
				TASK_QUERY_MAXCOUNT_HARDLIMIT,
				null,
				aCriterionList);
		Iterator<?> iterator = service.getIterator(filter.getCriteria(), filter
				.getOrder());
		IScheduledTaskInfo scheduledTaskSpiInfo = null;

		// Only the first match is kept, since the resource id is expected to identify a single
		// schedule. An empty iterator yields null.
		if (iterator.hasNext())
		{
			scheduledTaskSpiInfo = (IScheduledTaskInfo) iterator.next();
		}

		return scheduledTaskSpiInfo;
	}

	/**
	 * Get all the tasks in a scheduled task container, both completed and
	 * currently processing
	 * 
	 * @param scheduleTaskResourceId
	 *        The scheduled task ID
	 * @return the tasks ID
	 * @throws ListingException
	 *         If an error is occured during tasks retrieving
	 */
	private Collection<Long> getTasks(final Long scheduleTaskResourceId) throws ListingException
	{

		// A TreeSet merges an id that shows up in both the completed and the running lists into
		// one entry. It also yields the ids in ascending order, so, for example, completed {7, 3}
		// plus running {7, 9} gives {3, 7, 9}.
		Collection<Long> taskIdCollection = new TreeSet<Long>();

		// Get completed tasks for schedule
		taskIdCollection.addAll(computeCompletedTaskInfos(scheduleTaskResourceId));

		// Get current processing tasks for schedule
		taskIdCollection.addAll(computeTasks(scheduleTaskResourceId));

		return taskIdCollection;
	}

	/**
	 * Method for listing completed tasks
	 * 
	 * @param scheduleTaskResourceId
	 *        The schedule task ID
	 * @return Collection, list of completed tasks for a schedule task
	 * @throws ListingException
	 *         In case of error while retrieving information from list
	 */
	private Collection<Long> computeCompletedTaskInfos(final Long scheduleTaskResourceId)
			throws ListingException
	{
		IListingService service = this.listingManagerService
				.getService(ICompletedTaskInfo.class.getName());
		List aCriterionList = new ArrayList();
		// Add criterion corresponding to schedule ID.
		aCriterionList.add(service.getRestrictionFactory().eq(
				ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(),
				scheduleTaskResourceId));

		IQueryFilter filter = service.instanceQueryFilter(
				0,
				TASK_QUERY_MAXCOUNT_HARDLIMIT,
				null,
				aCriterionList);
		// Unlike the other queries, this one passes no ordering. The ids go into a set afterwards,
		// so their order does not matter here.
		Iterator<?> iterator = service.getIterator(filter.getCriteria());
		Collection<Long> completedTaskList = new ArrayList<Long>();
		while (iterator.hasNext())
		{
			ICompletedTaskInfo completedTaskSpiInfo = (ICompletedTaskInfo) iterator.next();
			completedTaskList.add(completedTaskSpiInfo.getTaskResourceId());
		}

		return completedTaskList;
	}

	/**
	 * Method for listing tasks in a scheduled task container. The task list
	 * returned by this method contains processing tasks for a schedule task
	 * 
	 * @param scheduleTaskResourceId
	 *        The scheduled task ID
	 * @return Collection, list of tasks for a schedule
	 * @throws ListingException
	 *         In case of error while retrieving information from list
	 */
	private Collection<Long> computeTasks(final Long scheduleTaskResourceId) throws ListingException
	{
		IListingService service = this.listingManagerService.getService(ITask.class.getName());
		List aCriterionList = new ArrayList();
		// Add criterion corresponding to schedule ID.
		aCriterionList.add(service.getRestrictionFactory().eq(
				ITask.ITaskPropertyIds.ScheduledTaskResourceId.getId(),
				scheduleTaskResourceId));

		IQueryFilter filter = service.instanceQueryFilter(
				0,
				TASK_QUERY_MAXCOUNT_HARDLIMIT,
				null,
				aCriterionList);
		Iterator<?> iterator = service.getIterator(filter.getCriteria(), filter
				.getOrder());
		Collection<Long> runningTaskList = new ArrayList<Long>();
		while (iterator.hasNext())
		{
			ITask aTask = (ITask) iterator.next();
			runningTaskList.add(aTask.getResourceId());
		}

		return runningTaskList;
	}

	/**
	 * Get running task ID
	 * 
	 * @param taskId
	 *        The task ID
	 * @return the running task ID
	 * @throws ListingException
	 *         If an error is occured during running task retrieving
	 */
	private Long getRunningTask(final Long taskId) throws ListingException
	{
		// Get Task info
		ITask task = getRunningTaskInfo(taskId);
		return (task != null) ? task.getResourceId() : null;
	}

	/**
	 * Method for getting information of a running task
	 * 
	 * @param taskId
	 *        The task ID
	 * @return ITask, the task information
	 * @throws ListingException
	 *         In case of error while retrieving the task
	 */
	public ITask getRunningTaskInfo(final Long taskId) throws ListingException
	{
		IListingService service = this.listingManagerService.getService(ITask.class.getName());
		List aCriterionList = new ArrayList();
		// Add criterion corresponding to task ID.
		aCriterionList.add(service.getRestrictionFactory().eq(
				ITask.ITaskPropertyIds.ResourceId.getId(),
				taskId));

		IQueryFilter filter = service.instanceQueryFilter(
				0,
				TASK_QUERY_MAXCOUNT_HARDLIMIT,
				null,
				aCriterionList);
		Iterator<?> iterator = service.getIterator(filter.getCriteria(), filter
				.getOrder());
		ITask taskInfo = null;

		// At most one task is returned, and null means the task is not running, which includes the
		// case where it never existed. Callers treat null as "safe to delete".
		if (iterator.hasNext())
		{
			taskInfo = (ITask) iterator.next();
		}

		return taskInfo;
	}

}

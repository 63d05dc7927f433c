/*
 * Exposes task-manager operations to the web layer: it lists active tasks as TaskDTO rows and
 * pauses, resumes, stops or deletes tasks by resource id. Lookups go through the listing manager,
 * which hands out a listing service per entity type (running tasks, scheduled tasks, completed
 * tasks). State changes are delegated to the task manager and scheduler services.
 * getActiveTaskList and loadIds both funnel into getRunningTaskList, which builds ordering and
 * restrictions from a TaskListSettings object, fetches the tasks, and enriches each row with an
 * execution count and a display name for its task type.
 */
package com.samsung.solution.app.base.central.web.taskmgt;

import com.samsung.solution.app.base.central.localapi.taskmgt.IActiveTasksManagement;
import com.samsung.solution.app.base.central.localapi.taskmgt.TaskDTO;
import com.samsung.solution.app.base.central.localapi.taskmgt.TaskListSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.obsalio.ext.types.IResource;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITask.RunningTaskState;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class ActiveTasksManagement implements IActiveTasksManagement {

	/**
	 * The five services are supplied once through the constructor and shared by every method; none
	 * of them is reassigned afterwards.
	 */
	protected LogService logService;
	protected ITaskManagerService taskManagerService;
	protected IListingManagerService listingManagerService;
	protected ITaskSchedulerService taskSchedulerService;
	protected IRemoteUiPortalService remoteUiPortalService;

	public ActiveTasksManagement(LogService logService, IListingManagerService listingManagerService,
			ITaskManagerService taskManagerService, ITaskSchedulerService taskSchedulerService, IRemoteUiPortalService remoteUiPortalService) {
		this.logService = logService;
		this.listingManagerService = listingManagerService;
		this.taskManagerService = taskManagerService;
		this.taskSchedulerService = taskSchedulerService;
		this.remoteUiPortalService = remoteUiPortalService;
	}

	/**
	 * Only prints a start banner, chosen by whether a log service was injected; it changes no
	 * state.
	 */
	public void initialized() {
		if (logService != null) {
			System.out.println("================================================ ActiveTasksManagementService Start");
		} else {
			System.out.println("================================================ Null");
		}
	}

	/**
	 * Maps a UI state label to the scheduler enum. Any other label, such as "All", yields null,
	 * and getRunningTaskList then adds no state restriction. The caller must pass a non-null
	 * string, because equals is called on it.
	 */
	private RunningTaskState convertRunningTaskState(String taskState) {
		RunningTaskState runningTaskState = null;
		if (taskState.equals("Wait for start")) {
			runningTaskState = RunningTaskState.WAITFORSTART;
		} else if (taskState.equals("Running")) {
			runningTaskState = RunningTaskState.RUNNING;
		} else if (taskState.equals("Stopping")) {
			runningTaskState = RunningTaskState.STOPPING;
		} else if (taskState.equals("Paused")) {
			runningTaskState = RunningTaskState.PAUSED;
		} else if (taskState.equals("Finished")) {
			runningTaskState = RunningTaskState.FINISHED;
		}
		return runningTaskState;
	}

	@Override
	@Transactional(readOnly = true)
	public ListWithTotal<TaskDTO> getActiveTaskList(int pageSize, int pageNumber, String search,
			String applicationIdFilter, String taskNameFilter, String taskStateFilter, String orderColumn,
			Boolean ascending) throws ListingException {

		// Packs the loose request parameters into settings so this call shares one code path with
		// loadIds. The managed domain is not set here.
		TaskListSettings taskModelParams = new TaskListSettings(pageSize, pageNumber);
		taskModelParams.setSearch(search);
		taskModelParams.setApplicationIdFilter(applicationIdFilter);
		taskModelParams.setTaskNameFilter(taskNameFilter);
		taskModelParams.setTaskStateFilter(taskStateFilter);
		taskModelParams.setOrderColumn(orderColumn);
		taskModelParams.setAscending(ascending);

		return getRunningTaskList(taskModelParams);
	}

	/**
	 * Looks up a live task by its resource id through the ITask listing, reading at most 100 rows.
	 * It returns null unless exactly one row matches, so both zero matches and duplicates count as
	 * not found. Listing failures are rethrown as TaskManagerException with code TaskNotFound.
	 */
	private ITask getRunningTask(Long taskResourceId) throws TaskManagerException {
		ITask task = null;
		try {
			IListingService<ITask> runningTasksListingService = this.listingManagerService
					.getService(ITask.class.getName());
			IRestrictionFactory restrictionFactory = runningTasksListingService.getRestrictionFactory();
			List<Object> criterion = new ArrayList<Object>(Arrays.asList(restrictionFactory
					.eq(ITask.ITaskPropertyIds.ResourceId.getId(), taskResourceId)));
			IQueryFilter queryFilter = runningTasksListingService.instanceQueryFilter(0, 100, null, criterion);
			List<ITask> taskInList = runningTasksListingService.getListing(queryFilter);
			if (taskInList.size() != 1) {
				return null;
			}

			task = taskInList.get(0);

		} catch (ListingException e) {
			throw new TaskManagerException(null, TaskManagerException.TaskManagerExceptionCode.TaskNotFound, e);
		}

		return task;
	}

	/**
	 * Same single-match lookup as getRunningTask, but it queries the scheduled-task listing on its
	 * "id" property. It returns null on zero or several matches.
	 */
	private IScheduledTaskInfo getScheduledTask(Long taskResourceId) throws TaskManagerException {
		IScheduledTaskInfo task = null;
		try {
			IListingService<IScheduledTaskInfo> scheduledTasksListingService = this.listingManagerService
					.getService(IScheduledTaskInfo.class.getName());
			IRestrictionFactory scheduledTasksRestrictionFactory = scheduledTasksListingService.getRestrictionFactory();
			List<Object> criterion = new ArrayList<Object>(
					Arrays.asList(scheduledTasksRestrictionFactory.eq("id", taskResourceId)));
			IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0, 100, null, criterion);
			List<IScheduledTaskInfo> scheduledTaskInfos = scheduledTasksListingService.getListing(queryFilter);
			if (scheduledTaskInfos.size() != 1) {
				return null;
			}

			task = scheduledTaskInfos.get(0);

		} catch (ListingException e) {
			throw new TaskManagerException(null, TaskManagerException.TaskManagerExceptionCode.TaskNotFound, e);
		}

		return task;

	}

	@Override
	public Long pauseActiveTask(Long taskResourceId) throws TaskManagerException {

		// An unknown id is not an error: the method does nothing and still echoes the id back.
		ITask task = this.getRunningTask(taskResourceId);
		if (task != null) {
			// Pausing is only requested from WAITFORSTART or RUNNING. A task that is already
			// paused, stopping or finished is left untouched.
			if (task.getTaskState() == RunningTaskState.WAITFORSTART
					|| task.getTaskState() == RunningTaskState.RUNNING) {
				this.taskManagerService.pause(task);
			}
		}

		return taskResourceId;
	}

	@Override
	public Long resumeActiveTask(Long taskResourceId) throws TaskManagerException {
		ITask task = this.getRunningTask(taskResourceId);
		if (task != null) {
			// Only a PAUSED task is resumed. Tasks in any other state are silently ignored.
			if (task.getTaskState() == RunningTaskState.PAUSED) {
				this.taskManagerService.resume(task);
			}
		}

		return taskResourceId;
	}

	@Override
	public Long stopActiveTask(Long taskResourceId) throws TaskManagerException {
		ITask task = this.getRunningTask(taskResourceId);
		if (task != null) {
			// Stopping is allowed from WAITFORSTART, RUNNING or PAUSED. STOPPING and FINISHED
			// tasks are skipped.
			if (task.getTaskState() == RunningTaskState.WAITFORSTART
					|| task.getTaskState() == RunningTaskState.RUNNING
					|| task.getTaskState() == RunningTaskState.PAUSED) {
				this.taskManagerService.stop(task);
			}
		}

		return taskResourceId;
	}

	@Override
	public Long deleteTask(Long taskResourceId) throws TaskManagerException {
		// Unlike stopActiveTask, this stops the live task whatever its current state. It then
		// removes the schedule that has the same id, so one id can clear both a live run and its
		// schedule.
		ITask task = this.getRunningTask(taskResourceId);
		if (task != null) {
			this.taskManagerService.stop(task);
		}

		IScheduledTaskInfo scheduledTaskInfo = this.getScheduledTask(taskResourceId);
		if (scheduledTaskInfo != null) {
			taskSchedulerService.remove(scheduledTaskInfo);
		}

		return taskResourceId;
	}

	@Override
	public ListWithTotal<TaskDTO> getRunningTaskList(TaskListSettings taskModelParams) throws ListingException {
		System.out.println("getTaskStateFilter " + taskModelParams.getTaskStateFilter() + " getSearch "
				+ taskModelParams.getSearch() + " getPageSize " + taskModelParams.getPageSize() + " getPageNumber "
				+ taskModelParams.getPageNumber() + " getAsc " + taskModelParams.getAscending() + " getOderColumn "
				+ taskModelParams.getOrderColumn());

		IListingService<ITask> runningTasksListingService = this.listingManagerService
				.getService(ITask.class.getName());
		// Stays null when no order column is given, letting the listing service use its own
		// default order.
		List<ListingOrder> orderList = null;
		if (taskModelParams.getOrderColumn() != null) {
			orderList = new Vector<ListingOrder>();
			// UI column names are mapped to the listing properties they sort by
			if (taskModelParams.getOrderColumn().equals("executionTime")
					|| taskModelParams.getOrderColumn().equals("taskName")) {
				// Several UI column names are redirected to other listing properties; any
				// unrecognised name is passed through unchanged as the property name.
				orderList.add(new ListingOrder("startTime",
						taskModelParams.getAscending() ? true : false));
			} else if (taskModelParams.getOrderColumn().equals("state")) {
				orderList.add(new ListingOrder("taskState",
						taskModelParams.getAscending() ? true : false));
			} else if (taskModelParams.getOrderColumn().equals("scheduleColumn")) {
				orderList.add(new ListingOrder("taskName",
						taskModelParams.getAscending() ? true : false));
			} else if (taskModelParams.getOrderColumn().equals("taskNameforUi")) {
				orderList.add(new ListingOrder("startTime",
						taskModelParams.getAscending() ? true : false));
			} else {
				orderList.add(new ListingOrder(taskModelParams.getOrderColumn(),
						taskModelParams.getAscending() ? true : false));
			}

		}

		List<Object> restrictions = null;
		IRestrictionFactory runningTaskRestriction = runningTasksListingService.getRestrictionFactory();
		// A non-empty search is wrapped in % wildcards and ORed across four properties, so a row
		// matching any one of them is kept. For example, search "sync" becomes "%sync%".
		if (taskModelParams.getSearch() != null && !taskModelParams.getSearch().isEmpty()) {
			restrictions = new ArrayList<Object>();
			String search = "%" + taskModelParams.getSearch() + "%";
			restrictions.add(runningTaskRestriction.or(
					runningTaskRestriction.or(runningTaskRestriction.like("taskName", search),
					runningTaskRestriction.like("userId", search)),
					runningTaskRestriction.or(
							runningTaskRestriction.eq("recurringInterval", ConvertUtil
									.incovertRecurringInterval(search)),
					runningTaskRestriction.like("taskType", search))));
		}

		// The restriction list is only created when a filter actually applies, so an unfiltered
		// query passes null restrictions.
		if (taskModelParams.getTaskStateFilter() != null && taskModelParams.getTaskStateFilter() != "All") {
			if (restrictions == null) {
				restrictions = new ArrayList<Object>();
			}
			String filter = taskModelParams.getTaskStateFilter();
			// Labels that convertRunningTaskState does not recognise add no state condition, so
			// every state is listed.
			if (convertRunningTaskState(filter) != null) {
				restrictions.add(
						runningTasksListingService.getRestrictionFactory().eq("taskState",
								convertRunningTaskState(filter)));
			}
		}
		
		Long managedDomainId = taskModelParams.getManagedDomainResourceId();
		if (managedDomainId != null) {
			if (restrictions == null) {
				restrictions = new ArrayList<Object>();
			}
			restrictions.add(
					runningTasksListingService.getRestrictionFactory().eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(),
							managedDomainId));
		}

		// Both the listing and the total use the same filter, so total counts the same restricted
		// set of tasks that is returned here.
		IQueryFilter queryFilter = runningTasksListingService.instanceQueryFilter(0, -1, orderList, restrictions);
		List<ITask> tasks = runningTasksListingService.getListing(queryFilter);

		long total = runningTasksListingService.getTotal(queryFilter);

		IListingService<ICompletedTaskInfo> completedTasksListingService = this.listingManagerService
				.getService(ICompletedTaskInfo.class.getName());

		List<TaskDTO> uiTasks = new ArrayList<TaskDTO>();

		// number of executions (running + completed) per scheduled task, computed once per schedule
		Map<Long, Long> totalExecutionMap = new HashMap<Long, Long>();

		for (ITask task : tasks) {
			TaskDTO taskDTO = new TaskDTO(task);
			if (taskDTO.getScheduledTaskResourceId() != null) {
				if (totalExecutionMap.get(taskDTO.getScheduledTaskResourceId()) == null) {
					// The count is the number of running tasks plus completed tasks for this
					// schedule. For example, schedule 7 with 1 running and 4 completed runs gets
					// 5. Later rows for schedule 7 read that 5 from the map without querying
					// again.
					long totalExecution = 0;
					List<Object> restrictionsForCompleted = new ArrayList<Object>();
					restrictionsForCompleted.add(completedTasksListingService.getRestrictionFactory().eq(
							"scheduledTaskResourceId",
							taskDTO.getScheduledTaskResourceId()));
					IQueryFilter queryFilterForCompleted = completedTasksListingService.instanceQueryFilter(0, -1,
							orderList, restrictionsForCompleted);

					List<Object> restrictionsForActive = new ArrayList<Object>();
					restrictionsForActive.add(runningTasksListingService.getRestrictionFactory().eq(
							"scheduledTaskResourceId",
							taskDTO.getScheduledTaskResourceId()));
					IQueryFilter queryFilterForActive = runningTasksListingService.instanceQueryFilter(0, -1, orderList,
							restrictionsForActive);

					totalExecution = runningTasksListingService.getTotal(queryFilterForActive)
							+ completedTasksListingService.getTotal(queryFilterForCompleted);
					totalExecutionMap.put(taskDTO.getScheduledTaskResourceId(), totalExecution);
				}
				// A schedule column is only built when the task has a name. It is the name, then
				// the converted recurring interval, then the execution count in brackets, such as
				// a name followed by the interval text and "[5]".
				if (task.getTaskName() == null || task.getTaskName().isEmpty()) {
					taskDTO.setScheduleColumn("");
				} else {
					taskDTO.setScheduleColumn(task.getTaskName()
							+ ConvertUtil.transformRecurringInterval(task.getRecurringInterval().toString()) + "["
							+ totalExecutionMap.get(taskDTO.getScheduledTaskResourceId()) + "]");
				}

			} else {
				// Tasks not started from a schedule get an empty schedule column rather than null.
				taskDTO.setScheduleColumn("");
			}
			// The raw task type is replaced by a display name only when its resource menu has
			// exactly one child with a non-null display name. Otherwise the raw value is kept.
			IMenu taskTypeMenu = remoteUiPortalService.getResourceMenu("RESOURCE.TASK_TYPES", taskDTO.getTaskType());
			if (taskTypeMenu != null && taskTypeMenu.getChildMenus() != null) {
				List<IMenu> childsTypeMenu = taskTypeMenu.getChildMenus();
				if (childsTypeMenu.size() == 1 && childsTypeMenu.get(0).getDisplayName() != null) {
					taskDTO.setTaskType(childsTypeMenu.get(0).getDisplayName());
				}
			}
			uiTasks.add(taskDTO);
		}

		// The list holds every fetched row, converted in fetch order, and is returned together
		// with the separately counted total.
		return new ListWithTotal<TaskDTO>(uiTasks, total);
	}

	@Override
	public String pauseActiveTask(List<Integer> activeTaskList) throws TaskManagerException {
		if (activeTaskList != null) {
			for (Integer activeTask : activeTaskList) {
				this.pauseActiveTask(new Long(activeTask));
			}
			return "paused";
		} else {
			return null;
		}
	}

	@Override
	public String resumeActiveTask(List<Integer> activeTaskList) throws TaskManagerException {
		if (activeTaskList != null) {
			for (Integer activeTask : activeTaskList) {
				this.resumeActiveTask(new Long(activeTask));
			}
			return "resumed";
		} else {
			return null;
		}
	}

	@Override
	public String stopActiveTask(List<Integer> activeTaskList) throws TaskManagerException {
		if (activeTaskList != null) {
			for (Integer activeTask : activeTaskList) {
				this.stopActiveTask(new Long(activeTask));
			}
			return "stopped";
		} else {
			return null;
		}
	}

	@Override
	public List<Long> loadIds(TaskListSettings taskModelParams) throws ListingException {
		ListWithTotal<TaskDTO> lists = getRunningTaskList(taskModelParams);
		List<Long> ids = new ArrayList<Long>();
		if (lists != null) {
			for (TaskDTO list : lists.getList()) {
				ids.add(list.getId());
			}
		}
		return ids;
	}
}

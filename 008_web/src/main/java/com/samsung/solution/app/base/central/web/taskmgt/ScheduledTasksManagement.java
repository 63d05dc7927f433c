/*
 * Lists scheduled tasks through a listing manager and returns them as TaskDTO objects, using a
 * listing manager, a task scheduler service and a remote UI portal service that all come in
 * through the constructor. getTaskList packs its arguments into a TaskListSettings and hands them
 * to getScheduledTaskList. That method builds ordering and restrictions, reads one page plus its
 * total, counts the running and completed runs of each task, and swaps the task type for a menu
 * display name. convertData groups every scheduled task by execution day for a calendar, and
 * loadIds returns only the ids of tasks that match a text search.
 */
package com.samsung.solution.app.base.central.web.taskmgt;

import com.samsung.solution.app.base.central.localapi.taskmgt.IScheduledTasksManagement;
import com.samsung.solution.app.base.central.localapi.taskmgt.TaskDTO;
import com.samsung.solution.app.base.central.localapi.taskmgt.TaskListSettings;
import com.samsung.solution.app.base.central.localapi.taskmgt.TaskParameterstForCalendar;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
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
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class ScheduledTasksManagement implements IScheduledTasksManagement{

	protected LogService logService;
	protected ITaskSchedulerService taskSchedulerService;
	protected IListingManagerService listingManagerService;
	protected IRemoteUiPortalService remoteUiPortalService;
	
	/**
	 * Stores the four services with no null checks; getScheduledTaskList dereferences
	 * listingManagerService and remoteUiPortalService, so both must be non-null before any listing
	 * call.
	 */
	public ScheduledTasksManagement(LogService logService, IListingManagerService listingManagerService, ITaskSchedulerService taskSchedulerService, IRemoteUiPortalService remoteUiPortalService) {
		super();
		this.logService=logService;
		this.listingManagerService=listingManagerService;
		this.taskSchedulerService=taskSchedulerService;
		this.remoteUiPortalService=remoteUiPortalService;
	}

	/**
	 * Writes to standard output, not to the log service, and only reports whether logService was
	 * supplied.
	 */
	public void initialized(){
		if (this.logService != null) 
			System.out.println("================================================ ScheduledTasksManagementService Start");
		else System.out.println("================================================ Null");
	}

	/**
	 * Matching is exact and case-sensitive, so only "Error", "Paused" and "Normal" map to a state;
	 * any other text, such as "All" or "error", gives null, and a null argument throws
	 * NullPointerException.
	 */
	private IScheduledTaskInfo.ScheduledTaskStateEnum convertScheduledTaskState(String taskState) {
		IScheduledTaskInfo.ScheduledTaskStateEnum scheduledTaskState=null;

		if (taskState.equals("Error")) {
			scheduledTaskState=IScheduledTaskInfo.ScheduledTaskStateEnum.Error;
		} else if (taskState.equals("Paused")) {
			scheduledTaskState=IScheduledTaskInfo.ScheduledTaskStateEnum.Paused;
		} else if (taskState.equals("Normal")) {
			scheduledTaskState=IScheduledTaskInfo.ScheduledTaskStateEnum.Normal;
		}

		return scheduledTaskState;
	}

	/**
	 * Both "OnceScheduled" and "Once" map to OnceScheduled; an unknown name returns null and a
	 * null name throws NullPointerException.
	 */
	private RecurringIntervalEnum convertRecurringInterval(String scheduleType) {
		RecurringIntervalEnum recuInterval = null;

		if (scheduleType.equals("OnceNotScheduled")) {
			recuInterval = RecurringIntervalEnum.OnceNotScheduled;
		} else if (scheduleType.equals("OnceScheduled") || scheduleType.equals("Once")) {
			recuInterval = RecurringIntervalEnum.OnceScheduled;
		} else if (scheduleType.equals("Hourly")) {
			recuInterval = RecurringIntervalEnum.Hourly;
		} else if (scheduleType.equals("Daily")) {
			recuInterval = RecurringIntervalEnum.Daily;
		} else if (scheduleType.equals("Weekly")) {
			recuInterval = RecurringIntervalEnum.Weekly;
		} else if (scheduleType.equals("Monthly")) {
			recuInterval = RecurringIntervalEnum.Monthly;
		} else if (scheduleType.equals("Cron")) {
			recuInterval = RecurringIntervalEnum.Cron;
		}
		return recuInterval;
	}
	
	
	
	/**
	 * Passes ascending through unchanged, so a null Boolean reaches the ListingOrder built in
	 * getScheduledTaskList.
	 */
	@Transactional(readOnly = true)
	public ListWithTotal<TaskDTO> getTaskList(int pageSize, int pageNumber, String search, String applicationIdFilter, String taskNameFilter, String taskStateFilter, String orderColumn, Boolean ascending) throws ListingException {
		
		TaskListSettings taskModelParams = new TaskListSettings(pageSize, pageNumber);
		taskModelParams.setSearch(search);
		taskModelParams.setApplicationIdFilter(applicationIdFilter);
		taskModelParams.setTaskNameFilter(taskNameFilter);
		taskModelParams.setTaskStateFilter(taskStateFilter);
		taskModelParams.setOrderColumn(orderColumn);
		taskModelParams.setAscending(ascending);
		
		return getScheduledTaskList(taskModelParams);
	}
	
	/**
	 * Finds one scheduled task by id, reading at most 100 rows from offset 0; a ListingException
	 * is rethrown as TaskManagerException with code TaskNotFound.
	 */
	private IScheduledTaskInfo getScheduledTask(Long taskResourceId) throws TaskManagerException {
		
		IScheduledTaskInfo result = null;
		
		try {
			IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService.getService(IScheduledTaskInfo.class.getName());
			IRestrictionFactory scheduledTasksRestrictionFactory = scheduledTasksListingService.getRestrictionFactory();
			
			List<Object> criterion = new ArrayList<Object>(Arrays.asList(scheduledTasksRestrictionFactory.eq("id", taskResourceId)));
			IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0, 100, null, criterion);
			List<IScheduledTaskInfo> scheduledTaskInfos = scheduledTasksListingService.getListing(queryFilter);
			// Zero matches and several matches both return null, so a caller can't tell them
			// apart.
			if (scheduledTaskInfos.size() != 1) return null;
			
			result = scheduledTaskInfos.get(0);
		} catch (ListingException e) {
			throw new TaskManagerException(null, TaskManagerException.TaskManagerExceptionCode.TaskNotFound, e);
		}
			
		return result;
	}
	
	/**
	 * A null managedDomainResourceId leaves restrictions null, so every scheduled task is read;
	 * otherwise only that domain's tasks are read.
	 */
	public Map<String, List<TaskParameterstForCalendar>> convertData(Long managedDomainResourceId) throws ListingException{
		IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService.getService(IScheduledTaskInfo.class.getName());
		
		List<Object> restrictions = null;
		if (managedDomainResourceId != null) {
			if (restrictions == null) 
				restrictions = new ArrayList<Object>();
			restrictions.add(scheduledTasksListingService.getRestrictionFactory().eq("managedDomainResourceId", managedDomainResourceId));
		}
		
		IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0, -1, null, restrictions);
		List<IScheduledTaskInfo> tasks = scheduledTasksListingService.getListing(queryFilter);
		// The total is stored in the ListWithTotal, but the loop below counts with the list size.
		long total =scheduledTasksListingService.getTotal(queryFilter);
		
		List<TaskDTO> uiTasks = new ArrayList<TaskDTO>();
		for (IScheduledTaskInfo task : tasks) {
			uiTasks.add(new TaskDTO(task));
		}
		
		ListWithTotal<TaskDTO> taskList = new ListWithTotal<TaskDTO>(uiTasks, total);
		
		// HashMap keeps no key order; each day's list keeps the order the listing returned.
		Map<String, List<TaskParameterstForCalendar>> taskMap = new HashMap<String, List<TaskParameterstForCalendar>>();
	
		
		// Loops up to the list size, not the total the query reports, and reads each item by
		// index; the listing is unpaged (size -1), so both are expected to match.
		for(int i = 0; i<taskList.getList().size(); i++){
			// key is the execution date as yyyyMMdd
			Date tempDate= new Date(taskList.getList().get(i).getExecutionTime().getTime());
			// java.sql.Date.toString prints year, month and day joined by dashes in the JVM's
			// default time zone, so the time of day is dropped and the three tokens join into the
			// key; a null executionTime throws NullPointerException.
			StringTokenizer tokens = new StringTokenizer(tempDate.toString(), "-");
			String key = tokens.nextToken() + tokens.nextToken() +  tokens.nextToken();
			
			TaskParameterstForCalendar taskParameterstForCalendar = new TaskParameterstForCalendar();
			taskParameterstForCalendar.setLabel(taskList.getList().get(i).getTaskName());
			taskParameterstForCalendar.setTime(taskList.getList().get(i).getExecutionTime());
			taskParameterstForCalendar.setScheduleId(taskList.getList().get(i).getId());
			
			// The first task of a day creates that day's list, and later tasks on the same day are
			// appended to it.
			if(taskMap.get(key)==null){
				List<TaskParameterstForCalendar> taskParamList = new ArrayList<TaskParameterstForCalendar>();
				taskParamList.add(taskParameterstForCalendar);
				taskMap.put(key, taskParamList);
			}else{
				taskMap.get(key).add(taskParameterstForCalendar);
			}
		}		
		
		return taskMap;
	}


	/**
	 * Adds a leading zero only below 10: 7 gives "07", 12 gives "12", and 100 gives "100" with no
	 * truncation.
	 */
	public String  getNumberStringWithPadding0(int value)
	{		
		if(value<10)
			return "0"+value;
		else
			return "" +value; 
	}
	
	/**
	 * Reads only the search text from taskModelParams; paging, ordering, state and domain settings
	 * are not applied. A null or empty search returns the ids of all tasks, otherwise taskName or
	 * userId must contain the text.
	 */
	public List<Long> loadIds(TaskListSettings taskModelParams) throws ListingException{
		
			IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService.getService(IScheduledTaskInfo.class.getName());
			List<Object> restrictions = null;
	
			if((taskModelParams.getSearch()!=null)&&(!"".equals(taskModelParams.getSearch())))
			{
				restrictions = new ArrayList<Object>();
				// Wrapping the text in % on both sides turns the like restriction into a
				// "contains" match, so "bak" matches "nightly backup".
				String search = "%" +taskModelParams.getSearch() +"%";
				restrictions.add(scheduledTasksListingService.getRestrictionFactory().or(scheduledTasksListingService.getRestrictionFactory().like("taskName", search)
						,scheduledTasksListingService.getRestrictionFactory().like("userId", search)));
			}
			IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0, -1, null, restrictions);
			List<IScheduledTaskInfo> tasks = scheduledTasksListingService.getListing(queryFilter);
			long total =scheduledTasksListingService.getTotal(queryFilter);
			
			List<TaskDTO> uiTasks = new ArrayList<TaskDTO>();
			for (IScheduledTaskInfo task : tasks) {
				uiTasks.add(new TaskDTO(task));
			}
			
			ListWithTotal<TaskDTO> lists = new ListWithTotal<TaskDTO>(uiTasks, total);
			List<Long> ids= new ArrayList<Long>();
			if(lists != null){
				for(TaskDTO list : lists.getList()){
					ids.add(list.getId());
				}
			}
			return ids;
	}
	/**
	 * Builds the order list and restrictions, reads one page of scheduled tasks and the total of
	 * the same filter, then enriches each DTO with an execution count and a display task type.
	 */
	public ListWithTotal<TaskDTO> getScheduledTaskList(TaskListSettings taskModelParams) throws ListingException {
		// Prints every call's settings to standard output.
		System.out.println("getTaskStateFilter " +taskModelParams.getTaskStateFilter() 
				+" getSearch " +taskModelParams.getSearch() 
				+" getPageSize " +taskModelParams.getPageSize() 
				+" getPageNumber " +taskModelParams.getPageNumber()
				+" getAsc " +taskModelParams.getAscending()
				+" getOderColumn " +taskModelParams.getOrderColumn() );
		
		IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService.getService(IScheduledTaskInfo.class.getName());
		
		// 1. Sort parametre der
		int pageSize = taskModelParams.getPageSize()==0?100:taskModelParams.getPageSize();
		// Page size 0 was replaced by 100 above; the page number is passed unchanged as the first
		// argument of instanceQueryFilter, where the other queries in this class pass 0.
		int from = taskModelParams.getPageNumber();
		
		List<ListingOrder> orderList = null;
		// A null order column leaves orderList null; "executionTime" sorts on startTime,
		// "scheduleColumn" sorts on taskName, and any other name is used as the property name as
		// given.
		if (taskModelParams.getOrderColumn() != null) {
			orderList = new Vector<ListingOrder>();
			if (taskModelParams.getOrderColumn().equals("executionTime")) {
				orderList.add(new ListingOrder("startTime", taskModelParams.getAscending()));
			} else if (taskModelParams.getOrderColumn().equals("scheduleColumn")) {
				orderList.add(new ListingOrder("taskName", taskModelParams.getAscending()));
			} else {
				orderList.add(new ListingOrder(taskModelParams.getOrderColumn(), taskModelParams.getAscending()));
			}
		}
				 
		// 2. Filterlas
		List<Object> restrictions = null;
		
		// The search restriction matches the wildcard text against taskName, userId or taskType,
		// or matches recurringInterval for equality with the wildcard text converted by
		// ConvertUtil.incovertRecurringInterval.
		IRestrictionFactory scheduledTaskRestriction = scheduledTasksListingService.getRestrictionFactory();
		// searchFilter result Taskname, username texte gore
		if( (taskModelParams.getSearch() != null) && (!"".equals(taskModelParams.getSearch())) ) {
			restrictions = new ArrayList<Object>();
			String search = "%" +taskModelParams.getSearch() +"%";
			restrictions.add(scheduledTaskRestriction.or(
					scheduledTaskRestriction.or(
							scheduledTaskRestriction.like("taskName", search),
							scheduledTaskRestriction.like("userId", search)),
							scheduledTaskRestriction.or(
									scheduledTaskRestriction.like("taskType", search),
									scheduledTaskRestriction.eq("recurringInterval", ConvertUtil.incovertRecurringInterval(search)))));
		}
		// taskStateFilter result Taskge gore
		if ( (taskModelParams.getTaskStateFilter() != null) && (!"All".equals(taskModelParams.getTaskStateFilter())) ) {
			// A null or "All" state filter was skipped above; a state name
			// convertScheduledTaskState can't map adds no restriction, so the filter is dropped.
			if (restrictions == null) 
				restrictions = new ArrayList<Object>();
			String filter = taskModelParams.getTaskStateFilter();
			
			if (convertScheduledTaskState(filter) != null)
				restrictions.add(scheduledTasksListingService.getRestrictionFactory().eq("state", convertScheduledTaskState(filter)));
						
	    }
		// The domain restriction comes from Hibernate's Restrictions rather than the listing's
		// restriction factory, keyed by the ManagedDomainResourceId property id.
		Long managedDomainId = taskModelParams.getManagedDomainResourceId();
		if (managedDomainId != null) {
			if (restrictions == null) 
				restrictions = new ArrayList<Object>();
			restrictions.add(Restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
		}
		
		// The same filter drives both the page and getTotal, so total counts every match, not just
		// the rows on this page.
		IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(from, pageSize, orderList, restrictions);
		List<IScheduledTaskInfo> tasks = scheduledTasksListingService.getListing(queryFilter);
		long total = scheduledTasksListingService.getTotal(queryFilter);
		
		IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService.getService(ICompletedTaskInfo.class.getName());
		IListingService<ITask> runningTasksListingService = listingManagerService.getService(ITask.class.getName());
		
		// Caches the execution count per scheduled task id for this call, so a repeated id in the
		// page is counted only once.
		Map<Long, Long> totalExecutionMap = new HashMap<Long, Long>();
		
		List<TaskDTO> uiTasks = new ArrayList<TaskDTO>();
		for (IScheduledTaskInfo task : tasks) {
			TaskDTO taskDTO = new TaskDTO(task);
		
			if (totalExecutionMap.get(taskDTO.getId()) == null)
			{
				
				
				long totalExecution = 0;
							
					List<Object> restrictionsForCompleted = new ArrayList<Object>();
					restrictionsForCompleted.add(completedTasksListingService.getRestrictionFactory().eq("scheduledTaskResourceId", taskDTO.getId()));
					
					List<Object> restrictionsForActive = new ArrayList<Object>();
					restrictionsForActive.add(runningTasksListingService.getRestrictionFactory().eq("scheduledTaskResourceId", taskDTO.getId()));
					
					// Both count queries reuse the page's orderList, which has no effect on a
					// total.
					IQueryFilter queryFilterForCompleted = completedTasksListingService.instanceQueryFilter(0, -1, orderList, restrictionsForCompleted);
					IQueryFilter queryFilterForActive = runningTasksListingService.instanceQueryFilter(0, -1, orderList, restrictionsForActive);
					
					// The count is running tasks plus completed tasks for this schedule; for
					// example, 1 running and 4 completed give 5.
					totalExecution = runningTasksListingService.getTotal(queryFilterForActive) + completedTasksListingService.getTotal(queryFilterForCompleted);
			
					totalExecutionMap.put(taskDTO.getId(), totalExecution);	
			}
			// The column text is the task name, then ConvertUtil.transformRecurringInterval of the
			// interval, then the count in brackets; a task named "Backup" with 5 runs ends in
			// "[5]".
			taskDTO.setScheduleColumn(taskDTO.getTaskName() + ConvertUtil.transformRecurringInterval(taskDTO.getRecurringInterval()) + "[" + totalExecutionMap.get(taskDTO.getId()) + "]");
			
		
			// TaskType düzenlemek uğraşı
			IMenu taskTypeMenu = remoteUiPortalService.getResourceMenu("RESOURCE.TASK_TYPES", taskDTO.getTaskType());
			// Uses the menu found under "RESOURCE.TASK_TYPES" for the raw task type; only a menu
			// with exactly one child that has a display name replaces the type, otherwise the raw
			// type stays.
			if ( taskTypeMenu != null && taskTypeMenu.getChildMenus() != null) {
				List<IMenu> childsTypeMenu = taskTypeMenu.getChildMenus();
				if ( childsTypeMenu.size() == 1 && childsTypeMenu.get(0).getDisplayName() != null) {
					taskDTO.setTaskType( childsTypeMenu.get(0).getDisplayName() );
				}
			}
					
			uiTasks.add(taskDTO);
		}
		
		// The DTOs keep the listing's order, and the total comes from the filtered scheduled-task
		// query, not from the list size.
		return new ListWithTotal<TaskDTO>(uiTasks, total);
	}

}

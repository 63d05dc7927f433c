/*
 * Serves the web layer's view of completed task history by querying the listing service for
 * completed task records and turning each one into a TaskDTO. List queries are built from
 * TaskListSettings: UI column names are mapped to stored property names for ordering, and the
 * search text, state filter and managed domain become restrictions. Each listed row also gets a
 * schedule label with its execution count, and its task type is replaced by a portal menu display
 * name when one is found. Deletion looks each id up before removing the record through the
 * completed task info service. The four injected services are the only state kept between calls.
 */
package com.samsung.solution.app.base.central.web.taskmgt;

import com.samsung.solution.app.base.central.localapi.taskmgt.ICompletedTasksManagement;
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
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.ICompletedTaskInfoService;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * The implementation of the {@link ICompletedTasksManagement} interface.
 */

public class CompletedTasksManagement
	implements ICompletedTasksManagement
{
	/**
	 * The four collaborators are set once by the constructor and read by every public method; none
	 * is checked for null here, so a missing service fails at first use.
	 */
	protected LogService logService;
	protected ICompletedTaskInfoService taskCompletedService;
	protected IListingManagerService listingManagerService;
	protected IRemoteUiPortalService remoteUiPortalService;
	
	public CompletedTasksManagement(
	       LogService logService,
	       IListingManagerService listingManagerService,
	       ICompletedTaskInfoService taskCompletedService,
 	       IRemoteUiPortalService remoteUiPortalService)
	{
		this.logService = logService;
		this.listingManagerService = listingManagerService;
		this.taskCompletedService = taskCompletedService;
		this.remoteUiPortalService = remoteUiPortalService;
	}

	/**
	 * Prints a start message, or "Null" when the log service is missing.
	 */	
	public void initialized()
	{
		// Only reports whether the log service was injected; the other services are not checked.
		if (logService != null)
			System.out.println("================================================ CompletedTasksManagementService Start");
		else 
			System.out.println("================================================ Null");
	}
	
	/**
     * Returns completed task state enum object after matching task state string object
     */
	private CompletedTaskStateEnum convertCompletedTaskState(String taskState) {
		
		// An unmatched label such as "All" leaves this null, and callers treat null as "add no
		// state restriction". A null argument throws NullPointerException from equals.
		CompletedTaskStateEnum completedTaskState = null;
		
		if( taskState.equals("Completed No Errors")) {
			completedTaskState = CompletedTaskStateEnum.CompletedNoErrors;
		}
		else if( taskState.equals("Completed With Errors")) {
		      completedTaskState = CompletedTaskStateEnum.CompletedWithErrors;
		}
	    else if( taskState.equals("Cancelled")) {
			completedTaskState = CompletedTaskStateEnum.Cancelled;
		}
		else if( taskState.equals("Failed")) {
			completedTaskState = CompletedTaskStateEnum.Failed;
		}
		return completedTaskState;
	      	
	}
	
	/**
     * Returns systemmanager's task member value After matching the value of the UI
     */
	private String convertCompletedTaskMembers(String taskMembers) {
		
		// Maps UI column names to stored property names: "executionTime" becomes "startTime" and
		// "state" becomes "taskState". "nextTime" gives null because completed records have no
		// next run, and any other name is passed through unchanged.
		String completedTaskMembers = null;
		
		if( taskMembers.equals("executionTime")) {
			completedTaskMembers = "startTime";
		}
		else if( taskMembers.equals("state")) {
		      completedTaskMembers = "taskState";
		}
	    else if( taskMembers.equals("nextTime")) {
	    	completedTaskMembers = null;
		}
		else {
			completedTaskMembers = taskMembers;
		}
		return completedTaskMembers;
	      	
	}
    
	
    /**
     * This  method returns a list of completed (history) tasks considering them all the filter.
     *
     * {@inheritDoc}
     */	
    @Transactional(readOnly = true)
    public ListWithTotal<TaskDTO> getHistoryTaskList(
                      int pageSize,
                      int pageNumber,
                      String search,
                      String applicationIdFilter,
                      String taskNameFilter,
                      String taskStateFilter,
                      String orderColumn,
                      Boolean ascending)
          throws ListingException {
    	// Packs the loose request arguments into one settings object so the paging, filtering and
    	// ordering logic lives only in getCompletedTaskList.
    	TaskListSettings taskModelParams = new TaskListSettings(pageSize, pageNumber);
        taskModelParams.setSearch(search);
        taskModelParams.setApplicationIdFilter(applicationIdFilter);
        taskModelParams.setTaskNameFilter(taskNameFilter);
        taskModelParams.setTaskStateFilter(taskStateFilter);
        taskModelParams.setOrderColumn(orderColumn);
        taskModelParams.setAscending(ascending);
        return getCompletedTaskList(taskModelParams);
    }

    /**
     * This method looks up a single completed task by its id in the completed
     * tasks listing service; returns null unless exactly one task matches.
     */	
    private ICompletedTaskInfo getCompletedTask(Long taskResourceId)
            throws TaskManagerException
   {
        try
        {
            // The listing service is fetched from the manager on every call by the interface's
            // class name, the same key the other methods use.
            IListingService<ICompletedTaskInfo> completedTasksListingService =
                    listingManagerService.getService(ICompletedTaskInfo.class.getName());
            IRestrictionFactory completedTasksRestrictionFactory =
                    completedTasksListingService.getRestrictionFactory();
            
            List<Object> criterion = new ArrayList<Object>(Arrays.asList(
                    completedTasksRestrictionFactory.eq("id", taskResourceId)
            ));
 
            // Asks for up to 100 rows even though only an exact single match is accepted below.
            IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(0,
                    100, null, criterion);
            List<ICompletedTaskInfo> completedTaskInfos = completedTasksListingService.getListing(queryFilter);
            // Zero matches and more than one match are treated alike and return null, so callers
            // cannot tell "missing" from "ambiguous".
            if (completedTaskInfos.size() != 1)
            {
                return null;
            }
            return completedTaskInfos.get(0);
        }
        catch (ListingException e)
        {
            // Every listing failure is reported as TaskNotFound, whatever its cause.
            throw new TaskManagerException(null, TaskManagerException.TaskManagerExceptionCode.TaskNotFound, e);
        }

    }
    
    /**
     * Delete a completed task from the completed tasks service.
     * 
     * @param taskResourceId completed task id
     */
    public Long deleteCompletedTask(Long taskResourceId) 
                throws TaskManagerException
    {
        // A missing or ambiguous record is skipped silently and the id is still returned, so
        // repeating a delete does not fail.
        ICompletedTaskInfo completedTaskInfo = getCompletedTask(taskResourceId);
        if (completedTaskInfo != null)
        {
            taskCompletedService.remove(completedTaskInfo);
        }
        
        return taskResourceId;
    }
    
	/**
     * This  method returns a list of completed task list considering them all the filter.
     * 
     * {@inheritDoc}
     */	
	public ListWithTotal<TaskDTO> getCompletedTaskList(TaskListSettings taskModelParams) 
				throws ListingException {
		
		// A page size of 0 in the settings becomes 100. The page number is passed unchanged as the
		// first argument of instanceQueryFilter.
		IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService.getService(ICompletedTaskInfo.class.getName());
        // Order List
        int pageSize = (taskModelParams.getPageSize() == 0) ? 100 : taskModelParams.getPageSize();
        int from = taskModelParams.getPageNumber();
        List<ListingOrder> orderList = null;
        // Ordering is applied only when the column maps to a property, so ordering by "nextTime"
        // leaves the list unordered.
        if(taskModelParams.getOrderColumn() != null && convertCompletedTaskMembers(taskModelParams.getOrderColumn()) != null){
        	orderList = new Vector<ListingOrder>();
        	// Several UI columns sort by other properties: "executionTime" and "taskName" both
        	// sort by startTime, "scheduleColumn" sorts by taskName because the label starts with
        	// it, and "taskNameforUi" sorts by startTime. For example, ordering by "taskName" with
        	// ascending true gives startTime ascending.
        	if(!taskModelParams.getOrderColumn().equals("executionTime") && !taskModelParams.getOrderColumn().equals("taskName")){
        		if(taskModelParams.getOrderColumn().equals("scheduleColumn")){
        			orderList.add(new ListingOrder("taskName",
        					taskModelParams.getAscending()));
        		}
        		else if(taskModelParams.getOrderColumn().equals("taskNameforUi")){
        			orderList.add(new ListingOrder("startTime",
        					taskModelParams.getAscending()));
        		}
        		else{
        			orderList.add(new ListingOrder( convertCompletedTaskMembers(taskModelParams.getOrderColumn()),
        				taskModelParams.getAscending()));
        		}
        	}
        	else{
        		orderList.add(new ListingOrder("startTime",
        				taskModelParams.getAscending()));
        	}
        }
        
        // The list stays null until a filter adds to it, so an unfiltered request passes null
        // restrictions rather than an empty list.
        List<Object> restrictions = null;
        IRestrictionFactory completedTaskRestriction =
        		completedTasksListingService.getRestrictionFactory();
        if ((taskModelParams.getSearch() != null) && !taskModelParams.getSearch().isEmpty()) 
        {	
        	restrictions = new ArrayList<Object>();

        	// The search text is wrapped for a substring match, so "backup" becomes "%backup%".
        	// The same wrapped string is also given to the recurring-interval conversion, whose
        	// result is compared for equality.
        	String search = "%"+ taskModelParams.getSearch()+ "%";
            // A row matches if any of four tests passes: task name, user id or task type contains
            // the text, or the recurring interval equals the converted value.
            restrictions.add(completedTaskRestriction.or(
            		completedTaskRestriction.or (
            				completedTaskRestriction.like("taskName", search),
            				completedTaskRestriction.like("userId", search)),
            		completedTaskRestriction.or (
            				completedTaskRestriction.like("taskType", search),
            				completedTaskRestriction.eq("recurringInterval",
            						ConvertUtil.incovertRecurringInterval(search)))));
        }
        
        if ((taskModelParams.getTaskStateFilter() != null) && (taskModelParams.getTaskStateFilter() != "All"))
        {
        	if( restrictions == null) {
        		restrictions = new ArrayList<Object>();
        	}	
        	
        	String filter = taskModelParams.getTaskStateFilter();
        	// A state label the converter does not know adds no restriction, but the restrictions
        	// list has already been created empty by this point.
        	if(convertCompletedTaskState(filter) != null)
        	{
        		restrictions.add(completedTasksListingService.getRestrictionFactory().eq("taskState", convertCompletedTaskState(filter)));
        	}
        }
        
        Long managedDomainId = taskModelParams.getManagedDomainResourceId();
        if (managedDomainId != null)
        {
            if( restrictions == null) {
                restrictions = new ArrayList<Object>();
            }
            // The managed domain restriction is built with the Hibernate Restrictions class and
            // the resource property id, not with the listing service's restriction factory used
            // elsewhere.
            restrictions.add(Restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
        }
        
        // One filter serves both the page fetch and the total count, so the total counts every row
        // matching the filters, not just the rows on this page.
        IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(from, pageSize, orderList, restrictions);
        List<ICompletedTaskInfo> tasks = completedTasksListingService.getListing(queryFilter);
        long total = completedTasksListingService.getTotal(queryFilter);
        IListingService<ITask> runningTasksListingService = listingManagerService.getService(ITask.class.getName());
        List<TaskDTO> uiTasks = new ArrayList<TaskDTO>();
        // Caches the execution count for each scheduled task id, so rows sharing a schedule run
        // the two count queries only once. For example, three history rows of schedule 7 cause one
        // running-task count and one completed-task count.
        Map<Long, Long> totalExecutionMap = new HashMap<Long, Long>();
        for (ICompletedTaskInfo task : tasks) {
        	TaskDTO taskDTO = new TaskDTO(task);
        	
        	if (taskDTO.getScheduledTaskResourceId() != null)
        	{
        		if (totalExecutionMap.get(taskDTO.getScheduledTaskResourceId()) == null)
        		{
        			long totalExecution = 0;
        			List<Object> restrictionsForCompleted = new ArrayList<Object>();
        			List<Object> restrictionsForActive = new ArrayList<Object>();
        			restrictionsForCompleted.add( completedTasksListingService.getRestrictionFactory().eq("scheduledTaskResourceId", taskDTO.getScheduledTaskResourceId()));
        			restrictionsForActive.add( runningTasksListingService.getRestrictionFactory().eq("scheduledTaskResourceId", taskDTO.getScheduledTaskResourceId()));
        			// Both count queries use size -1 and reuse the page's order list; they
        			// restrict only by scheduled task id, ignoring the search and state filters.
        			IQueryFilter queryFilterForCompleted = completedTasksListingService.instanceQueryFilter(0, -1, orderList, restrictionsForCompleted);
        			IQueryFilter queryFilterForActive = runningTasksListingService.instanceQueryFilter(0, -1, orderList, restrictionsForActive);
        			// The count is running instances plus completed ones, so with 1 running and 4
        			// completed the label shows "[5]".
        			totalExecution = runningTasksListingService.getTotal(queryFilterForActive) + completedTasksListingService.getTotal(queryFilterForCompleted);
        			totalExecutionMap.put(taskDTO.getScheduledTaskResourceId(), totalExecution);
        		}
        		// A scheduled row with no task name gets an empty label instead of just the
        		// interval and count. Otherwise the label is the name, the transformed recurring
        		// interval, then the bracketed count.
        		if (task.getTaskName() == null || task.getTaskName().isEmpty())
        			taskDTO.setScheduleColumn("");
        		else
        			taskDTO.setScheduleColumn(task.getTaskName() + ConvertUtil.transformRecurringInterval(task.getRecurringInterval().toString()) 
        					+ "[" + totalExecutionMap.get(taskDTO.getScheduledTaskResourceId()) + "]");
        		
        			
        	}
        	else
        		taskDTO.setScheduleColumn("");
        		
			// The type is replaced only when the menu for this type has exactly one child with a
			// display name; otherwise the raw task type stays.
			IMenu taskTypeMenu = remoteUiPortalService.getResourceMenu("RESOURCE.TASK_TYPES", taskDTO.getTaskType());
			if(taskTypeMenu != null && taskTypeMenu.getChildMenus() != null) {
				List<IMenu> childsTypeMenu = taskTypeMenu.getChildMenus();
				if(childsTypeMenu.size() == 1 && childsTypeMenu.get(0).getDisplayName() != null) {
					taskDTO.setTaskType(childsTypeMenu.get(0).getDisplayName());
				}
			}
            uiTasks.add(taskDTO);
        }
		return new ListWithTotal<TaskDTO>(uiTasks, total);
	}
	
	/**
	 * A null list returns null, while an empty list still returns the success message. Each
	 * Integer is widened to Long and deleted through the single-id method, so unknown ids are
	 * skipped. An exception stops the loop and leaves the remaining ids unprocessed.
	 */
	public String deleteCompletedTask(List<Integer> completedTaskList)
                throws TaskManagerException {
		
		if(completedTaskList != null){
			for( Integer completedTask : completedTaskList) {
				deleteCompletedTask(new Long(completedTask));
			}
			return "Selected completed task(s) have been deleted.";
		}

		else {
			return null;
		}
		
	}

	public List<Long> loadIds(TaskListSettings taskModelParams) throws ListingException {
		
		// Fetches every matching row with size -1, not one page.
		IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService.getService(ICompletedTaskInfo.class.getName());
		
        List<Object> restrictions = null;
        // Only the task name and user id are searched here, a narrower set than
        // getCompletedTaskList uses, and no state, domain or order settings apply.
        if ((taskModelParams.getSearch() != null) && !taskModelParams.getSearch().isEmpty())
        {	
        	restrictions = new ArrayList<Object>();
        	String search = "%"+ taskModelParams.getSearch()+ "%";
            restrictions.add(completedTasksListingService.getRestrictionFactory().or(
            		completedTasksListingService.getRestrictionFactory().like("taskName", search),
            		completedTasksListingService.getRestrictionFactory().like("userId", search)));
        }         	
        
        IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(0, -1, null, restrictions);
        List<ICompletedTaskInfo> tasks = completedTasksListingService.getListing(queryFilter);
        // The total and the ListWithTotal wrapper are built, but only the DTO ids reach the
        // returned list.
        long total = completedTasksListingService.getTotal(queryFilter);
		List<TaskDTO> uiTasks = new ArrayList<TaskDTO>();
		for(ICompletedTaskInfo task : tasks) {
			uiTasks.add(new TaskDTO(task));
		}
		ListWithTotal<TaskDTO> lists = new ListWithTotal<TaskDTO>(uiTasks, total);
        List<Long> ids = new ArrayList<Long>();
        if(lists != null){
        	for( TaskDTO list : lists.getList()) {
        		ids.add(list.getId());
        	}
        }
        return ids; 
	}
	
	/**
	 * Groups all completed executions, optionally limited to one managed domain, by calendar day
	 * for a calendar view.
	 */
	public Map<String, List<TaskParameterstForCalendar>> convertData(Long managedDomainResourceId) throws ListingException {
		
		IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService.getService(ICompletedTaskInfo.class.getName());
		
        List<Object> restrictions = null;
        // The inner null check always passes here because restrictions was just set to null.
        if( managedDomainResourceId != null ) {
        	if( restrictions == null) {
        		restrictions = new ArrayList<Object>();
        	}
        	restrictions.add( completedTasksListingService.getRestrictionFactory().eq("managedDomainResourceId", managedDomainResourceId));
        }
        
        // Size -1 again reads every matching row.
        IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(0, -1, null, restrictions);
        List<ICompletedTaskInfo> tasks = completedTasksListingService.getListing(queryFilter);
        long total = completedTasksListingService.getTotal(queryFilter);
		List<TaskDTO> uiTasks = new ArrayList<TaskDTO>();
		for(ICompletedTaskInfo task : tasks) {
			uiTasks.add(new TaskDTO(task));
		}
		ListWithTotal<TaskDTO> taskList = new ListWithTotal<TaskDTO>(uiTasks, total);
        
        Map<String, List<TaskParameterstForCalendar>> taskMap = new HashMap<String, List<TaskParameterstForCalendar>>();
        // The loop bound comes from the count query rather than the fetched list, so the two are
        // expected to agree.
        for (int i = 0; i < taskList.getTotal() ; i++) {
        	// Converting to java.sql.Date makes toString give year-month-day in the default time
        	// zone. Joining the three dash-separated parts gives an eight-digit day key.
        	Date tempDate = new Date( taskList.getList().get(i).getExecutionTime().getTime());
        	StringTokenizer tokens = new StringTokenizer(tempDate.toString(), "-");
        	String key = tokens.nextToken() + tokens.nextToken() + tokens.nextToken();
        	
        	// Each calendar entry uses the task name as label, the execution time as time and the
        	// record id as schedule id.
        	TaskParameterstForCalendar taskParameterstForCalendar = new TaskParameterstForCalendar();
        	taskParameterstForCalendar.setLabel(taskList.getList().get(i).getTaskName());
        	taskParameterstForCalendar.setTime(taskList.getList().get(i).getExecutionTime());
        	taskParameterstForCalendar.setScheduleId(taskList.getList().get(i).getId());
        	
        	// The first entry for a day creates that day's list; later entries on the same day are
        	// appended in the order they were fetched.
        	if(taskMap.get(key) == null) {
        		List<TaskParameterstForCalendar> taskParamList = new ArrayList<TaskParameterstForCalendar>();
        		taskParamList.add(taskParameterstForCalendar);
        		taskMap.put(key, taskParamList);
        	}
        	else {
        		taskMap.get(key).add(taskParameterstForCalendar);
        	}
        }
    	return taskMap;
	}

	public String getNumberStringWithPadding0(int value) {
		// Pads one-digit values to two characters: 7 gives "07" and 12 gives "12".
		return value<10 ? "0"+value : ""+value; 
	}

}

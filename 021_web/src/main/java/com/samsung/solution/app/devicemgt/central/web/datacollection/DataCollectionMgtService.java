/*
 * Lists, creates, changes, deletes and starts device data-collection schedules, and pages through
 * the completed data-collection results. Reads go through listing services fetched by interface
 * class name, and every query keeps only tasks whose task type is the data-collection service's
 * class name. When the context has a managed domain, the schedule and result listings are also
 * narrowed to that domain's id. Writes go to the regular data collection manager after integer ids
 * are widened to longs and parameter strings are turned into properties and interval enum values.
 * Result pages get schedule names from a separate, domain-independent lookup of schedules.
 */
package com.samsung.solution.app.devicemgt.central.web.datacollection;

import com.samsung.solution.app.devicemgt.central.localapi.datacollection.IDataCollectionParametersService;
import com.samsung.solution.app.devicemgt.central.localapi.datacollection.IRegularDataCollectionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.context.IXoaContext;
import net.obsalio.context.IXoaContextHolderService;
import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.IResource.IResourcePropertyIds;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.ICompletedTaskInfo.ICompletedTaskInfoPropertyIds;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo.IScheduledTaskInfoPropertyIds;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.hibernate.criterion.Restrictions;

public class DataCollectionMgtService
{
	/**
	 * Passed as the second argument, after a start of 0, to every scheduled-task query filter, so
	 * schedule listings and the name lookup are capped at this many rows.
	 */
	private static final int MAX_SCHEDULED_TASKS_NUMBER = 1000;
	
	private final IListingManagerService listingManagerService;
	
	private final IRegularDataCollectionManager regularDataCollectionManager;
	
	private final IDeviceDataCollectionService deviceDataCollectionService;

	/**
	 * Supplies the per-request context from which the selected managed domain is read.
	 */
	private IXoaContextHolderService xoaContextHolderService;
	
	private final IDataCollectionParametersService dataCollectionParametersService;
	
	public DataCollectionMgtService( 
			IListingManagerService listingManagerService,
			IDeviceDataCollectionService deviceDataCollectionService,
			ITaskManagerService taskManagerService,
			ITaskSchedulerService taskSchedulerService,
			IRegularDataCollectionManager regularDataCollectionManager, IXoaContextHolderService xoaContextHolderService, IDataCollectionParametersService dataCollectionParametersService)
	{
		this.listingManagerService = listingManagerService;
		this.deviceDataCollectionService = deviceDataCollectionService;
		this.regularDataCollectionManager = regularDataCollectionManager;
		this.xoaContextHolderService = xoaContextHolderService;
		this.dataCollectionParametersService = dataCollectionParametersService;
	}

	/**
	 * Returns null when no context is bound; callers then apply no domain restriction.
	 */
	private IManagedDomain getSelectedManagedDomain()
	{
		final IXoaContext xoaContext = xoaContextHolderService.getXoaContext();
		if (xoaContext != null)
		{
			return xoaContext.getManagedDomain();
		}
		return null;
	}

	/**
	 * Uses -1 as the "no domain" sentinel; callers unbox the result into a long and compare it
	 * with -1L instead of testing for null.
	 */
	private Long getSelectedManagedDomainId()
	{
		long managedDomainId = -1L;
		final IManagedDomain managedDomain = getSelectedManagedDomain();
		if (managedDomain != null)
		{
			managedDomainId = managedDomain.getResourceId();
		}
		return managedDomainId;
	}

	/**
	 * Each listed schedule is wrapped together with its callback properties, which costs one call
	 * to the device data collection service per schedule.
	 */
	public DataCollectionSchedule[] getDataCollectionSchedules() throws ListingException
	{
		final Collection<DataCollectionSchedule> result = new ArrayList<DataCollectionSchedule>();
		final IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService
				.getService(IScheduledTaskInfo.class.getName());
		// This restriction comes from the listing service's own factory, while the domain
		// restriction below is a Hibernate criterion; both go into the same untyped list handed to
		// instanceQueryFilter.
		final Object criteria = scheduledTasksListingService.getRestrictionFactory()
				.eq(IScheduledTaskInfoPropertyIds.TaskType.getId(), IDeviceDataCollectionService.class.getName());
		final List<Object> restrictions = new ArrayList<Object>();
		restrictions.add(criteria);
		final long managedDomainId = getSelectedManagedDomainId();
		// With no selected domain the sentinel -1 skips this branch, so schedules of all domains
		// are listed.
		if (managedDomainId != -1L)
		{
			restrictions.add(Restrictions
					.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
		}
		// A null order leaves row ordering to the listing service's default.
		final IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0,
				MAX_SCHEDULED_TASKS_NUMBER, null, restrictions);
		final Iterator<IScheduledTaskInfo> iterator = scheduledTasksListingService
				.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
		while (iterator.hasNext())
		{
			final IScheduledTaskInfo scheduledTaskInfo = iterator.next(); 
			result.add(new DataCollectionSchedule(scheduledTaskInfo, deviceDataCollectionService.getCallBackProperties(scheduledTaskInfo)));
		}
		return result.toArray(new DataCollectionSchedule[result.size()]);
	}

	/**
	 * Runs the same query as getDataCollectionSchedules but keeps only the resource ids, so no
	 * callback properties are fetched.
	 */
	public List<Long> getDataCollectionSchedulesIds() throws ListingException
	{
		final List<Long> result = new ArrayList<Long>();
		final IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService
				.getService(IScheduledTaskInfo.class.getName());
		final Object criteria = scheduledTasksListingService.getRestrictionFactory()
				.eq(IScheduledTaskInfoPropertyIds.TaskType.getId(), IDeviceDataCollectionService.class.getName());
		final List<Object> restrictions = new ArrayList<Object>();
		restrictions.add(criteria);
		final long managedDomainId = getSelectedManagedDomainId();
		if (managedDomainId != -1L)
		{
			restrictions.add(Restrictions
					.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
		}
		final IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0,
				MAX_SCHEDULED_TASKS_NUMBER, null, restrictions);
		final Iterator<IScheduledTaskInfo> iterator = scheduledTasksListingService
				.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
		while (iterator.hasNext())
		{
			final IScheduledTaskInfo scheduledTaskInfo = iterator.next(); 
			result.add(scheduledTaskInfo.getResourceId());
		}
		return result;
	}
	
	/**
	 * Returns one page of completed data-collection tasks together with the total count of all
	 * matching rows. The page uses the filter's start, limit and optional sort, and the same query
	 * filter is used for the total.
	 */
	public ListWithTotal<DataCollectionResult> getDataCollectionResults(
			final DataCollectionResultFilter filter) throws ListingException {
		final List<DataCollectionResult> dcResultList = new ArrayList<DataCollectionResult>();
		
		// Built before the query and without a domain restriction, so schedule names can be
		// resolved for results of any domain, up to the schedule cap.
		final Map<Long, IScheduledTaskInfo> scheduleTaskNamesMap = computeScheduleTaskNames();
		
		final long managedDomainId = getSelectedManagedDomainId();
		final Long scheduleTaskResourceId = filter.getScheduleId();
		
		final IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService
				.getService(ICompletedTaskInfo.class.getName());
		final IRestrictionFactory completedRestrictionFactory = completedTasksListingService
				.getRestrictionFactory();

		final List<Object> completedCriteria = new ArrayList<Object>();
		completedCriteria.add(completedRestrictionFactory.eq(
				ICompletedTaskInfoPropertyIds.TaskType.getId(),
				IDeviceDataCollectionService.class.getName()));
		// A null schedule id leaves results of every schedule in the listing.
		if (scheduleTaskResourceId != null) {
			completedCriteria.add(completedRestrictionFactory.eq(
					ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId
							.getId(), scheduleTaskResourceId));
		}
		if (managedDomainId != -1L) {
			completedCriteria.add(Restrictions.eq(
					IResourcePropertyIds.ManagedDomainResourceId.getId(),
					managedDomainId));
		}

		List<ListingOrder> orderList = null;
		// ListingOrder receives the negation of the descending flag; for example, a descending
		// sort passes false. With no sort field, the order list stays null and the default order
		// applies.
		if (filter.getSortFieldName() != null) {
			orderList = new ArrayList<ListingOrder>();
			orderList.add(new ListingOrder(filter.getSortFieldName(), !filter
					.isSortFieldDescending()));
		}

		final int from = filter.getStart();
		final int limit = filter.getLimit();

		final IQueryFilter completedQueryFilter = completedTasksListingService
				.instanceQueryFilter(from, limit, orderList, completedCriteria);

		final List<ICompletedTaskInfo> list = completedTasksListingService
				.getListing(completedQueryFilter);
		// Counted with the same filter as the page, so the total reflects every matching row and
		// not just the page size.
		final long total = completedTasksListingService
				.getTotal(completedQueryFilter);

		for (final ICompletedTaskInfo completedTaskInfo : list) {
			dcResultList.add(new DataCollectionResult(completedTaskInfo,
					deviceDataCollectionService
							.getCallBackProperties(completedTaskInfo)));
		}
		// Names are filled in a second pass; a result whose schedule id is missing from the map,
		// for example a schedule beyond the cap, keeps no name.
		for (final DataCollectionResult dcResult : dcResultList) {
			final IScheduledTaskInfo scheduledTaskInfo = scheduleTaskNamesMap
					.get(dcResult.getScheduleId());
			if (scheduledTaskInfo != null) {
				dcResult.setScheduleTaskName(scheduledTaskInfo.getTaskName());
			}
		}

		// The schedule map is handed along with the page so callers can use it without another
		// query.
		return new DataCollectionListWithTotal(dcResultList, total,
				scheduleTaskNamesMap);
	}
	
	/**
	 * Unlike getDataCollectionResults, this collects the task resource ids of every matching
	 * completed task, with no start, limit or sort applied.
	 */
	public List<Long> getDataCollectionResultsIds(
			final DataCollectionResultFilter filter) throws ListingException {
		final List<Long> result = new ArrayList<Long>();
		
		final long managedDomainId = getSelectedManagedDomainId();
		final Long scheduleTaskResourceId = filter.getScheduleId();
		
		final IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService
				.getService(ICompletedTaskInfo.class.getName());
		final IRestrictionFactory completedRestrictionFactory = completedTasksListingService
				.getRestrictionFactory();

		final List<Object> completedCriteria = new ArrayList<Object>();
		completedCriteria.add(completedRestrictionFactory.eq(
				ICompletedTaskInfoPropertyIds.TaskType.getId(),
				IDeviceDataCollectionService.class.getName()));
		if (managedDomainId != -1L) {
			completedCriteria.add(Restrictions.eq(
					IResourcePropertyIds.ManagedDomainResourceId.getId(),
					managedDomainId));
		}
		if (scheduleTaskResourceId != null) {
			completedCriteria.add(completedRestrictionFactory.eq(
					ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(),
					scheduleTaskResourceId));
		}
		
		// This overload takes only the criteria list, so no query filter or page bounds are built.
		final Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(completedCriteria);
		while (iterator.hasNext()) {
			result.add(iterator.next().getTaskResourceId());
		}
		return result;
	}

	/**
	 * Maps each data-collection schedule's resource id to the schedule, reading at most
	 * MAX_SCHEDULED_TASKS_NUMBER rows; a repeated id would keep the last schedule read.
	 */
	private Map<Long, IScheduledTaskInfo> computeScheduleTaskNames() throws ListingException
	{
		final Map<Long, IScheduledTaskInfo> resultMap = new HashMap<Long, IScheduledTaskInfo>();
		
		final IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService
				.getService(IScheduledTaskInfo.class.getName());

		final Object criteria = scheduledTasksListingService
				.getRestrictionFactory().eq(
						IScheduledTaskInfoPropertyIds.TaskType.getId(),
						IDeviceDataCollectionService.class.getName());
		final IQueryFilter queryFilter = scheduledTasksListingService
				.instanceQueryFilter(0, MAX_SCHEDULED_TASKS_NUMBER, null,
						Arrays.asList(criteria));

		final Iterator<IScheduledTaskInfo> iterator = scheduledTasksListingService
				.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
		while (iterator.hasNext()) {
			final IScheduledTaskInfo schedule = iterator.next();
			resultMap.put(schedule.getResourceId(), schedule);
		}
		
		return resultMap;
	}

	/**
	 * Widens each Integer to a long before delegating; a null element throws NullPointerException
	 * on unboxing before anything is deleted.
	 */
	public void deleteSchedules(Collection<Integer> taskIds) throws DeviceManagementException
	{
		final Collection<Long> taskIdsLong = new ArrayList<Long>();
		for (final Integer taskId : taskIds)
		{
			taskIdsLong.add(taskId.longValue());
		}
		regularDataCollectionManager.deleteSchedules(taskIdsLong);
	}

	/**
	 * Same widening as deleteSchedules, applied to result ids; the whole converted collection goes
	 * to the manager in a single call.
	 */
	public void deleteResults(Collection<Integer> resultIds) throws DeviceManagementException
	{
		final Collection<Long> resultIdsLong = new ArrayList<Long>();
		for (final Integer taskId : resultIds)
		{
			resultIdsLong.add(taskId.longValue());
		}
		regularDataCollectionManager.deleteResults(resultIdsLong);
	}
	
	/**
	 * Passes the selected domain straight through, which is null when no context is bound.
	 */
	public void resetSchedules() throws TaskManagerException, DeviceManagementException, ListingException
	{
		regularDataCollectionManager.resetDataCollectionTasksToDefault(getSelectedManagedDomain());
	}

	/**
	 * Property ids become string properties, and the interval name must exactly match an enum
	 * constant; otherwise valueOf throws before the manager is called. The cron expression and
	 * task name are passed unchanged.
	 */
	public void createSchedule(DataCollectionScheduleParams params) throws DeviceManagementException
	{
		final Collection<IProperty<?>> properties = createIProperties(params.getProperties());
		final RecurringIntervalEnum recurringInterval = computeRecurringInterval(params.getScheduleInterval());
		final String cronExpression = params.getCronExpression(); 
		final String taskName = params.getTaskName();
		regularDataCollectionManager.createSchedule(taskName, properties, recurringInterval, cronExpression);
	}

	/**
	 * Uses the same conversions as createSchedule and adds the resource id of the schedule to
	 * change.
	 */
	public void modifySchedule(Long scheduleResourceId, DataCollectionScheduleParams params) throws DeviceManagementException
	{
		final Collection<IProperty<?>> properties = createIProperties(params.getProperties());
		final RecurringIntervalEnum recurringInterval = computeRecurringInterval(params.getScheduleInterval());
		final String cronExpression = params.getCronExpression(); 
		final String taskName = params.getTaskName();
		regularDataCollectionManager.modifySchedule(scheduleResourceId, taskName, properties, recurringInterval, cronExpression);
	}

	/**
	 * Each id becomes a property built from that id alone, in input order; an empty collection
	 * yields an empty list.
	 */
	private Collection<IProperty<?>> createIProperties(Collection<String> propertyIds)
	{
		final Collection<IProperty<?>> properties = new ArrayList<IProperty<?>>();
		for (final String propertyId : propertyIds)
		{
			properties.add(new PropertyImpl<String>(propertyId));
		}
		return properties;
	}

	/**
	 * Starts one instance per id in iteration order, using the given domain id rather than the
	 * context's domain; an exception stops the ids that follow.
	 */
	public void startDataCollectionNow(Long mdId, Collection<Integer> resultIds) throws TaskManagerException, DeviceManagementException
	{
		for (final Integer taskId : resultIds)
		{
			regularDataCollectionManager.startInstanceForSchedule(mdId, taskId.longValue());
		}
	}

	/**
	 * Enum valueOf is case-sensitive and needs the constant's exact name; null throws
	 * NullPointerException and an unknown name throws IllegalArgumentException.
	 */
	private RecurringIntervalEnum computeRecurringInterval(String recurringInterval)
	{
		return RecurringIntervalEnum.valueOf(recurringInterval);
	}

    /**
     * Returns null when the parameters service gives no menu; otherwise the menu is wrapped as the
     * root of the parameter tree.
     */
    public DataCollectionParameter getDeviceDataCollectionTree() throws AbstractBaseException
    {
        final IMenu menu = dataCollectionParametersService.getDeviceDataCollectionDescriptors();
        if (menu != null)
        {
            return new DataCollectionParameter(menu); 
        }
        return null;
    }
}

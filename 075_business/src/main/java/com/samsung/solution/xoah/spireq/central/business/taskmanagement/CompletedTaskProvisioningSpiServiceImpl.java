/*
 * Deletes completed-task history records for the current managed domain, acting as a
 * data-provisioning provider for the history resource. cleanup lists the distinct task types and
 * builds one date restriction and one restriction that leaves out data-provisioning tasks, both
 * shared by all types. For each type it queries the matching completed-task entries. Each matched
 * entry is removed, its scheduled task is looked up through getScheduleTaskInfo and deleted if
 * expired, and a DELETED event is sent. The identity getters describe this provider to the
 * provisioning framework, and all collaborators are passed in through the constructor.
 */
package com.samsung.solution.xoah.spireq.central.business.taskmanagement;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.ICompletedTaskDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import net.obsalio.context.IXoaContext;
import net.obsalio.context.IXoaContextHolderService;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.provisioning.DataProvisioningException;
import net.obsalio.provisioning.IDataProvisioningManagerService;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.ICompletedTaskInfoService;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.spi.provisioning.IDataProvisioningSpiService;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class CompletedTaskProvisioningSpiServiceImpl implements IDataProvisioningSpiService {

    /**
     * Returned by getAlgorithm as this provider's algorithm identifier; the value equals the
     * package name of this class.
     */
    private static final String TASK_ALGORITHM = "com.samsung.solution.xoah.spireq.central.business.taskmanagement";

    /**
     * Resource type this provider serves, reported through getResourceClassName.
     */
    private static final String HISTORY_RESOURCE_CLASS_NAME = "net.obsalio.provisioning.IHistory";

    private IListingManagerService listingManagerService;
    private LogService logService;

    private ITaskSchedulerService taskSchedulerService;

    private ICompletedTaskDao completedTaskDao;

    private ICompletedTaskInfoService completedTaskInfoService;

    private EventAdmin eventAdmin;

    private IXoaContextHolderService xoaContextHolderService;

    public CompletedTaskProvisioningSpiServiceImpl(LogService logService,
            IListingManagerService listingManagerService, ITaskSchedulerService taskSchedulerService,
            ICompletedTaskDao completedTaskDao, ICompletedTaskInfoService completedTaskInfoService,
            EventAdmin eventAdmin, IXoaContextHolderService xoaContextHolderService) {
        // Collaborators are stored as given with no null checks, so a missing service only fails
        // when cleanup, getScheduleTaskInfo or initialized first uses it.
        this.logService = logService;
        this.listingManagerService = listingManagerService;
        this.taskSchedulerService = taskSchedulerService;
        this.completedTaskDao = completedTaskDao;
        this.completedTaskInfoService = completedTaskInfoService;
        this.eventAdmin = eventAdmin;
        this.xoaContextHolderService = xoaContextHolderService;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.obsalio.spi.provisioning.IDataProvisioningSpiService#getResourceClassName()
     */
    public String getResourceClassName() {
        return HISTORY_RESOURCE_CLASS_NAME;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.obsalio.spi.provisioning.IDataProvisioningSpiService#getId()
     */
    public String getId() {
        // The fully qualified class name serves as the provider id and is also passed as the
        // source id of each DELETED event that cleanup sends.
        return CompletedTaskProvisioningSpiServiceImpl.class.getName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.obsalio.spi.provisioning.IDataProvisioningSpiService#getProviderId()
     */
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.obsalio.spi.provisioning.IDataProvisioningSpiService#getAlgorithm()
     */
    public String getAlgorithm() {
        return TASK_ALGORITHM;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.obsalio.spi.provisioning.IDataProvisioningSpiService#getServiceClassName()
     */
    public String getServiceClassName() {
        return IDataProvisioningSpiService.class.getName();
    }

    @SuppressWarnings({"unchecked"})
    public void cleanup(Calendar from, Calendar to) throws DataProvisioningException {
        // A missing bound makes the call do nothing rather than run an unbounded delete.
        if (from == null || to == null) {
            return;
        }

        try {

            // Each distinct task type gets its own listing query; a null or empty list means
            // nothing is deleted.
            List<String> taskTypes = completedTaskDao.listDistinctTaskTypes();
            if (taskTypes != null && taskTypes.size() > 0) {

                // Read once before the loop so every query in this run filters on the same domain;
                // with no context or no managed domain the id is 0.
                long managedDomainId = getManagedDomainIdFromContext();

                // build criteria for listing service
                IListingService<ICompletedTaskInfo> completedTasksListingService =
                    listingManagerService.getService(ICompletedTaskInfo.class.getName());

                IRestrictionFactory restrictionFactory =
                    completedTasksListingService.getRestrictionFactory();
                // Matches an entry when its end time or its start time lies outside from..to, so
                // only entries with both times inside the range are left alone. Example with a
                // range of 10 to 20: start 12 and end 18 is not matched, while start 8 and end 14
                // is matched because its start is outside.
                Object dateRestriction =
                    restrictionFactory.or(restrictionFactory.not(restrictionFactory.between(
                        ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.EndTime.getId(),
                        from.getTime(), to.getTime())), restrictionFactory
                        .not(restrictionFactory.between(
                            ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.StartTime.getId(),
                            from.getTime(), to.getTime())));

                // Leaves out entries whose task type is the data-provisioning manager's own class
                // name, so records of provisioning runs survive this cleanup.
                Object dataProvisioningTaskRestriction =
                    restrictionFactory
                        .ne(
                            ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskType.getId(),
                            IDataProvisioningManagerService.class.getName());

                // Each type gets a fresh criteria list holding the two shared restrictions plus
                // restrictions on this type and on the managed domain id.
                for (String taskType : taskTypes) {
                    // build criteria for listing service
                    List criteriaList = new ArrayList();
                    criteriaList.add(dateRestriction);
                    criteriaList.add(dataProvisioningTaskRestriction);

                    criteriaList.add(restrictionFactory.eq(
                        ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskType.getId(), taskType));
                    criteriaList.add(restrictionFactory.eq(
                        ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ManagedDomainResourceId
                            .getId(), Long.valueOf(managedDomainId)));

                    // Offset 0 with a limit of Integer.MAX_VALUE fetches every match for the type
                    // in one call.
                    IQueryFilter queryFilter =
                        completedTasksListingService.instanceQueryFilter(0, Integer.MAX_VALUE, null,
                            criteriaList);
                    List<ICompletedTaskInfo> entries =
                        completedTasksListingService.getListing(queryFilter);

                    if (entries == null || entries.size() == 0) {
                        continue;
                    }

                    for (ICompletedTaskInfo completedTaskInfo : entries) {

                        // A failed removal is logged and the entry is skipped, so neither the
                        // schedule cleanup nor the DELETED event below runs for it.
                        try {
                            completedTaskInfoService.remove(completedTaskInfo);
                        } catch (TaskManagerException e) {
                            logService.log(LogService.LOG_ERROR,
                                "CompletedTaskProvisioningSpiServiceImpl Exception while removing "
                                    + "completed task entry.", e);
                            continue;
                        }

                        // getScheduleTaskInfo can throw ListingException, which this catch does
                        // not handle, so it ends the whole cleanup run at the outer handler. A
                        // TaskManagerException from removing the schedule is ignored, and the
                        // event is still sent.
                        try {
                            IScheduledTaskInfo scheduleInfo =
                                getScheduleTaskInfo(completedTaskInfo.getScheduledTaskResourceId());
                            if (scheduleInfo != null) {

                                // Only expired schedules are removed; a schedule in any other
                                // state is kept.
                                if (scheduleInfo.getState().equals(
                                    IScheduledTaskInfo.ScheduledTaskStateEnum.Expired)) {
                                    taskSchedulerService.remove(scheduleInfo);
                                }
                            }
                        } catch (TaskManagerException e) {

                        }

                        // Sent once per entry that was removed above.
                        Event event =
                            completedTaskInfo.toEvent(
                                "net/obsalio/scheduler/completedtaskinfo/DELETED", getProviderId(),
                                getId());
                        eventAdmin.sendEvent(event);

                    }
                }
            }
        } catch (ListingException e) {
            // Listing failures, including those from getScheduleTaskInfo, are logged and not
            // rethrown, so cleanup returns normally even though it declares
            // DataProvisioningException. Entries removed before the failure stay removed.
            logService.log(LogService.LOG_ERROR,
                "CompletedTaskProvisioningSpiServiceImpl Exception while listing completed "
                    + "task entries.", e);
        } catch (Exception e) {
            // Any other failure is also only logged, which ends the run for all remaining task
            // types.
            logService.log(LogService.LOG_ERROR,
                "CompletedTaskProvisioningSpiServiceImpl Exception while cleaning completed "
                    + "task entries.", e);
        }

    }

    /**
     * Returns the resource id of the managed domain held in the current context, or 0 when the
     * context or its managed domain is absent.
     */
    private long getManagedDomainIdFromContext() {
        long managedDomainId = 0;
        IXoaContext context = xoaContextHolderService.getXoaContext();
        if (context != null && context.getManagedDomain() != null) {        
            managedDomainId = context.getManagedDomain().getResourceId();
        }
        return managedDomainId;
    }

    public void initialized() {
        logService.log(LogService.LOG_INFO,
            "CompletedTaskProvisioningSpiServiceImpl initialized");

    }

    /**
     * Looks up one scheduled task by resource id and returns the first hit, or null when nothing
     * matches; ListingException from the listing service propagates to the caller.
     */
    public IScheduledTaskInfo getScheduleTaskInfo(Long scheduleId) throws ListingException {
        IListingService<IScheduledTaskInfo> scheduledTasksListingService =
            listingManagerService.getService(IScheduledTaskInfo.class.getName());
        List<Object> criterion = new ArrayList<Object>();

        criterion.add(scheduledTasksListingService.getRestrictionFactory().eq(
            IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(), scheduleId));

        IQueryFilter queryFilter =
            scheduledTasksListingService.instanceQueryFilter(0, 1, null, criterion);

        // Iterates using only the filter's criteria and order, so the offset 0 and limit 1 given
        // to the filter are not passed to getIterator; only the first result is read either way.
        Iterator<IScheduledTaskInfo> iterator =
            scheduledTasksListingService.getIterator(queryFilter.getCriteria(),
                queryFilter.getOrder());

        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }
}

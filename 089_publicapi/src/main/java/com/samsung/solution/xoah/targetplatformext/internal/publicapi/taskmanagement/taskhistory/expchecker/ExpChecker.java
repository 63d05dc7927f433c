package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.expchecker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import net.obsalio.ext.types.IServiceType;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;

/**
 * Keeps exactly one scheduled expiration-check task per application id and task name, replacing
 * any existing one when constructed.
 */
public class ExpChecker {

    // A default cron expression string to be used for the task scheduling
    private static final String DEFAULT_TASK_RECURRING_INTERVAL_CRON =
            "0 0 * * * ?";

    // A default task type string to be used for the task property
    private static final String DEFAULT_TASK_TYPE = "TaskType";

    // A default interval milliseconds to be used for checking the
    // expiration milliseconds
    private static final int DEFAULT_EXPIRATION_INTERVAL_MILLIS = 3600000;

    private ITaskSchedulerService taskSchedulerService;

    private IListingManagerService listingManagerService;

    private String applicationId;

    private String taskName;

    private String userId;

    private String taskFactoryProviderId;

    private String taskFactoryServiceId;

    private String taskType;

    private String cronExpression;

    private Integer checkingIntervalMillis;

    /**
     * Uses the default task type, cron expression and interval.
     */
    @Deprecated
    /**
     * @deprecated Use the constructor ExpChecker(IListingManagerService listingManagerSvc,
     * ITaskSchedulerService taskSchedulerSvc,
     * ITaskFactorySpiService<ExpCheckerTaskProps> taskFactoryService,
     * String appId,
     * String tName,
     * String taskType)
     */
    public ExpChecker(final IListingManagerService listingManagerSvc,
            final ITaskSchedulerService taskSchedulerSvc,
            final ITaskFactorySpiService<ExpCheckerTaskProps> taskFactoryService,
            final String appId,
            final String tName)
            throws ExpCheckerException {
        // The factory service must also implement IServiceType, or this cast throws
        // ClassCastException.
        init(listingManagerSvc,
                taskSchedulerSvc,
                appId,
                tName,
                SecurityUtils.getUserId(),
                ((IServiceType) taskFactoryService).getProviderId(),
                ((IServiceType) taskFactoryService).getId(),
                null,
                null,
                null);
        scheduleExpirationCheckerTask();
    }

    /**
     * The constructor with default cron expression (schedule task every hour)
     *
     * @param listingManagerSvc the listing manager service to be used
     * @param taskSchedulerSvc the task scheduler service to be used
     * @param taskFactoryService the task factory to be used
     * @param appId ExpCheckerTask application name
     * @param tName ExpCheckerTask name
     * @param taskType ExpCheckerTask type
     */
    public ExpChecker(final IListingManagerService listingManagerSvc,
            final ITaskSchedulerService taskSchedulerSvc,
            final ITaskFactorySpiService<ExpCheckerTaskProps> taskFactoryService,
            final String appId,
            final String tName,
            final String taskType)
            throws ExpCheckerException {
        init(listingManagerSvc,
                taskSchedulerSvc,
                appId,
                tName,
                SecurityUtils.getUserId(),
                ((IServiceType) taskFactoryService).getProviderId(),
                ((IServiceType) taskFactoryService).getId(),
                taskType, null, null);
        scheduleExpirationCheckerTask();
    }

    /**
     * The constructor
     *
     * @param listingManagerSvc the listing manager service to be used
     * @param taskSchedulerSvc the task scheduler service to be used
     * @param taskFactoryService the task factory to be used
     * @param appId ExpCheckerTask application name
     * @param tName ExpCheckerTask name
     * @param taskType ExpCheckerTask type
     * @param cronExpression cron expression
     */
    public ExpChecker(final IListingManagerService listingManagerSvc,
            final ITaskSchedulerService taskSchedulerSvc,
            final ITaskFactorySpiService<ExpCheckerTaskProps> taskFactoryService,
            final String appId,
            final String tName,
            final String taskType,
            final String cronExpression)
            throws ExpCheckerException {
        init(listingManagerSvc,
                taskSchedulerSvc,
                appId,
                tName,
                SecurityUtils.getUserId(),
                ((IServiceType) taskFactoryService).getProviderId(),
                ((IServiceType) taskFactoryService).getId(),
                taskType,
                cronExpression, null);
        scheduleExpirationCheckerTask();
    }

    /**
     * The constructor with default cron expression (schedule task every hour)
     *
     * @param listingManagerSvc the listing manager service to be used
     * @param taskSchedulerSvc the task scheduler service to be used
     * @param taskFactoryService the task factory to be used
     * @param appId ExpCheckerTask application name
     * @param tName ExpCheckerTask name
     * @param taskType ExpCheckerTask type
     * @param expirationIntervalMillis expiration interval milliseconds
     */
    public ExpChecker(final IListingManagerService listingManagerSvc,
            final ITaskSchedulerService taskSchedulerSvc,
            final ITaskFactorySpiService<ExpCheckerTaskProps> taskFactoryService,
            final String appId,
            final String tName,
            final String taskType,
            final Integer expirationIntervalMillis)
            throws ExpCheckerException {
        init(listingManagerSvc,
                taskSchedulerSvc,
                appId,
                tName,
                SecurityUtils.getUserId(),
                ((IServiceType) taskFactoryService).getProviderId(),
                ((IServiceType) taskFactoryService).getId(),
                taskType,
                null,
                expirationIntervalMillis);
        scheduleExpirationCheckerTask();
    }

    /**
     * The constructor
     *
     * @param listingManagerSvc the listing manager service to be used
     * @param taskSchedulerSvc the task scheduler service to be used
     * @param taskFactoryService the task factory to be used
     * @param appId ExpCheckerTask application name
     * @param tName ExpCheckerTask name
     * @param taskType ExpCheckerTask type
     * @param cronExpression cron expression
     * @param expirationIntervalMillis expiration interval milliseconds
     */
    public ExpChecker(final IListingManagerService listingManagerSvc,
            final ITaskSchedulerService taskSchedulerSvc,
            final ITaskFactorySpiService<ExpCheckerTaskProps> taskFactoryService,
            final String appId,
            final String tName,
            final String taskType,
            final String cronExpression,
            final Integer expirationIntervalMillis)
            throws ExpCheckerException {
        init(listingManagerSvc,
                taskSchedulerSvc,
                appId,
                tName,
                SecurityUtils.getUserId(),
                ((IServiceType) taskFactoryService).getProviderId(),
                ((IServiceType) taskFactoryService).getId(),
                taskType,
                cronExpression,
                expirationIntervalMillis);
        scheduleExpirationCheckerTask();
    }

    /**
     * Removing any earlier schedule before creating a new one keeps repeated construction, such as
     * a bundle restart, from piling up duplicate tasks.
     */
    private void scheduleExpirationCheckerTask()
            throws ExpCheckerException {
        List<IListingService<IScheduledTaskInfo>> listingServices =
                listingManagerService
                    .getAllServicesByResourceClassName(
                            IScheduledTaskInfo
                                .class
                                .getName());
        // Only the first listing service found is queried; with none available, nothing is
        // scheduled and construction fails.
        if (null != listingServices && listingServices.size() != 0) {
            IListingService<IScheduledTaskInfo> scheduledTaskListingService =
                    listingServices.get(0);
            IScheduledTaskInfo taskInfo = findExpCheckerSchedule(
                    scheduledTaskListingService);
            if (null != taskInfo) {
                try {
                    taskSchedulerService.
                        remove(taskInfo);
                }
                catch (TaskManagerException e) {
                    throw new ExpCheckerException(
                            ExpCheckerException.ExpirationCheckerExceptionCode.TaskManagerException, e);
                }
            }
            createScheduledTask();
        }
        // The listing service is not available
        else {
            throw new ExpCheckerException(
                    ExpCheckerException.ExpirationCheckerExceptionCode.NoListingService);
        }
    }

    /**
     * Creates the scheduled task
     */
    private void createScheduledTask()
            throws ExpCheckerException {
        // The props are serialized into the task info so the factory can rebuild an ExpCheckerTask
        // with the same interval and identity when the task fires.
        ExpCheckerTaskProps expCheckerTaskProps =
                new ExpCheckerTaskProps(
                        taskFactoryProviderId,
                        taskFactoryServiceId,
                        applicationId,
                        taskName,
                        userId,
                        checkingIntervalMillis);
        IScheduledTaskInfo expCheckerTaskInfo =
                taskSchedulerService.
                        instanceScheduledTaskInfo(
                                applicationId,
                                taskName,
                                taskType,
                                taskFactoryProviderId,
                                taskFactoryServiceId,
                                expCheckerTaskProps.getBinaryValue(),
                                userId,
                                IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.ContinueIfActive);
        // Starts from construction time; the first run follows the next cron match.
        expCheckerTaskInfo.setStartTime(new Date());
        expCheckerTaskInfo.setRecurringInterval(RecurringIntervalEnum.Cron);
        expCheckerTaskInfo.setCronExpression(cronExpression);
        // Schedule task
        try {
            taskSchedulerService.
                schedule(expCheckerTaskInfo);
        }
        catch (TaskManagerException e) {
            throw new ExpCheckerException(
                    ExpCheckerException.ExpirationCheckerExceptionCode.TaskManagerException, e);
        }
    }

    /**
     * Finds the existing scheduled task
     */
    private IScheduledTaskInfo findExpCheckerSchedule(
            final IListingService<IScheduledTaskInfo> scheduledTaskListingService)
            throws ExpCheckerException {
        IScheduledTaskInfo result = null;
        IQueryFilter filter = null;
        List<ListingOrder> orderList =
                new Vector<ListingOrder>();
        orderList
            .add(new ListingOrder(
                    "id", true));

        IRestrictionFactory restrictionFactory =
                scheduledTaskListingService.getRestrictionFactory();
        List<Object> criteria = new ArrayList<>();
        try {
            criteria.add(
                    restrictionFactory
                    .eq("applicationId", applicationId));
            criteria.add(
                    restrictionFactory
                    .eq("taskName", taskName));
        }
        catch (ListingException e) {
            throw new ExpCheckerException(
                    ExpCheckerException.ExpirationCheckerExceptionCode.UnsupportedRestriction, e);
        }
        try {
            filter =
                    scheduledTaskListingService
                    .instanceQueryFilter(0, -1, orderList,
                                    criteria);
        }
        catch (ListingException e) {
            throw new ExpCheckerException(
                    ExpCheckerException.ExpirationCheckerExceptionCode.UnsupportedOrderProperty, e);
        }
        List<IScheduledTaskInfo> scheduledTasks =
                scheduledTaskListingService
                .getListing(filter);
        if (null != scheduledTasks && scheduledTasks.size() > 0) {
            result = scheduledTasks.get(0);
        }
        return result;
    }

    /**
     * Null task type, cron expression or interval falls back to the class defaults; the other
     * values are stored as given.
     */
    private void init(final IListingManagerService listingManagerSvc,
            final ITaskSchedulerService taskSchedulerSvc,
            final String appId,
            final String tName,
            final String usrId,
            final String taskFactoryProvId,
            final String taskFactorySvcId,
            final String taskType,
            final String cronExpr,
            final Integer expirationIntervalMillis) {
        listingManagerService = listingManagerSvc;
        taskSchedulerService = taskSchedulerSvc;
        applicationId = appId;
        taskName = tName;
        userId = usrId;
        taskFactoryProviderId = taskFactoryProvId;
        taskFactoryServiceId = taskFactorySvcId;
        if (null != taskType) {
            this.taskType = taskType;
        }
        else {
            this.taskType = DEFAULT_TASK_TYPE;
        }
        if (null != cronExpr) {
            cronExpression = cronExpr;
        }
        else {
            cronExpression = DEFAULT_TASK_RECURRING_INTERVAL_CRON;
        }
        if (null != expirationIntervalMillis) {
            checkingIntervalMillis = expirationIntervalMillis;
        }
        else {
            checkingIntervalMillis = DEFAULT_EXPIRATION_INTERVAL_MILLIS;
        }
    }
}

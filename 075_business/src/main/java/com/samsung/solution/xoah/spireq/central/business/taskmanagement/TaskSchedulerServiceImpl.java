package com.samsung.solution.xoah.spireq.central.business.taskmanagement;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.BeTask;
import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.ITaskSchedulerServiceDao;

import java.text.ParseException;
import java.util.Date;

import net.obsalio.context.IXoaContext;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum;
import net.obsalio.scheduler.IScheduledTaskInfo.ScheduledTaskStateEnum;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.scheduler.TaskManagerException.TaskManagerExceptionCode;
import net.obsalio.spi.context.IXoaContextHolderSpiService;
import net.obsalio.spi.scheduler.ISpiScheduledTaskInfo;

import org.osgi.service.log.LogService;
import org.quartz.CronTrigger;
import org.quartz.DateIntervalTrigger;
import org.quartz.DateIntervalTrigger.IntervalUnit;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobListener;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.TriggerListener;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Keeps the scheduled tasks in 077's scheduled task DAO and runs each as a Quartz job (BeJob, job
 * data "beTaskId" and the task factory ids) on a RAM job store: the jobs are made again from the
 * stored tasks when the service starts. Each fire stores the task's next fire time; a task that
 * will not fire again is marked Expired.
 */
public class TaskSchedulerServiceImpl implements ITaskSchedulerService {

    static final String JOB_GROUP = "xoa.scheduledTasks";

    private final LogService logService;
    private final ITaskSchedulerServiceDao taskSchedulerServiceDao;
    private final Scheduler scheduler;
    private final JobListener jobListener;
    private final IListingManagerService listingManagerService;
    private final IXoaContextHolderSpiService xoaContextHolderService;

    public TaskSchedulerServiceImpl(LogService logService_p, ITaskSchedulerServiceDao taskSchedulerServiceDao_p,
            Scheduler scheduler_p, JobListener jobListener_p, IListingManagerService listingManagerService_p,
            IXoaContextHolderSpiService xoaContextHolderService_p) {
        this.logService = logService_p;
        this.taskSchedulerServiceDao = taskSchedulerServiceDao_p;
        this.scheduler = scheduler_p;
        this.jobListener = jobListener_p;
        this.listingManagerService = listingManagerService_p;
        this.xoaContextHolderService = xoaContextHolderService_p;
    }

    public void initialized() throws SchedulerException, TaskManagerException {
        scheduler.addGlobalJobListener(jobListener);
        scheduler.addGlobalTriggerListener(new FireTimeListener());
        for (IScheduledTaskInfo task : taskSchedulerServiceDao.getTasks(null)) {
            if (task.getState() == ScheduledTaskStateEnum.Normal || task.getState() == ScheduledTaskStateEnum.Paused) {
                try {
                    addJob(task);
                } catch (TaskManagerException e) {
                    logService.log(LogService.LOG_ERROR, "TaskSchedulerServiceImpl(initialized): cannot schedule task " + task, e);
                }
            }
        }
        scheduler.start();
        logService.log(LogService.LOG_INFO, "TaskSchedulerServiceImpl(initialized)");
    }

    @Override
    public IScheduledTaskInfo schedule(IScheduledTaskInfo scheduledTaskInfo_p) throws TaskManagerException {
        if (scheduledTaskInfo_p == null) {
            throw new TaskManagerException(null, TaskManagerExceptionCode.InvalidParameter, "TaskSchedulerServiceImpl(schedule): no task");
        }
        // A task belongs to the managed domain of the XOA context it is scheduled in.
        IXoaContext context = xoaContextHolderService.getXoaContext();
        if (scheduledTaskInfo_p.getManagedDomainResourceId() == null && context != null && context.getManagedDomain() != null
                && scheduledTaskInfo_p instanceof ISpiScheduledTaskInfo) {
            ((ISpiScheduledTaskInfo) scheduledTaskInfo_p).setManagedDomainResourceId(context.getManagedDomain().getResourceId());
        }
        if (taskSchedulerServiceDao.getTask(scheduledTaskInfo_p.getApplicationId(), scheduledTaskInfo_p.getTaskName(),
                scheduledTaskInfo_p.getManagedDomainResourceId()) != null) {
            throw new TaskManagerException(null, TaskManagerExceptionCode.DuplicateEntry, "TaskSchedulerServiceImpl(schedule): task "
                    + scheduledTaskInfo_p.getTaskName() + " of " + scheduledTaskInfo_p.getApplicationId() + " exists");
        }
        if (scheduledTaskInfo_p.getStartTime() == null) {
            scheduledTaskInfo_p.setStartTime(new Date());
        }
        if (scheduledTaskInfo_p.getRecurringInterval() == null) {
            scheduledTaskInfo_p.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
        }
        taskSchedulerServiceDao.scheduleTask(scheduledTaskInfo_p);
        try {
            addJob(scheduledTaskInfo_p);
        } catch (TaskManagerException e) {
            taskSchedulerServiceDao.remove(scheduledTaskInfo_p);
            throw e;
        }
        logService.log(LogService.LOG_DEBUG, "TaskSchedulerServiceImpl(schedule): " + scheduledTaskInfo_p);
        return scheduledTaskInfo_p;
    }

    @Override
    @Deprecated
    public void removeAllTasks() throws TaskManagerException {
        taskSchedulerServiceDao.removeAllTasks();
        try {
            for (String jobName : scheduler.getJobNames(JOB_GROUP)) {
                scheduler.deleteJob(jobName, JOB_GROUP);
            }
        } catch (SchedulerException e) {
            throw new TaskManagerException(null, TaskManagerExceptionCode.Unknown, e.getMessage(), e);
        }
    }

    @Override
    public IScheduledTaskInfo remove(IScheduledTaskInfo scheduledTask_p) throws TaskManagerException {
        BeTask stored = stored(scheduledTask_p);
        taskSchedulerServiceDao.remove(stored);
        try {
            scheduler.deleteJob(jobName(stored), JOB_GROUP);
        } catch (SchedulerException e) {
            throw new TaskManagerException(null, TaskManagerExceptionCode.Unknown, e.getMessage(), e);
        }
        return scheduledTask_p;
    }

    @Override
    public void pause(IScheduledTaskInfo scheduledTask_p) throws TaskManagerException {
        BeTask stored = stored(scheduledTask_p);
        try {
            scheduler.pauseJob(jobName(stored), JOB_GROUP);
        } catch (SchedulerException e) {
            throw new TaskManagerException(null, TaskManagerExceptionCode.Unknown, e.getMessage(), e);
        }
        stored.setState(ScheduledTaskStateEnum.Paused);
        taskSchedulerServiceDao.updateTask(stored);
    }

    @Override
    public IScheduledTaskInfo resume(IScheduledTaskInfo scheduledTask_p) throws TaskManagerException {
        BeTask stored = stored(scheduledTask_p);
        if (stored.getState() != ScheduledTaskStateEnum.Paused) {
            throw new TaskManagerException(null, TaskManagerExceptionCode.InvalidState, "TaskSchedulerServiceImpl(resume): task is " + stored.getState());
        }
        try {
            scheduler.resumeJob(jobName(stored), JOB_GROUP);
        } catch (SchedulerException e) {
            throw new TaskManagerException(null, TaskManagerExceptionCode.Unknown, e.getMessage(), e);
        }
        stored.setState(ScheduledTaskStateEnum.Normal);
        taskSchedulerServiceDao.updateTask(stored);
        return stored;
    }

    /** Stores the changed task and fires it by its changed times from now on. */
    @Override
    public IScheduledTaskInfo update(IScheduledTaskInfo scheduledTaskInfo) throws TaskManagerException {
        if (scheduledTaskInfo == null || scheduledTaskInfo.getResourceId() == null || scheduledTaskInfo.getResourceId() == 0) {
            throw new TaskManagerException(null, TaskManagerExceptionCode.InvalidParameter, "TaskSchedulerServiceImpl(update): not a stored task: " + scheduledTaskInfo);
        }
        try {
            scheduler.deleteJob(jobName(scheduledTaskInfo), JOB_GROUP);
        } catch (SchedulerException e) {
            throw new TaskManagerException(null, TaskManagerExceptionCode.Unknown, e.getMessage(), e);
        }
        if (scheduledTaskInfo.getState() != ScheduledTaskStateEnum.Expired) {
            addJob(scheduledTaskInfo);
        } else {
            taskSchedulerServiceDao.updateTask(scheduledTaskInfo);
        }
        return scheduledTaskInfo;
    }

    /** The parameters come in the order every caller gives them (the application id first). */
    @Override
    public IScheduledTaskInfo instanceScheduledTaskInfo(String applicationId, String taskName, String taskType,
            String taskFactoryProviderId, String taskFactoryServiceId, byte[] callbackParam, String userId,
            ScheduledTaskRecurringRuleEnum scheduledTaskRecurringRule) {
        return taskSchedulerServiceDao.instanceScheduledTaskInfo(applicationId, taskName, taskType, taskFactoryProviderId,
                taskFactoryServiceId, callbackParam, userId, scheduledTaskRecurringRule);
    }

    private BeTask stored(IScheduledTaskInfo task) throws TaskManagerException {
        BeTask stored = task == null ? null
                : taskSchedulerServiceDao.getTask(task.getApplicationId(), task.getTaskName(), task.getManagedDomainResourceId());
        if (stored == null) {
            throw new TaskManagerException(null, TaskManagerExceptionCode.TaskNotFound, "TaskSchedulerServiceImpl: no scheduled task " + task);
        }
        return stored;
    }

    private static String jobName(IScheduledTaskInfo task) {
        return String.valueOf(task.getResourceId());
    }

    /**
     * Stores the task with its first fire time as its next time, then adds its Quartz job (in this
     * order, so that the first fire finds the stored task; in a caller's transaction, as a rule's
     * action schedules, once that commits).
     */
    private void addJob(final IScheduledTaskInfo task) throws TaskManagerException {
        final JobDetail job = new JobDetail(jobName(task), JOB_GROUP, BeJob.class);
        job.getJobDataMap().put("beTaskId", task.getResourceId());
        job.getJobDataMap().put("taskFactoryProviderId", task.getTaskFactoryProviderId());
        job.getJobDataMap().put("taskFactoryServiceId", task.getTaskFactoryServiceId());
        final Trigger trigger = trigger(task);
        ((BeTask) task).setNextTime(trigger.computeFirstFireTime(null));
        taskSchedulerServiceDao.updateTask(task);
        try {
            if (TransactionSynchronizationManager.isSynchronizationActive()) {
                TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                    @Override
                    public void afterCommit() {
                        try {
                            scheduleJob(job, trigger, task);
                        } catch (SchedulerException e) {
                            logService.log(LogService.LOG_ERROR, "TaskSchedulerServiceImpl: cannot schedule " + task + ": " + e.getMessage(), e);
                        }
                    }
                });
            } else {
                scheduleJob(job, trigger, task);
            }
        } catch (SchedulerException e) {
            throw new TaskManagerException(null, TaskManagerExceptionCode.InvalidParameter, "TaskSchedulerServiceImpl: cannot schedule " + task + ": " + e.getMessage(), e);
        }
    }

    private void scheduleJob(JobDetail job, Trigger trigger, IScheduledTaskInfo task) throws SchedulerException {
        scheduler.scheduleJob(job, trigger);
        if (task.getState() == ScheduledTaskStateEnum.Paused) {
            scheduler.pauseJob(job.getName(), JOB_GROUP);
        }
    }

    private Trigger trigger(IScheduledTaskInfo task) throws TaskManagerException {
        String name = jobName(task);
        Date start = task.getStartTime() == null ? new Date() : task.getStartTime();
        Date end = task.getEndTime();
        RecurringIntervalEnum interval = task.getRecurringInterval() == null ? RecurringIntervalEnum.OnceNotScheduled : task.getRecurringInterval();
        switch (interval) {
        case Hourly:
            return new DateIntervalTrigger(name, JOB_GROUP, name, JOB_GROUP, start, end, IntervalUnit.HOUR, 1);
        case Daily:
            return new DateIntervalTrigger(name, JOB_GROUP, name, JOB_GROUP, start, end, IntervalUnit.DAY, 1);
        case Weekly:
            return new DateIntervalTrigger(name, JOB_GROUP, name, JOB_GROUP, start, end, IntervalUnit.WEEK, 1);
        case Monthly:
            return new DateIntervalTrigger(name, JOB_GROUP, name, JOB_GROUP, start, end, IntervalUnit.MONTH, 1);
        case Cron:
            try {
                return new CronTrigger(name, JOB_GROUP, name, JOB_GROUP, start, end, task.getCronExpression());
            } catch (ParseException | RuntimeException e) {
                throw new TaskManagerException(null, TaskManagerExceptionCode.InvalidParameter,
                        "TaskSchedulerServiceImpl: invalid cron expression " + task.getCronExpression(), e);
            }
        default:
            return new SimpleTrigger(name, JOB_GROUP, name, JOB_GROUP, start, null, 0, 0L);
        }
    }

    /** Stores the next fire time when a task fires, and Expired when it will not fire again (those alone: a rename stays). */
    private class FireTimeListener implements TriggerListener {

        public String getName() {
            return TaskSchedulerServiceImpl.class.getName();
        }

        public void triggerFired(Trigger trigger, JobExecutionContext context) {
            BeTask task = load(context);
            if (task != null) {
                task.setNextTime(trigger.getNextFireTime());
                store(task);
            }
        }

        public boolean vetoJobExecution(Trigger trigger, JobExecutionContext context) {
            return false;
        }

        public void triggerMisfired(Trigger trigger) {
            logService.log(LogService.LOG_WARNING, "TaskSchedulerServiceImpl: scheduled task " + trigger.getJobName() + " misfired");
        }

        public void triggerComplete(Trigger trigger, JobExecutionContext context, int triggerInstructionCode) {
            if (trigger.getNextFireTime() == null) {
                BeTask task = load(context);
                if (task != null) {
                    task.setState(ScheduledTaskStateEnum.Expired);
                    store(task);
                }
            }
        }

        private BeTask load(JobExecutionContext context) {
            Long resourceId = context.getJobDetail().getJobDataMap().getLong("beTaskId");
            IListingService<IScheduledTaskInfo> listing = listingManagerService.getService(IScheduledTaskInfo.class.getName());
            return listing == null ? null
                    : (BeTask) listing.getResourceById(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(), resourceId);
        }

        private void store(BeTask task) {
            try {
                taskSchedulerServiceDao.updateTimes(task);
            } catch (TaskManagerException e) {
                logService.log(LogService.LOG_ERROR, "TaskSchedulerServiceImpl: cannot store scheduled task " + task, e);
            }
        }
    }

    @Override
    public String getAlgorithm() {
        return "com.samsung.solution.xoah.spireq.central.business";
    }

    @Override
    public String getId() {
        return TaskSchedulerServiceImpl.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getServiceClassName() {
        return ITaskSchedulerService.class.getName();
    }
}

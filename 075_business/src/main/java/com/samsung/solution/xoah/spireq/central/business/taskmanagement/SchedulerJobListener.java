/*
 * Quartz job listener that prepares and follows up each run of a scheduled task. Before a run,
 * jobToBeExecuted puts the bundle context and task manager service into the job's data map, loads
 * the scheduled task named by the map's "beTaskId" entry, and adds that task's user id. After a
 * run, jobWasExecuted reloads the same task, moves its start time to its next fire time and stores
 * the times through the DAO. Both callbacks need "beTaskId" in the job data map, and each rethrows
 * a failed lookup as a RuntimeException.
 */
package com.samsung.solution.xoah.spireq.central.business.taskmanagement;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.BeTask;
import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.ITaskSchedulerServiceDao;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.TaskManagerException;

import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobListener;

public class SchedulerJobListener implements JobListener {

    private BundleContext bundleContext;

    private LogService logService;

    private ITaskSchedulerServiceDao taskSchedulerServiceDao;

    private ITaskManagerService taskManagerService;

    private IListingManagerService listingManagerService;

    public SchedulerJobListener(BundleContext bundleContext, LogService logService,
        ITaskManagerService taskManagerService,
        ITaskSchedulerServiceDao taskSchedulerServiceDao,
        IListingManagerService listingManagerService) {
        this.bundleContext = bundleContext;
        this.logService = logService;
        this.taskManagerService = taskManagerService;
        this.taskSchedulerServiceDao = taskSchedulerServiceDao;
        this.listingManagerService = listingManagerService;
    }

    public String getName() {
        // Quartz tells listeners apart by name, and the class name is used here.
        return SchedulerJobListener.class.getName();
    }

    public void jobExecutionVetoed(JobExecutionContext jobExecutionContext) {
        logService.log(LogService.LOG_DEBUG,
            "SchedulerJobListener(jobExectuionVeoted) jobExecutionContext: "
                + jobExecutionContext.getJobDetail());
    }

    public void jobToBeExecuted(JobExecutionContext jobExecutionContext) {
        logService.log(LogService.LOG_DEBUG, "SchedulerJobListener(jobToBeExecuted) jobExecutionContext: "
            + jobExecutionContext.getJobDetail());
        IScheduledTaskInfo scheduledTask = null;

        // The entries are written into the job detail's own map, so the job can read them from its
        // execution context during the run.
        JobDataMap jobDataMap = jobExecutionContext.getJobDetail().getJobDataMap();
        jobDataMap.put("bundleContext", bundleContext);
        jobDataMap.put("taskManagerService", taskManagerService);
        try {
            // JobDataMap.getLong throws when the key is absent or not a long; the catch below
            // turns that, like any lookup failure, into a RuntimeException that reaches the
            // scheduler.
            Long resourceId = jobExecutionContext.getJobDetail().getJobDataMap().getLong("beTaskId");
            IListingService<IScheduledTaskInfo> scheduledTaskListingService =
                listingManagerService.getService(IScheduledTaskInfo.class.getName());
            scheduledTask =
                scheduledTaskListingService
                    .getResourceById(
                        IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(),
                        resourceId);
        } catch (Exception e) {
            // The assignment is the last step of the try block, so scheduledTask is always null in
            // this message.
            throw new RuntimeException(" SchedulerJobListener (jobToBeExecuted) Not a unique "
                + "ApplicationId, for task: " + scheduledTask + " exception: " + e.getMessage(), e);
        }
        // A task without a user id adds no "userId" entry, and any entry already in the map is
        // left as it was.
        if (scheduledTask != null && scheduledTask.getUserId() != null) {
            jobDataMap.put("userId", scheduledTask.getUserId());
        }
    }

    // moves the stored start time of the task to its next fire time
    public void jobWasExecuted(JobExecutionContext jobExecutionContext,
        JobExecutionException jobExecutionException) {
        logService.log(LogService.LOG_DEBUG, "SchedulerJobListener(jobWasExecuted) jobExecutionContext: "
            + jobExecutionContext.getJobDetail());
        IScheduledTaskInfo scheduledTask = null;
        try {
            // Uses the same "beTaskId" lookup as jobToBeExecuted, so the task is read fresh after
            // the run.
            Long resourceId = jobExecutionContext.getJobDetail().getJobDataMap().getLong("beTaskId");
            IListingService<IScheduledTaskInfo> scheduledTaskListingService =
                listingManagerService.getService(IScheduledTaskInfo.class.getName());
            scheduledTask =
                scheduledTaskListingService
                    .getResourceById(
                        IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(),
                        resourceId);
        } catch (Exception e) {
            // As in jobToBeExecuted, the task shown in this message is always null.
            throw new RuntimeException(" SchedulerJobListener (jobWasExecuted) Not a unique ApplicationId, task: "
                + scheduledTask + " exception: " + e.getMessage(), e);
        }
        // When no task matches the id, nothing is updated.
        if (scheduledTask != null) {
            // A task with a next fire time gets it as its new start time; the cast requires the
            // listed task to be a BeTask, and any other implementation would throw
            // ClassCastException.
            if (scheduledTask.getNextTime() != null) {
                ((BeTask) scheduledTask).setStartTime(scheduledTask.getNextTime());
            }
            try {
                // An update failure is logged, not rethrown, so the listener returns
                // normally.
                taskSchedulerServiceDao.updateTimes(scheduledTask);
            } catch (TaskManagerException e) {
                logService.log(LogService.LOG_ERROR,
                    "SchedulerJobListener(jobWasExecuted) updating times failed for task: "
                        + scheduledTask, e);
            }
        }
    }

}

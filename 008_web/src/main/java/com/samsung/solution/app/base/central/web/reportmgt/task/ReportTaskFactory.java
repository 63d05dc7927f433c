package com.samsung.solution.app.base.central.web.reportmgt.task;

import com.samsung.solution.app.base.central.web.reportmgt.helper.ReportParameterHelper;
import com.samsung.solution.app.base.central.web.reportmgt.model.ReportOptions;

import java.util.Map;

import net.obsalio.reportgenerator.UnsupportedReportParamEx;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;

import org.osgi.framework.BundleContext;

/**
 * Class that implement the report task factory
 *
 */
public class ReportTaskFactory
{
    /**
     * Task factory SPI
     */
    private final ITaskFactorySpiService<ReportTaskSpiProperties> taskFactorySpiService;

    /**
     * Task scheduler service
     */
    private final ITaskSchedulerService taskSchedulerService;

    /**
     * Task manager service
     */
    private final ITaskManagerService taskManagerService;

    /**
     * Bundle context
     */
    private final BundleContext bundleContext;

    /**
     * Constructor
     *
     * @param taskFactorySpiService Task factory SPI
     * @param taskManagerService  Task manager service
     * @param taskSchedulerService Task scheduler service
     * @param bundleContext Bundle context
     */
    public ReportTaskFactory(ITaskFactorySpiService<ReportTaskSpiProperties> taskFactorySpiService,
            ITaskManagerService taskManagerService,
            ITaskSchedulerService taskSchedulerService,
            BundleContext bundleContext)
    {
        this.taskFactorySpiService = taskFactorySpiService;
        this.taskManagerService = taskManagerService;
        this.taskSchedulerService = taskSchedulerService;
        this.bundleContext = bundleContext;
    }

    /**
     * Gets the task factory spi service
     *
     * @return The task factory spi service
     */
    public ITaskFactorySpiService<ReportTaskSpiProperties> getTaskFactorySpiService() {
        return taskFactorySpiService;
    }

    /**
     * Creates instant task 
     *
     * @param parameters   Report generator parameters
     * @return             Instant task resource id
     * @throws UnsupportedReportParamEx   Thrown if not supported report parameter
     * @throws TaskManagerException       Thrown if there was any issue during task creation
     */
    public Long newRunnableTask(Map<String, Object> parameters) throws UnsupportedReportParamEx, TaskManagerException {
        // The "common" entry must be present and must hold ReportOptions, with a name and schedule
        // date; otherwise this throws before anything is scheduled.
        ReportOptions params = (ReportOptions)parameters.get("common");
        // The whole parameter map is serialized into the task info; ReportTaskFactorySpiService
        // later reads the same bytes back to rebuild ReportTask.
        IScheduledTaskInfo task = taskSchedulerService.instanceScheduledTaskInfo(
                TaskHelper.getApplicationId(bundleContext),
                params.getName(),
                "ReportTask",
                taskFactorySpiService.getProviderId(),
                taskFactorySpiService.getId(),
                ReportParameterHelper.reportParameterValuesAsByteArray(parameters, getClass().getClassLoader()),
                SecurityUtils.getUserId(),
                IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.ContinueIfActive);

        // Even an instant task takes its start time from the schedule date. OnceNotScheduled marks
        // it as a single run.
        task.setStartTime(params.getScheduleDate().getTime());
        task.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
        taskSchedulerService.schedule(task);
        return task.getResourceId();
    }

    /**
     * Creates scheduled task
     *
     * @param parameters   Report generator parameters
     * @return             Scheduled task resource id
     * @throws UnsupportedReportParamEx   Thrown if not supported report parameter
     * @throws TaskManagerException       Thrown if there was any issue during task creation
     */
    public Long newSchedulerTask(Map<String, Object> parameters) throws UnsupportedReportParamEx, TaskManagerException {
        ReportOptions params = (ReportOptions)parameters.get("common");

        // Same setup as newRunnableTask; only the recurring interval below differs.
        IScheduledTaskInfo task = taskSchedulerService.instanceScheduledTaskInfo(
                TaskHelper.getApplicationId(bundleContext),
                params.getName(),
                "ReportTask",
                taskFactorySpiService.getProviderId(),
                taskFactorySpiService.getId(),
                ReportParameterHelper.reportParameterValuesAsByteArray(parameters, getClass().getClassLoader()),
                SecurityUtils.getUserId(),
                IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.ContinueIfActive);

        task.setStartTime(params.getScheduleDate().getTime());
        // The interval comes from the user's options instead of the fixed one-time value.
        task.setRecurringInterval(params.getScheduleIntervalEnum());
        taskSchedulerService.schedule(task);
        return task.getResourceId();
    }

}

package com.samsung.solution.app.clientswmgmt.central.services.installation.tasks;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.InstallationManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IApplicationInstallationTask;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IInstallationTaskSchedulerService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Schedules PC application installation tasks (the PC agent's reports to 016's /pcAgent) that run
 * once, as the driver and site manager schedulers do theirs. The factory service named by getId
 * rebuilds them from the serialized properties.
 */
public class ApplicationInstallationTaskSchedulerImpl implements
        IInstallationTaskSchedulerService {

    private final ITaskSchedulerService taskSchedulerService;

    private final BundleContext bundleContext;

    public ApplicationInstallationTaskSchedulerImpl(
            ITaskSchedulerService taskSchedulerService,
            BundleContext bundleContext) {
        this.taskSchedulerService = taskSchedulerService;
        this.bundleContext = bundleContext;
    }

    @Override
    public void createInstallationTask(byte[] taskProperties) throws InstallationManagerException {
        IScheduledTaskInfo task = createScheduledTask(taskProperties);
        // Start time is now and the task has no recurrence, so it runs a single time as soon as
        // the scheduler picks it up.
        task.setStartTime(new Date());
        task.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
        try {
            this.taskSchedulerService.schedule(task);
        } catch (TaskManagerException e) {
            // Scheduler failures are rethrown as a task creation error with the original as cause.
            throw new InstallationManagerException(
                    InstallationManagerException.InstallationManagerExceptionCode.TaskCreationException,
                    e);
        }
    }

    private IScheduledTaskInfo createScheduledTask(byte[] taskProperties) throws InstallationManagerException {
        // The task type and factory id must match what the factory registers under, or the
        // scheduler cannot rebuild the task. The user id is taken from the caller's security
        // context when the task is created.
        return this.taskSchedulerService.instanceScheduledTaskInfo(
                this.getApplicationId(),
                this.getTaskName(),
                IApplicationInstallationTask.class.getName(),
                this.getProviderId(),
                this.getId(),
                taskProperties,
                SecurityUtils.getUserId(),
                IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
    }

    private String getApplicationId() {
        return this.bundleContext.getBundle().getSymbolicName();
    }

    public String getId() {
        return ApplicationInstallationTaskFactoryService.class.getName();
    }

    public String getProviderId() {
        return "Samsung.UniThru";
    }

    /**
     * The name is the current time formatted in the request locale, for example "03/07/2024
     * 02:05:09 PM". With second precision, two tasks created in the same second get the same name.
     */
    public String getTaskName() {
        Calendar currentDate = Calendar.getInstance(); //Get the current date
        Locale locale = LocaleContextHolder.getLocale();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", locale);
        return dateFormat.format(currentDate.getTime());
    }
}

/*
 * Tests BeJob against fakes. init hands fake task manager, provider manager and listing services
 * to the static BeJob.initParams, so each test replaces what the previous one set. The first test
 * runs a real in-memory Quartz scheduler that fires BeJob once. The other tests call
 * startScheduledTask directly. The fakes write into started and named, which show whether the
 * deserialized task was started and what name and scheduled id were set on it.
 */
package com.samsung.solution.xoah.spireq.central.business.taskmanagement;

import static org.junit.Assert.*;

import java.util.*;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.provider.IProviderManagerService;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.spi.scheduler.ISpiTask;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;
import org.junit.Test;
import org.osgi.service.log.LogService;
import org.quartz.*;
import org.quartz.impl.StdSchedulerFactory;
import testkit.Fakes;

/** Jobs 29, 50: Quartz fires a scheduled task; the task manager starts it unless a run is still active. */
public class BeJobTest {
    /**
     * A blocking queue because Quartz runs the job on its own worker thread; the test thread polls
     * it with a timeout instead of sleeping.
     */
    private final LinkedBlockingQueue<String> started = new LinkedBlockingQueue<>();
    /**
     * Records the setTaskName and setScheduledTaskResourceId calls in the order they arrive.
     */
    private final List<String> named = new ArrayList<>();

    /**
     * Fake scheduled task with resource id 11, factory service id discovery and callback bytes cb;
     * only the recurring rule differs between tests.
     */
    private IScheduledTaskInfo scheduled(ScheduledTaskRecurringRuleEnum rule) {
        return Fakes.of(IScheduledTaskInfo.class, "getResourceId", 11L, "getScheduledTaskRecurringRule", rule,
                "getTaskFactoryProviderId", "p", "getTaskFactoryServiceId", "discovery", "getCallbackParam", "cb".getBytes(),
                "getTaskName", "Nightly discovery");
    }

    private void init(IScheduledTaskInfo scheduled, List<ITask> active, boolean factoryFound) {
        ISpiTask task = Fakes.of(ISpiTask.class, "setTaskName", (Function<Object[], Object>) a -> named.add((String) a[0]),
                "setScheduledTaskResourceId", (Function<Object[], Object>) a -> named.add("scheduled " + a[0]));
        // Deserializes to the fake task only when the callback bytes read cb; any other bytes
        // yield null.
        ITaskFactorySpiService<?> factory = Fakes.of(ITaskFactorySpiService.class,
                "deserialize", (Function<Object[], Object>) a -> "cb".equals(new String((byte[]) a[0])) ? task : null);
        IRestrictionFactory restrictions = Fakes.of(IRestrictionFactory.class);
        IListingService<?> scheduledList = Fakes.of(IListingService.class, "getRestrictionFactory", restrictions, "getListing", Arrays.asList(scheduled));
        IListingService<?> activeList = Fakes.of(IListingService.class, "getRestrictionFactory", restrictions, "getListing", active);
        BeJob.initParams(
                Fakes.of(ITaskManagerService.class, "start", (Function<Object[], Object>) a -> { started.add(a[0] == task ? "task" : "other"); return a[0]; }),
                Fakes.of(IProviderManagerService.class, "getXoaService",
                        (Function<Object[], Object>) a -> factoryFound && "discovery".equals(a[2]) ? factory : null),
                Fakes.of(IListingManagerService.class, "getService",
                        (Function<Object[], Object>) a -> ITask.class.getName().equals(a[0]) ? activeList : scheduledList));
        new BeJob().setLogService(Fakes.of(LogService.class));
    }

    @Test
    public void quartzFiresTheScheduledTaskIntoTheTaskManager() throws Exception {
        init(scheduled(ScheduledTaskRecurringRuleEnum.RescheduleIfActive), Collections.emptyList(), true);
        // A one-thread pool and an in-memory job store, so the job runs in this JVM and nothing is
        // persisted; skipUpdateCheck turns off the scheduler's update check.
        Properties p = new Properties();
        p.setProperty("org.quartz.scheduler.instanceName", "bejobtest");
        p.setProperty("org.quartz.threadPool.class", "org.quartz.simpl.SimpleThreadPool");
        p.setProperty("org.quartz.threadPool.threadCount", "1");
        p.setProperty("org.quartz.jobStore.class", "org.quartz.simpl.RAMJobStore");
        p.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
        Scheduler scheduler = new StdSchedulerFactory(p).getScheduler();
        try {
            // Job name task-11 and beTaskId 11 match the fake scheduled task's resource id.
            JobDetail job = new JobDetail("task-11", BeJob.class);
            job.getJobDataMap().put("beTaskId", Long.valueOf(11));
            // A SimpleTrigger starting now fires once, as soon as the scheduler starts.
            scheduler.scheduleJob(job, new SimpleTrigger("now", new Date()));
            scheduler.start();
            // Waits up to 10 seconds for the worker thread; a timeout returns null and fails the
            // assert.
            assertEquals("task", started.poll(10, TimeUnit.SECONDS));
            // The name is set before the scheduled resource id, as the order in named shows.
            assertEquals(Arrays.asList("Nightly discovery", "scheduled 11"), named);
        } finally {
            // Waits for running jobs to finish so no worker thread outlives the test.
            scheduler.shutdown(true);
        }
    }

    @Test
    public void skipsARunWhileOneIsActiveUnlessParallelRunsAreAllowed() throws Exception {
        // The active listing returns one task, with id 99.
        List<ITask> active = Arrays.asList(Fakes.of(ITask.class, "getResourceId", 99L));
        init(scheduled(ScheduledTaskRecurringRuleEnum.RescheduleIfActive), active, true);
        // With RescheduleIfActive and an active task, nothing is started.
        BeJob.startScheduledTask(scheduled(ScheduledTaskRecurringRuleEnum.RescheduleIfActive));
        assertTrue(started.isEmpty());
        // ContinueIfActive starts the task despite the active run; started was empty, so a plain
        // poll is enough.
        BeJob.startScheduledTask(scheduled(ScheduledTaskRecurringRuleEnum.ContinueIfActive));
        assertEquals("task", started.poll());
    }

    @Test(expected = TaskManagerException.class)
    public void failsWhenTheTaskFactoryIsMissing() throws Exception {
        // factoryFound false makes getXoaService return null, and the test then expects
        // TaskManagerException.
        init(scheduled(ScheduledTaskRecurringRuleEnum.RescheduleIfActive), Collections.emptyList(), false);
        BeJob.startScheduledTask(scheduled(ScheduledTaskRecurringRuleEnum.RescheduleIfActive));
    }
}

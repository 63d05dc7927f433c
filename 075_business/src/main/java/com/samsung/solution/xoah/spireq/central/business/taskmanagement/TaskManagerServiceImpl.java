package com.samsung.solution.xoah.spireq.central.business.taskmanagement;

import com.samsung.solution.xoah.spireq.central.business.taskmanagement.rollover.StoragePolicyStrategy;
import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.IActiveTaskManagerServiceDao;
import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.ICompletedTaskDao;

import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.obsalio.provider.IProviderManagerService;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITask.RunningTaskState;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.scheduler.TaskManagerException.TaskManagerExceptionCode;
import net.obsalio.spi.scheduler.ISpiTask;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;
import net.obsalio.spi.types.DeserializerException;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;
import org.springframework.security.context.SecurityContext;
import org.springframework.security.context.SecurityContextHolder;

/**
 * Runs tasks on threads of its own: a started task is recorded as active (077's active task DAO,
 * which gives it its resource id) until it ends, then recorded as completed under the active
 * rollover id of the storage policy. A task runs in the security context (the user) of the thread
 * that starts it. Pause, resume and stop change the task's state, which the task itself follows
 * (AbstractSpiTask). A running task's own changes of state (its UPDATED event, e.g. RUNNING as its run begins) are
 * stored on its active row too.
 */
public class TaskManagerServiceImpl implements ITaskManagerService, EventHandler {

    private final LogService logService;
    private final IActiveTaskManagerServiceDao activeTaskManagerServiceDao;
    private final ICompletedTaskDao completedTaskDao;
    private final StoragePolicyStrategy storagePolicyStrategy;
    private final IProviderManagerService providerManagerService;

    /** One latch per running task, opened when its run is recorded as completed. */
    private final Map<ITask, CountDownLatch> running = Collections.synchronizedMap(new IdentityHashMap<ITask, CountDownLatch>());

    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "xoa-task");
        thread.setDaemon(true);
        return thread;
    });

    public TaskManagerServiceImpl(LogService logService_p, IActiveTaskManagerServiceDao activeTaskManagerServiceDao_p,
            ICompletedTaskDao completedTaskDao_p, StoragePolicyStrategy storagePolicyStrategy_p,
            IProviderManagerService providerManagerService_p) {
        this.logService = logService_p;
        this.activeTaskManagerServiceDao = activeTaskManagerServiceDao_p;
        this.completedTaskDao = completedTaskDao_p;
        this.storagePolicyStrategy = storagePolicyStrategy_p;
        this.providerManagerService = providerManagerService_p;
    }

    /** Active task rows left by an earlier run of the server have no running task any more. */
    public void initialized() {
        activeTaskManagerServiceDao.clear();
        logService.log(LogService.LOG_INFO, "TaskManagerServiceImpl(initialized)");
    }

    public void destroy() {
        executor.shutdownNow();
    }

    @Override
    public ITask start(ITask task) throws TaskManagerException {
        ISpiTask spiTask = spiTask(task);
        if (task.getTaskState() != RunningTaskState.WAITFORSTART) {
            throw new TaskManagerException(null, TaskManagerExceptionCode.InvalidState,
                    "TaskManagerServiceImpl(start): task is " + task.getTaskState() + ": " + task);
        }
        spiTask.setStartTime(new Date());
        activeTaskManagerServiceDao.add(task);
        CountDownLatch done = new CountDownLatch(1);
        running.put(task, done);
        logService.log(LogService.LOG_DEBUG, "TaskManagerServiceImpl(start): task " + task.getResourceId() + " " + task);
        SecurityContext user = SecurityContextHolder.getContext();
        executor.execute(() -> {
            SecurityContextHolder.setContext(user);
            try {
                run(spiTask, done);
            } finally {
                SecurityContextHolder.clearContext();
            }
        });
        return task;
    }

    private void run(ISpiTask task, CountDownLatch done) {
        Throwable failure = null;
        try {
            task.run();
        } catch (RuntimeException | Error e) {
            failure = e;
            logService.log(LogService.LOG_ERROR, "TaskManagerServiceImpl(run): task " + task.getResourceId() + " failed", e);
            task.setTaskState(RunningTaskState.FINISHED);
        } finally {
            try {
                activeTaskManagerServiceDao.remove(task);
            } catch (Exception e) {
                logService.log(LogService.LOG_ERROR, "TaskManagerServiceImpl(run): cannot remove active task " + task.getResourceId(), e);
            }
            try {
                String rolloverId = storagePolicyStrategy.getActiveRolloverId();
                ICompletedTaskInfo completed = failure == null
                        ? completedTaskDao.instanceCompletedTaskInfo(task, rolloverId)
                        : completedTaskDao.instanceCompletedTaskInfo(task, CompletedTaskStateEnum.Failed, failure.toString(), rolloverId);
                completedTaskDao.saveCompletedTaskInfo(completed);
            } catch (Exception e) {
                logService.log(LogService.LOG_ERROR, "TaskManagerServiceImpl(run): cannot record completed task " + task.getResourceId(), e);
            }
            running.remove(task);
            done.countDown();
        }
    }

    /** AbstractSpiTask's UPDATED event (net/obsalio/scheduler/task/UPDATED), sent once the task has its new state. */
    @Override
    public void handleEvent(Event event) {
        Object task = event.getProperty("EventResourceKey");
        if (running.containsKey(task)) {
            try {
                activeTaskManagerServiceDao.update((ITask) task);
            } catch (TaskManagerException e) {
                logService.log(LogService.LOG_ERROR, "TaskManagerServiceImpl(handleEvent): cannot update active task " + ((ITask) task).getResourceId(), e);
            }
        }
    }

    @Override
    public ITask restart(ICompletedTaskInfo completedTaskInfo_p) throws TaskManagerException {
        if (completedTaskInfo_p == null) {
            throw new TaskManagerException(null, TaskManagerExceptionCode.InvalidParameter, "TaskManagerServiceImpl(restart): no completed task");
        }
        ITaskFactorySpiService<?> taskFactory = providerManagerService.getXoaService(ITaskFactorySpiService.class.getName(),
                completedTaskInfo_p.getTaskFactoryProviderId(), completedTaskInfo_p.getTaskFactoryServiceId());
        if (taskFactory == null) {
            throw new TaskManagerException(null, TaskManagerExceptionCode.TaskNotFound, "TaskManagerServiceImpl(restart): no task factory "
                    + completedTaskInfo_p.getTaskFactoryProviderId() + " " + completedTaskInfo_p.getTaskFactoryServiceId());
        }
        ISpiTask task;
        try {
            task = taskFactory.deserialize(completedTaskInfo_p.getCallbackParam());
        } catch (DeserializerException e) {
            throw new TaskManagerException(e.getMessageCode(), TaskManagerExceptionCode.Unknown, e);
        }
        if (task == null) {
            throw new TaskManagerException(null, TaskManagerExceptionCode.Unknown, "TaskManagerServiceImpl(restart): the task factory made no task");
        }
        task.setTaskName(completedTaskInfo_p.getTaskName());
        task.setManagedDomainResourceId(completedTaskInfo_p.getManagedDomainResourceId());
        return start(task);
    }

    @Override
    public ITask stop(ITask task) throws TaskManagerException {
        ISpiTask spiTask = spiTask(task);
        RunningTaskState state = task.getTaskState();
        if (state == RunningTaskState.FINISHED) {
            throw new TaskManagerException(null, TaskManagerExceptionCode.InvalidState, "TaskManagerServiceImpl(stop): task is finished: " + task);
        }
        spiTask.stop();
        if (state == RunningTaskState.PAUSED) {
            // wake the paused run so that it sees the stop
            spiTask.resume();
        }
        activeTaskManagerServiceDao.update(task);
        return task;
    }

    @Override
    public ITask pause(ITask task) throws TaskManagerException {
        ISpiTask spiTask = spiTask(task);
        RunningTaskState state = task.getTaskState();
        if (state != RunningTaskState.RUNNING && state != RunningTaskState.WAITFORSTART) {
            throw new TaskManagerException(null, TaskManagerExceptionCode.InvalidState, "TaskManagerServiceImpl(pause): task is " + state + ": " + task);
        }
        spiTask.setTaskState(RunningTaskState.PAUSED);
        activeTaskManagerServiceDao.update(task);
        return task;
    }

    @Override
    public ITask resume(ITask task) throws TaskManagerException {
        ISpiTask spiTask = spiTask(task);
        if (task.getTaskState() != RunningTaskState.PAUSED) {
            throw new TaskManagerException(null, TaskManagerExceptionCode.InvalidState, "TaskManagerServiceImpl(resume): task is " + task.getTaskState() + ": " + task);
        }
        spiTask.setTaskState(RunningTaskState.RUNNING);
        spiTask.resume();
        activeTaskManagerServiceDao.update(task);
        return task;
    }

    @Override
    public boolean waitForComplete(ITask task) {
        return waitForComplete(0, task);
    }

    /** A timeout of 0 or less waits as long as the task runs. */
    @Override
    public boolean waitForComplete(long timeout, ITask task) {
        CountDownLatch done = running.get(task);
        if (done == null) {
            return task.getTaskState() == RunningTaskState.FINISHED;
        }
        try {
            if (timeout <= 0) {
                done.await();
                return true;
            }
            return done.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    private static ISpiTask spiTask(ITask task) throws TaskManagerException {
        if (!(task instanceof ISpiTask)) {
            throw new TaskManagerException(null, TaskManagerExceptionCode.InvalidParameter, "TaskManagerServiceImpl: not a runnable task: " + task);
        }
        return (ISpiTask) task;
    }

    @Override
    public String getAlgorithm() {
        return "com.samsung.solution.xoah.spireq.central.business";
    }

    @Override
    public String getId() {
        return TaskManagerServiceImpl.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getServiceClassName() {
        return ITaskManagerService.class.getName();
    }
}

package com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement;

import java.util.Date;
import java.util.List;

import net.obsalio.listing.IQueryFilter;

import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.TaskManagerException;

/**
 * Stores the scheduled tasks.
 */
public interface ITaskSchedulerServiceDao {

    /**
     * Stores a new scheduled task (its first start time is its start time) and gives it its id.
     */
    IScheduledTaskInfo scheduleTask(IScheduledTaskInfo scheduledTaskInfo) throws TaskManagerException;

    /**
     * @return the stored task of the application with the name in the managed domain, or null
     */
    BeTask getTask(String applicationId, String taskName, Long managedDomainId) throws TaskManagerException;

    /**
     * @return the stored tasks the filter selects (all of them for null)
     */
    List<IScheduledTaskInfo> getTasks(IQueryFilter taskQuery) throws TaskManagerException;

    /**
     * Removes the stored task of the application with the name in the managed domain.
     */
    IScheduledTaskInfo remove(IScheduledTaskInfo scheduledTaskInfo) throws TaskManagerException;

    /**
     * Removes every stored task.
     */
    void removeAllTasks() throws TaskManagerException;

    /**
     * @return an unsaved scheduled task with the given fields
     */
    IScheduledTaskInfo instanceScheduledTaskInfo(String applicationId, String taskName, String taskType,
            String taskFactoryProviderId, String taskFactoryServiceId, byte[] callBackParams, String userId,
            IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum scheduledTaskRecurringRule);

    /**
     * Stores the changed scheduled task.
     *
     * @return the next fire time of the task
     */
    Date updateTask(IScheduledTaskInfo scheduledTaskInfo) throws TaskManagerException;

    /**
     * Stores the start time, next fire time and state of the task (what its fires change) on its
     * stored row, locked, so that what the user stored meanwhile (its name, interval, parameters) stays.
     */
    void updateTimes(IScheduledTaskInfo scheduledTaskInfo) throws TaskManagerException;
}

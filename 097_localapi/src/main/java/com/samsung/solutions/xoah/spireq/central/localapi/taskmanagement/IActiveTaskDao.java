/*
 * Describes the stored record of a task that is currently running. merge copies the running task's
 * state into the record, and getters then read back its identity, ownership, progress, timing,
 * recurrence and outcome. Only the resource id and the completed private data have setters. The
 * nested interface collects the property ids that active tasks can be listed by.
 */
package com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

import net.obsalio.ext.types.IProperty;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.RecurringIntervalEnum;

/**
 * The stored state of an active task, as the task manager keeps it in the database.
 */
public interface IActiveTaskDao {

    /**
     * Takes over the state of the running task.
     */
    void merge(ITask task);

    Long getResourceId();

    void setResourceId(Long resourceId);

    Long getManagedDomainResourceId();

    Long getScheduledTaskResourceId();

    String getApplicationId();

    String getTaskName();

    String getTaskType();

    String getUserId();

    ITask.RunningTaskState getTaskState();

    int getProgress();

    Date getStartTime();

    Date getEndTime();

    RecurringIntervalEnum getRecurringInterval();

    CompletedTaskStateEnum getCompletedTaskState();

    String getCompletedTaskStateDescription();

    String getCompletedTaskDetails();

    Object getCompletedPrivateData();

    void setCompletedPrivateData(Object completedPrivateData);

    /**
     * Ids of the properties an active task can be listed by.
     */
    public interface IActiveTaskDaoPropertyIds extends ITask.ITaskPropertyIds {

        /**
         * The constants come from the inherited ITaskPropertyIds, since none are declared here.
         * The unmodifiable wrapper keeps callers from altering this shared static list; add or
         * remove throw UnsupportedOperationException.
         */
        public static final Collection<IProperty<?>> propertyIds = Collections.unmodifiableList(
                Arrays.<IProperty<?>>asList(
                        ResourceId,
                        ManagedDomainResourceId,
                        ApplicationId,
                        CompletedTaskDetails,
                        CompletedTaskState,
                        CompletedTaskStateDescription,
                        EndTime,
                        Progress,
                        RecurringInterval,
                        ScheduledTaskResourceId,
                        StartTime,
                        TaskFactoryProviderId,
                        TaskFactoryServiceId,
                        TaskName,
                        TaskState,
                        TaskType,
                        UserId));
    }
}

package com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement;

import java.util.List;

import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.TaskManagerException;

/**
 * Stores the information of completed tasks, grouped by rollover id.
 */
public interface ICompletedTaskDao {

    /**
     * Builds an unsaved record of the finished task under the rollover id.
     */
    ICompletedTaskInfo instanceCompletedTaskInfo(ITask task, String rolloverId);

    /**
     * Builds an unsaved record of the task with the given outcome under the rollover id.
     */
    ICompletedTaskInfo instanceCompletedTaskInfo(ITask task, CompletedTaskStateEnum completedTaskState,
            String taskStateDescription, String rolloverId);

    /**
     * Stores the completed task information.
     */
    void saveCompletedTaskInfo(ICompletedTaskInfo completedTaskInfo) throws TaskManagerException;

    /**
     * Removes the completed task information.
     *
     * @return the removed information
     */
    ICompletedTaskInfo remove(ICompletedTaskInfo completedTaskInfo) throws TaskManagerException;

    /**
     * @return number of completed task entries stored under the rollover id
     */
    int queryEntriesPerRolloverId(String activeRolloverId);

    /**
     * Removes the completed task entries stored under the rollover id.
     *
     * @return true if they were removed
     */
    boolean clearRolloverId(String rolloverIdToClearValue) throws TaskManagerException;

    /**
     * @return the distinct types of the completed tasks
     */
    List<String> listDistinctTaskTypes();

    /**
     * @return the resource ids of the completed tasks of the type
     */
    List<Long> getResourceIdsForTaskType(String taskType);
}

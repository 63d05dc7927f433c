package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services;

import net.obsalio.scheduler.ITask;

/**
 * Looks up running tasks.
 */
public interface ITaskInfoRetreiver {

    /**
     * @return the running task with the id, or null
     */
    ITask getActiveTaskById(Long taskId);

    /**
     * @return the name of the task with the id, or null
     */
    String getTaskNameByTaskId(Long taskId);
}

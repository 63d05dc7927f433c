package com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement;

import java.util.Date;

import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.TaskManagerException;

/**
 * Stores the scheduled tasks.
 */
public interface ITaskSchedulerServiceDao {

    /**
     * Stores the changed scheduled task.
     *
     * @return the next fire time of the task
     */
    Date updateTask(IScheduledTaskInfo scheduledTaskInfo) throws TaskManagerException;
}

/*
 * Declares a store of active scheduler tasks. Add, update and remove each take and return an ITask
 * and may throw TaskManagerException, alongside a Long-keyed task map, a clear operation and a
 * task collection.
 */
package com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement;

import java.util.Collection;
import java.util.Map;

import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.TaskManagerException;

public interface IActiveTaskManagerServiceDao
{
    public ITask add(ITask taskInfo_p) throws TaskManagerException;

    public ITask update(ITask taskInfo_p) throws TaskManagerException;

    public ITask remove(ITask taskInfo_p) throws TaskManagerException;

    public Map<Long, ITask> getActiveTaskMap();

    public void clear();

    public Collection<IActiveTaskDao> getTasks();

}

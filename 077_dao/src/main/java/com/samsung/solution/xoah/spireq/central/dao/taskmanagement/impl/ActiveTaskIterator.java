/*
 * Adapts an iterator over stored active-task records into an iterator of live ITask objects.
 * hasNext defers to the record iterator, and next looks up each record's resourceId in the
 * manager's active task map. Removal always throws.
 */
package com.samsung.solution.xoah.spireq.central.dao.taskmanagement.impl;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.IActiveTaskDao;
import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.IActiveTaskManagerServiceDao;

import java.util.Iterator;

import net.obsalio.scheduler.ITask;

public class ActiveTaskIterator implements Iterator<ITask>
{
    private IActiveTaskManagerServiceDao activeTaskManagerServiceDao;

    private Iterator<IActiveTaskDao> activeTaskDaoIterator;

    public ActiveTaskIterator(IActiveTaskManagerServiceDao activeTaskManagerServiceDao_p,
        Iterator<IActiveTaskDao> activeTaskDaoIterator_p)
    {
        this.activeTaskManagerServiceDao = activeTaskManagerServiceDao_p;
        this.activeTaskDaoIterator = activeTaskDaoIterator_p;
    }

    @Override
    public boolean hasNext()
    {
        return activeTaskDaoIterator.hasNext();
    }

    @Override
    public ITask next()
    {
        IActiveTaskDao activeTaskDao = activeTaskDaoIterator.next();
        // The map is fetched again on every call, so each lookup sees the map's current contents.
        // If a record's id has no entry, Map.get returns null.
        return activeTaskManagerServiceDao.getActiveTaskMap().get(activeTaskDao.getResourceId());
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

}

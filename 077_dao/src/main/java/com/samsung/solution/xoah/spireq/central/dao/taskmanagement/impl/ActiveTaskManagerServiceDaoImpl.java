/*
 * Keeps active tasks both as database rows and in a concurrent in-memory map keyed by resourceId.
 * add, update and remove each run in a new transaction, change the row through the current
 * Hibernate session and then change the map to match. Rows are looked up and listed through the
 * injected listing service, and getActiveTaskMap hands the same map to the listing classes that
 * turn rows back into live tasks.
 */
package com.samsung.solution.xoah.spireq.central.dao.taskmanagement.impl;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.IActiveTaskDao;
import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.IActiveTaskManagerServiceDao;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.obsalio.listing.IListingService;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.spi.scheduler.ISpiTask;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Persists active tasks through Hibernate and keeps an in-memory map of the
 * running tasks keyed by their resource id.
 */
public class ActiveTaskManagerServiceDaoImpl implements IActiveTaskManagerServiceDao
{
    /**
     * ConcurrentHashMap, so reads and writes from several threads need no outside locking; null
     * keys or values are rejected.
     */
    private Map<Long, ITask> activeTaskMap;

    private LogService logService;

    private SessionFactory sessionFactory;

    private IListingService<IActiveTaskDao> activeTaskDaoListingService;

    public ActiveTaskManagerServiceDaoImpl(LogService logService_p, SessionFactory sessionFactory_p,
        IListingService<IActiveTaskDao> activeTaskDaoListingService_p)
    {
        this.logService = logService_p;
        this.sessionFactory = sessionFactory_p;
        this.activeTaskMap = new ConcurrentHashMap<Long, ITask>();
        this.activeTaskDaoListingService = activeTaskDaoListingService_p;
    }

    /**
     * Requires a task that implements ISpiTask, since its id is set through that interface. The
     * assertions run only with JVM assertions enabled; otherwise a null task fails inside merge.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public ITask add(ITask activeTask) throws TaskManagerException
    {
        assert null != activeTask : "DB Error: ActiveTaskDaoImpl (saveActiveTask) activeTask is null";
        assert null != sessionFactory : "DB Error: ActiveTaskDaoImpl (saveActiveTask) sessionFactory is null";

        ActiveTaskImpl activeTaskDao = new ActiveTaskImpl();
        activeTaskDao.merge(activeTask);
        // save gives the new entity its generated id; that id is copied back onto the task before
        // the map put, so the task is keyed by its database identifier.
        sessionFactory.getCurrentSession().save(activeTaskDao);
        ((ISpiTask)activeTask).setResourceId(activeTaskDao.getResourceId());
        activeTaskMap.put(activeTask.getResourceId(), activeTask);

        logService.log(LogService.LOG_DEBUG, "ActiveTaskManagerServiceDaoImpl(add): task: " + activeTaskDao.getResourceId());
        return activeTask;
    }

    /**
     * Finds the row by resourceId, copies the task's state onto it and stores the task in the map,
     * replacing any earlier entry; an unknown id throws TaskNotFound and leaves both untouched.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public ITask update(ITask activeTask)
        throws TaskManagerException
    {
        logService.log(LogService.LOG_DEBUG, "ActiveTaskManagerServiceDaoImpl(update): task: " + activeTask.getResourceId());

        IActiveTaskDao taskToBeUpdated = activeTaskDaoListingService.getResourceById(ITask.ITaskPropertyIds.ResourceId.getId(), 
            activeTask.getResourceId());
        if (null != taskToBeUpdated)
        {
            taskToBeUpdated.merge(activeTask);
            sessionFactory.getCurrentSession().update(taskToBeUpdated);
            activeTaskMap.put(activeTask.getResourceId(), activeTask);
            return activeTask;
        }
        else
        {
            throw new TaskManagerException(null, TaskManagerException.TaskManagerExceptionCode.TaskNotFound, " ActiveTask(update): task: "
                    + activeTask.getResourceId() + activeTask + " not found.");
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public ITask remove(ITask activeTask) throws TaskManagerException
    {
        assert null != activeTask : "DB Error: ActiveTaskDaoImpl (removeActiveTask) activeTask is null";

        IActiveTaskDao taskToBeDeleted = activeTaskDaoListingService.getResourceById(ITask.ITaskPropertyIds.ResourceId.getId(), 
            activeTask.getResourceId());
        if (null != taskToBeDeleted)
        {
            // The argument's static type is IActiveTaskDao, so this calls the private overload
            // that deletes the row and drops the map entry.
            remove(taskToBeDeleted);
            return activeTask;
        }
        else
        {
            throw new TaskManagerException(null, TaskManagerException.TaskManagerExceptionCode.TaskNotFound, " ActiveTask(remove): task: "
                    + activeTask + " not found.");
        }
    }

    /**
     * Returns the live map itself, so changes made here are seen by every holder of it.
     */
    @Override
    public Map<Long, ITask> getActiveTaskMap()
    {
        return activeTaskMap;
    }

    private void remove(IActiveTaskDao activeTaskDao)
    {
        sessionFactory.getCurrentSession().delete(activeTaskDao);
        activeTaskMap.remove(activeTaskDao.getResourceId());
    }

    /**
     * Deletes every listed row inside one transaction and removes each from the map; a failure on
     * one row is logged and the loop goes on with the rest.
     */
    @Override
    @Transactional
    public void clear()
    {
        Collection<IActiveTaskDao> activeTaskList = getTasks();
        for (IActiveTaskDao activeTask : activeTaskList)
        {
            try
            {
                remove(activeTask);
            }
            catch (Exception e)
            {
                logService.log(LogService.LOG_ERROR, "ActiveTaskManagerServiceDaoImpl(clear): failed for task: " + activeTask, e);
                e.printStackTrace();
            }

        }

    }

    @Override
    public Collection<IActiveTaskDao> getTasks()
    {
        return activeTaskDaoListingService.getListing();
    }

    public void initialized()
    {
        logService.log(LogService.LOG_INFO, "ActiveTaskDaoImpl(initialized)");
    }

}

/*
 * Stores and queries task history records of a configurable entity type through Hibernate, using
 * the session bound to the current Spring-managed transaction. A caller opens a task's history
 * with startWritingHistory, which saves a new record in state IN_PROGRESS. It closes the history
 * with finishWritingHistory, which finds the record by task name and sets its final state. Lookup,
 * full and paged listing and counting all query the record class held in recordType, while
 * deletion removes both the task record and the rows of the action record class named on it.
 * Hibernate and reflection failures are logged and rethrown as TaskRecordManagerException with
 * code NoncontinuableError.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Methods without their own annotation, such as getTaskHistoryListSize and the overloads taking an
 * entity, join a caller's transaction if one is running and otherwise run without one; the
 * annotated methods declare REQUIRED.
 */
@Transactional(propagation = Propagation.SUPPORTS, readOnly=false)
public class HistoricalTaskRecordManager<T extends TaskRecord>
        implements ITaskRecordManager<T> {

    // record type
    protected Class<T> recordType;

    // hibernate session factory
    protected SessionFactory sessionFactory;

    // logging service
    protected LogService logService;

    // application name
    protected String applicationName;

    /**
     * Bundle whose class loader the String-taking constructor uses to resolve the record class.
     */
    protected BundleContext bundleContext;

    public HistoricalTaskRecordManager(final BundleContext bundleContext_p,
            final SessionFactory sessFactory,
            final LogService loggerService,
            final Class<T> recType,
            final String appName) {
        bundleContext = bundleContext_p;
        sessionFactory = sessFactory;
        logService = loggerService;
        recordType = recType;
        applicationName = appName;
    }

    public HistoricalTaskRecordManager(final BundleContext bundleContext_p,
            final SessionFactory sessFactory,
            final LogService loggerService,
            final String recTypeClassName,
            final String appName)
                    throws ClassNotFoundException {
        bundleContext = bundleContext_p;
        sessionFactory = sessFactory;
        logService = loggerService;
        // Resolves the record class by name through this bundle's class loader; an unknown name
        // propagates as ClassNotFoundException and no instance is built.
        recordType = (Class<T>) bundleContext.getBundle().loadClass(recTypeClassName);
        applicationName = appName;
    }

    public final SessionFactory getSessionFactory() {
        return sessionFactory;
    }

    public final void setSessionFactory(final SessionFactory sessFactory) {
        this.sessionFactory = sessFactory;
    }

    public final void setLogService(final LogService logService) {
        this.logService = logService;
    }

    public final LogService getLogService() {
        return logService;
    }

    public final boolean deleteTaskHistory(final T taskHistoryEntity)
            throws TaskRecordManagerException {
        // Deletes by the entity's task name, so every stored record sharing that name is targeted,
        // not just this object.
        return deleteTaskHistory(taskHistoryEntity.getTaskName());
    }

    @Transactional(readOnly=false, propagation = Propagation.REQUIRED)
    public final boolean deleteTaskHistory(final String taskName)
            throws TaskRecordManagerException {
        boolean result = false;
        try {
            Session session = this.sessionFactory.getCurrentSession();
            // Looks the task up first; when none exists the method returns false without touching
            // any action records, and when one exists it supplies the action class name needed
            // below.
            TaskRecord rec = getTaskHistoryEntity(taskName);
            if (null != rec) {
                // remove action element history
                String hqlQueryDeleteActionRecords =
                        "delete " +
                                this.recordType.getClassLoader().loadClass(
                                        rec.getActionType()).getSimpleName() +
                                " R where R.taskName = :taskName";
                // Action records go first, so no action rows are left for a task whose record is
                // removed next.
                session
                    .createQuery(hqlQueryDeleteActionRecords)
                    .setString("taskName", taskName)
                    .executeUpdate();
                // remove task history
                String hqlQueryDeleteTaskRecord =
                        "delete " +
                                this.recordType.getSimpleName() +
                                " R where R.taskName = :taskName";
                // The bulk delete returns the affected row count; true means at least one task
                // record was removed.
                int i = session
                    .createQuery(hqlQueryDeleteTaskRecord)
                    .setString("taskName", taskName)
                    .executeUpdate();
                result = i > 0;
            }
            return result;
        }
        catch (HibernateException ex) {
            logService.log(LogService.LOG_ERROR, ex.getMessage());
            throw new TaskRecordManagerException(
                    TaskRecordManagerException.TaskRecordManagerExceptionCode.NoncontinuableError, ex);
        }
        catch (ClassNotFoundException e) {
            // Raised when the action type stored on the record names a class that the record
            // class's loader cannot find.
            logService.log(LogService.LOG_ERROR, e.getMessage());
            throw new TaskRecordManagerException(
                    TaskRecordManagerException.TaskRecordManagerExceptionCode.NoncontinuableError, e);
        }
    }

    @Transactional(readOnly=false, propagation = Propagation.REQUIRED)
    public final void finishWritingHistory(final String taskName,
            final TaskStateEnum state)
            throws TaskRecordManagerException {

        logService.log(LogService.LOG_DEBUG, "Finish writing history for task: "
                + taskName);

        try {
            Session session = this.sessionFactory.getCurrentSession();
            List<T> taskRecordList = session
                .createCriteria(this.recordType)
                .add(Restrictions.eq("taskName", taskName))
                .list();
            // Only the first matching record is updated; the criteria has no ordering, so with
            // duplicate task names which one is picked depends on the database.
            if (taskRecordList.size() > 0) {
                T taskRecord = taskRecordList.get(0);
                taskRecord.setState(state);
                // The new state is written when the session flushes, normally at commit of the
                // surrounding REQUIRED transaction.
                session.update(taskRecord);
            }
            // record not found
            else {
                String message = "Cannot find record for task" + taskName;
                logService.log(LogService.LOG_ERROR, message);
                // NoTaskRecord is thrown outside the HibernateException handler, so it reaches the
                // caller with this code rather than NoncontinuableError.
                throw new TaskRecordManagerException(
                        TaskRecordManagerException.TaskRecordManagerExceptionCode.NoTaskRecord, message);
            }
        }
        catch (HibernateException ex) {
            logService.log(LogService.LOG_ERROR, ex.getMessage());
            throw new TaskRecordManagerException(
                    TaskRecordManagerException.TaskRecordManagerExceptionCode.NoncontinuableError, ex);
        }
    }

    public final void finishWritingHistory(final T taskHistoryEntity,
            final TaskStateEnum state)
            throws TaskRecordManagerException {
        // Finishes by the entity's task name, so the record updated is whichever one the name
        // lookup returns first.
        finishWritingHistory(taskHistoryEntity.getTaskName(), state);
    }

    @Transactional(readOnly=true, propagation = Propagation.REQUIRED)
    public final T getTaskHistoryEntity(final String taskName)
            throws TaskRecordManagerException {

        logService.log(LogService.LOG_DEBUG, "Get record for task: " + taskName);

        try {
            Session session = this.sessionFactory.getCurrentSession();
            List taskRecordList = session
                .createCriteria(this.recordType)
                .add(Restrictions.eq("taskName", taskName))
                .list();
            // A missing record is logged as an error but reported as null rather than an
            // exception; deleteTaskHistory relies on that null to return false.
            if (taskRecordList.size() > 0) {
                return (T) taskRecordList.get(0);
            }
            // record not found
            String message = "Cannot find record for task" + taskName;
            logService.log(LogService.LOG_ERROR, message);
            return null;
        }
        catch (HibernateException ex) {
            logService.log(LogService.LOG_ERROR, ex.getMessage());
            throw new TaskRecordManagerException(
                    TaskRecordManagerException.TaskRecordManagerExceptionCode.NoncontinuableError, ex);
        }
    }

    @Transactional(readOnly=true, propagation = Propagation.REQUIRED)
    public final List<T> getTaskHistoryList()
            throws TaskRecordManagerException {
        List<T> resList = null;
        try {
            Session session = this.sessionFactory.getCurrentSession();
            // Returns every record of the configured type, in no specified order.
            resList = session
                .createCriteria(this.recordType)
                .list();
        }
        catch (HibernateException ex) {
            logService.log(LogService.LOG_ERROR, ex.getMessage());
            throw new TaskRecordManagerException(
                    TaskRecordManagerException.TaskRecordManagerExceptionCode.NoncontinuableError, ex);
        }
        return resList;
    }

    @Transactional(readOnly=true, propagation = Propagation.REQUIRED)
    public final List<T> getTaskHistoryList(final long pos,
            final int pageSize) throws TaskRecordManagerException {
        List<T> actionRecords = new ArrayList<T>();
        try {
            Session session = this.sessionFactory.getCurrentSession();
            Criteria criteria = session.createCriteria(this.recordType);
            // Ordering by id keeps page boundaries stable between calls: pos 20 with pageSize 10
            // yields the 21st to 30th records by ascending id.
            criteria.addOrder(Order.asc("id"));
            criteria.setFirstResult((int) pos);
            criteria.setMaxResults(pageSize);
            // Copies into a fresh list, so an empty page comes back as an empty list, never null.
            actionRecords.addAll(criteria.list());
        }
        catch (HibernateException ex) {
            logService.log(LogService.LOG_ERROR, ex.getMessage());
            throw new TaskRecordManagerException(
                    TaskRecordManagerException.TaskRecordManagerExceptionCode.NoncontinuableError, ex);
        }
        return actionRecords;
    }

    public final long getTaskHistoryListSize()
            throws TaskRecordManagerException {
        long resSize = 0;
        // Counts by loading the full list and taking its size; the null check below leaves the
        // count at 0 if no list comes back.
        List<T> taskRecordList = getTaskHistoryList();
        if (null != taskRecordList) {
            resSize = taskRecordList.size();
        }
        logService.log(LogService.LOG_DEBUG, "There are " + resSize
                + " tasks of type " + recordType.getName()
                + " have been recorded");
        return resSize;
    }

    @Transactional(readOnly=false, propagation = Propagation.REQUIRED)
    public final T startWritingHistory(final String taskRecordName,
            final String actionRecordType)
            throws TaskRecordManagerException {
        T rec = null;
        try {
            // Builds the record through the type's no-argument constructor; reflection failures
            // land in the two catches at the end.
            rec = recordType.newInstance();
            rec.setTaskName(taskRecordName);
            // Every new history starts IN_PROGRESS until finishWritingHistory replaces the state
            // by task name.
            rec.setState(TaskStateEnum.IN_PROGRESS);
            rec.setActionType(actionRecordType);
            rec.setApplicationName(this.applicationName);

            logService.log(LogService.LOG_DEBUG,
                    "Start writing history for task: " + rec.getTaskName());

            try {
                Session session = sessionFactory.getCurrentSession();
                // Saving in the current session inserts the record within the REQUIRED
                // transaction; the returned object is this saved instance.
                session.save(rec);
            }
            catch (HibernateException ex) {
                logService.log(LogService.LOG_ERROR, ex.getMessage());
                throw new TaskRecordManagerException(
                        TaskRecordManagerException.TaskRecordManagerExceptionCode.NoncontinuableError,
                        ex);
            }
        }
        catch (InstantiationException e) {
            logService.log(LogService.LOG_ERROR, e.getMessage());
            throw new TaskRecordManagerException(
                    TaskRecordManagerException.TaskRecordManagerExceptionCode.NoncontinuableError, e);
        }
        catch (IllegalAccessException e) {
            logService.log(LogService.LOG_ERROR, e.getMessage());
            throw new TaskRecordManagerException(
                    TaskRecordManagerException.TaskRecordManagerExceptionCode.NoncontinuableError, e);
        }
        return rec;
    }

}

/*
 * Saves and deletes site manager installation task entities in the current Hibernate session of an
 * injected session factory. Each method runs in a transaction; a failure is logged at error level
 * with its message and rethrown as a RuntimeException, which by Spring's default rule marks the
 * transaction for rollback. Both setters must be called before any method, since the failure paths
 * and initialized use logService without a null check.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ISiteManagerInstallationTaskDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.SiteManagerInstallationTaskEntity;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * This Class is for implementing ISiteManagerInstallationTaskDao to add and delete tasks from Hibernate.
 * </p>
 */

public class SiteManagerInstallationTaskDaoImpl implements ISiteManagerInstallationTaskDao
{

    private SessionFactory sessionFactory = null;

    /**
     * It is used on both failure paths and by initialized.
     */
    private LogService logService;

    public void setSessionFactory(SessionFactory sessionFactory_p)
    {
        this.sessionFactory = sessionFactory_p;
    }

    public void setLogService(LogService logService)
    {
        this.logService = logService;
    }

    @Transactional
    public void addTaskInfo(SiteManagerInstallationTaskEntity taskEntity)
    {
        // Exceptions are logged and rethrown, so the caller sees a failed save and the transaction
        // rolls back.
        try
        {
            Session session = sessionFactory.getCurrentSession();
            session.save(taskEntity);
        }
        catch (Exception e)
        {
            logService.log(LogService.LOG_ERROR, "SiteManagerInstallationTaskDaoImpl.addTaskInfo() - Exception : "
                    + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Transactional
    public void deleteTaskInfo(SiteManagerInstallationTaskEntity taskEntity)
    {
        // As in addTaskInfo, a failed delete is logged and rethrown.
        try
        {
            Session session = sessionFactory.getCurrentSession();
            session.delete(taskEntity);
        }
        catch (Exception e)
        {
            logService.log(LogService.LOG_ERROR, "SiteManagerInstallationTaskDaoImpl.deleteTaskInfo() - Exception : "
                    + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * It only logs a startup line and prepares no state.
     */
    public void initialized()
    {
        logService.log(LogService.LOG_INFO, "SiteManagerInstallationTaskDaoImpl Initialized");
    }

}

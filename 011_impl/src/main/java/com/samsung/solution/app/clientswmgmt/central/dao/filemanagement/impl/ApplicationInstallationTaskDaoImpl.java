/*
 * Saves and deletes installation task records through Hibernate, using the session bound to the
 * current Spring-managed transaction. The session factory and log service arrive through setters
 * and must be set before use. The add and delete methods read the session factory, while
 * initialized writes an info entry to the log service.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ApplicationInstallationTaskEntity;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IApplicationInstallationDao;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class ApplicationInstallationTaskDaoImpl implements
        IApplicationInstallationDao {

    /**
     * Must be injected before addTaskInfo or deleteTaskInfo is called, or those calls fail with a
     * NullPointerException that is wrapped and rethrown.
     */
    private SessionFactory sessionFactory;
    private LogService logService;

    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    public void setLogService(LogService logService) {
        this.logService = logService;
    }

    @Transactional
    @Override
    public void addTaskInfo(ApplicationInstallationTaskEntity taskEntity) {
        // Any exception is printed and rethrown, so callers and the transaction see a failed save.
        try {
            // getCurrentSession relies on the transaction that @Transactional opens around this
            // method rather than opening a separate session.
            Session session = sessionFactory.getCurrentSession();
            session.save(taskEntity);
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Uses the same transaction-bound session as addTaskInfo. Failures are printed and rethrown
     * in the same way.
     */
    @Transactional
    @Override
    public void deleteTaskInfo(ApplicationInstallationTaskEntity taskEntity) {
        try {
            Session session = sessionFactory.getCurrentSession();
            session.delete(taskEntity);
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Only logs; the log service setter must have run first, or this throws a
     * NullPointerException.
     */
    public void initialized() {
        logService.log(LogService.LOG_INFO,
                "ApplicationInstallationTaskDao Initialized");

    }

}

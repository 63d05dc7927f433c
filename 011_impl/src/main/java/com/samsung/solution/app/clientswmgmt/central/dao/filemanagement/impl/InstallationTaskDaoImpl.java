/*
 * Saves and deletes driver installation task entities in the current Hibernate session of an
 * injected session factory. Each operation is transactional and wraps any failure in a
 * RuntimeException, which rolls the transaction back under Spring's default rule for unchecked
 * exceptions. The session factory and log service must be set through their setters before use;
 * the log service is used only by initialized.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.DriverInstallationTaskEntity;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IInstallationTaskDao;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class InstallationTaskDaoImpl implements IInstallationTaskDao
{

    /**
     * Sessions come from it on each call through getCurrentSession, which binds them to the
     * surrounding transaction instead of opening them here.
     */
    private SessionFactory sessionFactory  = null;
    
    private LogService logService;
    
    public void setSessionFactory( SessionFactory sessionFactory_p ) 
    {
      this.sessionFactory = sessionFactory_p;
    }
    public void setLogService(LogService logService)
    {
        this.logService = logService;
    }
   
    @Transactional
    public void addTaskInfo( DriverInstallationTaskEntity taskEntity)
    {
        // Failures are printed to standard error and rethrown, so callers see that the save failed
        // and the transaction is rolled back.
        try
        {
            Session session = sessionFactory.getCurrentSession();
            session.save(taskEntity);
        }
        catch( Exception e )
        {   
            e.printStackTrace();
            throw new RuntimeException( e );
        }
    }
    
    @Transactional
    public void deleteTaskInfo( DriverInstallationTaskEntity taskEntity)
    {
        // As in addTaskInfo, a failed delete is rethrown after printing the stack trace.
        try
        {
            Session session = sessionFactory.getCurrentSession();
            session.delete(taskEntity);
        }
        catch( Exception e )
        {   
            e.printStackTrace();
            throw new RuntimeException( e );
        }
    }
    
    
    /**
     * It only writes an info log line, so logService must be set first.
     */
    public void initialized() 
    {
      logService.log( LogService.LOG_INFO , "InstallationTaskDao Initialized");
    }

}

/*
 * Routes log calls to a LogService through an OSGi ServiceTracker, which the constructor opens and
 * finalize closes. Each public method fixes a LogService level and forwards to the private log
 * method. Overloads without a ServiceReference pass null for it, and overloads without a Throwable
 * pass null for the exception. The service is looked up again on every call, so a service that
 * appears or disappears later is picked up without recreating this object.
 */
package net.obsalio.log;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogService;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Writes log messages to the LogService tracked in the given bundle context,
 * if such a service is available.
 */
@Deprecated
public class LogRef
{
    private ServiceTracker stLogService;


    public LogRef(BundleContext bc)
    {
        // A null customizer makes the tracker keep the registered service objects themselves; open
        // must run before getService can return anything.
        stLogService = new ServiceTracker(bc, LogService.class.getName(), null);
        stLogService.open();
    }

    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            stLogService.close();
            stLogService=null;
        }
        finally
        {
            super.finalize();
        }
    }
    /**
     * When no LogService is currently tracked, the message is dropped without any error.
     */
    private void log(ServiceReference sr, int level, String message, Throwable exception)
    {
        LogService logService = (LogService) stLogService.getService();
        if (logService!=null)
        {
            logService.log(sr, level, message, exception);
        }
    }

    /**
     * Passing a ServiceReference ties the entry to that service; each level has three overloads of
     * this same shape.
     */
    public void error(ServiceReference sr, String message, Throwable exception)
    {
        log(sr, LogService.LOG_ERROR, message, exception);
    }
    public void error(String message, Throwable exception)
    {
        log(null, LogService.LOG_ERROR, message, exception);
    }
    public void error(String message)
    {
        log(null, LogService.LOG_ERROR, message, null);
    }

    public void warn(ServiceReference sr, String message, Throwable exception)
    {
        log(sr, LogService.LOG_WARNING, message, exception);
    }
    public void warn(String message, Throwable exception)
    {
        log(null, LogService.LOG_WARNING, message, exception);
    }
    public void warn(String message)
    {
        log(null, LogService.LOG_WARNING, message, null);
    }

    public void info(ServiceReference sr, String message, Throwable exception)
    {
        log(sr, LogService.LOG_INFO, message, exception);
    }
    public void info(String message, Throwable exception)
    {
        log(null, LogService.LOG_INFO, message, exception);
    }
    public void info(String message)
    {
        log(null, LogService.LOG_INFO, message, null);
    }

    public void debug(ServiceReference sr, String message, Throwable exception)
    {
        log(sr, LogService.LOG_DEBUG, message, exception);
    }
    public void debug(String message, Throwable exception)
    {
        log(null, LogService.LOG_DEBUG, message, exception);
    }
    public void debug(String message)
    {
        log(null, LogService.LOG_DEBUG, message, null);
    }

}

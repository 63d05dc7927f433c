/*
 * An OSGi service factory that gives each requesting bundle its own PersistenceManagerServiceImpl,
 * built with the shared log service and that bundle. When a bundle releases its instance, the
 * factory writes a debug log entry. The factory also implements PersistenceManager itself, but
 * each of its four PersistenceManager methods throws NotImplementedException, so persistence calls
 * have to go to the per-bundle instance returned by getService.
 */
package com.samsung.solution.xoah.spireq.site.business.persistence;

import java.net.URL;

import net.obsalio.ce.jiow.OverwriteAlgorithm;
import net.obsalio.ce.jiow.SecurePartitions;
import net.obsalio.persistence.JSecureDataGroup;
import net.obsalio.persistence.PersistenceManager;
import net.obsalio.persistence.SecureDataGroupException;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.log.LogService;

public class PersistenceManagerServiceFactoryImpl implements ServiceFactory, PersistenceManager
{
    /**
     * Shared by every per-bundle instance handed out by getService and used here for release
     * logging; it is set once in the constructor.
     */
    private LogService logService;

    public PersistenceManagerServiceFactoryImpl(LogService logService_p)
    {
        logService = logService_p;
    }

    @Override
    public URL getPrivateStorage(SecurePartitions type)
    {
        throw new NotImplementedException("PersistenceManagerServiceFactoryImpl(getPrivateStorage)");
    }

    @Override
    public URL getPrivateStorage(SecurePartitions type, String bundleId)
    {
        throw new NotImplementedException("PersistenceManagerServiceFactoryImpl(getPrivateStorage)");
    }

    @Override
    public JSecureDataGroup createSecureDataGroup(OverwriteAlgorithm algorithm, boolean overwriteInForeground)
            throws SecureDataGroupException
    {
        throw new NotImplementedException("PersistenceManagerServiceFactoryImpl(createSecureDataGroup)");
    }

    @Override
    public JSecureDataGroup secureDataGroupFromPersistentID(String id) throws SecureDataGroupException
    {
        throw new NotImplementedException("PersistenceManagerServiceFactoryImpl(secureDataGroupFromPersistentID)");
    }

    // *******************************************************************************
    // ServiceFactory implementation
    // *******************************************************************************
    @Override
    public Object getService(Bundle bundle, ServiceRegistration registration)
    {
        // Under OSGi ServiceFactory rules the framework calls this once per requesting bundle and
        // caches the result, so each bundle gets an instance tied to its own Bundle.
        return new PersistenceManagerServiceImpl(logService, bundle);
    }

    @Override
    public void ungetService(Bundle bundle, ServiceRegistration registration, Object service)
    {
        // Only logs the release; the returned instance is not touched, and a missing
        // Bundle-Version header shows up as "null" in the message.
        logService
                .log(LogService.LOG_DEBUG, "PersistenceManagerServiceFactoryImpl(ungetService): " + "bundle: "
                        + bundle.getSymbolicName() + " version: " + bundle.getHeaders().get("Bundle-Version")
                        + " releasing " + PersistenceManager.class.getSimpleName() + ".");
    }
}

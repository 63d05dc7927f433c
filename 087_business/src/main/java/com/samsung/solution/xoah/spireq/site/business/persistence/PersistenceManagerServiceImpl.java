package com.samsung.solution.xoah.spireq.site.business.persistence;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import net.obsalio.ce.jiow.OverwriteAlgorithm;
import net.obsalio.ce.jiow.SecurePartitions;
import net.obsalio.persistence.JSecureDataGroup;
import net.obsalio.persistence.PersistenceManager;
import net.obsalio.persistence.SecureDataGroupException;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

/**
 * PersistenceManager of one bundle on the site manager: the private storage of a partition is the
 * directory storage/&lt;partition&gt;/&lt;bundle symbolic name&gt; below the OSGi install area (or the
 * working directory when there is none); it is created on first use.
 */
public class PersistenceManagerServiceImpl implements PersistenceManager
{
    private static final String STORAGE_DIR = "storage";

    private LogService logService;

    private Bundle bundle;

    public PersistenceManagerServiceImpl(LogService logService_p, Bundle bundle_p)
    {
        logService = logService_p;
        bundle = bundle_p;
    }

    @Override
    public URL getPrivateStorage(SecurePartitions type)
    {
        return getPrivateStorage(type, null);
    }

    /**
     * Returns the private storage of the partition, or the given sub directory of it; null when the
     * directory cannot be created.
     */
    @Override
    public URL getPrivateStorage(SecurePartitions type, String subDirectory)
    {
        File storage = new File(new File(new File(getBaseDirectory(), STORAGE_DIR), type.name()), bundle.getSymbolicName());
        if (subDirectory != null && subDirectory.length() > 0)
        {
            storage = new File(storage, subDirectory);
        }
        if (!storage.exists() && !storage.mkdirs())
        {
            logService.log(LogService.LOG_ERROR, "PersistenceManagerServiceImpl(getPrivateStorage): cannot create: " + storage);
            return null;
        }
        try
        {
            return storage.toURI().toURL();
        }
        catch (MalformedURLException e)
        {
            logService.log(LogService.LOG_ERROR, "PersistenceManagerServiceImpl(getPrivateStorage): " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * The site manager has no secure (overwritable) partitions, so no secure data group can be made.
     */
    @Override
    public JSecureDataGroup createSecureDataGroup(OverwriteAlgorithm algorithm, boolean overwriteInForeground)
            throws SecureDataGroupException
    {
        throw new SecureDataGroupException("Secure data groups are not supported by the site manager (bundle: "
                + bundle.getSymbolicName() + ")");
    }

    @Override
    public JSecureDataGroup secureDataGroupFromPersistentID(String id) throws SecureDataGroupException
    {
        throw new SecureDataGroupException("Secure data groups are not supported by the site manager, id: " + id);
    }

    private static File getBaseDirectory()
    {
        String installArea = System.getProperty("osgi.install.area");
        if (installArea != null)
        {
            try
            {
                return new File(new URI(installArea).getPath());
            }
            catch (URISyntaxException e)
            {
                return new File(installArea.startsWith("file:") ? installArea.substring("file:".length()) : installArea);
            }
        }
        return new File(System.getProperty("user.dir"));
    }
}

/*
 * Loads a version.properties file from a private storage area obtained from the persistence
 * manager, then writes derived platform version entries into it and exposes those entries by id.
 * During construction it reads the platform API bundle's Bundle-Version and stores it. It combines
 * the major.minor of temporary impl and core entries with the API major.minor and a build date
 * qualifier. Every later setVersion call saves the whole file immediately. If the file is missing
 * at construction, nothing is loaded, every read returns null and every write is skipped.
 */
package com.samsung.solution.xoah.spireq.common.business.version;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.version.IVersionManagerService;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;
import java.util.Properties;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.ce.jiow.SecurePartitions;
import net.obsalio.persistence.PersistenceManager;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Version;
import org.osgi.service.log.LogService;

public class VersionManagerServiceImpl implements IVersionManagerService
{
    /**
     * Keys of the temporary entries the derived impl and core versions are built from; the derived
     * values go under different keys, so these entries stay in the file.
     */
    private final static String TMP_XOA_PLATFORM_IMPL_VERSION_ID   = "xoa.platform.impl.tmp.version";
    private final static String TMP_XOA_PLATFORM_CORE_VERSION_ID   = "xoa.platform.core.tmp.version";
    private final static String TMP_XOA_PLATFORM_CORE_PACKAGING_ID = "xoa.platform.core.tmp.packaging";
    private final static String XOA_PLATFORM_DATE_QUALIFIER_ID     = "xoa.platform.build.date.qualifier";

    private final static String PERSISTENCE_STORAGE_ID             = "SolutionPlatform";
    private final static String VERSION_FILE_NAME                  = "version.properties";

    /**
     * Stays null when the version file is absent; getVersion and setVersion both test for that and
     * return null instead of failing.
     */
    private Configuration versionProperties;
    private LogService     logService;

    private URL            storageUrl;

    public VersionManagerServiceImpl(BundleContext bundleContext_p, LogService logService_p, XOAAppContainer xoaAppContainer_p, String platformApiBundleSymbolicName_p, PersistenceManager persistenceManagerService_p)
            throws ConfigurationException, URISyntaxException
    {
        logService = logService_p;

        storageUrl = persistenceManagerService_p.getPrivateStorage(SecurePartitions.HDD_DOC, PERSISTENCE_STORAGE_ID);
        File storageFile = new File(storageUrl.toURI());
        // The file is looked for directly inside the storage directory, which must resolve to a
        // file URI for the File conversion above to succeed.
        File applicationVersionFile = new File(storageFile.getAbsoluteFile() + File.separator + VERSION_FILE_NAME);

        if (applicationVersionFile.exists())
        {
            // Loads the file at once, and later save() calls write back to this same file, which
            // is why setVersion can cast the field to PropertiesConfiguration.
            versionProperties = new PropertiesConfiguration(applicationVersionFile);

            // Throws unless exactly one bundle has this symbolic name, so construction fails
            // before any entry is written.
            String platformApiVersionStr = this.getVersionByBundleSymbolicName(platformApiBundleSymbolicName_p);
            
            Version platformApiVersion = new Version(platformApiVersionStr);

            // This and the later setVersion calls each rewrite the file during construction, so a
            // save failure surfaces here as a RuntimeException.
            this.setVersion("xoa.platform.api.version", platformApiVersionStr);

            String tmpPlatformImplVersionStr = versionProperties.getString(TMP_XOA_PLATFORM_IMPL_VERSION_ID);
            String buildDateQualifier = versionProperties.getString(XOA_PLATFORM_DATE_QUALIFIER_ID);

            // Derived versions: own major.minor, then API major.minor, then the build date qualifier
            if (tmpPlatformImplVersionStr != null)
            {
                Version tmpPlatformImplVersion = new Version(tmpPlatformImplVersionStr);
                // For example, a temporary impl entry of 3.1.0, an API version of 2.4.7 and a
                // qualifier of b12 give 3.1.2.4.b12; the micro and qualifier parts of both input
                // versions are dropped.
                String platformImplVersion = tmpPlatformImplVersion.getMajor() + "." + tmpPlatformImplVersion.getMinor() + "." + platformApiVersion.getMajor() + "."
                        + platformApiVersion.getMinor()+"."+buildDateQualifier;
                
                this.setVersion("xoa.platform.impl.version", platformImplVersion);
            }

            String tmpPlatformCoreVersionStr = versionProperties.getString(TMP_XOA_PLATFORM_CORE_VERSION_ID);
            String tmpPlatformCorePackagingStr = versionProperties.getString(TMP_XOA_PLATFORM_CORE_PACKAGING_ID);

            if (tmpPlatformCoreVersionStr != null)
            {
                Version tmpPlatformCoreVersion = new Version(tmpPlatformCoreVersionStr);
                String platformCoreVersion = tmpPlatformCoreVersion.getMajor() + "." + tmpPlatformCoreVersion.getMinor() + "." + platformApiVersion.getMajor() + "."
                        + platformApiVersion.getMinor() +"."+buildDateQualifier;

                // A non-empty packaging entry becomes an extra trailing segment, so 3.1.2.4.b12
                // with packaging full becomes 3.1.2.4.b12.full.
                if (tmpPlatformCorePackagingStr!=null && tmpPlatformCorePackagingStr.length()>0)
                {
                	platformCoreVersion = platformCoreVersion+"."+tmpPlatformCorePackagingStr;
                }
                
                this.setVersion("xoa.platform.core.version", platformCoreVersion);
            }
        }
        else
        {
            // Only logs, so the object is still built and later behaves as if it held no versions.
            logService.log(LogService.LOG_ERROR, "VersionManagerServiceImpl(constructor): " + "applicationVersionFile does not exist: " + applicationVersionFile.getPath());
        }
    }

    @Override
    public String getId()
    {
        return VersionManagerServiceImpl.class.getName();
    }

    @Override
    public String getProviderId()
    {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm()
    {
        return Properties.class.getName();
    }

    @Override
    public String getServiceClassName()
    {
        return IVersionManagerService.class.getName();
    }

    @Override
    public String getVersion(String id)
    {
        String version = null;
        if (versionProperties != null)
        {
            // Returns null for unknown ids as well as when no file was loaded.
            version = versionProperties.getString(id);
        }
        return version;
    }

    @Override
    public String setVersion(String id_p, String version_p)
    {
        String retVersion = null;
        if (versionProperties != null)
        {
            // The value is changed in memory before saving, so if save fails the entry stays
            // changed in memory even though an exception is thrown.
            versionProperties.setProperty(id_p, version_p);
            try
            {
                ((PropertiesConfiguration) versionProperties).save();
                retVersion = version_p;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                logService.log(LogService.LOG_ERROR, "VersionManagerServiceImpl(setVersion) failed msg: " + e.getMessage(), e);
                // Wraps the save failure in an unchecked exception after logging it; a null return
                // therefore means only that no file was loaded.
                throw new RuntimeException("VersionManagerServiceImpl(setVersion) failed msg: " + e.getMessage(), e);
            }
        }

        return retVersion;
    }

    private String getVersionByBundleSymbolicName(String bundleSymbolicName_p)
    {
        String version = null;
        List<Bundle> bundleList = OsgiUtils.getBundles(bundleSymbolicName_p);
        // Zero or several matching bundles are both rejected; each match is logged with its
        // version before the exception so the duplicate can be identified.
        if (bundleList.size() == 1)
        {
            Bundle bundle = bundleList.get(0);

            // The Bundle-Version header value is returned as written in the manifest, or null if
            // the bundle's headers have no such entry.
            version = bundle.getHeaders().get("Bundle-Version");
        }
        else
        {
            logService.log(LogService.LOG_ERROR, "VersionManagerServiceImpl(initVersion) failed symbolicName: " + bundleSymbolicName_p + " bundleList: " + bundleList.size());
            int i = 0;
            for (Bundle platformApiBundle : bundleList)
            {
                logService.log(LogService.LOG_ERROR, "VersionManagerServiceImpl(initVersion) bundle[" + i + "]: " + platformApiBundle.getSymbolicName() + " version: " + platformApiBundle.getHeaders().get("Bundle-Version"));
                i++;
            }
            throw new IllegalArgumentException("VersionManagerServiceImpl(setVersionByBundleSymbolicName) invalid bundleSymbolicName_p: " + bundleSymbolicName_p + " specified.");
        }
        return version;
    }

    @Override
    public String setVersionByBundleSymbolicName(String bundleSymbolicName_p, String id_p)
    {
        // Throws before anything is stored if the bundle lookup fails.
        String version = this.getVersionByBundleSymbolicName(bundleSymbolicName_p);
        setVersion(id_p, version);

        // Returns the bundle's version even when no file was loaded and setVersion stored nothing.
        return version;
    }

}

package com.samsung.solution.xoah.platform.ipc;

import com.samsung.solution.xoah.platform.common.localapi.ipc.license.ILicenseDaoService;
import com.samsung.solution.xoah.platform.ipc.application.IApplicationManagerService;
import com.samsung.solution.xoah.platform.ipc.application.license.ILicenseManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.version.IVersionManagerService;

import java.io.File;
import java.util.Properties;

import net.obsalio.configuration.Configuration;
import net.obsalio.configuration.SystemConfiguration;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.resource.IOperationDecisionService;

import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemManager;
import org.apache.commons.vfs.VFS;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.osgi.service.packageadmin.PackageAdmin;

/**
 * Contains constants for ipc.
 */
public class IpcConstants {
    /**
     * Base string for solution platform properties.
     */
    private static final String BASE = "SolutionPlatform";
    /**
     * Solution Platform PID property.
     */
    public static final String SOLUTION_PLATFORM_PID = BASE + ".pid";
    /**
     * Solution Platform serial number property.
     */
    public static final String SOLUTION_PLATFORM_SERIAL_NUMBER =
                                                    BASE + ".SerialNumber";

    /**
     * True once a service proxy has been destroyed.
     */
    private static boolean serviceProxyDestroyed = false;
    /**
     * This instance.
     */
    private static IpcConstants ipcConstants;
    /**
     * Path to working directory for unithru:
     * Example: c:\SamplePlatform.
     */
    private static String targetPlatformDir = initTargetPlatformDir();

    /**
     * Reference to <code>LogService</code> field.
     */
    private static LogService logService;
    /**
     * Reference to <code>Configuration</code> field.
     */
    private static Configuration configurationService;
    /**
     * Reference to <code>SystemConfiguration</code> field.
     */
    private static SystemConfiguration systemConfigurationService;
    /**
     * Reference to <code>BundleContext</code> field.
     */
    private static BundleContext bundleContext;
    /**
     * Reference to <code>PackageAdmin</code> field.
     */
    private static PackageAdmin packageAdminService;
    /**
     * Reference to <code>IApplicationManagerService</code> field.
     */
    private static IApplicationManagerService applicationManagerService;
    /**
     * Reference to <code>IEventLogService</code> field.
     */
    private static IEventLogService eventLogService;
    /**
     * Reference to <code>IOperationDecisionService</code> field.
     */
    private static IOperationDecisionService operationDecisionService;
    /**
     * Reference to <code>ILicenseDaoService</code> field.
     */
    private static ILicenseDaoService licenseDaoService;
    /**
     * Reference to <code>ILicenseManager</code> field.
     */
    private static ILicenseManager licenseManager;
    /**
     * Reference to <code>IVersionManagerService</code> field.
     */
    private static IVersionManagerService versionManagerService;
    /**
     * Reference to <code>EventAdmin</code> field.
     */
    private static EventAdmin eventAdminService;

    /**
     * True if it is osgi clean installation.
     */
    private static boolean isOsgiClean;
    /**
     * True if it is solution platform sdk.
     */
    private static boolean isSolutionPlatformSdk;

    /**
     * Flag to enable or disable oob.
     */
    private static boolean disableOob;

    /**
     * Path to plugin directory:
     * Example: c:\SamplePlatform\UniThruBundles     .
     */
    private final String plugInDir = targetPlatformDir + File.separator
            + "UniThruBundles";

    /**
     * Path to Ipc directory:
     * Example: c:\SamplePlatform\Ipc     .
     */
    private final String ipcDir = targetPlatformDir + File.separator + "Ipc";

    /**
     * Path to active directory:
     * Example: c:\SamplePlatform\Ipc\Active     .
     */
    private final String activeDir = ipcDir + File.separator + "Active";

    /**
     * Path to temp directory:
     * Example: c:\SamplePlatform\Ipc\Temp     .
     */
    private final String tempDir;
    /**
     * Path to app temp directory:
     * Example: \SamplePlatform\Ipc\Temp\App_Temp     .
     */
    private final String appTempDir;
    /**
     * Path to par temp directory:
     * Example: \SamplePlatform\Ipc\Temp\Par_Temp     .
     */
    private final String parTempDir;

    /**
     * Path to roll back directory:.
     * Example: \SamplePlatform\Ipc\Temp\Rollback     .
     */
    private final String rollBackDir;

    /**
     * Path to hot deploy directory:
     * Example: c:\SamplePlatform\Ipc\HotDeploy     .
     */
    private final String hotDeployDir = ipcDir + File.separator + "HotDeploy";

    /**
     * Default constructor for singleton.
     *
     */
    private IpcConstants() {
        // Field initializers run before the constructor body, so ipcDir is already set here. For
        // example, "c:\SamplePlatform" gives "c:\SamplePlatform\Ipc\Temp".
        tempDir = ipcDir + File.separator + "Temp";
        // All three temp subfolders derive from tempDir, so moving tempDir moves App_Temp,
        // Par_Temp and Rollback with it.
        appTempDir = tempDir + File.separator + "App_Temp";
        parTempDir = tempDir + File.separator + "Par_Temp";
        rollBackDir = tempDir + File.separator + "Rollback";
    }

    /**
     * @param newBundleContext <code>BundleContext</code>
     * @param newLogService <code>LogService</code>
     * @param newPackageAdmin <code>PackageAdmin</code>
     * @param newConfigurationService <code>Configuration</code>
     * @param newSystemConfigurationService <code>SystemConfiguration</code>
     * @param newApplicationManagerService <code>IApplicationManagerService</code>
     * @param newEventLogService <code>IEventLogService</code>
     * @param newOperationDecisionService <code>IOperationDecisionService</code>
     * @param newLicenseDaoService <code>ILicenseDaoService</code>
     * @param newLicenseManager <code>LicenseManager</code>
     * @param newVersionManagerService <code>IVersionManagerService</code>
     * @param newEventAdminService <code>EventAdminService</code>
     */
    public static void init(final BundleContext newBundleContext,
            final LogService newLogService,
            final PackageAdmin newPackageAdmin,
            final Configuration newConfigurationService,
            final SystemConfiguration newSystemConfigurationService,
            final IApplicationManagerService newApplicationManagerService,
            final IEventLogService newEventLogService,
            final IOperationDecisionService newOperationDecisionService,
            final ILicenseDaoService newLicenseDaoService,
            final ILicenseManager newLicenseManager,
            final IVersionManagerService newVersionManagerService,
            final EventAdmin newEventAdminService) {

        // Services are available again, so solution platform code
        // no longer needs to be skipped.
        serviceProxyDestroyed = false;

        // Every reference is replaced, including with null. Callers of the getters must tolerate
        // null until init has run with real services.
        bundleContext = newBundleContext;
        // The stored services are static and shared by every caller in this class loader. A later
        // init call replaces them for everyone.
        logService = newLogService;
        packageAdminService = newPackageAdmin;
        configurationService = newConfigurationService;
        systemConfigurationService = newSystemConfigurationService;
        applicationManagerService = newApplicationManagerService;
        eventLogService = newEventLogService;
        operationDecisionService = newOperationDecisionService;
        licenseDaoService = newLicenseDaoService;
        licenseManager = newLicenseManager;
        versionManagerService = newVersionManagerService;
        eventAdminService = newEventAdminService;
    }

    /**
     * Sets flag to enable or disable skip part of solution platform code.
     */
    public static void setServiceProxyDestroyed() {
        // The flag is a plain static boolean with no synchronization. It is set from many threads
        // on failure and cleared only by init.
        serviceProxyDestroyed = true;
    }

    /**
     * Gets flag which indicate if skip part of solution platform code.
     * @return flag.
     */
    public static boolean getServiceProxyDestroyed() {
        // Readers use this to bypass services that are known to be gone. IpcLogServiceImpl, for
        // example, prints to standard output instead.
        return serviceProxyDestroyed;
    }

    /**
     * @return the isOsgiClean <code>boolean</code>
     */
    public static boolean isOsgiClean() {
        // This value is set while the static initializer computes targetPlatformDir. It is only
        // false before then if the property is absent.
        return isOsgiClean;
    }

    /**
     * @return the isSolutionPlatformSdk <code>boolean</code>
     */
    public static boolean isSolutionPlatformSdk() {
        // This is false unless the system property solution.platform.sdk parses as "true",
        // ignoring case.
        return isSolutionPlatformSdk;
    }

    /**
     * @return the disableOob <code>boolean</code>
     */
    public static boolean isDisableOob() {
        // This defaults to true. Only ipc.disable.oob set to something other than "true" turns it
        // off.
        return disableOob;
    }

    /**
     * @return the applicationManagerService
     *          <code>IApplicationManagerService</code>
     */
    public static IApplicationManagerService getApplicationManagerService() {
        return applicationManagerService;
    }

    /**
     * @return the packageAdminService <code>PackageAdmin</code>
     */
    public static PackageAdmin getPackageAdminService() {
        return packageAdminService;
    }

    /**
     * @return the eventLogService <code>IEventLogService</code>
     */
    public static IEventLogService getEventLogService() {
        return eventLogService;
    }

    /**
     * @return the operationDecisionService
     *          <code>IOperationDecisionService</code>
     */
    public static IOperationDecisionService getOperationDecisionService() {
        return operationDecisionService;
    }

    /**
     * @return the bundleContext <code>BundleContext</code>
     */
    public static BundleContext getBundleContext() {
        return bundleContext;
    }

    /**
     * @return the logService <code>LogService</code>
     */
    public static LogService getLogService() {
        return logService;
    }

    /**
     * @return the versionManagerService <code>IVersionManagerService</code>
     */
    public static IVersionManagerService getVersionManagerService() {
        return versionManagerService;
    }

    /**
     * @return the configurationService <code>Configuration</code>
     */
    public static Configuration getConfigurationService() {
        return configurationService;
    }

    /**
     * @return the systemConfigurationService <code>SystemConfiguration</code>
     */
    public static SystemConfiguration getSystemConfigurationService() {
        return systemConfigurationService;
    }

    /**
     * @return the licenseDaoService <code>ILicenseDaoService</code>
     */
    public static ILicenseDaoService getLicenseDaoService() {
        return licenseDaoService;
    }

    /**
     * @return the licenseManager <code>LicenseManager</code>
     */
    public static ILicenseManager getLicenseManager() {
        return licenseManager;
    }

    /**
     * @return the eventAdminService <code>EventAdmin</code>
     */
    public static EventAdmin getEventAdminService() {
        return eventAdminService;
    }

    /**Get Target Platform Dir from system property osgi.install.area
     * It returns absolute path example : c:\SamplePlatform
     *
     * @return targetPlatformDir <code>String</code> absolute path to
     * target platform.
     */
    private static String initTargetPlatformDir() {
        // This runs from the static initializer of targetPlatformDir. It writes isOsgiClean,
        // isSolutionPlatformSdk and disableOob, which are declared later without initializers, so
        // those values survive. Giving those fields an explicit initializer would overwrite what
        // is set here.
        String returnValue = null;
        Properties systemProperties = System.getProperties();
        String tmpStr = null;

        /**
         * Get osgi.clean
         */
        tmpStr = systemProperties.getProperty("osgi.clean");
        // Boolean parsing is case-insensitive and treats anything other than "true" as false, so
        // "yes" or "1" read as false.
        if (tmpStr != null) {
            isOsgiClean = new Boolean(tmpStr).booleanValue();
        }

        /**
         * Get solution.platform.sdk
         */
        tmpStr = systemProperties.getProperty("solution.platform.sdk");
        if (tmpStr != null) {
            isSolutionPlatformSdk = new Boolean(tmpStr).booleanValue();
        } else {
            // The absent property maps to false, the same as the parsed default.
            isSolutionPlatformSdk = new Boolean(false);
        }

        /**
         * Disable oob
         */
        tmpStr = systemProperties.getProperty("ipc.disable.oob");
        // The default here is the reverse of the other flags: a missing property means oob is
        // disabled.
        if (tmpStr != null) {
            disableOob = new Boolean(tmpStr).booleanValue();
        } else {
            /**
             * Oob is disabled by default.
             */
            disableOob = true;
        }

        // The presence of unithru.console alone switches the base to the working directory,
        // whatever its value.
        String uniThruConsole = systemProperties.getProperty(
                                                    "unithru.console");
        if (uniThruConsole != null) {
            // This branch ends in a separator, for example "c:\work\". The derived paths then get
            // a doubled separator, such as "c:\work\\Ipc".
            returnValue = systemProperties.getProperty("user.dir")
                    + File.separator;

        } else {
            /**returnValue could be an absolute path, local file ie /../..*/
            /** or relative path with scheme like file://../..  */
            returnValue = systemProperties.getProperty("osgi.install.area");

            /* resolve a path with scheme like file:// to a decoded path */
            try {
                // osgi.install.area may be a URL such as file:/c:/SamplePlatform/. VFS resolves it
                // and decodes escapes like %20 into a plain path.
                FileSystemManager fileSystemManager = VFS.getManager();
                // Resolve the file
                FileObject fileObject =
                    fileSystemManager.resolveFile(returnValue);
                // A decoded VFS path has no drive letter, for example "/SamplePlatform". The
                // symbolic drive property below is what can restore a "c:" prefix.
                returnValue = fileObject.getName().getPathDecoded();
            } catch (Exception e) {
                // If resolving fails, the raw property value is kept, possibly still a URL or
                // null. Then the directory fields are built from that.
                e.printStackTrace();
            }
        }

        // Prefix the path with the symbolic drive letter, if given.
        String drive = systemProperties.getProperty("ipc.symbolic.drive");
        if (drive != null) {
            // With ipc.symbolic.drive=c and "/SamplePlatform", the result is "c:/SamplePlatform".
            // If returnValue was null, the result is "c:null".
            returnValue = drive + ":" + returnValue;
        }
        return returnValue;
    }

    /**
     * Gets instance of ipc constants.
     * @return instance of IpcConstants
     */
    public static synchronized IpcConstants instance() {
        // The instance is created lazily under the class lock. Its directory fields are fixed from
        // targetPlatformDir at that moment and never recomputed.
        if (ipcConstants == null) {
            ipcConstants = new IpcConstants();
        }
        return ipcConstants;
    }

    /**
     * @return the targetPlatformDir
     */
    public String getTargetPlatformDir() {
        // This is a static value shared by all instances and computed once at class load from
        // system properties.
        return targetPlatformDir;
    }

    /**
     * @return ipcDir <code>String</code> ipc directory.
     */
    public String getIpcDir() {
        return ipcDir;
    }

    /**
     * @return the plugInDir directory (i.e. plugins directory)
     */
    public String getPlugInDir() {
        return plugInDir;
    }

    /**
     * @return activeDir <code>String</code> active directory.
     */
    public String getActiveDir() {
        return activeDir;
    }

    /**
     * @return the hotDeployDir
     */
    public String getHotDeployDir() {
        return hotDeployDir;
    }

    /**
     * @return tempDir <code>String</code> temp directory
     * (i.e. unpacak apps/bundles under <tempDir>/App/ and
     * <tempDir>/Par directories) .
     */
    public String getTempDir() {
        return tempDir;
    }

    /**
     * @return parTempDir <code>String</code> par temp directory
     * (i.e. unpacak bundles under <parTempDir> directories).
     */
    public String getParTempDir() {
        return parTempDir;
    }

    /**
     * @return appTempDir <code>String</code> app temp directory
     * (i.e. unpacak apps      under <appTempDir> directories).
     */
    public String getAppTempDir() {
        return appTempDir;
    }

    /**
     * @return the rollBackDir
     */
    public String getRollBackDir() {
        return rollBackDir;
    }

}

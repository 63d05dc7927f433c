/*
 * Shared helpers for tests that install and uninstall application packages through an
 * XOAAppContainer and then check the results against the OSGi framework. Install helpers read a
 * package from the classpath or from a filesystem path, load it into an AppPackage and return the
 * container's install jobs. The assertion helpers walk each job, its application, that
 * application's bundle info and the matching OSGi bundles. Removal helpers uninstall applications
 * found by job or by bundle name and version, and assertAppRemoved checks that both the
 * application and its bundles are gone. A static helper builds the directory that holds the
 * package files from system properties.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.ipc.app;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.AccessControlException;
import java.util.List;
import java.util.Properties;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.XOAAppException;
import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;
import net.obsalio.app.application.EAppState;
import net.obsalio.app.bundle.BundleInfo;
import net.obsalio.app.bundle.EBundleInfoKey;
import net.obsalio.app.job.AppJob;
import net.obsalio.app.par.AppPackage;
import net.obsalio.app.par.EAppPackageKey;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.apache.commons.io.IOUtils;
import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemManager;
import org.apache.commons.vfs.VFS;
import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

public class IpcTestBase extends TestCase{

    /**
     * Uninstall list of applications.
     * 
     * @param jobs
     *            .
     */
    protected void removeInstalledCustomApplicationList(XOAAppContainer xoaAppContainer, LogService logService, List<AppJob> jobs) {     
	    // A null job list means nothing to remove; otherwise the application of each job is
	    // uninstalled in list order.
	    if(jobs == null){
	    	return;
	    }
        for (AppJob job : jobs) {
            removeInstalledCustomApplication(xoaAppContainer, logService, job);
        }
    }
    
    /**
     * Uninstalls every application the container reports for the OSGi bundle with this exact
     * symbolic name and version. A missing bundle, or one in any state other than ACTIVE or
     * RESOLVED (for example INSTALLED), is left alone and nothing is asserted.
     */
    protected void removeInstalledApplication(
			XOAAppContainer xoaAppContainer, LogService logService,
			String symbolicName, String version) {
		Bundle bundle = OsgiUtils.getBundle(symbolicName, version);

		if (bundle == null)
			return;

		if (bundle.getState() == Bundle.ACTIVE
				|| bundle.getState() == Bundle.RESOLVED) {
			// Each application from this bundle goes through the Application overload below, which
			// asserts a successful uninstall job for it.
			List<Application> apps = xoaAppContainer.getApplications(bundle);

			for (Application app : apps)
				removeInstalledApplication(xoaAppContainer, logService, app);
		}
	}
    
    /**
     * Uninstalls one application and asserts that the returned job finished with
     * EJobResult.Success, putting the job result and application name in the failure message.
     * Exceptions from the uninstall call are logged at level 1, the LogService error level, and
     * then reported as a test failure carrying the exception message.
     */
    protected void removeInstalledApplication (XOAAppContainer xoaAppContainer, LogService logService, Application app) {
    	String functionName = "removeInstalledCustomApplication()";
    	 try {
    		AppJob removeJob = xoaAppContainer.uninstall(app);
    		assertTrue((("Uninstallation is not successful,  status=" + removeJob.getJobResult()) + " for application name=" + app.getMetaInfo(EAppKey.NAME)),
	                removeJob.getJobResult().equals(AppJob.EJobResult.Success));
    	 } catch (IllegalArgumentException e1) {
	         logService.log(1/*LogService.LOG_ERROR*/, functionName + " failed msg: " + e1.getMessage());
	    	 fail(e1.getMessage());
    	 }
    	 catch (AccessControlException e2) {
	         logService.log(1/*LogService.LOG_ERROR*/, functionName + " failed msg: " + e2.getMessage());
	    	 fail(e2.getMessage());
	     }
	     catch (Exception e) {
	         logService.log(1/*LogService.LOG_ERROR*/, functionName + " failed msg: " + e.getMessage());
		     fail(e.getMessage());
	     }
    }

    /**
     * Uninstall the application of the given job.
     * 
     * @param job
     *            the job holding the application.
     */
    protected void removeInstalledCustomApplication(XOAAppContainer xoaAppContainer, LogService logService, AppJob job) {

    	// Only the job's application is used here; the job itself is not checked.
    	removeInstalledApplication(xoaAppContainer, logService, job.getApplication());
    }

    /**
     * Install application from filepath.
     * 
     * @param pkgName
     *            .
     * @return list of installed applications.
     */
    protected List<AppJob> installApplicationsFromNetworkFile(XOAAppContainer xoaAppContainer, LogService logService, String pkgName) {
        // Opens pkgName as a plain filesystem path, unlike the String overload of
        // installApplications, which looks it up as a classpath resource. The opened stream is
        // handed to the stream overload, which closes it.
        InputStream pkgStream;
        List<AppJob> jobList = null;
        try {

            pkgStream = new FileInputStream(pkgName);
            assertNotNull("Source Par file is null", pkgStream);
            jobList = installApplications(xoaAppContainer, logService, pkgStream);
        }
        catch (Exception e) {
            e.printStackTrace();
            fail(e.getMessage());
            logService.log(1/*LogService.LOG_ERROR*/, " failed msg: " + e.getMessage());
        }
        return jobList;
    }

    /**
     * Install application and return installation list of job.
     * 
     * @param pkgStream
     *            .
     * @return list of bundle installation.
     */
    private List<AppJob> installApplications(XOAAppContainer xoaAppContainer, LogService logService, InputStream pkgStream) {
    	// Loads the package from the stream and installs the loaded AppPackage, asserting that the
    	// stream, the package and the job list are each non-null. Container exceptions and any
    	// other exception are printed, reported through GeneralSimpleParTestCases.fail and logged.
    	String functionName = "IpcTestBase(InstallApplications)";
        AppPackage appPackage;
        List<AppJob> jobs = null;

        
        try {
            assertNotNull(pkgStream);
            appPackage = xoaAppContainer.loadAppPackage(pkgStream);
            assertNotNull(appPackage);
            jobs = xoaAppContainer.installAppPackage(appPackage);
            assertNotNull(jobs);
            
        } catch (XOAAppException xoaExc) {
        	xoaExc.printStackTrace();
        	GeneralSimpleParTestCases.fail(xoaExc.getMessage());
	        logService.log(1/*LogService.LOG_ERROR*/, functionName + " failed msg: " + xoaExc.getMessage());
        }catch(Exception e){
            e.printStackTrace();
        	GeneralSimpleParTestCases.fail(e.getMessage());
	        logService.log(1/*LogService.LOG_ERROR*/, functionName + " failed msg: " + e.getMessage());
        } finally {
            // Closing in finally releases the stream whether loading and installing succeed or
            // throw; closeQuietly also swallows close errors and accepts a null stream.
            IOUtils.closeQuietly(pkgStream);
        }
        
        
        return jobs;
    }

    /**
     * Install application from file name.
     * 
     * @param pkgName
     *            .
     * @return list of bundle installation .
     */
    protected List<AppJob> installApplications(XOAAppContainer xoaAppContainer, LogService logService, String pkgName) {
        // Class.getResourceAsStream resolves a name without a leading slash relative to this
        // class's package, and a name starting with "/" from the classpath root. It returns null
        // when nothing matches, which the next assertion catches.
        InputStream pkgStream = IpcTestBase.class.getResourceAsStream(pkgName);
        assertNotNull(pkgStream);
        return installApplications(xoaAppContainer, logService, pkgStream);
    }

    /**
     * Deletes a file, or a directory tree depth first, with children removed recursively before
     * their parent. A directory is removed only when it is empty after its children have been
     * processed, so if any child survives, that directory and its ancestors stay in place.
     */
    protected void delete(File file) throws IOException {
        if (file.isDirectory()) {
            // directory is empty, then delete it
            if (file.list().length == 0) {
                file.delete();
            } else {
                // list all the directory contents
                String[] files = file.list();

                for (String temp : files) {
                    // construct the file structure
                    File fileDelete = new File(file, temp);
                    // recursive delete
                    delete(fileDelete);
                }
                // check the directory again, if empty then delete it
                if (file.list().length == 0) {
                    file.delete();
                }
            }
        } else {
            file.delete();
        }
    }

    /**
     * For every install job, checks that the job succeeded and that the application and its bundle
     * info carry their metadata. It also checks that every listed bundle exists in OSGi in the
     * ACTIVE, RESOLVED or INSTALLED state, and that the container's full application list contains
     * the application.
     */
    protected void assertAppInstallation(List<AppJob> jobList, XOAAppContainer xoaAppContainer) {

        for (AppJob job : jobList) {
            assertAppJob(job);

            assertApplication(job.getApplication());

            assertAppBundleInfoList(job.getApplication().getAllBundleInfo());
            assertOSGiBundleList(job.getApplication().getAllBundleInfo());
			List<Application> apps = xoaAppContainer.getAllApplications();
			Application currentApp = job.getApplication();
			assertTrue(
					"The installed application does not exist in application list, app name = "
							+ currentApp.getMetaInfo(EAppKey.NAME),
					apps.contains(currentApp));

			assertTrue(
					"The installed application state is not ENABLED for app: "
							+ currentApp.getMetaInfo(EAppKey.NAME)
							+ " currentState: " + currentApp.getState(),
					(currentApp.getState() == EAppState.ENABLED)
							|| (currentApp.getState() == EAppState.INSTALLING)); // installing state is accepted as valid too
		}
    }

    /**
     * Assert the installation of application without trying to check the OSGi bundles.
     */
    protected void assertAppInstallationWithoutOSGiBundles(List<AppJob> jobList, XOAAppContainer xoaAppContainer) {

        // Makes the same checks as assertAppInstallation except that OSGi bundles are not looked
        // up. The application state must be exactly ENABLED, so INSTALLING fails here.
        for (AppJob job : jobList) {
            assertAppJob(job);

            assertApplication(job.getApplication());

            assertAppBundleInfoList(job.getApplication().getAllBundleInfo());

            List<Application> apps = xoaAppContainer.getAllApplications();
            Application currentApp = job.getApplication();
            assertTrue("The installed application does not exist in application list, app name = "
                            + currentApp.getMetaInfo(EAppKey.NAME),
                    apps.contains(currentApp));

            assertTrue("The installed application state is not ENALBED."
                            + currentApp.getMetaInfo(EAppKey.NAME),
                    (currentApp.getState() == EAppState.ENABLED));
        }
    }

    /**
     * Checks a job returned by uninstall. The job must report Success, and its application object
     * must still carry metadata and bundle info, because the bundle names and versions are read
     * from it to confirm that no matching OSGi bundle remains. The application must also be absent
     * from the container's list.
     */
    protected void assertAppRemoved(AppJob job, XOAAppContainer xoaAppContainer) {

        assertAppJob(job);
        assertApplication(job.getApplication());
        assertAppBundleInfoList(job.getApplication().getAllBundleInfo());
        assertOSGiBundleListRemoved(job.getApplication().getAllBundleInfo());

        List<Application> apps = xoaAppContainer.getAllApplications();
        Application currentApp = job.getApplication();
        assertFalse("The deleted application still exists in application list, app name = "
                        + currentApp.getMetaInfo(EAppKey.NAME),
                apps.contains(currentApp));
    }

    protected void assertApplicationList(List<Application> apps) {
        assertNotNull(apps);
        for (Application app : apps) {
            assertApplication(app);
        }
    }

    /**
     * An empty list passes here, unlike assertAppBundleInfoList, which requires at least one
     * entry.
     */
    protected void assertOSGiBundleList(List<BundleInfo> bundleInfoList) {
        for (BundleInfo bundleInfo : bundleInfoList) {
            assertOSGiBundle(bundleInfo);
        }
    }

    protected void assertOSGiBundleListRemoved(List<BundleInfo> bundleInfoList) {
        for (BundleInfo bundleInfo : bundleInfoList) {
            assetOSGiBundleRemoved(bundleInfo);
        }
    }

    protected void assertAppBundleInfoList(List<BundleInfo> bundleInfoList) {
        assertNotNull(bundleInfoList);
        assertTrue(bundleInfoList.size() > 0);
        for (BundleInfo bundleInfo : bundleInfoList) {
            assertAppBundleInfo(bundleInfo);
        }
    }

    /**
     * Requires the package name and release metadata; the install helpers above only assert that
     * the loaded package is non-null.
     */
    protected void assertParPackage(AppPackage parPackage) {
        assertNotNull(parPackage);
        assertNotNull(parPackage.getMetaInfo(EAppPackageKey.NAME));
        assertNotNull(parPackage.getMetaInfo(EAppPackageKey.RELEASE));
    }

    protected void assertApplication(Application application) {
        assertNotNull(application);
        assertNotNull(application.getMetaInfo(EAppKey.ID));
        assertNotNull(application.getMetaInfo(EAppKey.NAME));
        assertNotNull(application.getMetaInfo(EAppKey.VERSION));
        assertNotNull(application.getMetaInfo(EAppKey.TYPE));
        assertNotNull(application.getState());
        assertNotNull(application.getAllBundleInfo());
    }

    /**
     * Every field of the job must be non-null and the result must be Success. This is used after
     * both install and uninstall, so the message names both.
     */
    protected void assertAppJob(AppJob appJob) {
        assertNotNull(appJob);
        assertNotNull(appJob.getJobId());
        assertNotNull(appJob.getJobCommand());
        assertNotNull(appJob.getApplication());
        assertNotNull(appJob.getJobResult());
        assertNotNull(appJob.getJobState());
        assertTrue(
                ((("Installation or uninstallation Failed for Application:  = " + appJob
                        .getApplication().getMetaInfo(EAppKey.NAME)) + "; JobResult=")
                        + appJob.getJobResult()),
                appJob.getJobResult() == AppJob.EJobResult.Success);
    }

    protected void assertAppBundleInfo(BundleInfo bundleInfo) {
        assertNotNull(bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME));
        assertNotNull(bundleInfo.getMetaInfo(EBundleInfoKey.VERSION));
    }

    /**
     * The symbolic name and version are checked for null before the lookup, so a missing value
     * fails with its own message.
     */
    protected void assertOSGiBundle(BundleInfo bundleInfo) {
        String symbolicName = bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME);
        String version = bundleInfo.getMetaInfo(EBundleInfoKey.VERSION);
        assertNotNull("bundle " + symbolicName + " is null", symbolicName);
        assertNotNull("version is null", version);
        assertOSGiBundle(symbolicName, version);
    }

    /**
     * Looks the bundle up by exact symbolic name and version. ACTIVE, RESOLVED and INSTALLED all
     * count as installed, so a bundle that installed but did not resolve still passes, while
     * STARTING, STOPPING and UNINSTALLED fail.
     */
    protected void assertOSGiBundle(String symbolicName, String version) {
        Bundle bundle = OsgiUtils.getBundle(symbolicName, version);
        assertNotNull("bundle " + symbolicName + "; Version: " + version
                + " doesn't exist; Possible reason could be older version failed to overwrite newer version.", bundle);
        assertTrue((((("Bundle " + symbolicName) + "; version=" + version) + " installation failed. "
                + "The current state of bundle is = ") + bundle.getState()),
                ((bundle.getState() == Bundle.ACTIVE)
                        || (bundle.getState() == Bundle.RESOLVED) || (bundle.getState() == Bundle.INSTALLED)));
    }

    /**
     * Passes only when OsgiUtils finds no bundle for this name and version.
     */
    protected void assetOSGiBundleRemoved(String symbolicName, String version) {
        Bundle bundle = null;
        bundle = OsgiUtils.getBundle(symbolicName, version);
        assertNull("Removed OSGi bundle still exist", bundle);
    }

    /**
     * Checks that the bundle info still names a symbolic name and a version, and that no OSGi
     * bundle with that name and version remains.
     */
    protected void assetOSGiBundleRemoved(BundleInfo bundleInfo) {
        String symbolicName = bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME);
        String version = bundleInfo.getMetaInfo(EBundleInfoKey.VERSION);
        assertNotNull(symbolicName);
        assertNotNull(version);
        assetOSGiBundleRemoved(symbolicName, version);
    }

    /**
     * Example: with osgi.install.area resolving to /opt/platform, no drive property and "/" as the
     * separator, the result is /opt/platform/UniThruBundles.
     */
    protected static String getUniThruParsDir() {
        return initTargetPlatformDir() + File.separator + "UniThruBundles";
    }

    // Returns the path of the target platform directory
    private static String initTargetPlatformDir() {

        // Three system properties decide the result. unithru.console selects the working
        // directory, otherwise osgi.install.area is used, and ipc.symbolic.drive, when set, is
        // prefixed as a drive letter.
        Properties systemProperties = System.getProperties();
        String uniThruConsole = systemProperties.getProperty("unithru.console");
        String returnValue = null;

        if (uniThruConsole != null) {
            // Running on UNITHRU console, use the working directory
            returnValue = systemProperties.getProperty("user.dir")
                    + File.separator;
        } else {
            returnValue = systemProperties.getProperty("osgi.install.area");

            try 
            {
            	// Resolve the virtual path into a local directory path
            	FileSystemManager fileSystemManager = VFS.getManager();
            	// VFS parses the property as a file name or URI, and getPathDecoded returns its
            	// path part with escapes such as %20 decoded. If resolution throws, the stack
            	// trace is printed and the raw property value is kept.
            	FileObject fileObject = fileSystemManager.resolveFile(returnValue);
            	returnValue = fileObject.getName().getPathDecoded();
            } 
            catch (Exception e) 
            {
            	e.printStackTrace();
            }
        }
        
        final String drive = systemProperties.getProperty("ipc.symbolic.drive");
        if ( drive != null )
        {
        	// Example: drive C and path /opt/platform give C:/opt/platform.
        	returnValue = drive + ":" + returnValue;
        }

	return returnValue;

    }

    /**
     * Returns true only when the OSGi bundle with this name and version exists, is ACTIVE or
     * RESOLVED, and the container reports at least one application for it. A bundle that is only
     * INSTALLED counts as not installed, the same state rule removeInstalledApplication uses.
     */
    protected Boolean CheckIfApplicationInstalled(XOAAppContainer xoaAppContainer, String symbolicName, String version) {
    	Boolean foundApp = false;
    	Bundle bundle = OsgiUtils.getBundle(symbolicName, version);
    	
		if (bundle == null)
			foundApp = false;

		else if ((bundle.getState() == Bundle.ACTIVE)
				|| (bundle.getState() == Bundle.RESOLVED)) 
		{
			List<Application> apps = xoaAppContainer.getApplications(bundle);

			if(apps.size() >= 1)
				foundApp = true;
		}

		return (foundApp);
		
    }


}

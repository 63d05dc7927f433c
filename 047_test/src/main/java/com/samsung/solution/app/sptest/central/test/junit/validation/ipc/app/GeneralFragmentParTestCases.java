/*
 * Exercises the application container with fragment-bearing package (par) files: installing,
 * loading, updating across versions, and uninstalling, then checking job results and whether the
 * matching OSGi bundles exist. The three-argument constructor stores the bundle context, log
 * service and container in static fields, so instances built with the no-argument constructor
 * reuse them; it must run before setUp, which asserts all three are set. setUp then lists all
 * applications through GeneralMultiAppsParTestCases.xoaAppContainer and removes any whose name
 * contains Word, Note or Calculation. Each test installs through helpers inherited from
 * IpcTestBase and usually removes what it installed at the end.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.ipc.app;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.XOAAppException;
import net.obsalio.app.XOAAppIllegalStateException;
import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;
import net.obsalio.app.bundle.BundleInfo;
import net.obsalio.app.bundle.EBundleInfoKey;
import net.obsalio.app.job.AppJob;
import net.obsalio.app.par.AppPackage;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.apache.commons.io.IOUtils;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class GeneralFragmentParTestCases extends IpcTestBase {
	
	/**
	 * Static so the values passed to the three-argument constructor stay visible to every later
	 * instance and test method.
	 */
	private static LogService logService;
	private static XOAAppContainer xoaAppContainer;
	private static BundleContext bundleContext;
	
	// Test Pars
	private static final String FRAGMENT_PAR1_V1 = "/TestFiles/IPC/GeneralFragmentPars/TestIPC_note.par";
	/**
	 * Second version of the same note application; the tests below expect its bundles at version
	 * 2.0.0 and treat the first par as version 1.0.0.
	 */
	private static final String FRAGMENT_PAR1_V2 = "/TestFiles/IPC/GeneralFragmentPars/TestIPC_note_V2.par";
	/**
	 * Package whose fragment cannot resolve its host; installing it is expected to end with
	 * SystemCanceled_systemError and leave no bundles behind.
	 */
	private static final String FRAGMENT_BAD_HOST_VERSION = "/TestFiles/IPC/GeneralFragmentPars/BadHostVersion.par";

	/**
	 * Leaves the static fields as an earlier call to the three-argument constructor set them.
	 */
	public GeneralFragmentParTestCases() {
	}

	public GeneralFragmentParTestCases(final BundleContext bundleContext, final LogService logService,
			final XOAAppContainer xoaAppContainer) {
		// Assigns the shared statics rather than instance fields, so the last constructed instance
		// decides what all instances use.
		GeneralFragmentParTestCases.bundleContext = bundleContext;
		GeneralFragmentParTestCases.logService = logService;
		GeneralFragmentParTestCases.xoaAppContainer = xoaAppContainer;
	}

	public void setUp() {
		assertNotNull(logService);
		assertNotNull(xoaAppContainer);
		assertNotNull(bundleContext);
		//cleanup applications
		List<Application> apps = GeneralMultiAppsParTestCases.xoaAppContainer.getAllApplications();
		for (Application app : apps) {		 
			// Matches on substrings of the name, so any installed application whose name contains
			// one of these words is removed, not only ones from this class.
			if (app.getMetaInfo(EAppKey.NAME).contains("Word") 
					|| app.getMetaInfo(EAppKey.NAME).contains("Note")
					|| app.getMetaInfo(EAppKey.NAME).contains("Calculation")){
				super.removeInstalledApplication(xoaAppContainer, logService, app);
			}
		}
	}
	
	/**
	 * 1. Installation of fragment application
	 * 2. Assert successful installation
	 * 3. remove installed application 
	 */
	public void testInstallAppPackage() {
		// The returned jobs are passed to both the assertion and the removal helper, so the same
		// list drives checking and cleanup.
		List<AppJob> jobs = super.installApplications(xoaAppContainer, logService, FRAGMENT_PAR1_V1);
		super.assertAppInstallation(jobs, xoaAppContainer);
		super.removeInstalledCustomApplicationList(xoaAppContainer, logService, jobs);
	}
	
	/**
	 * 1. Installation of application with unresolvable fragment
	 * 2. Assert unsuccessful installation
	 */
	public void testInstallAppWithUnResolvableFragment(){
		List<AppJob> jobs = null;
		jobs =  super.installApplications(xoaAppContainer, logService, FRAGMENT_BAD_HOST_VERSION);
		
		for (AppJob job : jobs) {

			// Every bundle the failed application declared is checked, so no bundle from the
			// package may remain in the framework.
			List<BundleInfo> bundleInfoList = job.getApplication().getAllBundleInfo();

			for (BundleInfo bundleInfo : bundleInfoList) {
				String symbolicName = bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME);
				String version = bundleInfo.getMetaInfo(EBundleInfoKey.VERSION);

				assertNotNull(symbolicName);
				assertNotNull(version);

				// A null result means no bundle with this symbolic name and version is installed
				// in the framework.
				Bundle osgiBundle = OsgiUtils.getBundle(symbolicName, version);
				assertNull(osgiBundle);
			}
			// Each job, not only the first, must report the system-error cancellation.
			assertTrue(job.getJobResult().equals(AppJob.EJobResult.SystemCanceled_systemError));
		}
	}
	
	/**
	 * 1. Installation of fragment application
	 * 2. Assert successful installation
	 * 3. Uninstallation of installed application
	 * 4. Assert successful uninstallation
	 */
	public void testUninstallApplication() {
		// Used only as a prefix in the error log lines below.
		String functionName = "GeneralFragmentParTestCases(testUninstallApp";
		try {
			List<AppJob> jobs = super.installApplications(xoaAppContainer, logService, FRAGMENT_PAR1_V1);
			super.assertAppInstallation(jobs, xoaAppContainer);

			// uninstall installed application
			for (AppJob job : jobs) {
				// Uninstalls each application installed above; assertAppRemoved checks the
				// returned job and container state.
				AppJob uninstallJob = xoaAppContainer.uninstall(job.getApplication());
				super.assertAppRemoved(uninstallJob, xoaAppContainer);
			}
		} catch (XOAAppException e) {
			e.printStackTrace();
			fail("Expected XOA Exception throw");
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getCause().getMessage());
		} catch (XOAAppIllegalStateException expected) {
			expected.printStackTrace();
			// An illegal-state exception is tolerated here only when its code is
			// APP_NOT_INSTALLED.
			assertTrue(expected.getCode() == XOAAppIllegalStateException.EXOAAppIllegalStateExceptionCode.APP_NOT_INSTALLED);
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + expected.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.getMessage());
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
		}
	}
	
	/**
	 * This test is intended to test the uninstallation of older version of already installed application with same name
	 */
	public void testUninstallApplicationOlderVersion() {
		String functionName = "GeneralFragmentParTestCases(testUninstallApplicationOlderVersion";
		List<AppJob> newJobs = null;

		try {
			List<AppJob> oldJobs = super.installApplications(xoaAppContainer, logService, FRAGMENT_PAR1_V1);
			assertAppInstallation(oldJobs, xoaAppContainer);

			// Installing version 2 over version 1 replaces the older application, so the old job's
			// application should no longer count as installed.
			newJobs = super.installApplications(xoaAppContainer, logService, FRAGMENT_PAR1_V2);
			assertAppInstallation(newJobs, xoaAppContainer);

			// uninstall installed application
			for (AppJob job : oldJobs) {
				try {
					// Uninstalling the replaced version must either return a job that is not
					// Success or throw APP_NOT_INSTALLED; both outcomes pass.
					AppJob uninstallJob = xoaAppContainer.uninstall(job.getApplication());

					assertTrue("Installation is success even this is an invalid uninstallation", uninstallJob.getJobResult() != AppJob.EJobResult.Success);
				} catch (XOAAppIllegalStateException notInstalled) {
					assertTrue(notInstalled.getCode() == XOAAppIllegalStateException.EXOAAppIllegalStateExceptionCode.APP_NOT_INSTALLED);
				}
			}

			for (AppJob job : newJobs) {
				AppJob uninstallJob = xoaAppContainer.uninstall(job.getApplication());
				super.assertAppRemoved(uninstallJob, xoaAppContainer);
				// Besides the base helper's check, the job result must be exactly Success.
				assertTrue(uninstallJob.getJobResult().equals(AppJob.EJobResult.Success));
				
				// After removal, neither the application bundle nor the fragment bundle may exist
				// at version 2.0.0.
				Bundle b1 = OsgiUtils.getBundle("test.ipc.app.note", "2.0.0");
				assertNull("Bundle exits after removing: test.ipc.app.note", b1);
				
				Bundle b2 = OsgiUtils.getBundle("test.ipc.fragment", "2.0.0");
				assertNull("Bundle exits after removing: test.ipc.app.fragment", b2);
			}
		} catch (XOAAppException e) {
			e.printStackTrace();
			fail("Expected XOA Exception throw");
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getCause().getMessage());
		} catch (XOAAppIllegalStateException expected) {
			expected.printStackTrace();
			fail(expected.getMessage());
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + expected.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.getMessage());
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
		}
	}
	
	/**
	 * 1. Installation of fragment application
	 * 2. Uninstallation of installed application
	 * 3. Assert successful uninstallation
	 * 4. Again Uninstallation of installed application 
	 * 5. Assert successful uninstallation
	 * Throws XOAAppIllegalStateExceptionCode.APP_NOT_INSTALLED
	 */
	public void testUninstallAppWithAlreadyRemoved() throws Exception {
		
		List<Application> installedApps = new ArrayList<Application>();
		List<AppJob> jobs = installApplications(xoaAppContainer, logService, FRAGMENT_PAR1_V1);
		assertAppInstallation(jobs, xoaAppContainer);
		
		// Collected before any uninstall so the same Application objects can be uninstalled twice.
		for (AppJob job : jobs)
			installedApps.add(job.getApplication());

		// The first package holds exactly one application, so each loop below runs once.
		assertEquals(1, installedApps.size());

		try {
			for (Application app : installedApps) {
				AppJob removeJob = xoaAppContainer.uninstall(app);
				assertAppRemoved(removeJob, xoaAppContainer);
			}

			// Second uninstall of applications already removed; the expected path is an
			// APP_NOT_INSTALLED exception caught below, ending the test as a pass.
			for (Application app : installedApps) {
				AppJob removeJob = xoaAppContainer.uninstall(app);
				assertAppRemoved(removeJob, xoaAppContainer);
			}
		} catch (XOAAppException e) {
			e.printStackTrace();
			fail(e.getMessage());
			logService.log(LogService.LOG_ERROR, " failed msg: " + e.getCode().toString());
		} catch (XOAAppIllegalStateException expected) {
			// Reaching this handler with the APP_NOT_INSTALLED code is the intended outcome of the
			// second uninstall loop.
			assertTrue("Expected error should be thrown as uninstalling an non-existing application", 
					expected.getCode() == XOAAppIllegalStateException.EXOAAppIllegalStateExceptionCode.APP_NOT_INSTALLED);
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.getMessage());
			logService.log(LogService.LOG_ERROR, " failed msg: " + e.getMessage());
		}
	}

	/**
	 * 1. Load valid par file
	 * 2. Assert loaded package
	 * 3. Get list of aplications in the package and assert list of applications
	 */
	public void testLoadAppPackage() {
		String functionName = "GeneralFragmentParTestCases(testGetAppPackage)";
		InputStream pkgStream = null;
		AppPackage appPackage = null;
		try {
			// Read from the test classpath; a null stream means the resource is absent and fails
			// the assertion.
			pkgStream = GeneralFragmentParTestCases.class.getResourceAsStream(FRAGMENT_PAR1_V1);
			assertNotNull(pkgStream);

			// load par package
			appPackage = xoaAppContainer.loadAppPackage(pkgStream);
			assertParPackage(appPackage);

			List<Application> apps = appPackage.getAllApplications();
			assertApplicationList(apps);
			// The version 1 package is expected to contain exactly one application.
			GeneralMultiAppsParTestCases.assertTrue(apps.size() == 1);

		} catch (XOAAppException e) {
			e.printStackTrace();
			fail(e.getMessage());
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.getMessage());
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
		} finally {
			// Runs on success and failure alike; closeQuietly ignores a null stream and any close
			// error.
			IOUtils.closeQuietly(pkgStream);
		}
	}

	/**
	 * 1. Install an application
	 * 2. Assert successful installation
	 * 3. Update the installed version with new version
	 * 4. Assert successful installation
	 */
	public void testUpdateAppPackageWithNewVersion() {
		List<AppJob> appJobs = null;
		List<AppJob> appJobs2 = null;

		appJobs = installApplications(xoaAppContainer, logService, GeneralFragmentParTestCases.FRAGMENT_PAR1_V1);
		super.assertAppInstallation(appJobs, xoaAppContainer);
		
		// Installing version 2 over version 1 is expected to succeed as an update.
		appJobs2 = installApplications(xoaAppContainer, logService, GeneralFragmentParTestCases.FRAGMENT_PAR1_V2);
		assertAppInstallation(appJobs2, xoaAppContainer);
		// Only the version 2 jobs are removed, since the update replaced version 1.
		super.removeInstalledCustomApplicationList(xoaAppContainer, logService, appJobs2);
	}

	/**
	 * 1. Install an application
	 * 2. Assert successful installation
	 * 3. Update the installed version with same version
	 * 4. Assert unsuccessful installation as application is already installed
	 */
	public void testUpdateAppPackageWithSameVersion() {
		List<AppJob> appJobs = null;
		List<AppJob> appJobs2 = null;

		appJobs = installApplications(xoaAppContainer, logService, GeneralFragmentParTestCases.FRAGMENT_PAR1_V1);
		super.assertAppInstallation(appJobs, xoaAppContainer);
		
		// Reinstalling the identical package must be refused; every resulting job must report
		// SystemCanceled_appAlreadyInstalled.
		appJobs2 = installApplications(xoaAppContainer, logService, GeneralFragmentParTestCases.FRAGMENT_PAR1_V1);
		for (AppJob job : appJobs2) {
			assertTrue("Instllation should throw an error as application has already installed.",
					job.getJobResult() == AppJob.EJobResult.SystemCanceled_appAlreadyInstalled);
		}
		
		// Cleanup uses the first install's jobs because the second install added nothing.
		super.removeInstalledCustomApplicationList(xoaAppContainer, logService, appJobs);
	}
	
	/**
	 * 1. Installation of an application.
	 * 2. Assert successful installation.
	 * 3. Installation of an older version of already installed application.
	 * 4. Assert unsuccessful installation.
	 * throws error as older version tries to install on the top of new version
	 */
	public void testUpdateAppPackageWithOlderVersion() {
		List<AppJob> appJobs = null;
		List<AppJob> appJobs2 = null;

		// Version 2 is installed first so that version 1 arrives as a downgrade.
		appJobs = installApplications(xoaAppContainer, logService, GeneralFragmentParTestCases.FRAGMENT_PAR1_V2);
		super.assertAppInstallation(appJobs, xoaAppContainer);
		
		appJobs2 = installApplications(xoaAppContainer, logService, GeneralFragmentParTestCases.FRAGMENT_PAR1_V1);
		for (AppJob job : appJobs2) {
			
			List<BundleInfo> bundleInfoList = job.getApplication().getAllBundleInfo();

			for (BundleInfo bundleInfo : bundleInfoList) {
				String symbolicName = bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME);
				// The version is fixed here rather than read from the bundle info, so the check is
				// against 1.0.0 regardless of what the package declares.
				String version = "1.0.0";

				assertNotNull(symbolicName);
				assertNotNull(version);

				Bundle osgiBundle = OsgiUtils.getBundle(symbolicName, version);
				// No bundle may exist at 1.0.0, showing the downgrade installed nothing.
				assertNull(osgiBundle);
				
				symbolicName = bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME);
				version = "2.0.0";

				assertNotNull(symbolicName);
				assertNotNull(version);

				osgiBundle = OsgiUtils.getBundle(symbolicName, version);
				// The same symbolic name must still exist at 2.0.0, showing the newer install was
				// left in place.
				assertNotNull(osgiBundle);
			}
			
			// Every downgrade job must report a result other than Success.
			assertTrue("Even OSGI Bundle is not installed, Instllation status is successful. It should throw an error as older version "
					+ "tries to install on the top of new version.",	job.getJobResult() != AppJob.EJobResult.Success);
		}

		// Removes the version 2 application, the only one actually installed by this test.
		super.removeInstalledCustomApplicationList(xoaAppContainer, logService, appJobs);
	}

}

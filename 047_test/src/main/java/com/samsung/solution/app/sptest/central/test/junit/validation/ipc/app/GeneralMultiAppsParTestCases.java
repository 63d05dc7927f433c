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
import net.obsalio.app.job.AppJob.EJobResult;
import net.obsalio.app.par.AppPackage;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.apache.commons.io.IOUtils;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

/**
 * 
 * This JUnit test case class test the general test cases for IPC Functionality (multiple applications). <br>
 * All test cases in this class should not depends on any other test case classes <br>
 * All test cases in this class should be able to run standalone. <br>
 */
public class GeneralMultiAppsParTestCases extends IpcTestBase {

	static LogService logService;
	static XOAAppContainer xoaAppContainer;
	static org.osgi.framework.BundleContext bundleContext;

	/** This MULTI_PAR contains 3 applications, v1 */
	private final static String MULTI_PAR_V1 = "/TestFiles/IPC/GeneralMultiAppsPars/TestIPC_multi.par";
	/** This MULTI_PAR contains 3 applications, v2 */
	private final static String MULTI_PAR_V2 = "/TestFiles/IPC/GeneralMultiAppsPars/TestIPC_multi_V2.par";
	/** This MULTI_PAR contains applications using shared bundles */
	private final static String MULTI_PAR_SHARE_BUNDLE = "/TestFiles/IPC/GeneralMultiAppsPars/TestIPC_multi_App_ShareBundles.par";
	/** This MULTI_PAR contains Apps with empty metadata: release date,version */
	private final static String MULTI_PAR_EMPTY_PAR_DATA = "/TestFiles/IPC/GeneralMultiAppsPars/par_empty_metadata.par";
	/** This MULTI_PAR contains Apps with missing metadata: release date, version */
	private final static String MULTI_PAR_MISSING_PAR_DATA = "/TestFiles/IPC/GeneralMultiAppsPars/par_missing_metdata.par";
	/** This MULTI_PAR contains Apps with missing metadata, no name */
	private final static String MULTI_PAR_MISSING_PAR_DATA_NO_NAME = "/TestFiles/IPC/GeneralMultiAppsPars/par_missing_pkg_metdata_no_name.par";
	/** This MULTI_PAR contains Apps with invalid bundle metadata */
	private final static String MULTI_PAR_INVALID_BUNDLE_DATA = "/TestFiles/IPC/GeneralMultiAppsPars/par_invalid_bundle_meta.par";
	/** This MULTI_PAR contains Apps with a missing bundle */
	private final static String MULTI_PAR_MISSING_BUNDLE = "/TestFiles/IPC/GeneralMultiAppsPars/par_missing_bundle.par";

	// /////////////////////////////////////////////////////////////////////////////////
	// Constructor & Test Initialization
	// / Test Initialization
	// /////////////////////////////////////////////////////////////////////////////////

	/** Default Ctor, verifies the shared services are available */
	public GeneralMultiAppsParTestCases() {
		// These checks read the static fields of GeneralSimpleParTestCases, not this class's own
		// fields. They pass only if that class has already been initialised with the services.
		GeneralSimpleParTestCases.assertNotNull(GeneralSimpleParTestCases.logService);
		GeneralSimpleParTestCases.assertNotNull(GeneralSimpleParTestCases.bundleContext);
		GeneralSimpleParTestCases.assertNotNull(GeneralSimpleParTestCases.xoaAppContainer);
	}

	/**
	 * @param bundleCtx
	 */
	public GeneralMultiAppsParTestCases(org.osgi.framework.BundleContext bundleCtx, LogService lgSvc,
			XOAAppContainer appContainer) {
		bundleContext = bundleCtx;
		logService = lgSvc;
		xoaAppContainer = appContainer;
		return;
	}

	/**
	 * setup and verify all required services are in.<br>
	 * Every test case must call this method first!
	 */
	public void setUp() {
		assertNotNull(logService);
		assertNotNull(xoaAppContainer);
		assertNotNull(bundleContext);

		// uninstall all applications for this package
		List<Application> apps = xoaAppContainer.getAllApplications();
		for (Application app : apps) {
			// The cleanup matches applications by substring of NAME: "Word", "Note" or
			// "Calculation". Any installed application whose name contains one of these is removed
			// as well, not only those from the test packages. getMetaInfo(NAME) must not return
			// null here, or setUp throws.
			if (app.getMetaInfo(EAppKey.NAME).contains("Word")) {
				super.removeInstalledApplication(this.xoaAppContainer, logService, app);
			} else if (app.getMetaInfo(EAppKey.NAME).contains("Note")) {
				super.removeInstalledApplication(this.xoaAppContainer, logService, app);
			} else if (app.getMetaInfo(EAppKey.NAME).contains("Calculation")) {
				super.removeInstalledApplication(this.xoaAppContainer, logService, app);
			}
		}

	}

	// /////////////////////////////////////////////////////////////////////////////////
	// / Test Cases
	// /////////////////////////////////////////////////////////////////////////////////

	/**
	 * Verifies getAllApplications method call with 3 newly installed applications.<br>
	 * Verify the InstallationResult<br>
	 * <code>
	 * - install the applications from the package file<br>
	 * - exactly 3 applications must have been installed<br>
	 * - the total number of applications must be bigger than 1<br>
	 * - the newly installed applications should exist in getAllApps result<br>
	 * </code>
	 */
	public void testGetAllApplicationsAfterInstallNewApp() {
		List<String> appIdList = new ArrayList<String>();

		// installing apps from multi pars
		List<AppJob> jobs = installApplications(xoaAppContainer, logService, MULTI_PAR_V1);
		assertAppInstallation(jobs, xoaAppContainer);
		for (AppJob job : jobs) {
			appIdList.add(job.getApplication().getMetaInfo(EAppKey.ID));
		}

		// verify 3 applications were installed
		assertTrue((appIdList.size() == 3));

		// test getAllApplications
		List<Application> applications = xoaAppContainer.getAllApplications();
		List<String> appList = new ArrayList<String>();
		for (Application app : applications) {
			appList.add(app.getMetaInfo(EAppKey.ID));
		}

		// This only checks that more than one application exists. Exactly 3 new ones were already
		// confirmed above.
		assertTrue(appList.size() > 1);

		// newly installed application should exist in the list return from getAllApplications call
		for (String aKey : appIdList) {
			assertTrue("Newly installed application doesn't exist in the getAllApplications Call", appList
					.contains(aKey));
		}

		super.removeInstalledCustomApplicationList(xoaAppContainer, logService, jobs);
	}

	/**
	 * Verifies getAllApplications method call after uninstalling all applications. It will install 3 applications at
	 * first, and then uninstall them<br>
	 * <br>
	 * <code>
	 * - install 3 applications and assure all apps installed successfully<br>
	 * - get all applications from container<br>
	 * - check if all install 3 apps in the list (result of getAllApplications method call)<br>
	 * - if the result of getAllApplications method call is null, no further checks are done<br>
	 * - uninstall 3 installed applications<br>
	 * - check that no installed app is in the list (result of getAllApplications method call)<br>
	 * - if the result of getAllApplications method call is null, no further checks are done<br>
	 * </code>
	 */
	public void testGetAllApplicationsAfterRemovingApp() {
		List<Application> installedApps = new ArrayList<Application>();

		// installing apps from multi pars
		List<AppJob> jobs = installApplications(xoaAppContainer, logService, MULTI_PAR_V1);
		assertAppInstallation(jobs, xoaAppContainer);
		for (AppJob job : jobs) {
			assertTrue("Installation Failed", job.getJobResult() == EJobResult.Success);
			installedApps.add(job.getApplication());
		}
		assertEquals(3, installedApps.size());

		// test getAllApplications after installation
		List<Application> applications = xoaAppContainer.getAllApplications();
		assertApplicationList(applications);
		// assertApplicationList fails on a null list before this point. The null return therefore
		// matters only if that helper accepts null.
		if (applications == null) {
			return;
		}

		for (Application appIterator : installedApps) {
			assertTrue(applications.contains(appIterator));
		}

		// installed apps uninstalled
		uninsallApplications(installedApps);

		// test getAllApplications after uninstallation
		applications = xoaAppContainer.getAllApplications();
		assertApplicationList(applications);

		// if application list is null, no need to continue further verification
		if (applications == null) {
			return;
		}

		for (Application appIterator : installedApps) {
			assertFalse(applications.contains(appIterator));
		}

	}

	/**
	 * Verifies getApplications method call based on an exclusive bundle <br>
	 * <br>
	 * <code>
	 * - install the applications from the package file<br>
	 * - get all the bundles from bundle context<br>
	 * - assert that bundle list is not null<br>
	 * - find the exclusive bundle and assert that it exists<br>
	 * - assert that exactly 1 application uses the bundle<br>
	 *  <br>
	 </code>
	 */
	public void testGetApplicationUsingExclusiveBundle() {

		// local variables
		String functionName = "GeneralMultiAppsParTestCases(testGetApplicationUsingExclusiveBundle)";
		String sharedBundleName = "test.ipc.app.note";
		Bundle shared_bundle = null;
		List<Application> apps = null;
		Bundle[] bundles;
		List<AppJob> jobs = null;
		try {
			jobs = installApplications(xoaAppContainer, logService, MULTI_PAR_V1);
			assertAppInstallation(jobs, xoaAppContainer);

			bundles = bundleContext.getBundles();
			assertNotNull(bundles);
			// This is a linear search by symbolic name; the first match wins. getSymbolicName()
			// can be null for a bundle without that header, and then equals throws
			// NullPointerException. That exception ends up in the catch below and fails the test.
			for (Bundle bundleIterator : bundles) {
				if (bundleIterator.getSymbolicName().equals(sharedBundleName)) {
					shared_bundle = bundleIterator;
					break;
				}

			}
			assertNotNull(shared_bundle);
			apps = xoaAppContainer.getApplications(shared_bundle);
			assertApplicationList(apps);
			// "test.ipc.app.note" is used by just one application in TestIPC_multi.par, so exactly
			// 1 is expected.
			assertEquals(1, apps.size());
			// uninstall apps installed by this test method
			super.removeInstalledCustomApplicationList(xoaAppContainer, logService, jobs);

		} catch (Exception e) {
			e.printStackTrace();
			fail(e.getMessage());
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
		}

	}

	/** 
	 * Verifies getApplications method call based on a bundle shared between 2 applications<br>
	 *  <br>
	 * <code>
	 *  - install the applications from the package file<br>
	 *  - get all the bundles from bundle context<br>
	 *  - assert that bundle list is not null<br>
	 *  - find the shared bundle and assert that it exists<br>
	 *  - assert that exactly 2 applications use the bundle<br>
	  *  <br>
	 </code>
	 */
	public void testGetApplicationsUsingSharedBundle() {
		// local variables
		String functionName = "GeneralMultiAppsParTestCases(testGetApplicationsUsingSharedBundle)";
		String sharedBundleName = "test.ipc.business";
		Bundle shared_bundle = null;
		List<Application> apps = null;
		Bundle[] bundles;
		List<AppJob> jobs = null;
		try {
			jobs = installApplications(xoaAppContainer, logService, MULTI_PAR_SHARE_BUNDLE);
			assertAppInstallation(jobs, xoaAppContainer);
			bundles = bundleContext.getBundles();
			assertNotNull(bundles);
			for (Bundle bundleIterator : bundles) {
				if (bundleIterator.getSymbolicName().equals(sharedBundleName)) {
					shared_bundle = bundleIterator;
					break;
				}

			}
			assertNotNull(shared_bundle);
			apps = xoaAppContainer.getApplications(shared_bundle);
			super.assertApplicationList(apps);

			// installed in multiApp_shareBundles pars, there are 2 apps coexist
			assertEquals(2, apps.size());

			super.removeInstalledCustomApplicationList(xoaAppContainer, logService, jobs);

		} catch (Exception e) {
			e.printStackTrace();
			fail(e.getMessage());
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
		}
	}

	/**
	 * Tests loadPackage method with valid input stream like below.<br>
	 * <br>
	 * <code>
	 * - assure package loaded is not null<br>
	 * - the package should contains 3(three) applications<br>
	 * </code>
	 */
	public void testLoadPackageNormal() {
		String functionName = "GeneralMultiAppsParTestCases(testLoadPackage)";
		InputStream pkgStream = null;
		AppPackage appPackage = null;
		try {

			// getResourceAsStream returns null when the resource is missing. The assertNotNull
			// turns that into a clear failure instead of an error inside loadAppPackage.
			pkgStream = GeneralMultiAppsParTestCases.class.getResourceAsStream(MULTI_PAR_V1);
			assertNotNull(pkgStream);
			appPackage = xoaAppContainer.loadAppPackage(pkgStream);
			assertParPackage(appPackage);

			List<Application> apps = appPackage.getAllApplications();
			assertApplicationList(apps);
			assertTrue(apps.size() == 3);
		} catch (XOAAppException e) {
			e.printStackTrace();
			fail(e.getMessage());
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
			fail(ex.getMessage());
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + ex.getMessage());
		} finally {
			// closeQuietly accepts null and swallows close errors. This keeps the finally block
			// from hiding the test result.
			IOUtils.closeQuietly(pkgStream);
		}
	}

	/**
	 * Tests loadPackage method with invalid input stream like below.<br>
	 * <br>
	 * <code>
	 * - assure package loaded is not null<br>
	 * - assure exception a XOAAppException is thrown to report the error scenario<br>
	 * </code>
	 */
	public void testLoadAppPackageWithInvalidParMetadata1() {
		String functionName = "GeneralMultiAppsParTestCases(testLoadAppPackageWithInvalidParMetadata1)";
		InputStream pkgStream = null;

		try {
			pkgStream = GeneralMultiAppsParTestCases.class.getResourceAsStream(MULTI_PAR_EMPTY_PAR_DATA);
			assertNotNull(pkgStream);

			AppPackage pkg = xoaAppContainer.loadAppPackage(pkgStream);
			assertParPackage(pkg);
			// Loading may succeed. The bad metadata must be rejected at install time with code
			// OTHER_ERROR.
			xoaAppContainer.installAppPackage(pkg);
			fail("An XOAAppException should be thrown due to missing par file metadata - releaes date, and version info, both are empty");
		} catch (XOAAppException expected) {
			// expected error should be thrown
			assertTrue("Expected XOA Exception throw",
					(expected.getCode() == XOAAppException.EXOAAppExceptionCode.OTHER_ERROR));
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
			fail(ex.getMessage());
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + ex.getMessage());

		} finally {
			IOUtils.closeQuietly(pkgStream);
		}
	}

	/**
	 * Tests loadPackage method with invalid input stream like below.<br>
	 * <br>
	 * <code>
	 * - assure package loaded is not null<br>
	 * - assure exception a XOAAppException is thrown to report the error scenario<br>
	 * </code>
	 */
	public void testLoadAppPackageWithInvalidParMetadata2() {
		String functionName = "GeneralMultiAppsParTestCases(testLoadAppPackageWithInvalidParMetadata2)";
		InputStream pkgStream = null;

		try {
			pkgStream = GeneralMultiAppsParTestCases.class.getResourceAsStream(MULTI_PAR_MISSING_PAR_DATA);
			assertNotNull(pkgStream);

			AppPackage pkg = xoaAppContainer.loadAppPackage(pkgStream);
			assertParPackage(pkg);
			xoaAppContainer.installAppPackage(pkg);
			fail("An XOAAppException should be thrown due to missing metadata in package file - releaes date, and version info, do not exist");
		} catch (XOAAppException expected) {
			// expected error should be thrown
			assertTrue("Expected XOA Exception throw",
					(expected.getCode() == XOAAppException.EXOAAppExceptionCode.OTHER_ERROR));
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
			fail(ex.getMessage());
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + ex.getMessage());

		} finally {
			IOUtils.closeQuietly(pkgStream);
		}
	}

	/**
	 * Tests loadPackage method with invalid input stream like below.<br>
	 * <br>
	 * <code>
	 * - assure package loaded is not null<br>
	 * - assure exception a XOAAppException is thrown to report the error scenario<br>
	 * </code>
	 */
	public void testLoadAppPackageWithInvalidParMetadata3() {
		String functionName = "GeneralMultiAppsParTestCases(testLoadAppPackageWithInvalidParMetadata3)";
		InputStream pkgStream = null;

		try {
			pkgStream = GeneralMultiAppsParTestCases.class.getResourceAsStream(MULTI_PAR_MISSING_PAR_DATA_NO_NAME);
			// No null check on the stream here, unlike the sibling tests. A missing resource goes
			// straight to loadAppPackage.
			AppPackage pkg = xoaAppContainer.loadAppPackage(pkgStream);
			assertParPackage(pkg);
			xoaAppContainer.installAppPackage(pkg);

			fail("An XOAAppException should be thrown due to missing metadata in package file - package name does not exist");
		} catch (XOAAppException e) {
			e.printStackTrace();
			assertTrue("Expected XOA Exception throw",
					(e.getCode() == XOAAppException.EXOAAppExceptionCode.OTHER_ERROR));
			// e.getCause() may be null for an exception raised without a cause. Then this line
			// throws NullPointerException after the code check has already passed.
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getCause().getMessage());
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
			fail(ex.getMessage());
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + ex.getMessage());
		} finally {
			IOUtils.closeQuietly(pkgStream);
		}
	}

	/**
	 * Tests installing a package with invalid bundle metadata like below.<br>
	 * <br>
	 * <code>
	 * - assure every install job ends with a system error<br>
	 * - or an XOAAppException is thrown to report the error scenario<br>
	 * </code>
	 */
	public void testLoadAppPackageWithInvalidBundleMetadata() {
		String functionName = "GeneralMultiAppsParTestCases(testLoadAppPackageWithInvalidBundleMetadata)";
		InputStream pkgStream = null;

		try {
			pkgStream = GeneralMultiAppsParTestCases.class.getResourceAsStream(MULTI_PAR_INVALID_BUNDLE_DATA);
			assertNotNull(pkgStream);
			AppPackage pkg = xoaAppContainer.loadAppPackage(pkgStream);
			List<AppJob> jobs = xoaAppContainer.installAppPackage(pkg);
			assertNotNull(jobs);
			for (AppJob job : jobs) {
				// Invalid bundle metadata may show up either as per-job SystemCanceled_systemError
				// results or as an OTHER_ERROR exception. The test accepts both.
				assertTrue(job.getJobResult() == EJobResult.SystemCanceled_systemError);
			}

		} catch (XOAAppException e) {
			e.printStackTrace();
			assertTrue("Expected XOA Exception throw",
					(e.getCode() == XOAAppException.EXOAAppExceptionCode.OTHER_ERROR));
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getCause().getMessage());
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
			fail(ex.getMessage());
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + ex.getMessage());
		} finally {
			IOUtils.closeQuietly(pkgStream);
		}
	}

	/**
	 * Tests install application. Package tested is .../GeneralMultiAppsPars/TestIPC_multi.par with no
	 * missing metadata for release date, and version info <br>
	 * It will install the package, verify the installation and remove the installed applications again.<br>
	 */
	public void testInstallAppPackageVersion1() {
		List<AppJob> jobs = installApplications(xoaAppContainer, logService, MULTI_PAR_V1);
		assertAppInstallation(jobs, xoaAppContainer);
		super.removeInstalledCustomApplicationList(xoaAppContainer, logService, jobs);
	}

	/**
	 * Tests install application with version 2. Package tested is .../GeneralMultiAppsPars/TestIPC_multi_V2.par <br>
	 */
	public void testInstallAppPackageVersion2() {
		List<AppJob> jobs = installApplications(xoaAppContainer, logService, MULTI_PAR_V2);
		assertAppInstallation(jobs, xoaAppContainer);
		super.removeInstalledCustomApplicationList(xoaAppContainer, logService, jobs);
	}

	/**
	 * Tests install application with missing OSGi bundle. Package tested is .../GeneralMultiAppsPars/par_missing_bundle.par <br>
	 * It will load the package, and install the package. Make sure the installation failed<br>
	 */
	public void testInstallAppPackageWithMissingBundle() {
		String functionName = "GeneralMultiAppsParTestCases(testLoadAppPackageWithMissingBundle)";
		InputStream pkgStream = null;

		try {
			pkgStream = GeneralMultiAppsParTestCases.class.getResourceAsStream(MULTI_PAR_MISSING_BUNDLE);
			assertNotNull(pkgStream);

			AppPackage pkg = xoaAppContainer.loadAppPackage(pkgStream);
			assertParPackage(pkg);

			List<AppJob> jobs = xoaAppContainer.installAppPackage(pkg);

			// A null jobs list would throw NullPointerException here. That is caught below as an
			// Exception and fails the test.
			for (AppJob appJob : jobs) {
				// Job results must be EJobResult.SystemCanceled_systemError
				assertNotNull(appJob);
				assertNotNull(appJob.getJobId());
				assertNotNull(appJob.getJobCommand());
				assertNotNull(appJob.getApplication());
				assertNotNull(appJob.getJobResult());
				assertNotNull(appJob.getJobState());
				assertTrue("Installation should Failed due to jobId = " + appJob.getJobId() + "; JobResult="
						+ appJob.getJobResult(), appJob.getJobResult() == EJobResult.SystemCanceled_systemError);
			}
		} catch (XOAAppException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getCode().toString());
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
			fail(ex.getMessage());
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + ex.getMessage());
		} finally {
			IOUtils.closeQuietly(pkgStream);
		}
	}

	/**
	 * Test Uninstall currently installed application<br>
	 */
	public void testUninstallApplication() {
		// arrange
		List<Application> appsToBeRemoved = new ArrayList<Application>();
		List<AppJob> jobs = installApplications(xoaAppContainer, logService, MULTI_PAR_V2);
		assertAppInstallation(jobs, xoaAppContainer);
		for (AppJob job : jobs) {
			appsToBeRemoved.add(job.getApplication());
		}
		// TestIPC_multi_V2.par is expected to hold exactly three applications, the same count as
		// V1.
		assertTrue(3 == appsToBeRemoved.size());

		// act & assert
		uninsallApplications(appsToBeRemoved);
	}

	/**
	 * Tests uninstall with already removed applications<br>
	 */
	public void testUninstallAppWithAlreadyRemoved() throws Exception {
		// arrange
		List<Application> installedApps = new ArrayList<Application>();
		List<AppJob> jobs = installApplications(xoaAppContainer, logService, MULTI_PAR_V1);
		assertAppInstallation(jobs, xoaAppContainer);
		for (AppJob job : jobs) {
			installedApps.add(job.getApplication());
		}
		assertEquals(3, installedApps.size());

		// act & assert
		// uninstall the applications for the first time
		uninsallApplications(installedApps);

		// uninstall the applications twice
		uninsallApplications(installedApps);
	}

	/**
	 * Tests uninstall of an older version. <br>
	 * Uninstalling the older version should not be successful, uninstalling the newer version should remove its
	 * bundles.<br>
	 */
	public void testUninstallApplicationOlderVersion() {
		// local variables
		String functionName = "GeneralMultiAppsParTestCases(testUninstallApplicationOlderVersion";

		try {
			// arrange
			// install multiV1(old version)
			List<AppJob> oldJobs = super.installApplications(xoaAppContainer, logService, MULTI_PAR_V1);
			assertAppInstallation(oldJobs, xoaAppContainer);
			List<AppJob> newJobs = super.installApplications(xoaAppContainer, logService, MULTI_PAR_V2);
			assertAppInstallation(newJobs, xoaAppContainer);

			// act & assert
			for (AppJob job : oldJobs) {
				// The older jobs' applications are uninstalled after V2 has been installed over
				// them. The assertion therefore expects any result but Success. If the container
				// throws XOAAppIllegalStateException here instead, the test still passes, provided
				// the code is APP_NOT_INSTALLED.
				try {
					AppJob uninstallJob = xoaAppContainer.uninstall(job.getApplication());
					assertTrue("Older version has been updated to newer version. Uninstall older version should not be successful.",
							uninstallJob.getJobResult() != EJobResult.Success);
				} catch (XOAAppIllegalStateException notInstalled) {
					assertTrue(notInstalled.getCode() == XOAAppIllegalStateException.EXOAAppIllegalStateExceptionCode.APP_NOT_INSTALLED);
				}
			}
			for (AppJob job : newJobs) {
				AppJob uninstallJob = xoaAppContainer.uninstall(job.getApplication());
				assertTrue(uninstallJob.getJobResult().equals(EJobResult.Success));
				// check newer version has been removed
				List<BundleInfo> bundles = job.getApplication().getAllBundleInfo();
				for (BundleInfo bi : bundles) {
					Bundle b1 = OsgiUtils.getBundle(bi.getMetaInfo(EBundleInfoKey.SYMNAME), "2.0.0");
					assertNull("Bundle exits after removing: " + bi.getMetaInfo(EBundleInfoKey.SYMNAME), b1);
				}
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
	 * Tests installing an application with new version<br>
	 */
	public void testUpdateAppPackageWithNewVersion() {

		List<AppJob> appJobs = installApplications(xoaAppContainer, logService, MULTI_PAR_V1);
		assertAppInstallation(appJobs, xoaAppContainer);

		appJobs = installApplications(xoaAppContainer, logService, MULTI_PAR_V2);
		assertAppInstallation(appJobs, xoaAppContainer);

		// Only the V2 jobs are removed, since V2 replaced the V1 applications in place.
		super.removeInstalledCustomApplicationList(xoaAppContainer, logService, appJobs);
	}

	/**
	 * Tests installing an application with same version<br>
	 */
	public void testUpdateAppPackageWithSameVersion() {
		List<AppJob> appJobs = installApplications(xoaAppContainer, logService, MULTI_PAR_V1);
		assertAppInstallation(appJobs, xoaAppContainer);

		// A second install of the same version must be refused per job with
		// SystemCanceled_appAlreadyInstalled, not thrown.
		List<AppJob> appJobs2 = installApplications(xoaAppContainer, logService, MULTI_PAR_V1);

		for (AppJob job : appJobs2) {
			assertTrue("Instllation should throw an error as application has already installed.",
					job.getJobResult() == EJobResult.SystemCanceled_appAlreadyInstalled);
		}
		// The first install's jobs own the installed applications, so they are the ones removed.
		super.removeInstalledCustomApplicationList(xoaAppContainer, logService, appJobs);

	}

	/**
	 * Tests installing an application with an older version<br>
	 * The bundles of the older version must not be installed, the bundles of the newer version must remain.<br>
	 */
	public void testUpdateAppPackageWithOlderVersion() {
		// arrange
		List<AppJob> appJobs = installApplications(xoaAppContainer, logService, MULTI_PAR_V2);
		assertAppInstallation(appJobs, xoaAppContainer);

		// act //assert
		List<AppJob> appJobs2 = installApplications(xoaAppContainer, logService, MULTI_PAR_V1);
		for (AppJob job : appJobs2) {
			List<BundleInfo> bundleInfoList = job.getApplication().getAllBundleInfo();
			for (BundleInfo bundleInfo : bundleInfoList) {
				String symbolicName = bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME);
				// For each bundle of the rejected V1 install, no "1.0.0" bundle may exist. The
				// "2.0.0" bundle left by the earlier V2 install must still exist.
				String version = "1.0.0";
				assertNotNull(symbolicName);
				assertNotNull(version);
				org.osgi.framework.Bundle osgiBundle = OsgiUtils.getBundle(symbolicName, version);
				assertNull(osgiBundle);
				symbolicName = bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME);
				version = "2.0.0";
				assertNotNull(symbolicName);
				assertNotNull(version);
				osgiBundle = OsgiUtils.getBundle(symbolicName, version);
				assertNotNull(osgiBundle);

			}

			// The older package has to be refused even though its bundles were not installed. A
			// Success result fails the test.
			assertTrue(
					"Even OSGI Bundle is not installed, Instllation status is successful. It should throw an error as older version tries to install on the top of new version.",
					job.getJobResult() != EJobResult.Success);
		}
		// Only the V2 jobs are passed for removal. The V1 jobs never installed anything, so
		// removing them is not needed.
		super.removeInstalledCustomApplicationList(xoaAppContainer, logService, appJobs);
	}

	// /////////////////////////////////////////////////////////////////////////////////
	// / HELPER methods
	// /////////////////////////////////////////////////////////////////////////////////

	private void uninsallApplications(List<Application> appsToUninstall) {
		try {
			for (Application app : appsToUninstall) {
				AppJob removeJob = xoaAppContainer.uninstall(app);
				assertAppRemoved(removeJob, xoaAppContainer);
			}
		} catch (XOAAppException e) {
			e.printStackTrace();
			// fail() throws, so the log call after it runs only if fail is changed not to throw.
			// The same holds for every catch block in this class that calls fail before logging.
			fail(e.getMessage());
			logService.log(LogService.LOG_ERROR, " failed msg: " + e.getCode().toString());
		} catch (XOAAppIllegalStateException expected) {
			assertTrue(
					"Expected error should be thrown as uninstalling an non-existing application",
					expected.getCode() == XOAAppIllegalStateException.EXOAAppIllegalStateExceptionCode.APP_NOT_INSTALLED);
		} catch (Exception ex) {
			ex.printStackTrace();
			fail(ex.getMessage());
			logService.log(LogService.LOG_ERROR, " failed msg: " + ex.getMessage());
		}
	}
}

/*
 * Tests installing, updating and uninstalling par packages whose applications depend on the shared
 * OSGi bundles test.ipc.business and test.ipc.dao. After each install, update or uninstall, the
 * tests look up each dependency by symbolic name and exact version through OsgiUtils.getBundle to
 * see which versions are present. The container, log service and bundle context are static and are
 * set only by the three-argument constructor, so that constructor must run before any test method.
 * setUp asserts all three are set, then uninstalls leftover applications by name. Most tests end
 * by passing their install jobs to the base class's removal helper, so the next test starts
 * without those bundles.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.ipc.app;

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
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class GeneralDependencyTestCases extends IpcTestBase {

	/**
	 * Static, so every instance shares it; instances built with the no-arg constructor see
	 * whatever the last three-argument constructor stored.
	 */
	private static LogService logService = null;
	
	private static XOAAppContainer xoaAppContainer;
	
	private static BundleContext bundleContext;
	
	/**
	 * The tests expect each V1 par to bring in its dependency bundles at 1.0.0 and each V2 par to
	 * bring them in at 2.0.0.
	 */
	private static final String DEP_APP1_V1 = "/TestFiles/IPC/GeneralDependencyPars/TestIPC_word_V1.par";
	private static final String DEP_APP1_V2 = "/TestFiles/IPC/GeneralDependencyPars/TestIPC_word_V2.par";
	private static final String DEP_APP2_V1 = "/TestFiles/IPC/GeneralDependencyPars/TestIPC_calculation_V1.par";
	private static final String DEP_APP2_V2 = "/TestFiles/IPC/GeneralDependencyPars/TestIPC_calculation_V2.par";
	private static final String DEP_MULTI_APP_V1 = "/TestFiles/IPC/GeneralDependencyPars/TestIPC_multi_V1.par"; // multiple
																											// apps
																											// in
																											// one
																											// par
	private static final String DEP_MULTI_APP_V2 = "/TestFiles/IPC/GeneralDependencyPars/TestIPC_multi_V2.par";

	/**
	 * Leaves the shared static fields untouched, so they keep values set by an earlier
	 * three-argument construction.
	 */
	public GeneralDependencyTestCases() {
	}

	/**
	 * Writes the static fields rather than instance state, so the last call decides what every
	 * instance uses.
	 */
	public GeneralDependencyTestCases(BundleContext pi_bundleContext, LogService pi_logService, XOAAppContainer pi_xoaAppContainer) {
		bundleContext = pi_bundleContext;
		logService = pi_logService;
		xoaAppContainer = pi_xoaAppContainer;
	}

	@Override
	public void setUp() {
		// Fails each test at once if no three-argument constructor has stored the shared objects.
		assertNotNull(logService);
		assertNotNull(xoaAppContainer);
		assertNotNull(bundleContext);
		// remove any previous installed test applications
		List<Application> apps = GeneralMultiAppsParTestCases.xoaAppContainer.getAllApplications();

		// Matching is a case-sensitive substring test on the NAME meta info, so any installed
		// application whose name contains Word, Note or Calculation is removed, whichever par it
		// came from.
		for (Application app : apps) {
			if (app.getMetaInfo(EAppKey.NAME).contains("Word") || app.getMetaInfo(EAppKey.NAME).contains("Note")
					|| app.getMetaInfo(EAppKey.NAME).contains("Calculation")) {
				super.removeInstalledApplication(xoaAppContainer, logService, app);
			}
		}
	}

	/*****************************
	 * Smoke test cases
	 *****************************/

	/**
	 * Installs Single App IPC Par which has dependencies
	 */
	public void testInstallAppPackageSingleApp1ParV1() {
		// The installed dependencies are looked up by exact version, so finding 1.0.0 here says
		// nothing about whether other versions are also present.
		List<AppJob> jobs = super.installApplications(xoaAppContainer, logService, DEP_APP1_V1);
		super.assertAppInstallation(jobs, xoaAppContainer);
		// check if the dependent bundles are installed.
		Bundle bundle1 = OsgiUtils.getBundle("test.ipc.business", "1.0.0");
		Bundle bundle2 = OsgiUtils.getBundle("test.ipc.dao", "1.0.0");
		assertNotNull(bundle1);
		assertNotNull(bundle2);

		// Reached only when every assertion above passes; on failure the application stays
		// installed until a later setUp removes it by name.
		super.removeInstalledCustomApplicationList(xoaAppContainer, logService, jobs);
	}

	/**
	 * Installs Single App IPC Par which has dependencies
	 */
	public void testInstallAppPackageSingleApp1ParV2() {

		List<AppJob> jobs = super.installApplications(xoaAppContainer, logService, DEP_APP1_V2);
		super.assertAppInstallation(jobs, xoaAppContainer);
		Bundle bundle1 = OsgiUtils.getBundle("test.ipc.business", "2.0.0");
		Bundle bundle2 = OsgiUtils.getBundle("test.ipc.dao", "2.0.0");
		assertNotNull(bundle1);
		assertNotNull(bundle2);

		super.removeInstalledCustomApplicationList(xoaAppContainer, logService, jobs);
	}

	/**
	 * Installs a second Single App IPC Par whose dependency bundles have the
	 * same names as those of the first par
	 */
	public void testInstallAppPackageSingleAppPar2V1() {
		// The calculation par declares the same dependency symbolic names as the word par, so the
		// same 1.0.0 lookups apply.
		List<AppJob> jobs = super.installApplications(xoaAppContainer, logService, DEP_APP2_V1);
		super.assertAppInstallation(jobs, xoaAppContainer);
		// check if the dependent bundles are installed.
		Bundle bundle1 = OsgiUtils.getBundle("test.ipc.business", "1.0.0");
		Bundle bundle2 = OsgiUtils.getBundle("test.ipc.dao", "1.0.0");
		assertNotNull(bundle1);
		assertNotNull(bundle2);

		super.removeInstalledCustomApplicationList(xoaAppContainer, logService, jobs);
	}

	/**
	 * Installs a second Single App IPC Par whose dependency bundles have the
	 * same names as those of the first par, in version 2
	 */
	public void testInstallAppPackageSingleAppPar2V2() {
		List<AppJob> jobs = super.installApplications(xoaAppContainer, logService, DEP_APP2_V2);
		super.assertAppInstallation(jobs, xoaAppContainer);
		Bundle bundle1 = OsgiUtils.getBundle("test.ipc.business", "2.0.0");
		Bundle bundle2 = OsgiUtils.getBundle("test.ipc.dao", "2.0.0");
		assertNotNull(bundle1);
		assertNotNull(bundle2);

		super.removeInstalledCustomApplicationList(xoaAppContainer, logService, jobs);
	}

	/**
	 * Installs a par with multiple Appplications which have dependencies
	 */
	public void testInstallAppPackageMultiAppPar1V1() {
		// Initialised to null so the finally block can still run the removal helper if
		// installApplications itself throws.
		List<AppJob> jobs = null;
		try {
			jobs = super.installApplications(xoaAppContainer, logService, DEP_MULTI_APP_V1);
			super.assertAppInstallation(jobs, xoaAppContainer);
			Bundle bundle1 = OsgiUtils.getBundle("test.ipc.business", "1.0.0");
			Bundle bundle2 = OsgiUtils.getBundle("test.ipc.dao", "1.0.0");
			assertNotNull(bundle1);
			assertNotNull(bundle2);
		} finally {
			// Runs whether or not the assertions pass, unlike the cleanup in the other install
			// tests.
			super.removeInstalledCustomApplicationList(xoaAppContainer, logService, jobs);
		}
	}

	/**
	 * Installs a par with multiple Appplications which have dependencies in
	 * version 2
	 */
	public void testInstallAppPackageMultiAppPar1V2() {
		List<AppJob> jobs = super.installApplications(xoaAppContainer, logService, DEP_MULTI_APP_V2);
		super.assertAppInstallation(jobs, xoaAppContainer);
		Bundle bundle1 = OsgiUtils.getBundle("test.ipc.business", "2.0.0");
		Bundle bundle2 = OsgiUtils.getBundle("test.ipc.dao", "2.0.0");
		assertNotNull(bundle1);
		assertNotNull(bundle2);

		super.removeInstalledCustomApplicationList(xoaAppContainer, logService, jobs);
	}

	/**
	 * Two pars are installed in turn with the same 1.0.0 dependencies; the second install must
	 * leave the shared bundles in place, and both job lists are removed at the end.
	 */
	public void testInstallApplicationsWithSameDependency() {
		List<AppJob> jobs = super.installApplications(xoaAppContainer, logService, DEP_APP1_V1);
		super.assertAppInstallation(jobs, xoaAppContainer);
		Bundle bundle1 = OsgiUtils.getBundle("test.ipc.business", "1.0.0");
		Bundle bundle2 = OsgiUtils.getBundle("test.ipc.dao", "1.0.0");
		assertNotNull(bundle1);
		assertNotNull(bundle2);
		List<AppJob> job2List = super.installApplications(xoaAppContainer, logService, DEP_APP2_V1);// version
																										// 1
		super.assertAppInstallation(job2List, xoaAppContainer);
		bundle1 = OsgiUtils.getBundle("test.ipc.business", "1.0.0");
		bundle2 = OsgiUtils.getBundle("test.ipc.dao", "1.0.0");
		assertNotNull(bundle1);
		assertNotNull(bundle2);

		// Both lists are passed to the helper, word par jobs first and calculation par jobs
		// second.
		super.removeInstalledCustomApplicationList(xoaAppContainer, logService, jobs);
		super.removeInstalledCustomApplicationList(xoaAppContainer, logService, job2List);

	}

	/**
	 * Test case: Install app package with dependency, dependency version1 ->
	 * version 2 Test Steps: 1. install TestIPC_word_V1.par and TestIPC_calculation_V2.par
	 * 2. Uninstall the applications Expected Result: 1.Two applications installed
	 * successfully 2.Both dependency bundle versions are installed side by side
	 */
	public void testInstallApplicationsWithDifferentVersionDependency() {
		List<AppJob> jobs = super.installApplications(xoaAppContainer, logService, DEP_APP1_V1);
		super.assertAppInstallation(jobs, xoaAppContainer);
		Bundle bundle1 = OsgiUtils.getBundle("test.ipc.business", "1.0.0");
		Bundle bundle2 = OsgiUtils.getBundle("test.ipc.dao", "1.0.0");
		assertNotNull(bundle1);
		assertNotNull(bundle2);
		
		// Checking that 2.0.0 is absent first proves that the 2.0.0 bundles found later come from
		// the calculation V2 par and not from the word V1 par.
		bundle1 = OsgiUtils.getBundle("test.ipc.business", "2.0.0");
		bundle2 = OsgiUtils.getBundle("test.ipc.dao", "2.0.0");
		assertNull(bundle1);
		assertNull(bundle2);
		
		// A different par needing a newer dependency version must not replace the 1.0.0 bundles
		// that the word par still uses.
		List<AppJob> job2List = super.installApplications(xoaAppContainer, logService, DEP_APP2_V2);// version
																										// 2
		super.assertAppInstallation(job2List, xoaAppContainer);
		//now it should have bundle version 1 and bundle version 2 only
		bundle1 = OsgiUtils.getBundle("test.ipc.business", "2.0.0");
		bundle2 = OsgiUtils.getBundle("test.ipc.dao", "2.0.0");
		assertNotNull(bundle1); //both of the bundle versions are installed
		assertNotNull(bundle2);
		
		// Both version lookups succeeding shows 1.0.0 and 2.0.0 of each dependency installed side
		// by side.
		bundle1 = OsgiUtils.getBundle("test.ipc.business", "1.0.0");
		bundle2 = OsgiUtils.getBundle("test.ipc.dao", "1.0.0");
		assertNotNull(bundle1);
		assertNotNull(bundle2);

		super.removeInstalledCustomApplicationList(xoaAppContainer, logService, jobs);
		super.removeInstalledCustomApplicationList(xoaAppContainer, logService, job2List);

	}

	/****************************************************
	 * getAlllApplications Smoke tests
	 ****************************************************/

	/**
	 * Test getAllApplications
	 */
	public void testGetAllApplicationsAfterInstallNewApp() {
		// Collects the ID meta info of every application the install jobs report.
		List<String> appIdList = new ArrayList<String>();
		List<AppJob> jobs = installApplications(xoaAppContainer, logService, DEP_APP1_V1);
		assertAppInstallation(jobs, xoaAppContainer);

		for (AppJob job : jobs) {
			appIdList.add(job.getApplication().getMetaInfo(EAppKey.ID));
		}
		// The word V1 par is expected to hold exactly one application.
		assertTrue(appIdList.size() == 1);

		// Reads the installed list through another test class's static container field rather than
		// this class's own field.
		List<Application> applications = GeneralMultiAppsParTestCases.xoaAppContainer.getAllApplications();

		List<String> appList = new ArrayList<String>();
		for (Application app : applications) {
			appList.add(app.getMetaInfo(EAppKey.ID));
		}
		assertTrue(appList.size() > 0);
		// Every ID from the install jobs must appear among the IDs of all installed applications;
		// other installed applications are allowed.
		for (String aKey : appIdList) {
			assertTrue("Newly installed application doesn't exist in the getAllApplications Call", appList.contains(aKey));
		}

		super.removeInstalledCustomApplicationList(xoaAppContainer, logService, jobs);
	}

	/**
	 * Install app and remove the application from installed application list
	 */
	public void testGetAllApplicationsAfterRemovingApp() {
		// Uninstalls through the container directly instead of through the removal helper, so no
		// cleanup call is needed at the end.
		List<Application> installedApps = new ArrayList<Application>();
		List<AppJob> jobs = installApplications(xoaAppContainer, logService, DEP_APP1_V1);
		super.assertAppInstallation(jobs, xoaAppContainer);
		for (AppJob job : jobs) {
			// Checks each job's result explicitly, on top of the base class's installation check.
			assertTrue("Installation Failed", job.getJobResult() == AppJob.EJobResult.Success);
			installedApps.add(job.getApplication());
		}
		assertEquals(1, installedApps.size());
		List<Application> applications = GeneralMultiAppsParTestCases.xoaAppContainer.getAllApplications();
		super.assertApplicationList(applications);

		// Returns early on a null list so the contains checks below never dereference it.
		if (applications == null) {
			return;
		}

		for (Application appIterator : installedApps) {
			// contains relies on the Application objects from the jobs being equal to those the
			// container lists.
			assertTrue(applications.contains(appIterator));
		}

		// now remove the applications from list
		try {
			// Each uninstall job goes to the base class's removal check before the list is read
			// again.
			for (Application app : installedApps) {
				AppJob removeJob = xoaAppContainer.uninstall(app);
				super.assertAppRemoved(removeJob, xoaAppContainer);
			}
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.getMessage());
			logService.log(LogService.LOG_ERROR, " failed msg: " + e.getMessage());
		}
		// Reads the list again after removal; none of the uninstalled applications may still
		// appear in it.
		applications = xoaAppContainer.getAllApplications();
		super.assertApplicationList(applications);
		if (applications == null) {
			return;
		}

		for (Application appIterator : installedApps) {
			assertFalse(applications.contains(appIterator));
		}
	}

	/***************************** IPC Update Tests ****************************************/

	/**
	 * Update the par, which has dependencies made into updated versions
	 */
	public void testUpdateAppPackageWithNewVersionSingleAppPar() {
		// install first version of app
		List<AppJob> appJobs = installApplications(xoaAppContainer, logService, DEP_APP1_V1);
		// First install of the word par: the 1.0.0 dependencies must exist and 2.0.0 must not, so
		// the later checks show a version change.
		assertAppInstallation(appJobs, xoaAppContainer);
		Bundle d1 = OsgiUtils.getBundle("test.ipc.business", "1.0.0");
		Bundle d2 = OsgiUtils.getBundle("test.ipc.dao", "1.0.0");
		assertNotNull("test.ipc.business version 1 is null", d1);
		assertNotNull("test.ipc.dao version 1 is null", d2);

		d1 = OsgiUtils.getBundle("test.ipc.business", "2.0.0");
		d2 = OsgiUtils.getBundle("test.ipc.dao", "2.0.0");
		assertNull("test.ipc.business 2.0.0 is not null", d1);
		assertNull("test.ipc.dao 2.0.0 is not null", d2);

		// install second version of app
		appJobs = installApplications(xoaAppContainer, logService, DEP_APP1_V2);
		assertAppInstallation(appJobs, xoaAppContainer);
		d1 = OsgiUtils.getBundle("test.ipc.business", "1.0.0");
		d2 = OsgiUtils.getBundle("test.ipc.dao", "1.0.0");
		assertNull("Version 1 of dependent bundle - dao, should be removed as update.", d1);
		assertNull("Version 1 of dependent bundle - business, should be removed as update.", d2);

		d1 = OsgiUtils.getBundle("test.ipc.business", "2.0.0");
		d2 = OsgiUtils.getBundle("test.ipc.dao", "2.0.0");

		assertNotNull("Version 2 of dependent bundle - business, should not be null.", d1);
		assertNotNull("Version 2 of dependent bundle - dao, should not be null.", d2);

		// appJobs now holds only the V2 jobs, so cleanup removes the updated application and not a
		// separate V1 copy.
		super.removeInstalledCustomApplicationList(xoaAppContainer, logService, appJobs);
	}

	/**
	 * Install, the application with dependencies upated
	 */
	public void testUpdateAppPackageWithNewVersionMultiAppPar() {
		// install first version of app

		// lest say there are two application which can be updated
		List<AppJob> appJobs = installApplications(xoaAppContainer, logService, DEP_MULTI_APP_V1);

		// The multi-app par installs several applications that share the same two dependency
		// bundles.
		assertAppInstallation(appJobs, xoaAppContainer);

		Bundle d1 = OsgiUtils.getBundle("test.ipc.business", "1.0.0");
		Bundle d2 = OsgiUtils.getBundle("test.ipc.dao", "1.0.0");
		assertNotNull("Dependency bundle test.ipc.business 1.0.0 is null, installation failed.", d1);
		assertNotNull("Dependency bundle test.ipc.dao 1.0.0 is null, installation failed.", d2);

		d1 = OsgiUtils.getBundle("test.ipc.business", "2.0.0");
		d2 = OsgiUtils.getBundle("test.ipc.dao", "2.0.0");
		assertNull("Dependency bundle test.ipc.dao 2.0.0 is not null, need to check how could version 2 is there.", d1);
		assertNull("Dependency bundle test.ipc.dao 2.0.0 is not null,  need to check how could version 2 is there.", d2);

		// The 2.0.0 application bundles must be absent before the update so the failure checks
		// below have a known baseline.
		Bundle wordBundle = OsgiUtils.getBundle("test.ipc.app.word", "2.0.0");
		Bundle calBundle = OsgiUtils.getBundle("test.ipc.app.calculation", "2.0.0");
		assertNull("test.ipc.app.word should be null pre to app installation", wordBundle);
		assertNull("test.ipc.app.calculation should be null pre to app installation", calBundle);

		// install second version of app

		appJobs = installApplications(xoaAppContainer, logService, DEP_MULTI_APP_V2);

		// Only failed jobs are examined: for example, a failed job whose application name contains
		// Word must leave no test.ipc.app.word 2.0.0 bundle behind, while successful jobs are not
		// checked in this loop.
		for (AppJob job : appJobs) {
			if (!job.getJobResult().equals(AppJob.EJobResult.Success)) {
				if (job.getApplication().getMetaInfo(EAppKey.NAME).contains("Word")) {
					wordBundle = OsgiUtils.getBundle("test.ipc.app.word", "2.0.0");
					assertNull("Application installation failed, but some bundles of this app, test.ipc.app.word, were installed.", wordBundle);
				}
				if (job.getApplication().getMetaInfo(EAppKey.NAME).contains("Calculation")) {
					calBundle = OsgiUtils.getBundle("test.ipc.app.calculation", "2.0.0");
					assertNull("Application installation failed, but some bundles of this app, test.ipc.app.calculation, were installed.", calBundle);
				}
			}
		}

		// Whatever the individual job results, the shared dependencies must end up replaced: 1.0.0
		// gone and 2.0.0 present.
		d1 = OsgiUtils.getBundle("test.ipc.business", "1.0.0");
		d2 = OsgiUtils.getBundle("test.ipc.dao", "1.0.0");

		assertNull("Version 1 of dependent bundle - dao, should be removed as update.", d1);
		assertNull("Version 1 of dependent bundle - business, should be removed as update.", d2);

		d1 = OsgiUtils.getBundle("test.ipc.business", "2.0.0");
		d2 = OsgiUtils.getBundle("test.ipc.dao", "2.0.0");

		assertNotNull("Version 2 of dependent bundle - business should not be null as update.", d1);
		assertNotNull("Version 2 of dependent bundle - business should not be null as update.", d2);

		// Removes only the jobs from the V2 install, since appJobs was reassigned.
		super.removeInstalledCustomApplicationList(xoaAppContainer, logService, appJobs);
	}

	/**
	 * Install, the same version as already installed Expectation:
	 * installation is canceled, already installed
	 */
	public void testUpdateAppPackageWithSameVersion() {
		// Both lists start as null so the finally block can run even if the first install throws.
		List<AppJob> appJobs = null;
		List<AppJob> appJobs2 = null;
		try {
			appJobs = installApplications(xoaAppContainer, logService, DEP_APP1_V1);
			assertAppInstallation(appJobs, xoaAppContainer);

			// install app2 with same version
			appJobs2 = installApplications(xoaAppContainer, logService, DEP_APP1_V1);
			// Every job of the repeat install must end with SystemCanceled_appAlreadyInstalled;
			// any other result, including Success, fails.
			for (AppJob job : appJobs2) {
				assertTrue("Instllation should throw an error as application has already installed.", job.getJobResult() == AppJob.EJobResult.SystemCanceled_appAlreadyInstalled);
			}
		} finally {
			// Only the first install's jobs are removed, as the repeat install is expected to have
			// been canceled.
			super.removeInstalledCustomApplicationList(xoaAppContainer, logService, appJobs);
		}
	}

	/**
	 * Install, an older version Expectation: installation fails and the newer
	 * bundles stay installed
	 */
	public void testUpdateAppPackageWithOlderVersion() {
		// Installs V2 first, so the V1 install that follows is a downgrade attempt.
		List<AppJob> appJobs = installApplications(xoaAppContainer, logService, DEP_APP1_V2);
		assertAppInstallation(appJobs, xoaAppContainer);
		List<AppJob> appJobs2 = super.installApplications(xoaAppContainer, logService, DEP_APP1_V1);
		for (AppJob job : appJobs2) {
			// Each bundle listed for the application of a downgrade job is checked under both
			// versions.
			List<BundleInfo> bundleInfoList = job.getApplication().getAllBundleInfo();
			for (BundleInfo bundleInfo : bundleInfoList) {
				String symbolicName = bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME);
				String version = "1.0.0";// the older version must not be
											// installed
				assertNotNull(symbolicName);
				assertNotNull(version);
				// The bundle must not exist at 1.0.0, so the downgrade installed nothing of its
				// own.
				Bundle osgiBundle = OsgiUtils.getBundle(symbolicName, version);
				assertNull(osgiBundle);
				symbolicName = bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME);
				version = "2.0.0";// the newer version must remain
									// installed
				assertNotNull(symbolicName);
				assertNotNull(version);
				// The same bundle must still exist at 2.0.0, so the downgrade removed nothing from
				// the newer install.
				osgiBundle = OsgiUtils.getBundle(symbolicName, version);
				assertNotNull(osgiBundle);
			}
			// The downgrade job must report any result other than Success.
			assertTrue(
					"Even OSGI Bundle is not installed, Instllation status is successful. It should throw an error as older version tries to install on the top of new version.",
					job.getJobResult() != AppJob.EJobResult.Success);
		}

		// Only the V2 jobs are removed; the downgrade jobs are not passed to the helper.
		super.removeInstalledCustomApplicationList(xoaAppContainer, logService, appJobs);
	}

	/**************************** IPC Uninstall Tests ******************************/
	/**
	 * Uninstall the application with dependencies, version 1
	 */
	public void testUninstallApplicationNormal() {
		// Used only as a prefix for the log messages in the catch blocks below.
		String functionName = "testUninstallApplicationNormal(testUninstallApp)";
		try {
			List<AppJob> jobs = super.installApplications(xoaAppContainer, logService, DEP_APP2_V1);
			assertAppInstallation(jobs, xoaAppContainer);

			// Each installed application is uninstalled through the container and checked by the
			// base class, so this test needs no separate cleanup.
			for (AppJob job : jobs) {
				AppJob uninstallJob = xoaAppContainer.uninstall(job.getApplication());
				super.assertAppRemoved(uninstallJob, xoaAppContainer);
			}
		} catch (XOAAppException e) {
			e.printStackTrace();
			GeneralFragmentParTestCases.fail("Expected XOA Exception throw");
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getCause().getMessage());
		} catch (XOAAppIllegalStateException expected) {
			expected.printStackTrace();
			GeneralFragmentParTestCases.assertTrue(expected.getCode() == XOAAppIllegalStateException.EXOAAppIllegalStateExceptionCode.APP_NOT_INSTALLED);
			// The exception's own message is logged, since getCause() may be null.
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + expected.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			GeneralFragmentParTestCases.fail(e.getMessage());
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: " + e.getMessage());
		}
	}

	/**
	 * Install applications with same dependencies and then uninstall
	 */
	public void testUninstallApplicationsWithSameDependency() {

		// Two pars share the 1.0.0 dependencies; uninstalling them in order shows that the shared
		// bundles stay until the last user is gone.
		List<AppJob> job1 = super.installApplications(xoaAppContainer, logService, DEP_APP1_V1);
		assertAppInstallation(job1, xoaAppContainer);
		Bundle bundle1 = OsgiUtils.getBundle("test.ipc.business", "1.0.0");
		Bundle bundle2 = OsgiUtils.getBundle("test.ipc.dao", "1.0.0");

		assertNotNull("Bundle test.ipc.business is null", bundle1);
		assertNotNull("Bundle test.ipc.dao is null", bundle2);

		List<AppJob> job2 = super.installApplications(xoaAppContainer, logService, DEP_APP2_V1);
		assertAppInstallation(job2, xoaAppContainer);

		bundle1 = OsgiUtils.getBundle("test.ipc.business", "1.0.0");
		bundle2 = OsgiUtils.getBundle("test.ipc.dao", "1.0.0");

		assertNotNull("Bundle test.ipc.business is null", bundle1);
		assertNotNull("Bundle test.ipc.dao is null", bundle2);

		try {
			// After the word application is removed, the calculation application still uses the
			// 1.0.0 bundles, so both must still be present.
			for (AppJob job : job1) {
				AppJob removeJob = xoaAppContainer.uninstall(job.getApplication());
				// Only asserts that a removal job was returned, not what result it reports.
				assertNotNull(removeJob);

				Bundle d1 = OsgiUtils.getBundle("test.ipc.business", "1.0.0");
				Bundle d2 = OsgiUtils.getBundle("test.ipc.dao", "1.0.0");

				assertNotNull("test.ipc.business is null", d1);
				assertNotNull("test.ipc.dao is null", d2);
			}

			// Removing the last application that uses the 1.0.0 dependencies must uninstall both
			// bundles.
			for (AppJob job : job2) {
				AppJob removeJob = xoaAppContainer.uninstall(job.getApplication());
				assertNotNull(removeJob);
				Bundle d1 = OsgiUtils.getBundle("test.ipc.business", "1.0.0");
				Bundle d2 = OsgiUtils.getBundle("test.ipc.dao", "1.0.0");
				assertNull(d1);
				assertNull(d2);
			}
		} catch (Exception e) {
			// exceptions thrown while uninstalling fail the test
			e.printStackTrace();
			fail(e.getMessage());
		}

	}
}

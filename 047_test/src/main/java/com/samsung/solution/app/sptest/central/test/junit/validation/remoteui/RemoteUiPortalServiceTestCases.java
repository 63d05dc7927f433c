/*
 * Checks the remote UI portal service against test application packages loaded from the classpath.
 * The parameterized constructor stores the container, log, UI and message-code services in static
 * fields, and setUp asserts they are non-null before each test. Each test first calls
 * installTestPar, which installs a package and checks that the test bundle and a known sub-menu
 * are present. The test then queries menus, resource menus or client shared libraries and checks
 * counts and non-null attributes. tearDown uninstalls the test bundle's applications and asserts
 * the bundle and sub-menu are gone, so the next test can install the package again.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.remoteui;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.io.InputStream;
import java.security.AccessControlException;
import java.util.List;
import java.util.Set;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.XOAAppException;
import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;
import net.obsalio.app.job.AppJob;
import net.obsalio.app.par.AppPackage;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IClientSharedLibrary;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.ext.ui.remote.view.IRemoteUiPerspective;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.apache.commons.io.IOUtils;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class RemoteUiPortalServiceTestCases extends TestCase{
	/**
	 * Static so that instances made with the no-argument constructor see the services stored by
	 * the last call to the parameterized constructor; nothing else assigns them.
	 */
	private static IRemoteUiPortalService uiPortalService = null;
	private static LogService logService = null;
	private static BundleContext bundleContext = null;
	private static XOAAppContainer xoaAppContainer = null;
	private static IMessageCodeManagerService messageCodeManagerService = null;

	/**
	 * Both paths start with a slash, so getResourceAsStream resolves them from the classpath root
	 * rather than from this class's package.
	 */
	private static String PAR_FILE_2_PATH = "/TestFiles/UiService/uimenutest_messagecode.par";
	private static String PAR_FILE_LIB_PATH = "/TestFiles/UiService/clientSharedLibrary.par";

	private static String MENU_ID_1="MENU.JunitTestMenu";
	private static String MENU_ID_SUB1="MENU.JunitTestMenu.JunitTestSubMenu";
	private static String MENU_ID_SUB2="MENU.JunitTestMenu.JunitTestSubMenu2";
	private static String RESOUCE_CLASS_NAME="net.obsalio.devicemanagement.types.IDevice";
	/**
	 * Leaves the static services as they are, so setUp fails unless the parameterized constructor
	 * has run at least once before.
	 */
	public RemoteUiPortalServiceTestCases(){
		super();

	}
	public RemoteUiPortalServiceTestCases(BundleContext bundleContext_p,XOAAppContainer appContainer_p,LogService logService_p,IRemoteUiPortalService uiService_p,IMessageCodeManagerService messageCode_p){
		super();
		uiPortalService = uiService_p;
		logService = logService_p;
		bundleContext = bundleContext_p;
		xoaAppContainer =appContainer_p;
		messageCodeManagerService = messageCode_p;
	}
	@Override
	protected void setUp() throws Exception {
		assertNotNull(uiPortalService);
		assertNotNull(logService);
		assertNotNull(bundleContext);
			assertNotNull(xoaAppContainer);
		assertNotNull(messageCodeManagerService);
	}

	/**
	 * The symbolic name and version match the bundle that installTestPar checks for. If that
	 * bundle is absent, or is neither active nor resolved, removeInstalledApplication does
	 * nothing, but the assertions still require that no such bundle remains and that the sub-menu
	 * is no longer served.
	 */
	@Override
	public void tearDown(){
		String symName = "junittest.remoteuiapi.web";
		String version ="1.0.0.qualifier"; 
		removeInstalledApplication(symName, version);
		Bundle uiBundle = OsgiUtils.getBundle("junittest.remoteuiapi.web", "1.0.0.qualifier");
		assertNull(uiBundle);
		IMenu menu = uiPortalService.getMenu(MENU_ID_SUB1);
		assertNull(menu);
	}

	public void testGetMenuByMenuIdTop() {
		//Having the par installed
		installTestPar(PAR_FILE_2_PATH);

		//Getting top-level menu
		IMenu menu = uiPortalService.getMenu(MENU_ID_1);
		assertNotNull(menu);
		
		List<IMenu> menus= menu.getChildMenus();
		// The top-level menu must carry more than one child menu and no perspectives of its own,
		// the opposite shape of the sub-menus checked in the next two tests.
		assertTrue(menus.size()>1);
		assertNotNull(menu.getDisplayName());
		assertNotNull(menu.getMessageCodeList());
		assertNotNull(menu.getRank());
		List<IRemoteUiPerspective> perspectives = menu.getPerspectives();
		assertNotNull(perspectives);
		assertTrue(perspectives.size() ==0);
	}
	
	public void testGetMenuByMenuIdSub1() {
		//Having the par installed
		installTestPar(PAR_FILE_2_PATH);

		//Getting sub-level 1 menu
		IMenu menu = uiPortalService.getMenu(MENU_ID_SUB1);
		assertNotNull(menu);
		
		List<IMenu> menus= menu.getChildMenus();
		// A sub-menu here is a leaf: no child menus and exactly one perspective, whose rank and
		// display name must both be set.
		assertTrue(menus.size()==0);
		assertNotNull(menu.getDisplayName());
		assertNotNull(menu.getMessageCodeList());
		assertNotNull(menu.getRank());
		List<IRemoteUiPerspective> perspectives = menu.getPerspectives();
		assertNotNull(perspectives);
		assertTrue(perspectives.size() ==1);
		for(IRemoteUiPerspective p: perspectives){
			assertNotNull(p.getRank());
			assertNotNull(p.getDisplayName());
		}
	}
	public void testGetMenuByMenuIdSub2() {
		//Having the par installed
		installTestPar(PAR_FILE_2_PATH);

		//Getting sub-level 2 menu
		IMenu menu = uiPortalService.getMenu(MENU_ID_SUB2);
		assertNotNull(menu);
		
		List<IMenu> menus= menu.getChildMenus();
		// Same leaf shape as the first sub-menu, checked for the second id.
		assertTrue(menus.size()==0);
		assertNotNull(menu.getDisplayName());
		assertNotNull(menu.getMessageCodeList());
		assertNotNull(menu.getRank());
		List<IRemoteUiPerspective> perspectives = menu.getPerspectives();
		assertNotNull(perspectives);
		assertTrue(perspectives.size() ==1);
		for(IRemoteUiPerspective p: perspectives){
			assertNotNull(p.getRank());
			assertNotNull(p.getDisplayName());
		}
	}

	public void testGetMenuByMessageCode() {
		String errorId ="justtest.test.validation.is.failed";
		installTestPar(PAR_FILE_2_PATH);
		Bundle testBundle = OsgiUtils.getBundle("junittest.remoteuiapi.web", "1.0.0.qualifier"); 
		// Builds an Error message code of Normal severity owned by the installed test bundle;
		// getMenu(IMessageCode) must then find a menu for it, so the test expects the installed
		// package to link a menu to this id.
		IMessageCode messageCode = messageCodeManagerService.instance(testBundle,MessageTypeEnum.Error,SeverityLevelEnum.Normal,errorId);
		assertNotNull(messageCode);
		
		IMenu menu  = uiPortalService.getMenu(messageCode);
		assertNotNull(menu);
		assertNotNull(menu.getDisplayName());
		
	}

	
			public void testGetResourceMenu() {
			//Having the par installed
			installTestPar(PAR_FILE_2_PATH);

		// Asks for all menus registered under the resource extension point; an empty list passes,
		// since only the non-null check applies to it.
		List<IMenu> menuList = uiPortalService.getResourceMenus("RESOURCE.JunitHelp");
		assertNotNull(menuList);

		for(IMenu menu:menuList){
			//Getting top-level menus
			assertNotNull(menu);
			assertNotNull(menu.getRank());
		}

	}

			public void testGetResourceMenus() {
			//Having the par installed
			installTestPar(PAR_FILE_2_PATH);

		// Looks up the single resource menu for the extension point and resource class name; each
		// of its children, if any, must have a rank.
		IMenu menu = uiPortalService.getResourceMenu("RESOURCE.JunitHelp",RESOUCE_CLASS_NAME);
		assertNotNull(menu);

		//Getting child menus
		List<IMenu> children = menu.getChildMenus();
		for(IMenu child:children){
			assertNotNull(child);
			assertNotNull(child.getRank());
		}

	}


			/**
			 * The library package must also provide the bundle and sub-menu that installTestPar
			 * looks for, or every shared-library test fails before its query runs.
			 */
			public void testGetClientSharedLibraryUrls() {
		//Having the par installed
		installTestPar(PAR_FILE_LIB_PATH);

		Set<IClientSharedLibrary> libraries  = uiPortalService.getClientSharedLibraryUrls();
		assertNotNull(libraries);
		// Two libraries are expected in total, while the filtered queries in the next two tests
		// each expect exactly one.
		assertTrue(libraries.size()==2);
		for(IClientSharedLibrary library : libraries){
			assertNotNull(library.getExtensionPoint());
			assertNotNull(library.getUrl());
		}
	}

			public void testGetClientSharedLibraryUrlsByExtensionPoint() {
		//Having the par installed
		installTestPar(PAR_FILE_LIB_PATH);

		Set<IClientSharedLibrary> libraries  = uiPortalService.getClientSharedLibraryUrls("MENU.JunitTestMenu");
		assertNotNull(libraries);
		assertTrue(libraries.size()==1);
		for(IClientSharedLibrary library : libraries){
			assertNotNull(library.getExtensionPoint());
			assertNotNull(library.getUrl());
		}
	}

			public void testGetClientSharedLibraryUrlsByExtensionPointAndResourceClassName() {
		//Having the par installed
		installTestPar(PAR_FILE_LIB_PATH);

		Set<IClientSharedLibrary> libraries  = uiPortalService.getClientSharedLibraryUrls("RESOURCE.JunitHelp",RESOUCE_CLASS_NAME);
		assertNotNull(libraries);
		assertTrue(libraries.size()==1);
		for(IClientSharedLibrary library : libraries){
			assertNotNull(library.getExtensionPoint());
			assertNotNull(library.getUrl());
		}
	}

	//-- Helper method to install applications
	private List<AppJob> installApplications(String pkgName){
		// A missing resource fails here, before the container is touched.
		InputStream  pkgStream = RemoteUiPortalServiceTestCases.class.getResourceAsStream(pkgName);
		assertNotNull(pkgStream);

		String  functionName = "IpcTestBase(InstallApplications)";
		AppPackage appPackage = null;
		List<AppJob> jobs = null;
		try{
			assertNotNull(pkgStream);
			// The package must load before it can be installed; the jobs returned are checked for
			// success by installTestPar.
			appPackage = xoaAppContainer.loadAppPackage(pkgStream);
			assertNotNull(appPackage);
			jobs = xoaAppContainer.installAppPackage(appPackage);
			assertNotNull(jobs);

		}
		catch(XOAAppException xoaExc) {

			xoaExc.printStackTrace();
			fail( xoaExc.getMessage());

			logService.log(LogService.LOG_ERROR, functionName + " failed msg: "+xoaExc.getMessage());
		}
		catch(Exception e) {
			e.printStackTrace();
			fail( e.getMessage());
			logService.log(LogService.LOG_ERROR, functionName + " failed msg: "+e.getMessage());
		}
		finally{
			// Closes the stream on every path, including after fail() throws.
			IOUtils.closeQuietly(pkgStream);
		}
		return jobs;
	}
	private void removeInstalledApplication(String symbolicName,String version){
		Bundle bundle = OsgiUtils.getBundle(symbolicName, version);
		// Applications are looked up only for a bundle that is active or resolved; a missing
		// bundle or one in any other state is left untouched.
		if (bundle != null && (bundle.getState() == Bundle.ACTIVE || bundle.getState() == Bundle.RESOLVED)) {
			List<Application> apps = xoaAppContainer.getApplications(bundle);
			for (Application app : apps) {
				try {
					AppJob removeJob = xoaAppContainer.uninstall(app);
					// Each application of the bundle must uninstall with a Success result; the
					// message names the result and the application so a failing removal can be
					// identified.
					assertTrue("Uninstallation is not successful,  status=" + removeJob.getJobResult()  + " for application name=" + app.getMetaInfo(EAppKey.NAME), removeJob.getJobResult().equals(AppJob.EJobResult.Success));
				} catch (IllegalArgumentException e1) {   
					logService.log(LogService.LOG_ERROR, " failed msg: "+e1.getMessage());
					fail( e1.getMessage());
				}
				catch(AccessControlException e2){
					logService.log(LogService.LOG_ERROR, " failed msg: "+e2.getMessage());
					fail( e2.getMessage());
				}
				catch(Exception e){
					logService.log(LogService.LOG_ERROR, " failed msg: "+e.getMessage());
					fail( e.getMessage());
				}
			}
		}
	}

	private void installTestPar(String parPath){
		// Every job must succeed, and the bundle and sub-menu lookups afterwards confirm the UI
		// contributions are registered before the test queries the portal service.
		List<AppJob> appJobs = installApplications(parPath);
		assertNotNull(appJobs);
		for(AppJob job:appJobs){
			assertTrue(job.getJobResult().equals(AppJob.EJobResult.Success));
		}
		//Getting the ui service bundle from an installed app
		Bundle uiBundle = OsgiUtils.getBundle("junittest.remoteuiapi.web", "1.0.0.qualifier");
		assertNotNull(uiBundle);
		IMenu menu = uiPortalService.getMenu(MENU_ID_SUB1);
		assertNotNull(menu);
	}

}

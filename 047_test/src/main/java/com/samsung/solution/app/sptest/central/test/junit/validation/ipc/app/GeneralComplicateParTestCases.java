/*
 * Test case whose setUp only checks its dependencies: the three-argument constructor stores the
 * bundle context, log service and app container in static fields, and setUp asserts all three are
 * set. Because the fields are static, an instance made with the no-argument constructor sees
 * values from an earlier three-argument construction, and setUp fails if there was none.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.ipc.app;

import net.obsalio.app.XOAAppContainer;

import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class GeneralComplicateParTestCases extends IpcTestBase{
	
    //--------------------------------------------------------------------------------------------
    //fields
    //--------------------------------------------------------------------------------------------
	private static LogService logService;
	private static XOAAppContainer xoaAppContainer;
	private static BundleContext bundleContext;

	//--------------------------------------------------------------------------------------------
    //operations
    //--------------------------------------------------------------------------------------------
	public GeneralComplicateParTestCases()
	{
	}
	
	public GeneralComplicateParTestCases(BundleContext bundleContext_p, LogService logService_p, XOAAppContainer xoaAppContainer_p)
	{
		bundleContext = bundleContext_p;
        logService = logService_p;
        xoaAppContainer = xoaAppContainer_p;
	}
	
	public void setUp()  
	{
		assertNotNull(logService);
		assertNotNull(xoaAppContainer);
		assertNotNull(bundleContext);
	}
}

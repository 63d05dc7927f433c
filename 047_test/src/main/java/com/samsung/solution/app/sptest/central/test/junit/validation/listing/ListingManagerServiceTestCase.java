/*
 * Checks that the listing manager hands out a listing service for each of several resource
 * classes, and that it returns null for an unknown class name. As in the join test, the
 * two-argument constructor stores the manager and the log service in static fields, and setUp only
 * confirms that they are set. Each test requests its own service by fully qualified interface
 * name, optionally with a wait value or a property list. Most tests then compare the service's
 * resource class name with the requested one. Exceptions are printed, logged at error level and
 * reported through fail.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.listing;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.aa.IXoaUserDetails;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.rbta.IRule;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo;

import org.osgi.service.log.LogService;

/**
 * Class ListingManagerServiceTestCase.
 * 
 */
public class ListingManagerServiceTestCase extends TestCase
{

	/** Logging interface **/
	private static LogService logService;

	/** ListingManagerService reference. **/
	private static IListingManagerService listingManagerService;
	
	/**
	 * Instantiates a new listing manager service test case.
	 * 
	 * @param listingManagerService_p
	 *            the listing manager service_p
	 * @param logService_p
	 *            the log service_p
	 */
	public ListingManagerServiceTestCase(IListingManagerService listingManagerService_p, LogService logService_p)
	{
		 // These are static fields, so test instances made with the no-argument constructor rely
		 // on this constructor having run before any test.
		 ListingManagerServiceTestCase.listingManagerService = listingManagerService_p;
		 ListingManagerServiceTestCase.logService = logService_p;
	}

	/**
	 * Instantiates a new listing manager service test case.
	 */
	public ListingManagerServiceTestCase()
	{
	}

	/**
	 * Unlike the join test, setUp requests no service; each test asks the manager for its own.
	 */
	@Override
	protected void setUp() throws Exception
	{
		// Check reference to Listing Manager Service
		assertNotNull(ListingManagerServiceTestCase.listingManagerService);

		// Check reference to Log Service
		assertNotNull(ListingManagerServiceTestCase.logService);
	}

	/**
	 * No state is created per test, so there is nothing to release.
	 */
	@Override
	protected void tearDown() throws Exception
	{
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingManagerService#getService(java.lang.String)}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetUserListingService() throws Exception
	{
		final String functionName = "testGetUserListingService";
		try
		{
			// The lookup key is the fully qualified interface name. The assertEquals then checks
			// that the manager returned the service for that class and not for some other resource
			// type.
			final IListingService<IXoaUserDetails> service = ListingManagerServiceTestCase.listingManagerService
					.getService(IXoaUserDetails.class.getName());
			assertNotNull(service);
			assertEquals(IXoaUserDetails.class.getName(), service.getResourceClassName());
		}
		catch (final Exception e)
		{
			// The trace is printed and logged before fail, because only the message reaches the
			// test report.
			e.printStackTrace();
			ListingManagerServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingManagerService#getService(java.lang.String)}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetScheduledTaskListingService() throws Exception
	{
		final String functionName = "testGetScheduledTaskListingService";
		try
		{
			// The same pattern as the user test, applied to scheduled task info.
			final IListingService<IScheduledTaskInfo> service = ListingManagerServiceTestCase.listingManagerService
					.getService(IScheduledTaskInfo.class.getName());
			assertNotNull(service);
			assertEquals(IScheduledTaskInfo.class.getName(), service.getResourceClassName());
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			ListingManagerServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingManagerService#getService(java.lang.String)}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetCompletedTaskListingService() throws Exception
	{
		final String functionName = "testGetCompletedTaskListingService";
		try
		{
			// The same pattern, applied to completed task info.
			final IListingService<ICompletedTaskInfo> service = ListingManagerServiceTestCase.listingManagerService
					.getService(ICompletedTaskInfo.class.getName());
			assertNotNull(service);
			assertEquals(ICompletedTaskInfo.class.getName(), service.getResourceClassName());
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			ListingManagerServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingManagerService#getService(java.lang.String)}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetDeviceListingService() throws Exception
	{
		final String functionName = "testGetDeviceListingService";
		try
		{
			// The same pattern for devices, which is the same service that the join test receives
			// in its setUp.
			final IListingService<IDevice> service = ListingManagerServiceTestCase.listingManagerService
					.getService(IDevice.class.getName());
			assertNotNull(service);
			assertEquals(IDevice.class.getName(), service.getResourceClassName());
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			ListingManagerServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingManagerService#getService(java.lang.String)}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetRuleListingService() throws Exception
	{
		final String functionName = "testGetRuleListingService";
		try
		{
			// The same pattern, applied to rules.
			final IListingService<IRule> service = ListingManagerServiceTestCase.listingManagerService
					.getService(IRule.class.getName());
			assertNotNull(service);
			assertEquals(IRule.class.getName(), service.getResourceClassName());
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			ListingManagerServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingManagerService#getService(java.lang.String)}.
	 * 
	 * Note: This test assumes there is no service matching the given resourceClassName in this test environment.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetNonExistentListingService() throws Exception
	{
		final String functionName = "testGetNonExistentListingService";
		try
		{
			// For a class name that has no service, the expected result is null. If getService
			// throws instead, the catch block turns that into a failure.
			final IListingService<IResource> service = ListingManagerServiceTestCase.listingManagerService
					.getService("NonExistentResourceClassName");
			assertNull(service);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			ListingManagerServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingManagerService#getService(java.lang.String, int)}.
	 * 
	 * @throws InterruptedException
	 *             the interrupted exception
	 */
	public void testGetListingServiceWithinGivenWaitTime() throws InterruptedException
	{
		final String functionName = "testGetListingServiceWithinGivenWaitTime";
		try
		{
			// The value is passed unchanged as the int argument of getService. The test needs a
			// non-null device service back from that call.
			int waitTime = 2000;
			assertTrue(waitTime >= 0);
			final IListingService<IDevice> service = ListingManagerServiceTestCase.listingManagerService.getService(	IDevice.class.getName(),
																														waitTime);
			assertNotNull(service);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			ListingManagerServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingManagerService#getService(java.lang.String, java.util.Collection)}
	 * .
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetListingServiceWithGivenProperties() throws Exception
	{
		final String functionName = "testGetListingServiceWithGivenProperties";
		try
		{
			List<IProperty<?>> propertiesToLoad = new ArrayList<IProperty<?>>();
			// Requests the device service with AllGroupResourceIds as its only property. Only a
			// non-null service is checked, not its resource class name.
			propertiesToLoad.add(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds);
			assertNotNull(propertiesToLoad);
			final IListingService<IResource> service = ListingManagerServiceTestCase.listingManagerService.getService(	IDevice.class.getName(),
																														propertiesToLoad);
			assertNotNull(service);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			ListingManagerServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for
	 * {@link net.obsalio.listing.IListingManagerService#getAllServicesByResourceClassName(java.lang.String)}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetAllServicesByResourceClassName() throws Exception
	{
		final String functionName = "testGetAllServicesByResourceClassName";
		try
		{
			// Only null fails; an empty list of services passes.
			final List<IListingService<IDevice>> serviceList = ListingManagerServiceTestCase.listingManagerService
					.getAllServicesByResourceClassName(IDevice.class.getName());
			assertNotNull(serviceList);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			ListingManagerServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
			fail(e.getMessage());
		}
	}

}

/*
 * Tests a listing service for the IDevice resource class that is obtained from a listing manager
 * service. The two-argument constructor stores the manager and a log service in static fields, so
 * instances later built with the no-argument constructor share them. setUp checks that both are
 * present, asks the manager for the IDevice service, and caches that service and its restriction
 * factory in static fields that the test methods read. Each test calls one or two service methods
 * and asserts on their results. Every test wraps its body in a try/catch that logs the exception
 * and calls fail, so the two-argument constructor must run before any setUp does.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.listing;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.IResource.IResourcePropertyIds;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.listing.DataModelEnum;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;

import org.osgi.service.log.LogService;

/**
 * Class JoinListingServiceTestCase.
 * 
 */
public class JoinListingServiceTestCase extends TestCase
{

	/** Logging interface **/
	private static LogService logService;

	/** ListingManagerService reference **/
	private static IListingManagerService listingManagerService;

	/** Join service **/
	private static IListingService<IResource> service;

	/** Restriction factory **/
	private static IRestrictionFactory restrictionFactory;

	/**
	 * Instantiates a new listing service test case.
	 * 
	 * @param listingManagerService_p
	 *            the listing manager service_p
	 * @param logService_p
	 *            the log service_p
	 */
	public JoinListingServiceTestCase(IListingManagerService listingManagerService_p, LogService logService_p)
	{
		// The values go into static fields, not instance fields, so test instances created later
		// through the no-argument constructor still see this manager and log service. If this
		// constructor never runs, the assertNotNull checks in setUp fail.
		JoinListingServiceTestCase.listingManagerService = listingManagerService_p;
		JoinListingServiceTestCase.logService = logService_p;
	}

	/**
	 * Instantiates a new join listing service test case.
	 */
	public JoinListingServiceTestCase()
	{
	}

	/**
	 * Confirms that the two-argument constructor supplied both collaborators. It then looks up the
	 * IDevice listing service and caches the service and its restriction factory in the static
	 * fields that every test method reads.
	 */
	@Override
	protected void setUp() throws Exception
	{
		assertNotNull(JoinListingServiceTestCase.listingManagerService);
		assertNotNull(JoinListingServiceTestCase.logService);

		// Initializing Join service object
		final Collection<IProperty<?>> properties = null;
		// A null property collection is passed here. testGetResourceById, by contrast, asks the
		// manager for a second service that must cover HostName.
		JoinListingServiceTestCase.service = JoinListingServiceTestCase.listingManagerService.getService(
				IDevice.class.getName(), properties);
		assertNotNull(JoinListingServiceTestCase.service);
		// Confirms the manager returned a service for the class name that was requested and not
		// for another resource type.
		assertEquals(IDevice.class.getName(), JoinListingServiceTestCase.service.getResourceClassName());
		// Cached statically for the tests. The iterator tests still fetch a factory from the
		// service themselves instead of reading this field.
		JoinListingServiceTestCase.restrictionFactory = JoinListingServiceTestCase.service.getRestrictionFactory();
		assertNotNull(JoinListingServiceTestCase.restrictionFactory);
	}

	/**
	 * Empty because setUp only replaces static references and opens nothing that would need
	 * releasing after each test.
	 */
	@Override
	protected void tearDown() throws Exception
	{
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingService#getPropertyIds()}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetPropertyIds() throws Exception
	{
		// Used only as the prefix of the error log entry written by the catch block below.
		final String functionName = "testGetPropertyIds";
		try
		{
			// Passes when the service reports at least one property. An empty collection fails the
			// size assertion, and a null one fails the assertion before it.
			final Collection<IProperty<?>> propertyIdCollection = JoinListingServiceTestCase.service.getPropertyIds();
			assertNotNull(propertyIdCollection);
			assertTrue(propertyIdCollection.size() > 0);
		}
		catch (final Exception e)
		{
			// Every test ends with this same handler. It prints the stack trace, logs at error
			// level with the test's name and the exception message, then calls fail with that
			// message so the test is marked as failed.
			e.printStackTrace();
			JoinListingServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingService#supports(java.util.Collection)}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testSupportsProperties() throws Exception
	{
		final String functionName = "testSupportsProperties";
		try
		{
			// A single known device property, wrapped in a fixed-size list. The service is
			// expected to report support for it.
			final Collection<IProperty<?>> devicePropertyCollection = Arrays
					.asList((IProperty<?>) IDeviceProperties.HostName);
			assertNotNull(devicePropertyCollection);
			final Boolean isSupported = JoinListingServiceTestCase.service.supports(devicePropertyCollection);
			assertTrue(isSupported);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			JoinListingServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingService#supports(java.util.Collection)}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testSupportsUnkwnProperties() throws Exception
	{
		final String functionName = "testSupportsUnkwnProperties";
		try
		{
			// Builds a property from a name the service is not expected to know, so supports must
			// answer false. The unchecked cast only narrows the generic type to String.
			final IProperty<String> unkwnDeviceProperty = (IProperty<String>) new PropertyImpl("unkwnDeviceProperty");
			final Collection<IProperty<?>> devicePropertyCollection = Arrays
					.asList((IProperty<?>) unkwnDeviceProperty);
			assertNotNull(devicePropertyCollection);
			final Boolean isSupported = JoinListingServiceTestCase.service.supports(devicePropertyCollection);
			assertFalse(isSupported);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			JoinListingServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingService#supports(java.util.Collection)}.
	 * 
	 * Note: This scenario tests asking a Join service for support for two properties from two different services.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testSupportsPropertiesFromTwoDiffServcs() throws Exception
	{
		final String functionName = "testSupportsPropertiesFromTwoDiffServcs";
		try
		{
			// Built by name alone, not taken from the device property constants. It is then paired
			// with HostName, and supports must return true for the collection as a whole.
			final IProperty<String> deviceAggregateStatus = (IProperty<String>) new PropertyImpl("deviceAggregateStatus");
			final Collection<IProperty<?>> devicePropertyCollection = Arrays.asList((IProperty<?>) IDeviceProperties.HostName,
																					(IProperty<?>) deviceAggregateStatus);
			assertNotNull(devicePropertyCollection);
			final Boolean isSupported = JoinListingServiceTestCase.service.supports(devicePropertyCollection);
			assertTrue(isSupported);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			JoinListingServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingService#getResourceClassName()}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetResourceClassName() throws Exception
	{
		final String functionName = "testGetResourceClassName";
		try
		{
			// Checks only that some non-empty name comes back. The exact value was already
			// compared to the IDevice class name in setUp.
			final String resourceClassName = JoinListingServiceTestCase.service.getResourceClassName();
			assertNotNull(resourceClassName);
			assertFalse(resourceClassName.isEmpty());
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			JoinListingServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingService#isPrimary()}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testIsPrimary() throws Exception
	{
		final String functionName = "testIsPrimary";
		try
		{
			// Either true or false passes; only a null result fails the assertion.
			final Boolean isPrimary = JoinListingServiceTestCase.service.isPrimary();
			assertNotNull(isPrimary);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			JoinListingServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingService#getRestrictionFactory()}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetRestrictionFactory() throws Exception
	{
		final String functionName = "testGetRestrictionFactory";
		try
		{
			// Fetched again rather than read from the cached field, so this checks that the call
			// itself returns a factory each time.
			final IRestrictionFactory testRestrictionFactory = JoinListingServiceTestCase.service.getRestrictionFactory();
			assertNotNull(testRestrictionFactory);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			JoinListingServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingService#getListing(net.obsalio.listing.IQueryFilter)}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetListing() throws Exception
	{
		final String functionName = "testGetListing";
		try
		{
			// No criteria
			List<Object> criteriaList = new ArrayList<Object>();
			// Order by property ID, ascending
			final List<ListingOrder> orderList = new ArrayList<ListingOrder>();
			// The sort key is the resource id property, ascending. The other listing, id and total
			// tests build the same order.
			orderList.add(new ListingOrder(IResourcePropertyIds.ResourceId.getId(), true));
			// ResultSet offset
			int from = 0;
			assertTrue(from >= 0);
			// Max results
			int maxResultSetSize = -1;
			final IQueryFilter queryFilter = JoinListingServiceTestCase.service.instanceQueryFilter(	from,
																									maxResultSetSize,
																									orderList,
																									criteriaList);
			assertNotNull(queryFilter);
			final List<IResource> listing = JoinListingServiceTestCase.service.getListing(queryFilter);
			assertNotNull(listing);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			JoinListingServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for
	 * {@link net.obsalio.listing.IListingService#instanceQueryFilter(int, int, java.util.List, java.util.List)}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testCreateInstanceQueryFilter() throws Exception
	{
		final String functionName = "testCreateInstanceQueryFilter";
		try
		{
			// No criteria
			final List<Object> criteriaList = new ArrayList<Object>();
			// Order by toner current status Id, ascending
			final List<ListingOrder> orderList = new ArrayList<ListingOrder>();
			// Orders by a property given as a plain string instead of a property constant. The
			// filter must still be built without a ListingException.
			orderList.add(new ListingOrder("tonerCurrentStatus", true));
			// Result set offset
			final int from = 0;
			assertTrue(from >= 0);
			// Max results
			final int maxResultSetSize = 10;
			assertTrue(maxResultSetSize >= 0);
			final IQueryFilter queryFilter = JoinListingServiceTestCase.service.instanceQueryFilter(from,
																									maxResultSetSize,
																									orderList,
																									criteriaList);
			assertNotNull(queryFilter);
		}
		catch (final ListingException e)
		{
			// Only ListingException is caught in this test. Any other exception leaves the method
			// without being printed or logged here.
			e.printStackTrace();
			JoinListingServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingService#createDetachedFilter(net.obsalio.listing.IQueryFilter)}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testCreateDetachedFilterNullReturn() throws Exception
	{
		final String functionName = "testCreateDetachedFilterNullReturn";
		try
		{
			// We intentionally pass a null query filter
			final IQueryFilter queryFilter = null;
			// A null filter must come back as a null detached filter. An exception would be caught
			// below and turned into a failure.
			final Object detachedFilter = JoinListingServiceTestCase.service.createDetachedFilter(queryFilter);
			assertNull(detachedFilter);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			JoinListingServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for
	 * {@link net.obsalio.listing.IListingService#getResourceIdList(net.obsalio.listing.IQueryFilter)}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetResourceIdList() throws Exception
	{
		final String functionName = "testGetResourceIdList";
		try
		{
			// No criteria
			List<Object> criteriaList = new ArrayList<Object>();
			// Order by property ID, ascending
			final List<ListingOrder> orderList = new ArrayList<ListingOrder>();
			// Offset 0 and at most 10 ids, ordered by resource id. Only a non-null list is
			// required, so a system with no devices still passes.
			orderList.add(new ListingOrder(IResourcePropertyIds.ResourceId.getId(), true));
			// Result set offset, max results
			final IQueryFilter queryFilter = JoinListingServiceTestCase.service.instanceQueryFilter(0, 10,
																									orderList,
																									criteriaList);
			assertNotNull(queryFilter);
			// Get resourceId listing
			final List<Long> resourceIdList = JoinListingServiceTestCase.service.getResourceIdList(queryFilter);
			assertNotNull(resourceIdList);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			JoinListingServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingService#getResourceById(java.lang.String, java.lang.Object)}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetResourceById() throws Exception
	{
		final String functionName = "testGetResourceById";
		try
		{
			// Builds the property list for a second service from the manager, one asked to cover
			// HostName. That service is used only for the final lookup by id.
			final Collection<IProperty<?>> propertyList = new ArrayList<IProperty<?>>();
			propertyList.add((IProperty<?>) IDeviceProperties.HostName);
			// getting Join listing service with given properties
			final IListingService<IResource> JoinListingService = JoinListingServiceTestCase.listingManagerService.getService(	IDevice.class.getName(),
																																propertyList);
			// No criteria
			final List<Object> criteriaList = new ArrayList<Object>();
			// Order by property ID, ascending
			final List<ListingOrder> orderList = new ArrayList<ListingOrder>();
			// The filter and the id listing below go through the shared service from setUp, not
			// through the service just obtained.
			orderList.add(new ListingOrder(IResourcePropertyIds.ResourceId.getId(), true));
			// Result set offset, max results
			final IQueryFilter queryFilter = JoinListingServiceTestCase.service.instanceQueryFilter(0, 10,
																									orderList,
																									criteriaList);
			assertNotNull(queryFilter);
			// Get resourceId listing
			final List<Long> resourceIdList = JoinListingServiceTestCase.service.getResourceIdList(queryFilter);
			assertNotNull(resourceIdList);
			// Unlike testGetResourceIdList, an empty id list fails here, with a message pointing
			// to missing devices.
			assertTrue(	"No Devices in system.  Make sure devices are in system or discovered.",
						resourceIdList.size() > 0);
			// The lookup key is the same resource id property name that the listing is ordered by.
			final String resourcePropertyName = IResourcePropertyIds.ResourceId.getId();
			// The size check above fails with a clear message when there are no devices, so this
			// get always finds a first id.
			final Long resourceId = resourceIdList.get(0);
			assertNotNull(resourceId);
			assertTrue(!resourceId.equals(""));
			// Get a resource from the service using the first resourceId from the above listing
			final IResource resource = JoinListingService.getResourceById(	resourcePropertyName,
																						resourceId);
			// The id found through the shared service must resolve to a resource in the HostName
			// service too. A null result fails with the same message as the empty-list check.
			assertNotNull(	"No Devices in system.  Make sure devices are in system or discovered.",
							resource);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			JoinListingServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingService#getResourceById(java.lang.String, java.lang.Object)}.
	 * 
	 * We use an invalid resourceId to test for a null return value.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetResourceByIdAssertNullResource() throws Exception
	{
		final String functionName = "testGetResourceByIdAssertNullResource";
		try
		{
			// Get a resource from the service using an invalid resourceId
			final String resourcePropertyName = IResourcePropertyIds.ResourceId.getId();
			// Id 0 is expected to match no resource, so getResourceById must return null rather
			// than throw.
			final Long resourceId = (long) 0;
			assertNotNull(resourceId);
			assertTrue(!resourceId.equals(""));
			final IResource resource = JoinListingServiceTestCase.service.getResourceById(	resourcePropertyName,
																										resourceId);
			assertNull(resource);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			JoinListingServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingService#getListingByProperty(java.lang.String, java.lang.Object)}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetListingByProperty() throws Exception
	{
		final String functionName = "testGetListingByProperty";
		try
		{
			// No criteria
			final List<Object> criteriaList = new ArrayList<Object>();
			// Order by property ID, ascending
			final List<ListingOrder> orderList = new ArrayList<ListingOrder>();
			orderList.add(new ListingOrder(IResourcePropertyIds.ResourceId.getId(), true));
			// Result set offset, max results
			final IQueryFilter queryFilter = JoinListingServiceTestCase.service.instanceQueryFilter(0, 10,
																									orderList,
																									criteriaList);
			assertNotNull(queryFilter);
			// Get resourceId listing
			final List<Long> resourceIdList = JoinListingServiceTestCase.service.getResourceIdList(queryFilter);
			assertNotNull(resourceIdList);
			// An empty listing fails here, before get(0) further down could throw
			// IndexOutOfBoundsException.
			assertTrue(resourceIdList.size() > 0);
			final String property = IResourcePropertyIds.ResourceId.getId();
			assertNotNull(property);
			assertTrue(!property.isEmpty());
			// The first id from the listing is passed as a plain Object, which is the value type
			// getListingByProperty takes.
			final Object value = resourceIdList.get(0);
			assertNotNull(value);
			final List<IResource> resourceListing = JoinListingServiceTestCase.service.getListingByProperty(property,
																																			value);
			// Only a non-null result is required; the test does not check that the returned
			// resources carry the id used to look them up.
			assertNotNull(resourceListing);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			JoinListingServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingService#getListingByProperty(java.lang.String, java.lang.Object)}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetListingByPropertyUnkwnValue() throws Exception
	{
		final String functionName = "testGetListingByPropertyUnkwnPropertyValue";
		try
		{
			final String property = IResourcePropertyIds.ResourceId.getId();
			assertNotNull(property);
			assertTrue(!property.isEmpty());
			// A String value for the resource id property, where the listed ids are Long. The test
			// expects this value to match nothing.
			final Object value = "0000";
			assertNotNull(value);
			final List<IResource> resourceListing = JoinListingServiceTestCase.service.getListingByProperty(property,
																																			value);
			// If the listing were null, this line would throw before the null check on the next
			// line ran. The catch block would then turn that into a failure.
			assertTrue(resourceListing.size() == 0);
			assertNotNull(resourceListing);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			JoinListingServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingService#getIterator()}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetIterator() throws Exception
	{
		final String functionName = "testGetIterator";
		try
		{
			// The no-argument form of getIterator. Only a non-null iterator is required, and it is
			// never advanced.
			final Iterator<IResource> iterator = JoinListingServiceTestCase.service.getIterator();
			assertNotNull(iterator);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			JoinListingServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingService#getIterator(java.util.Collection)}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetIteratorWithPropertyCollection() throws Exception
	{
		final String functionName = "testGetIteratorWithPropertyCollection";
		try
		{
			final Collection<IProperty<?>> devicePropertyCollection = Arrays
					.asList((IProperty<?>) IDeviceProperties.HostName);
			assertNotNull(devicePropertyCollection);
			// Limits the iteration to the HostName property. As in the previous test, the iterator
			// is checked but not advanced.
			final Iterator<IResource> iterator = JoinListingServiceTestCase.service.getIterator(devicePropertyCollection);
			assertNotNull(iterator);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			JoinListingServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingService#getIterator(java.util.List)}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetIteratorWithCriteriaList() throws Exception
	{
		final String functionName = "testGetIteratorWithCriteriaList";
		try
		{
			final List<Object> criteriaList = new ArrayList<Object>();
			final IRestrictionFactory restrictionFactory = JoinListingServiceTestCase.service.getRestrictionFactory();
			assertNotNull(restrictionFactory);
			// The criterion is pages printed greater than 10, built from the service's own
			// factory. criteriaList holds plain Objects, so whatever restriction type the factory
			// returns fits.
			criteriaList.add(restrictionFactory.gt(IDeviceProperties.PagesPrinted.getId(), 10));
			assertNotNull(criteriaList);
			final Iterator<IResource> iterator = JoinListingServiceTestCase.service.getIterator(criteriaList);
			assertNotNull(iterator);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			JoinListingServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingService#getIterator(java.util.List, java.util.List)}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetIteratorWithCriteriaAndListOrder() throws Exception
	{
		final String functionName = "testGetIteratorWithCriteriaAndListOrder";
		try
		{
			final List<Object> criteriaList = new ArrayList<Object>();
			final IRestrictionFactory restrictionFactory = JoinListingServiceTestCase.service.getRestrictionFactory();
			assertNotNull(restrictionFactory);
			// The same pages-printed criterion as the previous test, now combined with an
			// ascending resource id order.
			criteriaList.add(restrictionFactory.gt(IDeviceProperties.PagesPrinted.getId(), 10));
			assertNotNull(criteriaList);
			final List<ListingOrder> orderList = new ArrayList<ListingOrder>();
			orderList.add(new ListingOrder(IResourcePropertyIds.ResourceId.getId(), true));
			assertNotNull(orderList);
			final Iterator<IResource> iterator = JoinListingServiceTestCase.service.getIterator(criteriaList,
																								orderList);
			assertNotNull(iterator);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			JoinListingServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for
	 * {@link net.obsalio.listing.IListingService#getIterator(java.util.List, java.util.List, java.util.Collection)}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetIteratorWithCreteriaListOrderAndPropertyCollection() throws Exception
	{
		final String functionName = "testGetIteratorWithCreteriaListOrderAndPropertyCollection";
		try
		{
			final List<Object> criteriaList = new ArrayList<Object>();
			final IRestrictionFactory restrictionFactory = JoinListingServiceTestCase.service.getRestrictionFactory();
			assertNotNull(restrictionFactory);
			criteriaList.add(restrictionFactory.gt(IDeviceProperties.PagesPrinted.getId(), 10));
			assertNotNull(criteriaList);
			final List<ListingOrder> orderList = new ArrayList<ListingOrder>();
			orderList.add(new ListingOrder(IResourcePropertyIds.ResourceId.getId(), true));
			assertNotNull(orderList);
			// Requests HostName, PagesPrinted and ResourceId, which covers both the property being
			// filtered on and the one being sorted by.
			final Collection<IProperty<?>> devicePropertyCollection = Arrays.asList((IProperty<?>) IDeviceProperties.HostName,
																					(IProperty<?>) IDeviceProperties.PagesPrinted,
																					(IProperty<?>) IResourcePropertyIds.ResourceId);
			assertNotNull(devicePropertyCollection);
			final Iterator<IResource> iterator = JoinListingServiceTestCase.service.getIterator(criteriaList,
																								orderList,
																								devicePropertyCollection);
			assertNotNull(iterator);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			JoinListingServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingService#getTotal(net.obsalio.listing.IQueryFilter)}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetTotal() throws Exception
	{
		final String functionName = "testGetTotal";
		try
		{
			// No criteria
			final List<Object> criteriaList = new ArrayList<Object>();
			assertNotNull(criteriaList);
			// Order by property ID, ascending
			final List<ListingOrder> orderList = new ArrayList<ListingOrder>();
			orderList.add(new ListingOrder(IResourcePropertyIds.ResourceId.getId(), true));
			// Result set offset
			final int from = 0;
			assertTrue(from >= 0);
			// Max results
			final int maxResultSetSize = 10;
			final IQueryFilter queryFilter = JoinListingServiceTestCase.service.instanceQueryFilter(	from,
																									maxResultSetSize,
																									orderList,
																									criteriaList);
			// The filter carries offset 0 and limit 10. A negative total fails the assertion. A
			// null total would throw while being unboxed for the comparison, and the catch block
			// would turn that into a failure.
			final Long total = JoinListingServiceTestCase.service.getTotal(queryFilter);
			assertTrue(total >= 0);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			JoinListingServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Test method for {@link net.obsalio.listing.IListingService#getDataModel()}.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void testGetDataModel() throws Exception
	{
		final String functionName = "testGetDataModel";
		try
		{
			// Any data model value passes; only null fails the assertion.
			final DataModelEnum DmEnum = JoinListingServiceTestCase.service.getDataModel();
			assertNotNull(DmEnum);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			JoinListingServiceTestCase.logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

}

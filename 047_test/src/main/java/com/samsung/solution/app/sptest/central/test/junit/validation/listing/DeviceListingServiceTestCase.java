/*
 * Tests the device listing service by fetching it from a listing manager and calling one of its
 * query methods in each test, checking mostly for non-null results and, in a few cases, for a null
 * or empty answer. The listing manager and log service sit in static fields that only the
 * two-argument constructor fills. setUp checks those fields, then resolves the device and
 * managed-domain listing services and the restriction factory before every test. The helpers
 * getManagedDomainResourceId and createIQueryFilter look up the managed domain named "Default" and
 * build a filter restricted to it, which several tests reuse. Every test catches exceptions,
 * prints and logs them, then calls fail with the exception message.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.listing;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.DataModelEnum;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ISubqueryRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.manageddomain.IManagedDomain;

import org.osgi.service.log.LogService;

/**
 * @Description The Class DeviceListingServiceTestCase.
 *
 */
public class DeviceListingServiceTestCase extends TestCase {
    /** The log service. */
    private static LogService logService;

    /** The listing manager service. */
    private static IListingManagerService listingManagerService;

    /** The service. */
    private static IListingService<IDevice> service;

    /** The restriction factory. */
    private static IRestrictionFactory restrictionFactory;
    /**
     * Listing service for managed domains, resolved in setUp; getManagedDomainResourceId queries
     * it to find the "Default" domain that the device criteria are built from.
     */
    private static IListingService<IManagedDomain> manageDomainListingService;

    /**
     * Leaves the static fields untouched, so an instance made this way passes setUp only if the
     * two-argument constructor already ran for this class; otherwise the assertNotNull checks in
     * setUp fail.
     */
    public DeviceListingServiceTestCase() {
    }

    /**
     * @Description Instantiates a new device listing service test case.
     *
     * @param listingManager The listing manager.
     * @param log The log service.
     */
    public DeviceListingServiceTestCase(final IListingManagerService listingManager, final LogService log) {
        // The fields are static, so this assignment also covers every other instance of the class,
        // including ones built with the no-argument constructor.
        listingManagerService = listingManager;
        logService = log;
    }

    /**
     * Runs before each test and rebuilds the shared service references, so each test sees the
     * services the manager returns at that moment. Both manager and log must be set first, because
     * every catch block logs through logService.
     */
    @Override
    protected void setUp() throws Exception {
        // Check if OSGI Objects * are Null
        assertNotNull(listingManagerService);
        assertNotNull(logService);

        // Get the listing service
        service = listingManagerService.getService(IDevice.class.getName());

        // assert listing service is not null
        assertNotNull(service);
        // Check if the resourceClassName matches the constant
        assertEquals(IDevice.class.getName(), service.getResourceClassName());
        // The restriction factory comes from the device service, so the eq criteria built with it
        // in the tests and helpers target device properties such as "managedDomainResourceId".
        restrictionFactory = service.getRestrictionFactory();
        assertNotNull(restrictionFactory);

        // Resolved by the IManagedDomain class name; without it getManagedDomainResourceId returns
        // null and every test that builds a domain criterion fails at its assertNotNull.
        manageDomainListingService = listingManagerService.getService(IManagedDomain.class.getName());
        assertNotNull(manageDomainListingService);
    }

    /**
     * Nothing needs releasing, because the references live in static fields that the next setUp
     * simply overwrites.
     */
    @Override
    protected void tearDown() throws Exception {
        // Nothing to implement
    }

    /**
     * @Description A test method for {@link IListingService#getPropertyIds()}.
     */
    public void testGetPropertyIds() throws Exception {
        // The label opens the error log entry, so a failure in the log can be traced back to this
        // test.
        final String functionName = "testGetPropertyIds";

        // Any exception from the service ends up in the catch below, which prints it, logs it at
        // error level and turns it into a test failure with the exception message.
        try {
            // Method Invocation
            final Collection<IProperty<?>> tempPropertyList = service.getPropertyIds();
            // Assertion
            assertNotNull(tempPropertyList);
            // Requires the device service to expose at least one property; an empty collection
            // fails here even though it is not null.
            assertTrue(tempPropertyList.size() > 0);
        } catch (Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }

    }

    /**
     * @Description A test method for {@link IListingService#supports(Collection)}.
     */
    public void testSupportsProperties() throws Exception {

        final String functionName = "testSupportsProperties";

        try {
            final Collection<IProperty<?>> tempPropertyList = service.getPropertyIds();
            assertNotNull(tempPropertyList);

            // Passes the service's own property collection back to it, so the call exercises
            // supports with input the service itself produced.
            final boolean tempBoolean = service.supports(tempPropertyList);
            // Boolean.valueOf never yields null, so this check accepts both true and false; the
            // test only requires supports to return without throwing.
            assertNotNull(Boolean.valueOf(tempBoolean));

        } catch (Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * @Description A test method for {@link IListingService#getResourceClassName()}.
     */
    public void testGetResourceClassName() throws Exception {
        final String functionName = "testGetResourceClassName";

        try {
            final String tempResourceClassName = service.getResourceClassName();
            assertNotNull(tempResourceClassName);
        } catch (Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * @Description A test method for {@link IListingService#isPrimary()}.
     */
    public void testIsPrimary() throws Exception {
        final String functionName = "testIsPrimary";

        try {
            // The return value is held in a Boolean, so the non-null check below does not
            // constrain whether the service is primary.
            final Boolean tempBoolean = service.isPrimary();
            assertNotNull(tempBoolean);
        } catch (Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * @Description A test method for {@link IListingService#getRestrictionFactory()}.
     */
    public void testGetRestrictionFactory() throws Exception {
        final String functionName = "testGetRestrictionFactory";

        try {
            final IRestrictionFactory tempRestrictionFactory = service.getRestrictionFactory();
            assertNotNull(tempRestrictionFactory);
        } catch (Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }

    }

    /**
     * @Description A test method for {@link IListingService#instanceQueryFilter(int, int, List, List)}.
     */
    public void testCreateInstanceQueryFilter() throws Exception {
        final String functionName = "testCreateInstanceQueryFilter";

        try {
            // Orders by the "id" property with the flag set to true, the same order that
            // createIQueryFilter and the iterator tests use.
            final ListingOrder order = new ListingOrder("id", true);
            // Assertion
            assertNotNull(order);
            // Method Invocation
            final List<ListingOrder> orderList = new ArrayList<ListingOrder>(1);
            // Assertion
            assertNotNull(orderList);
            orderList.add(order);
            // Assertion
            assertTrue(orderList.size() > 0);
            // Method Invocation
            final List<Object> criteriaList = new ArrayList<Object>();
            // The managed-domain id is looked up first because the only criterion below restricts
            // devices to that domain; a null id would make the criterion meaningless, hence the
            // assertion.
            Long mdId = getManagedDomainResourceId();
            assertNotNull(mdId);
            // Builds an equality restriction on "managedDomainResourceId" and adds it to the
            // criteria list as an Object, which is the element type instanceQueryFilter expects
            // here.
            criteriaList.add(restrictionFactory.eq("managedDomainResourceId", mdId));
            // Assertion
            assertTrue(criteriaList.size() > 0);
            // The first two arguments are passed as 0 and -1, as they are in every filter this
            // class builds.
            final IQueryFilter tempInstanceQueryFilter = service.instanceQueryFilter(0, -1, orderList, criteriaList);
            // Assertion
            assertNotNull(tempInstanceQueryFilter);

        } catch (final ListingException e) {
            // Log the exception
            e.printStackTrace();
            // Both catch branches do the same thing; ListingException is caught first only so that
            // it is matched before the general Exception branch.
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        } catch (Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * @Description A test method for
     *              {@link IListingService#instanceQueryFilter(int, int, List, List, Collection)}.
     */
    public void testCreateInstanceQueryFilterWithPropertiesToLoadList() throws Exception {
        final String functionName = "testCreateInstanceQueryFilterWithPropertiesToLoadList";

        try {
            final ListingOrder order = new ListingOrder("id", true);
            // Assertion
            assertNotNull(order);
            // Method Invocation
            final List<ListingOrder> orderList = new ArrayList<ListingOrder>(1);
            // Assertion
            assertNotNull(orderList);
            orderList.add(order);
            // Assertion
            assertTrue(orderList.size() > 0);
            // Method Invocation
            final List<Object> criteriaList = new ArrayList<Object>();
            Long mdId = getManagedDomainResourceId();
            assertNotNull(mdId);
            criteriaList.add(restrictionFactory.eq("managedDomainResourceId", mdId));
            // Assertion
            assertTrue(criteriaList.size() > 0);

            // Asks to load every property the service reports, so the five-argument overload is
            // tested with the widest property set it can be given.
            final Collection<IProperty<?>> tempPropertyList = service.getPropertyIds();
            // Assertion
            assertNotNull(tempPropertyList);

            // Same order and criteria as testCreateInstanceQueryFilter, plus the property
            // collection as the fifth argument.
            final IQueryFilter tempInstanceQueryFilter = service.instanceQueryFilter(0, -1, orderList, criteriaList, tempPropertyList);
            assertNotNull(tempInstanceQueryFilter);

        } catch (final ListingException e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        } catch (Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * Counts the devices matching the default-domain filter; only a non-null Long is required, so
     * a count of zero also passes.
     */
    public void testGetTotal() throws Exception {
        final String functionName = "testGetTotal";

        try {
            final IQueryFilter tempInstanceQueryFilter = createIQueryFilter();
            assertNotNull(tempInstanceQueryFilter);

            // The filter comes from createIQueryFilter, which fails the test itself if the filter
            // cannot be built.
            final Long tempTotalItems = service.getTotal(tempInstanceQueryFilter);
            assertNotNull(tempTotalItems);
        } catch (Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * Checks that getTotal accepts a null filter and still returns a count instead of throwing or
     * returning null.
     */
    public void testGetTotalWithNullQueryFilter() throws Exception {
        final String functionName = "testGetTotalWithNullQueryFilter";

        try {
            final IQueryFilter tempInstanceQueryFilter = null;
            // Confirms that the value handed to the service really is null, so the test covers the
            // null-input path.
            assertNull(tempInstanceQueryFilter);

            final Long tempTotalItems = service.getTotal(tempInstanceQueryFilter);
            assertNotNull(tempTotalItems);
        } catch (Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * Requires the service to report some DataModelEnum value; which constant it is goes
     * unchecked.
     */
    public void testGetDataModel() throws Exception {
        final String functionName = "testGetDataModel";

        try {
            final DataModelEnum tempDataModelEnum = service.getDataModel();
            assertNotNull(tempDataModelEnum);

        } catch (Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * Requires instanceSubqueryRestrictions to hand back a factory; none of its methods are
     * called.
     */
    public void testGetinstanceSubqueryRestrictions() throws Exception {
        final String functionName = "testGetinstanceSubqueryRestrictions";

        try {
            final ISubqueryRestrictionFactory tempSubqueryRestrictionFactory = service.instanceSubqueryRestrictions();
            assertNotNull(tempSubqueryRestrictionFactory);

        } catch (Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * Builds the default-domain filter and asks the service to turn it into a detached filter,
     * which is typed as Object and only checked for non-null.
     */
    public void testCreateDetachedFilter() throws Exception {
        final String functionName = "testCreateDetachedFilter";

        try {
            final IQueryFilter tempInstanceQueryFilter = createIQueryFilter();
            assertNotNull(tempInstanceQueryFilter);

            final Object tempDetachedFilter = service.createDetachedFilter(tempInstanceQueryFilter);
            assertNotNull(tempDetachedFilter);

        } catch (Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * Expects createDetachedFilter to return something non-null even when it is given a null
     * filter.
     */
    public void testCreateDetachedFilterWithNullQueryFilter() throws Exception {
        final String functionName = "testCreateDetachedFilterWithNullQueryFilter";

        try {
            final IQueryFilter tempInstanceQueryFilter = null;
            assertNull(tempInstanceQueryFilter);

            final Object tempDetachedFilter = service.createDetachedFilter(tempInstanceQueryFilter);
            assertNotNull(tempDetachedFilter);

        } catch (Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * Calls the no-argument getListing; an empty list passes, only null or an exception fails.
     */
    public void testGetListing() throws Exception {
        // This label, not the method name, is what appears in the error log when this test fails.
        final String functionName = "testGetUserListing";
        try {

            final List<IDevice> deviceListing = service.getListing();
            assertNotNull(deviceListing);

        } catch (final Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * Lists devices through the default-domain filter; the label below is what the error log shows
     * for this test.
     */
    public void testGetListingWithQueryFilter() throws Exception {
        final String functionName = "testUserListingWithQueryFilter";
        try {

            final IQueryFilter tempInstanceQueryFilter = createIQueryFilter();
            assertNotNull(tempInstanceQueryFilter);

            final List<IDevice> deviceListing = service.getListing(tempInstanceQueryFilter);
            assertNotNull(deviceListing);

        } catch (final Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * Expects getListing to accept a null filter and still return a list object.
     */
    public void testGetListingWithQueryFilterWithNullQueryFilter() throws Exception {
        final String functionName = "testGetListingWithQueryFilterWithNullQueryFilter";
        try {

            final IQueryFilter tempInstanceQueryFilter = null;
            assertNull(tempInstanceQueryFilter);

            final List<IDevice> deviceListing = service.getListing(tempInstanceQueryFilter);
            assertNotNull(deviceListing);

        } catch (final Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * Fetches only resource ids for devices matching the default-domain filter; an empty list
     * passes.
     */
    public void testGetResourceIdList() throws Exception {
        final String functionName = "testGetResourceIdList";
        try {
            final IQueryFilter tempInstanceQueryFilter = createIQueryFilter();
            assertNotNull(tempInstanceQueryFilter);

            final List<Long> tempResourceIdList = service.getResourceIdList(tempInstanceQueryFilter);
            assertNotNull(tempResourceIdList);

        } catch (final Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * Expects getResourceIdList to return a list, not null, when the filter is null.
     */
    public void testGetResourceIdListWithNullQueryFilter() throws Exception {
        final String functionName = "testGetResourceIdListWithNullQueryFilter";
        try {
            final IQueryFilter tempInstanceQueryFilter = null;
            assertNull(tempInstanceQueryFilter);

            final List<Long> tempResourceIdList = service.getResourceIdList(tempInstanceQueryFilter);
            assertNotNull(tempResourceIdList);

        } catch (final Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * Builds the filter shared by several tests: one order on "id" and one criterion limiting
     * devices to the "Default" managed domain. Any exception while building it is logged and
     * turned into a failure here, so callers only check the returned value.
     */
    private IQueryFilter createIQueryFilter() {

        final String functionName = "createIQueryFilter";
        IQueryFilter tempInstanceQueryFilter = null;

        try {

            final ListingOrder order = new ListingOrder("id", true);
            // Assertion
            assertNotNull(order);
            // Method Invocation
            final List<ListingOrder> orderList = new ArrayList<ListingOrder>(1);
            // Assertion
            assertNotNull(orderList);
            orderList.add(order);
            // Assertion
            assertTrue(orderList.size() > 0);
            // Method Invocation
            final List<Object> criteriaList = new ArrayList<Object>();
            Long mdId = getManagedDomainResourceId();
            assertNotNull(mdId);
            criteriaList.add(restrictionFactory.eq("managedDomainResourceId", mdId));

            // Assertion
            assertTrue(criteriaList.size() > 0);
            // The filter is assigned to the outer variable so that it can be returned after the
            // try block.
            tempInstanceQueryFilter = service.instanceQueryFilter(0, -1,orderList, criteriaList);
            assertNotNull(tempInstanceQueryFilter);
        } catch (Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
        return tempInstanceQueryFilter;

    }

    /**
     * Looks up the managed domain whose "name" property equals "Default" and returns its resource
     * id. Tests use that id as the value of the "managedDomainResourceId" restriction on devices.
     */
    private Long getManagedDomainResourceId() {
        final String functionName = "getManagedDomainResourceId";
        // Stays null if the managed-domain service is missing or no domain is found, and callers
        // assert it is not null.
        Long mdId = null;
        try {
            // setUp already asserts this service is non-null, so during a test this guard only
            // matters if the static field is cleared.
            if (manageDomainListingService != null) {
                // Searches by the literal property "name" with value "Default"; the test
                // environment must contain a domain with that name.
                List<IManagedDomain> manageDomainList = manageDomainListingService.getListingByProperty("name", "Default");
                // Fails the calling test when no domain named "Default" exists.
                assertTrue(manageDomainList.size() > 0);
                if (manageDomainList.size() > 0) {
                    // Takes the first match if several domains carry the name "Default".
                    IManagedDomain defaultManageDomain = manageDomainList.get(0);
                    mdId = defaultManageDomain.getResourceId();

                }
            }

        } catch (Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
        return mdId;
    }

    /**
     * Reads the full device listing and, if it has any entry, looks that device up again by its
     * resource id; with no devices the test passes without calling getResourceById.
     */
    public void testGetResourceById() throws Exception {
        final String functionName = "testGetResourceById";
        try {
            final List<IDevice> deviceList = service.getListing();
            assertNotNull(deviceList);
            // Invoke if listing is greater than 0
            if (deviceList.size() > 0) {
                // The id comes from a device the service itself returned, so the lookup below
                // should find an existing device.
                final Long RESOURCE_VALUE = deviceList.get(0).getResourceId();
                assertNotNull(RESOURCE_VALUE);
                // The property name "resourceId" is passed as a string, together with the Long id
                // just read.
                final IDevice deviceDetails = service.getResourceById("resourceId", RESOURCE_VALUE);
                assertNotNull(deviceDetails);
            }
        } catch (final Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * Asks for a device whose "resourceId" is a non-numeric string and expects null back rather
     * than an exception.
     */
    public void testGetResourceByIdAssertNullDeviceDetails() throws Exception {
        final String functionName = "testGetResourceByIdAssertNullDeviceDetails";
        try {
            // Invoke with wrong resource value
            final String RESOURCE_VALUE = "unknown_resource_id";
            // The value is a string while real resource ids are Long, as testGetResourceById
            // shows; the service must handle the mismatch by returning null.
            assertNotNull(RESOURCE_VALUE);
            final IDevice deviceDetails = service.getResourceById("resourceId", RESOURCE_VALUE);
            assertNull(deviceDetails);
        } catch (final Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * Lists devices whose "managedDomainResourceId" equals the default domain's id; any list, even
     * an empty one, passes.
     */
    public void testGetListingByProperty() throws Exception {
        final String functionName = "testGetListingByProperty";
        try {
            final Long PROPERTY_VALUE = getManagedDomainResourceId();                                                   // valid
                                                                                                                        // PROPERTY
                                                                                                                        // VALUE
            assertNotNull(PROPERTY_VALUE);
            // Uses the same property name and value as the criterion in createIQueryFilter, but
            // through the direct property lookup.
            final List<IDevice> listingByProperty = service.getListingByProperty("managedDomainResourceId", PROPERTY_VALUE);
            assertNotNull(listingByProperty);

        } catch (final Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * Queries the host-name property with a value no device is expected to have and requires an
     * empty list.
     */
    public void testGetListingByPropertyAssertTrueEmptyList() throws Exception {
        final String functionName = "testGetListingByPropertyAssertTrueEmptyList";
        try {
            // Invoke with wrong HostName
            final String PROPERTY_VALUE = "unknown_hostname";
            assertNotNull(PROPERTY_VALUE);
            // The property id comes from IDeviceProperties.HostName rather than a string literal.
            final List<IDevice> listingByProperty = service.getListingByProperty(IDeviceProperties.HostName.getId(), PROPERTY_VALUE);
            // Requires an empty list, not null; a null result would throw here and be reported
            // through the catch block.
            assertTrue(listingByProperty.size() == 0);

        } catch (final Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * Covers the no-argument iterator; only a non-null iterator is required and nothing is read
     * from it.
     */
    public void testGetIterator() throws Exception {
        final String functionName = "testGetIterator";
        try {
            final Iterator<IDevice> iterator = service.getIterator();
            assertNotNull(iterator);
        } catch (Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * Passes every property the service reports as the set to load, then checks only that an
     * iterator comes back.
     */
    public void testGetIteratorWithPropertyList() throws Exception {
        final String functionName = "testGetIteratorWithPropertyList";
        try {
            final Collection<IProperty<?>> tempPropertyList = service.getPropertyIds();
            // Assertion
            assertNotNull(tempPropertyList);

            // Calls the overload that takes a property collection; the test never advances the
            // iterator.
            final Iterator<IDevice> iterator = service.getIterator(tempPropertyList);
            assertNotNull(iterator);
        } catch (Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * Builds a single equality criterion on the default domain's id and passes it to the
     * criteria-only iterator overload.
     */
    public void testGetIteratorWithCriteriaList() throws Exception {
        final String functionName = "testGetIteratorWithCriteriaList";
        try {
            // Method Invocation
            final Long PROPERTY_VALUE = getManagedDomainResourceId();                                                   // valid
                                                                                                                        // PROPERTY
                                                                                                                        // VALUE
            assertNotNull(PROPERTY_VALUE);
            final List<Object> criteriaList = new ArrayList<Object>();
            // The same restriction as in createIQueryFilter, built directly here instead of
            // through that helper.
            criteriaList.add(restrictionFactory.eq("managedDomainResourceId", PROPERTY_VALUE));
            // Assertion
            assertNotNull(criteriaList);

            // Method Invocation
            final Iterator<IDevice> iterator = service.getIterator(criteriaList);
            // Only a non-null iterator is required; whether it yields any device is not checked.
            assertNotNull(iterator);
        } catch (Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * Combines the default-domain criterion with the order on "id" and calls the two-list iterator
     * overload, criteria first and order second.
     */
    public void testGetIteratorWithCriteriaAndOrderList() throws Exception {
        final String functionName = "testGetIteratorWithCriteriaAndOrderList";
        try {

            final ListingOrder order = new ListingOrder("id", true);
            // Assertion
            assertNotNull(order);
            // Method Invocation
            final List<ListingOrder> orderList = new ArrayList<ListingOrder>(1);
            // Assertion
            assertNotNull(orderList);
            orderList.add(order);
            // Assertion
            assertTrue(orderList.size() > 0);
            // Method Invocation
            final List<Object> criteriaList = new ArrayList<Object>();
            final Long PROPERTY_VALUE = getManagedDomainResourceId();                                                   // valid
                                                                                                                        // PROPERTY
                                                                                                                        // VALUE
            assertNotNull(PROPERTY_VALUE);
            criteriaList.add(restrictionFactory.eq("managedDomainResourceId", PROPERTY_VALUE));
            // Assertion
            assertNotNull(criteriaList);

            // Method Invocation
            final Iterator<IDevice> iterator = service.getIterator(criteriaList, orderList);
            // The iterator is not read, so the ordering itself goes unchecked; the test only
            // requires the call to return an iterator.
            assertNotNull(iterator);

        } catch (Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

    /**
     * Uses the widest iterator overload: default-domain criterion, order on "id" and all property
     * ids reported by the service.
     */
    public void testGetIteratorWithCriteriaOrderAndPropertyList() throws Exception {
        final String functionName = "testGetIteratorWithCriteriaOrderAndPropertyList";
        try {

            final ListingOrder order = new ListingOrder("id", true);
            // Assertion
            assertNotNull(order);
            // Method Invocation
            final List<ListingOrder> orderList = new ArrayList<ListingOrder>(1);
            // Assertion
            assertNotNull(orderList);
            orderList.add(order);
            // Assertion
            assertTrue(orderList.size() > 0);
            // Method Invocation
            final List<Object> criteriaList = new ArrayList<Object>();
            final Long PROPERTY_VALUE = getManagedDomainResourceId();                                                   // valid
            // PROPERTY VALUE
            assertNotNull(PROPERTY_VALUE);
            criteriaList.add(restrictionFactory.eq("managedDomainResourceId", PROPERTY_VALUE));
            // Assertion
            assertNotNull(criteriaList);

            final Collection<IProperty<?>> tempPropertyList = service.getPropertyIds();
            // Assertion
            assertNotNull(tempPropertyList);

            // Method Invocation
            final Iterator<IDevice> iterator = service.getIterator(criteriaList, orderList, tempPropertyList);
            // Passes when the three-argument overload returns any non-null iterator; no element,
            // order or loaded property is checked.
            assertNotNull(iterator);
        } catch (Exception e) {
            // Log the exception
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, functionName + " : exception: " + e.getMessage(), e);
            fail(e.getMessage());
        }
    }

}

/*
 * Runs integration checks against the listing service for user details, which a listing manager
 * hands out by class name. Each test calls one query method, with and without filters, and asserts
 * on the shape of the result. A constructor that takes the manager and a log service stores them
 * in static fields, and setUp uses them to look up the user-details and managed-domain listing
 * services before every test. Most filtered tests restrict users to the managed domain named
 * "Default", whose resource id getManagedDomainResourceId fetches and createIQueryFilter turns
 * into a query filter. Every test catches exceptions, prints them, logs them at error level with
 * its function name and turns them into a failure carrying the exception message.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.listing;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.obsalio.ext.aa.IXoaUserDetails;
import net.obsalio.ext.aa.IXoaUserDetails.IXoaUserDetailsPropertyIds;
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

public class UserListingServiceTestCase extends TestCase {
	/**
	 * Static, so values set by the two-argument constructor are shared with instances made by the
	 * no-argument constructor, and they stay set for the whole run because tearDown clears
	 * nothing.
	 */
	private static LogService logService;
	private static IListingManagerService listingManagerService;
	/**
	 * Reassigned in every setUp call from listingManagerService, and every test queries through
	 * it.
	 */
	private static IListingService<IXoaUserDetails> service;
	/**
	 * Comes from the user-details service, so the restrictions it builds go into that service's
	 * criteria lists.
	 */
	private static IRestrictionFactory restrictionFactory;

	/**
	 * Read only by getManagedDomainResourceId to find the Default domain.
	 */
	private static IListingService<IManagedDomain> manageDomainListingService;

	/**
	 * Leaves the static fields as they are, so an instance built this way passes setUp only if the
	 * two-argument constructor has already run for this class.
	 */
	public UserListingServiceTestCase() {
	}

	/**
	 * Writes to static fields, so building a second instance replaces the manager and logger for
	 * all instances.
	 */
	public UserListingServiceTestCase(IListingManagerService listingManager,
			LogService logger) {
		listingManagerService = listingManager;
		logService = logger;
	}

	@Override
	protected void setUp() throws Exception {
		// Fails at once when no instance was built with the two-argument constructor, since every
		// step below dereferences these.
		assertNotNull(listingManagerService);
		assertNotNull(logService);

		// The lookup key is the fully qualified interface name, and the equality check after it
		// confirms that the returned service reports that same resource class.
		service = listingManagerService.getService(IXoaUserDetails.class
				.getName());
		assertNotNull(service);
		assertEquals(IXoaUserDetails.class.getName(),
				service.getResourceClassName());

		// Assigned here rather than per test, so the helpers and the criteria-building tests all
		// share one factory per setUp.
		restrictionFactory = service.getRestrictionFactory();
		assertNotNull(restrictionFactory);

		// Needed only to resolve the Default domain's id, which the filtered tests require to be
		// non-null.
		manageDomainListingService = listingManagerService
				.getService(IManagedDomain.class.getName());
		assertNotNull(manageDomainListingService);

	}

	/**
	 * Nothing to release: the services are shared static references, and the tests here only read
	 * through them.
	 */
	@Override
	protected void tearDown() throws Exception {
	}

	/**
	 * Passes as long as the service reports at least one property; an empty collection fails.
	 */
	public void testGetPropertyIds() throws Exception {
		final String functionName = "testGetPropertyIds";
		try {

			Collection<IProperty<?>> propertyIdCollection = service
					.getPropertyIds();
			assertNotNull(propertyIdCollection);
			assertTrue(propertyIdCollection.size() > 0);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Asks whether the service handles the whole property-id set declared for user details; the
	 * test fails only if that constant is null or supports throws.
	 */
	public void testSupportsProperties() throws Exception {
		final String functionName = "testSupportsProperties";
		try {

			assertNotNull(IXoaUserDetailsPropertyIds.propertyIds);
			boolean supportsProperties = service
					.supports(IXoaUserDetailsPropertyIds.propertyIds);
			assertNotNull(supportsProperties);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	public void testGetResourceClassName() throws Exception {
		final String functionName = "testGetResourceClassName";
		try {

			String resourceClassName = service.getResourceClassName();
			assertNotNull(resourceClassName);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	public void testIsPrimary() throws Exception {
		final String functionName = "testIsPrimary";
		try {

			Boolean isPrimary = service.isPrimary();
			assertNotNull(isPrimary);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	public void testGetRestrictionFactory() throws Exception {
		final String functionName = "testGetRestrictionFactory";
		try {

			IRestrictionFactory testRestrictionFactory = service
					.getRestrictionFactory();
			assertNotNull(testRestrictionFactory);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Builds inline the same filter that createIQueryFilter returns: the arguments 0 and -1, one
	 * ordering on the "id" property, and one equality restriction on the Default domain id.
	 */
	public void testCreateInstanceQueryFilter() throws Exception {
		final String functionName = "testCreateInstanceQueryFilter";
		try {

			ListingOrder order = new ListingOrder("id", true);
			assertNotNull(order);
			List<ListingOrder> orderList = new ArrayList<ListingOrder>(1);
			assertNotNull(orderList);
			orderList.add(order);

			assertTrue(orderList.size() > 0);

			List<Object> criteriaList = new ArrayList<Object>();
			Long mdId = getManagedDomainResourceId();
			assertNotNull(mdId);
			// eq pairs the ManagedDomainResourceId property id with the domain id, and the
			// criteria list is List<Object> so it can hold whatever eq returns.
			criteriaList.add(restrictionFactory.eq(
					IXoaUserDetailsPropertyIds.ManagedDomainResourceId.getId(),
					mdId));
			assertTrue(criteriaList.size() > 0);

			IQueryFilter testInstanceQueryFilter = service
					.instanceQueryFilter(0, -1, orderList, criteriaList);
			assertNotNull(testInstanceQueryFilter);
		} catch (ListingException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Uses the same filter as the previous test and adds the full user-details property-id set as
	 * a final argument, which calls the overload that also takes properties.
	 */
	public void testCreateInstanceQueryFilterWithPropertiesToLoadList()
			throws Exception {
		final String functionName = "testCreateInstanceQueryFilterWithPropertiesToLoadList";
		try {

			ListingOrder order = new ListingOrder("id", true);
			assertNotNull(order);
			List<ListingOrder> orderList = new ArrayList<ListingOrder>(1);
			assertNotNull(orderList);
			orderList.add(order);

			assertTrue(orderList.size() > 0);

			List<Object> criteriaList = new ArrayList<Object>();
			Long mdId = getManagedDomainResourceId();
			assertNotNull(mdId);
			criteriaList.add(restrictionFactory.eq(
					IXoaUserDetailsPropertyIds.ManagedDomainResourceId.getId(),
					mdId));
			assertTrue(criteriaList.size() > 0);

			assertNotNull(IXoaUserDetailsPropertyIds.propertyIds);
			IQueryFilter testInstanceQueryFilter = service
					.instanceQueryFilter(0, -1, orderList, criteriaList,
							IXoaUserDetailsPropertyIds.propertyIds);
			assertNotNull(testInstanceQueryFilter);
		} catch (ListingException e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	public void testGetTotal() throws Exception {
		final String functionName = "testGetTotal";
		try {

			// Restricted to the Default domain, so the total counts only that domain's users.
			IQueryFilter instanceQueryFilter = createIQueryFilter();
			assertNotNull(instanceQueryFilter);

			Long totalItems = service.getTotal(instanceQueryFilter);
			assertNotNull(totalItems);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Expects getTotal to accept a null filter and still return a count; a NullPointerException
	 * from the service lands in the catch and fails the test.
	 */
	public void testGetTotalWithNullQueryFilter() throws Exception {
		final String functionName = "testGetTotalWithNullQueryFilter";
		try {

			// A typed local rather than a literal null makes the call bind to the IQueryFilter
			// parameter even where other single-argument overloads exist.
			IQueryFilter instanceQueryFilter = null;
			assertNull(instanceQueryFilter);

			Long totalItems = service.getTotal(instanceQueryFilter);
			assertNotNull(totalItems);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	public void testGetDataModel() throws Exception {
		final String functionName = "testGetDataModel";
		try {

			DataModelEnum dataModel = service.getDataModel();
			assertNotNull(dataModel);

		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	public void testGetinstanceSubqueryRestrictions() throws Exception {
		final String functionName = "testGetinstanceSubqueryRestrictions";
		try {
			ISubqueryRestrictionFactory subqueryRestrictionFactory = service
					.instanceSubqueryRestrictions();
			assertNotNull(subqueryRestrictionFactory);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Detaches a filter built by createIQueryFilter; the result is typed only as Object, so only
	 * its presence is checked.
	 */
	public void testCreateDetachedFilter() throws Exception {
		final String functionName = "testCreateDetachedFilter";
		try {

			IQueryFilter instanceQueryFilter = createIQueryFilter();
			assertNotNull(instanceQueryFilter);

			Object detachedFilter = service
					.createDetachedFilter(instanceQueryFilter);
			assertNotNull(detachedFilter);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Expects a non-null detached filter even when no query filter is given.
	 */
	public void testCreateDetachedFilterWithNullQueryFilter() throws Exception {
		final String functionName = "testCreateDetachedFilterWithNullQueryFilter";
		try {

			IQueryFilter instanceQueryFilter = null;
			assertNull(instanceQueryFilter);

			Object detachedFilter = service
					.createDetachedFilter(instanceQueryFilter);
			assertNotNull(detachedFilter);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Unfiltered listing of all users; an empty list still passes.
	 */
	public void testGetListing() throws Exception {
		final String functionName = "testGetUserListing";
		try {

			List<IXoaUserDetails> userList = service.getListing();
			assertNotNull(userList);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Listing limited to users of the Default managed domain through createIQueryFilter.
	 */
	public void testGetListingWithQueryFilter() throws Exception {
		final String functionName = "testUserListingWithQueryFilter";
		try {

			IQueryFilter instanceQueryFilter = createIQueryFilter();
			assertNotNull(instanceQueryFilter);

			List<IXoaUserDetails> userDetailsListing = service
					.getListing(instanceQueryFilter);
			assertNotNull(userDetailsListing);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * The typed null local picks the filter overload of getListing rather than the no-argument
	 * form used in testGetListing.
	 */
	public void testGetListingWithNullQueryFilter() throws Exception {
		final String functionName = "testGetListingWithNullQueryFilter";
		try {

			IQueryFilter instanceQueryFilter = null;
			assertNull(instanceQueryFilter);

			List<IXoaUserDetails> userDetailsListing = service
					.getListing(instanceQueryFilter);
			assertNotNull(userDetailsListing);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Returns the resource ids of users matching the Default-domain filter; only non-null is
	 * checked, so an empty list passes.
	 */
	public void testGetResourceIdList() throws Exception {
		final String functionName = "testGetResourceIdList";
		try {

			IQueryFilter instanceQueryFilter = createIQueryFilter();
			assertNotNull(instanceQueryFilter);

			List<Long> resourceIdList = service
					.getResourceIdList(instanceQueryFilter);
			assertNotNull(resourceIdList);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	public void testGetResourceIdListWithNullQueryFilter() throws Exception {
		final String functionName = "testGetResourceIdListWithNullQueryFilter";
		try {

			IQueryFilter instanceQueryFilter = null;
			assertNull(instanceQueryFilter);

			List<Long> resourceIdList = service
					.getResourceIdList(instanceQueryFilter);
			assertNotNull(resourceIdList);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Shared by several tests so they use one filter shape; each call repeats the Default-domain
	 * lookup, so no domain id is cached between tests.
	 */
	private IQueryFilter createIQueryFilter() {
		final String functionName = "createIQueryFilter";
		IQueryFilter instanceQueryFilter = null;
		try {
			ListingOrder order = new ListingOrder("id", true);
			assertNotNull(order);
			List<ListingOrder> orderList = new ArrayList<ListingOrder>(1);
			assertNotNull(orderList);
			orderList.add(order);

			assertTrue(orderList.size() > 0);

			List<Object> criteriaList = new ArrayList<Object>();
			Long mdId = getManagedDomainResourceId();
			assertNotNull(mdId);
			criteriaList.add(restrictionFactory.eq(
					IXoaUserDetailsPropertyIds.ManagedDomainResourceId.getId(),
					mdId));
			assertTrue(criteriaList.size() > 0);

			instanceQueryFilter = service.instanceQueryFilter(0, -1, orderList,
					criteriaList);
			assertNotNull(instanceQueryFilter);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
		return instanceQueryFilter;
	}

	/**
	 * Queries managed domains whose "name" property equals "Default" and returns the first match's
	 * resource id. It returns null only when the managed-domain service is null, which setUp
	 * already rules out.
	 */
	private Long getManagedDomainResourceId() {
		final String functionName = "getManagedDomainResourceId";
		Long mdId = null;
		try {
			if (manageDomainListingService != null) {
				List<IManagedDomain> manageDomainList = manageDomainListingService
						.getListingByProperty("name", "Default");
				// An empty result fails here, so a missing Default domain is reported at this
				// lookup rather than as a null id further on.
				assertTrue(manageDomainList.size() > 0);
				if (manageDomainList.size() > 0) {
					// If several domains share the name, the first one in list order wins.
					IManagedDomain defaultManageDomain = manageDomainList
							.get(0);
					mdId = defaultManageDomain.getResourceId();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
		return mdId;
	}

	/**
	 * Round-trips a real account: it reads the first user's account id from the unfiltered listing
	 * and fetches that user back by the AccountId property.
	 */
	public void testGetResourceById() throws Exception {
		final String functionName = "testGetResourceById";
		try {

			List<IXoaUserDetails> userList = service.getListing();
			assertNotNull(userList);

			// With no users at all, the lookup is skipped and the test passes without calling
			// getResourceById.
			if (userList.size() > 0) {
				String RESOURCE_VALUE = userList.get(0).getAccountId();
				assertNotNull(RESOURCE_VALUE);

				assertNotNull(IXoaUserDetailsPropertyIds.AccountId.getId());
				IXoaUserDetails userDetails = service
						.getResourceById(
								IXoaUserDetailsPropertyIds.AccountId.getId(),
								RESOURCE_VALUE);
				assertNotNull(userDetails);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Expects getResourceById to return null rather than throw for an account id with no match,
	 * which holds only while no account named "unknownuser" exists.
	 */
	public void testGetResourceByIdAssertNullUserDetails() throws Exception {
		final String functionName = "testGetResourceByIdAssertNullUserDetails";
		try {
			final String RESOURCE_VALUE = "unknownuser";
			assertNotNull(RESOURCE_VALUE);

			assertNotNull(IXoaUserDetailsPropertyIds.AccountId.getId());
			IXoaUserDetails userDetails = service
					.getResourceById(
							IXoaUserDetailsPropertyIds.AccountId.getId(),
							RESOURCE_VALUE);
			assertNull(userDetails);

		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Applies the same Default-domain restriction as createIQueryFilter, but as a property-id and
	 * value pair given to getListingByProperty instead of a filter.
	 */
	public void testGetListingByProperty() throws Exception {
		final String functionName = "testGetListingByProperty";
		try {

			Long PROPERTY_VALUE = getManagedDomainResourceId();
			assertNotNull(PROPERTY_VALUE);
			assertNotNull(IXoaUserDetailsPropertyIds.ManagedDomainResourceId
					.getId());
			List<IXoaUserDetails> listingByProperty = service
					.getListingByProperty(
							IXoaUserDetailsPropertyIds.ManagedDomainResourceId
									.getId(), PROPERTY_VALUE);
			assertNotNull(listingByProperty);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Expects an empty list, not null, for a Company value that matches no user; a null return
	 * would throw on size() and fail through the catch.
	 */
	public void testGetListingByPropertyAssertTrueEmptyList() throws Exception {
		final String functionName = "testGetListingByPropertyAssertTrueEmptyList";
		try {

			final String PROPERTY_VALUE = "unknownproperty_company";
			assertNotNull(PROPERTY_VALUE);
			assertNotNull(IXoaUserDetailsPropertyIds.Company.getId());
			List<IXoaUserDetails> listingByProperty = service
					.getListingByProperty(IXoaUserDetailsPropertyIds.Company
							.getId(), PROPERTY_VALUE);
			assertTrue(listingByProperty.size() == 0);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}

	}

	/**
	 * Iterator over all users, with no criteria, order or property selection.
	 */
	public void testGetIterator() throws Exception {
		final String functionName = "testGetIterator";
		try {
			Iterator<IXoaUserDetails> iterator = service.getIterator();
			assertNotNull(iterator);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * The raw Collection cast removes the generic element type of propertyIds at this call, so the
	 * argument goes to this getIterator overload as an unchecked conversion.
	 */
	public void testGetIteratorWithPropertyList() throws Exception {
		final String functionName = "testGetIteratorWithPropertyList";
		try {

			assertNotNull(IXoaUserDetailsPropertyIds.propertyIds);
			Iterator<IXoaUserDetails> iterator = service
					.getIterator((Collection) IXoaUserDetailsPropertyIds.propertyIds);
			assertNotNull(iterator);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Criteria-only iterator: one equality restriction on ManagedDomainResourceId, built with the
	 * factory from setUp and no ordering.
	 */
	public void testGetIteratorWithCriteriaList() throws Exception {
		final String functionName = "testGetIteratorWithCriteriaList";
		try {

			Long PROPERTY_VALUE = getManagedDomainResourceId();
			assertNotNull(PROPERTY_VALUE);
			assertNotNull(IXoaUserDetailsPropertyIds.ManagedDomainResourceId
					.getId());
			List<Object> criteriaList = new ArrayList<Object>();
			criteriaList
					.add(restrictionFactory.eq(
							IXoaUserDetailsPropertyIds.ManagedDomainResourceId
									.getId(), PROPERTY_VALUE));
			assertNotNull(criteriaList);
			Iterator<IXoaUserDetails> iterator = service.getIterator(criteriaList);
			assertNotNull(iterator);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}

	}

	/**
	 * Adds the single "id" ordering to the Default-domain criteria; the two lists are passed
	 * criteria first, then order.
	 */
	public void testGetIteratorWithCriteriaAndOrderList() throws Exception {
		final String functionName = "testGetIteratorWithCriteriaAndOrderList";
		try {

			ListingOrder order = new ListingOrder("id", true);
			assertNotNull(order);
			List<ListingOrder> orderList = new ArrayList<ListingOrder>(1);
			assertNotNull(orderList);
			orderList.add(order);
			assertTrue(orderList.size() > 0);

			List<Object> criteriaList = new ArrayList<Object>();
			Long PROPERTY_VALUE = getManagedDomainResourceId();
			assertNotNull(PROPERTY_VALUE);
			assertNotNull(IXoaUserDetailsPropertyIds.ManagedDomainResourceId
					.getId());
			criteriaList
					.add(restrictionFactory.eq(
							IXoaUserDetailsPropertyIds.ManagedDomainResourceId
									.getId(), PROPERTY_VALUE));
			assertNotNull(criteriaList);
			Iterator<IXoaUserDetails> iterator = service.getIterator(criteriaList,
					orderList);
			assertNotNull(iterator);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}

	/**
	 * Combines criteria, order and the full property-id set in one call, the widest getIterator
	 * form used in these tests.
	 */
	public void testGetIteratorWithCriteriaOrderAndPropertyList()
			throws Exception {
		final String functionName = "testGetIteratorWithCriteriaOrderAndPropertyList";
		try {

			ListingOrder order = new ListingOrder("id", true);
			assertNotNull(order);
			List<ListingOrder> orderList = new ArrayList<ListingOrder>(1);
			assertNotNull(orderList);
			orderList.add(order);

			assertTrue(orderList.size() > 0);

			List<Object> criteriaList = new ArrayList<Object>();
			Long PROPERTY_VALUE = getManagedDomainResourceId();
			assertNotNull(PROPERTY_VALUE);
			assertNotNull(IXoaUserDetailsPropertyIds.ManagedDomainResourceId
					.getId());
			criteriaList
					.add(restrictionFactory.eq(
							IXoaUserDetailsPropertyIds.ManagedDomainResourceId
									.getId(), PROPERTY_VALUE));
			assertNotNull(criteriaList);

			assertNotNull(IXoaUserDetailsPropertyIds.propertyIds);
			Iterator<IXoaUserDetails> iterator = service.getIterator(criteriaList,
					orderList, IXoaUserDetailsPropertyIds.propertyIds);
			assertNotNull(iterator);
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, functionName + " : exception: "
					+ e.getMessage(), e);
			fail(e.getMessage());
		}
	}
}

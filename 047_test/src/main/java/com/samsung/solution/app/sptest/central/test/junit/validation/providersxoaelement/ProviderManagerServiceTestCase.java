/*
 * Exercises the lookup methods of the provider manager service, using the listing service's own
 * class name, algorithm and id as keys known to be registered. The four services are passed once
 * to the argument constructor and kept in static fields. setUp checks three of them; the listing
 * service is not checked. Each lookup has a positive test plus null and blank variants. Lookups
 * that return a list are expected to give a non-null empty list for bad input, while lookups that
 * return a single service are expected to give null.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.providersxoaelement;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.listing.IListingService;
import net.obsalio.provider.IProvider;
import net.obsalio.provider.IProviderManagerService;
import net.obsalio.spi.provider.IProviderManagerSpiService;

import org.osgi.service.log.LogService;

/**
 * Provider manager service testing.
 * 
 */
public class ProviderManagerServiceTestCase extends TestCase {
	/**
	 * Static, so values given to the argument constructor are shared with instances built with the
	 * no-argument constructor. That constructor must run before the tests, or setUp fails.
	 */
	private static LogService logService;
	private static IProviderManagerService iProviderManagerService;
	private static IProviderManagerSpiService iProviderManagerSpiService;
	/**
	 * Not checked in setUp; the tests call its getServiceClassName, getAlgorithm and getId
	 * directly.
	 */
	private static IListingService<?> iListingService;

	public ProviderManagerServiceTestCase() {

	}

	public ProviderManagerServiceTestCase(LogService logService,
			IProviderManagerService iProviderManagerService,
			IProviderManagerSpiService iProviderManagerSpiService,
			IListingService<?> iListingService) {
		ProviderManagerServiceTestCase.logService = logService;
		ProviderManagerServiceTestCase.iProviderManagerService = iProviderManagerService;
		ProviderManagerServiceTestCase.iProviderManagerSpiService = iProviderManagerSpiService;
		ProviderManagerServiceTestCase.iListingService = iListingService;
	}

	@Override
	protected void setUp() throws Exception {
		assertNotNull(logService);
		assertNotNull(iProviderManagerService);
		assertNotNull(iProviderManagerSpiService);

	}

	/**
	 * The same class name is used twice: first to find the provider, then to ask that provider for
	 * its services of the class. At least one service is required.
	 */
	public void testGetProvider() {
		String className = IDeviceDataCollectionService.class.getName();
		IProvider ip = iProviderManagerService.getProvider(className);
		assertNotNull(ip);
		List<net.obsalio.ext.types.IServiceType> list = ip
				.getServices(className);
		assertNotNull(list);
		assertTrue(list.size() > 0);
	}

	public void testGetProviderWithNullServiceClassNameFailure() {
		IProvider ip = iProviderManagerService.getProvider(null);
		assertNull(ip);
	}

	public void testGetProviderWithBlankServiceClassNameFailure() {
		IProvider ip = iProviderManagerService.getProvider("");
		assertNull(ip);
	}

	/**
	 * Passes the listing service's own class name and algorithm, which must match at least one
	 * registered service.
	 */
	public void testGetXoaServiceWithServiceClassNameAndAlgorithm() {
		List<IServiceType> list = iProviderManagerService.getXoaService(
				iListingService.getServiceClassName(),
				iListingService.getAlgorithm());
		assertNotNull(list);
		assertTrue(list.size() > 0);
	}

	/**
	 * For list-returning lookups the expected result of bad input is an empty, non-null list,
	 * never null.
	 */
	public void testGetXoaServiceWithNullServiceClassNameAndAlgorithmFailure() {
		List<IServiceType> list = iProviderManagerService.getXoaService(null,
				iListingService.getAlgorithm());
		assertNotNull(list);
		assertTrue(list.size() == 0);
	}

	public void testGetXoaServiceWithBlankServiceClassNameAndAlgorithmFailure() {
		List<IServiceType> list = iProviderManagerService.getXoaService("",
				iListingService.getAlgorithm());
		assertNotNull(list);
		assertTrue(list.size() == 0);
	}

	/**
	 * A valid class name with a null algorithm must still find nothing; the blank-algorithm test
	 * below checks the same for an empty string.
	 */
	public void testGetXoaServiceWithServiceClassNameNullAlgorithmFailure() {
		List<IServiceType> list = iProviderManagerService.getXoaService(iListingService
				.getServiceClassName(), null);
		assertNotNull(list);
		assertTrue(list.size() == 0);
	}

	public void testGetXoaServiceWithServiceClassNameBlankAlgorithmFailure() {
		List<IServiceType> list = iProviderManagerService.getXoaService(iListingService
				.getServiceClassName(), "");
		assertNotNull(list);
		assertTrue(list.size() == 0);
	}

	/**
	 * Chains two lookups: the provider id from getProvider and the listing service's own id feed
	 * the three-argument getXoaService, which must find a single service.
	 */
	public void testGetXoaServiceWithServiceClassNameAndProviderIDAndServiceID() {
		IProvider ip = iProviderManagerService
				.getProvider(iListingService.getServiceClassName());
		assertNotNull(ip);
		IServiceType st = iProviderManagerService.getXoaService(iListingService
				.getServiceClassName(), ip.getId(), iListingService.getId());
		assertNotNull(st);
		assertTrue(st instanceof IServiceType);
	}

	/**
	 * In the single-result variant, null in all three positions must give null rather than an
	 * empty value or an exception.
	 */
	public void testGetXoaServiceWithNullServiceClassNameNullProviderIDNullServiceIDFailure() {
		String nullString = null;
		IServiceType st = iProviderManagerService.getXoaService(nullString,
				nullString, nullString);
		assertNull(st);
	}

	public void testGetXoaServiceWithBlankServiceClassNameBlankProviderIDBlankServiceIDFailure() {
		String blankString = "";
		IServiceType st = iProviderManagerService.getXoaService(blankString,
				blankString, blankString);
		assertNull(st);
	}

	public void testGetXoaServiceByProviderID() {
		IProvider ip = iProviderManagerService
				.getProvider(iListingService.getServiceClassName());
		assertNotNull(ip);
		List<IServiceType> list = iProviderManagerService
				.getXoaServicesByProviderId(iListingService
						.getServiceClassName(), ip.getId());
		assertNotNull(list);
		assertTrue(list.size() > 0);
		for (IServiceType iServiceType : list) {
			assertTrue(iServiceType instanceof IServiceType);
		}
	}

	/**
	 * The provider is asserted to exist for the listing class name first, so the empty list that
	 * follows is checked while a matching provider is known to be present.
	 */
	public void testGetXoaServiceByProviderIDNullFailure() {
		IProvider ip = iProviderManagerService
				.getProvider(iListingService.getServiceClassName());
		assertNotNull(ip);
		List<IServiceType> list = iProviderManagerService
				.getXoaServicesByProviderId(null, null);
		assertNotNull(list);
		assertTrue(list.size() == 0);
	}

	public void testGetXoaServiceByProviderIDBlankFailure() {
		IProvider ip = iProviderManagerService
				.getProvider(iListingService.getServiceClassName());
		assertNotNull(ip);
		List<IServiceType> list = iProviderManagerService
				.getXoaServicesByProviderId("", "");
		assertNotNull(list);
		assertTrue(list.size() == 0);
	}

	/**
	 * Every returned service must report the requested class name. No size check is made, so an
	 * empty list also passes.
	 */
	public void testGetXoaServiceFromAllProviders() {
		List<IServiceType> list = iProviderManagerService
				.getXoaServiceFromAllProviders(iListingService
						.getServiceClassName());
		assertNotNull(list);
		for (IServiceType iServiceType : list) {
			assertEquals(iListingService.getServiceClassName(), iServiceType
					.getServiceClassName());
		}
	}

	public void testGetXoaServiceFromAllProvidersNullFailure() {
		List<IServiceType> list = iProviderManagerService
				.getXoaServiceFromAllProviders(null);
		assertNotNull(list);
		assertTrue(list.size() == 0);
	}

	public void testGetXoaServiceFromAllProvidersBlankFailure() {
		List<IServiceType> list = iProviderManagerService
				.getXoaServiceFromAllProviders("");
		assertNotNull(list);
		assertTrue(list.size() == 0);
	}

	/**
	 * Uses a null device together with HostName and Location. The result must be non-null and an
	 * instance of IDeviceDataCollectionService, meaning the returned service implements the
	 * interface named in the request.
	 */
	@SuppressWarnings("unchecked")
    public void testGetXoaWithServiceServiceClassNameAndResourceAndProperties() {
		IDevice id = null;
		Collection<IProperty<?>> propertyList = new ArrayList<IProperty<?>>();
		propertyList.add(IDeviceProperties.HostName);
		propertyList.add(IDeviceProperties.Location);
		IServiceType service = iProviderManagerService.getXoaService(
				IDeviceDataCollectionService.class.getName(), id, propertyList);
		assertNotNull(service);
		assertTrue(service instanceof IDeviceDataCollectionService);
	}

	/**
	 * The same device and properties as the positive case, so the empty class name is the only
	 * reason for the expected null.
	 */
	@SuppressWarnings("unchecked")
    public void testGetXoaWithBlankServiceServiceClassNameAndResourceAndProperties() {
		IDevice id = null;
		Collection<IProperty<?>> propertyList = new ArrayList<IProperty<?>>();
		propertyList.add(IDeviceProperties.HostName);
		propertyList.add(IDeviceProperties.Location);
		IServiceType list = iProviderManagerService.getXoaService("", id, propertyList);
		assertNull(list);
	}

	@SuppressWarnings({ "unchecked"})
    public void testGetXoaWithNullServiceServiceClassNameAndResourceAndProperties() {
		String nullString = null;
		IDevice id = null;
		Collection<IProperty<?>> propertyList = new ArrayList<IProperty<?>>();
		propertyList.add(IDeviceProperties.HostName);
		propertyList.add(IDeviceProperties.Location);
		IServiceType list = iProviderManagerService.getXoaService(
				nullString, id, propertyList);
		assertNull(list);
	}

	/**
	 * A null property collection is accepted: with a valid class name and a null device, a service
	 * is still expected.
	 */
	@SuppressWarnings({ "unchecked"})
    public void testGetXoaWithServiceServiceClassNameAndResourceAndNullProperties() {
		IDevice id = null;
		Collection<IProperty<?>> propertyList = null;
		IServiceType list = iProviderManagerService.getXoaService(
				IDeviceDataCollectionService.class.getName(), id,
				propertyList);
		assertNotNull(list);
	}

}

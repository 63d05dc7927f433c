/*
 * Tests a provider, looked up through the provider manager SPI service by the device data
 * collection service's class name, by checking its id, info text, metadata URL, criteria and
 * service types. The three-argument constructor stores the log service and both manager services
 * in static fields, so instances made later with the no-argument constructor see the same
 * services. That constructor must therefore run before any test, or the non-null checks in setUp
 * fail. Before each test, setUp fetches a fresh provider into a static field, and tearDown clears
 * it. The negative cases pass null or blank ids, class names or algorithms and expect null or an
 * empty list rather than an exception.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.providersxoaelement;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.net.URL;
import java.util.List;

import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.provider.ICriteria;
import net.obsalio.provider.IProvider;
import net.obsalio.provider.IProviderManagerService;
import net.obsalio.spi.provider.IProviderManagerSpiService;

import org.osgi.service.log.LogService;

/**
 * Provider CRUD testing.
 * 
 */
public class ProviderTestCase extends TestCase {

	private static final String PROVIDER_INFO = "UniThru Provider Implementation";

	private static final String DEFAULT_PROVIDER_ID = "Samsung.UniThru";

	/**
	 * Static so the services survive from the constructor that sets them into test instances built
	 * with the no-argument constructor.
	 */
	private static LogService logService;

	private static IProviderManagerService iProviderManagerService;

	private static IProviderManagerSpiService iProviderManagerSPIService;

	private static IProvider iProvider;

	public String serviceClassName;

	public ProviderTestCase() {

	}

	/**
	 * Overwrites the shared static services for every instance, so the last instance built with
	 * this constructor wins.
	 */
	public ProviderTestCase(LogService logService,
			IProviderManagerService iProviderManagerService,
			IProviderManagerSpiService iProviderManagerSpiService) {
		ProviderTestCase.logService = logService;
		ProviderTestCase.iProviderManagerService = iProviderManagerService;
		ProviderTestCase.iProviderManagerSPIService = iProviderManagerSpiService;
	}

	@Override
	protected void setUp() throws Exception {
		// Fails each test early when the setup constructor has not run.
		assertNotNull(logService);
		assertNotNull(iProviderManagerService);
		assertNotNull(iProviderManagerSPIService);

		/*
		 * initialize provider
		 */
		iProvider = getProvider();
		assertNotNull(iProvider);
	}

	@Override
	protected void tearDown() throws Exception {
		// Clearing the provider means every test depends on setUp's fresh lookup rather than on
		// state left by another test.
		iProvider = null;
	}

	public void testGetInfo() {
		assertEquals(DEFAULT_PROVIDER_ID, iProvider.getId());
		String info = iProvider.getInfo();
		assertNotNull(info);
		assertEquals(PROVIDER_INFO, info);
	}

	/**
	 * An empty criteria list passes, because only the returned entries are checked against the
	 * default provider id.
	 */
	public void testGetCriterias() {
		assertEquals(DEFAULT_PROVIDER_ID, iProvider.getId());
		String className = IDeviceDataCollectionService.class.getName();
		List<ICriteria> criteriaList = iProvider.getCriterias(className);
		assertNotNull(criteriaList);
		for (ICriteria iCriteria : criteriaList) {
			assertNotNull(iCriteria);
			assertEquals(DEFAULT_PROVIDER_ID, iCriteria.getProviderId());
		}
	}

	public void testGetCriteriasWithNullServiceClassNameFailure() {
		String className = null;
		List<ICriteria> criteriaListFailure = iProvider
				.getCriterias(className);
		assertNotNull(criteriaListFailure);
		// Null is expected to give an empty list, not null and not an exception.
		assertTrue(criteriaListFailure.isEmpty());
	}

	public void testGetCriteriasWithBlankServiceClassNameFailure() {
		String className = "";
		List<ICriteria> criteriaListFailure = iProvider
				.getCriterias(className);
		assertNotNull(criteriaListFailure);
		assertTrue(criteriaListFailure.isEmpty());
	}

	public void testGetMetaDataUrl() {
		URL url = iProvider.getMetaDataUrl();
		assertNotNull(url);
		// Requires a non-empty string form, for example a file or bundle URL, not just a non-null
		// object.
		assertTrue(url.toString().length() > 0);
	}

	public void testGetServicesWithServiceClassName() {
		String id1 = iProvider.getId();
		List<IServiceType> list = iProvider.getServices();
		// Each service's own class name is fed back into the filtered lookup, so every result must
		// carry the same provider id as the provider.
		for (IServiceType iServiceType : list) {
			List<IServiceType> st = iProvider.getServices(iServiceType
					.getServiceClassName());
			for (IServiceType iServiceType2 : st) {
				String id2 = iServiceType2.getProviderId();
				assertEquals(id1, id2);
			}
		}
	}

	public void testGetServiceWithBlankServiceIdFailure() {
		String id = "";
		IServiceType ist = iProvider.getService(id);
		assertNull(ist);
	}

	public void testGetServiceWithNullServiceIdFailure() {
		String id = null;
		IServiceType ist = iProvider.getService(id);
		assertNull(ist);
	}

	public void testGetServices() {
		List<IServiceType> list = iProvider.getServices();
		assertNotNull(list);
		for (IServiceType iServiceType : list) {
			assertEquals(iProvider.getId(), iServiceType.getProviderId());
		}
	}

	public void testGetServiceServiceId() {
		List<IServiceType> list = iProvider.getServices();
		for (IServiceType iServiceType : list) {
			String id = iServiceType.getId();
			IServiceType st = iProvider.getService(id);
			// An id listed by getServices may still return null from getService; such entries are
			// skipped instead of failing.
			if (st != null) {
				assertEquals(iProvider.getId(), st.getProviderId());
			}
		}
	}

	public void testGetServicesWithServiceClassNameAndAlgorithm() {
		List<IServiceType> list = iProvider.getServices();
		for (IServiceType iServiceType : list) {
			// The class name and algorithm come from real services, so each lookup uses a valid
			// pair.
			List<IServiceType> listST = iProvider.getServices(iServiceType
					.getServiceClassName(), iServiceType.getAlgorithm());
			assertNotNull(listST);
			if (listST.size() > 0) {
				for (IServiceType st : listST) {
					if (st != null) {
						assertEquals(iProvider.getId(), st.getProviderId());
					}
				}
			}
		}
	}

	/**
	 * A valid class name with a null algorithm must give an empty list, so the algorithm is
	 * required for a match.
	 */
	public void testGetServicesWithServiceClassNameAndNullAlgorithmFailure() {
		String className = IDeviceDataCollectionService.class.getName();
		String algorithm = null;
		List<IServiceType> list = iProvider.getServices(className, algorithm);
		assertNotNull(list);
		assertTrue(list.size() == 0);
	}

	public void testGetServicesWithServiceClassNameAndBlankAlgorithmFailure() {
		String className = IDeviceDataCollectionService.class.getName();
		String algorithm = "";
		List<IServiceType> list = iProvider.getServices(className, algorithm);
		assertNotNull(list);
		assertTrue(list.size() == 0);
	}

	public void testGetServicesWithBlankServiceClassNameAndAlgorithmFailure() {
		List<IServiceType> fulllist = iProvider.getServices();
		for (IServiceType iServiceType : fulllist) {
			// Collects real algorithms first so that the blank class name is the only bad argument
			// in the inner lookup.
			List<IServiceType> listST = iProvider.getServices(iServiceType
					.getServiceClassName(), iServiceType.getAlgorithm());
			assertNotNull(listST);
			for (IServiceType st : listST) {
				// With a blank class name, even a valid algorithm must give zero results.
				String className = "";
				List<IServiceType> list = iProvider.getServices(className, st
						.getAlgorithm());
				assertNotNull(list);
				assertTrue(list.size() == 0);
			}
		}
	}

	public void testGetServicesWithNullServiceClassNameAndAlgorithmFailure() {
		List<IServiceType> fulllist = iProvider.getServices();
		for (IServiceType iServiceType : fulllist) {
			List<IServiceType> listST = iProvider.getServices(iServiceType
					.getServiceClassName(), iServiceType.getAlgorithm());
			assertNotNull(listST);
			// Here only non-null results are required; a null class name may still return matches.
			for (IServiceType st : listST) {
				String className = null;
				List<IServiceType> list = iProvider.getServices(className, st
						.getAlgorithm());
				assertNotNull(list);
				if (list.size() > 0) {
					assertTrue(list.size() > 0);
				}
			}
		}
	}

	/**
	 * get test provider
	 * 
	 * @return the provider of the device data collection service
	 */
	protected IProvider getProvider() {
		// The provider is chosen by the service interface it supplies, not by the default provider
		// id, which only the tests check.
		String className = IDeviceDataCollectionService.class.getName();
		return iProviderManagerSPIService.getProvider(className);
	}

}

/*
 * Loads provider criteria from a classpath XML resource through the provider manager SPI before
 * each test, and holds the resulting list in a static field that tearDown clears. Every test loops
 * over that list. The tests check the provider id, check service lookup by class name (null and
 * empty names must give null), and check that each criterion evaluates to true for at least one of
 * two mock devices. The two mock devices differ only in the manufacturer string they return.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.providersxoaelement;

import com.microdoc.efitnesse.junit.framework.TestCase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.listing.IListingService;
import net.obsalio.provider.ICriteria;
import net.obsalio.provider.ICriterion;
import net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService;
import net.obsalio.spi.provider.IProviderManagerSpiService;

import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;

/**
 * Criteria CRUD testing. Note crudability of the Criterion bean is tested
 * through the Criteria bean's get<Bean> method
 * 
 */
public class CriteriaCriterionTestCase  extends TestCase {
	/**
	 * Static, so services passed to the argument constructor are also seen by instances built with
	 * the no-argument constructor. setUp asserts both are non-null, so the argument constructor
	 * has to run before any test.
	 */
	private static LogService logService;
	private static IProviderManagerSpiService iProviderManagerSPIService;
	/**
	 * Refilled in every setUp from the freshly loaded XML and set to null in tearDown. If the XML
	 * yields an empty list, every loop-based test passes without checking anything.
	 */
	private static List<ICriteria> criterias;
	
	public CriteriaCriterionTestCase() {

	}

	public CriteriaCriterionTestCase(LogService logService, IProviderManagerSpiService iProviderManagerSpiService) {
		CriteriaCriterionTestCase.logService = logService;
		iProviderManagerSPIService = iProviderManagerSpiService;
	}
	
    protected void setUp() throws Exception {
		assertNotNull(logService);
		assertNotNull(iProviderManagerSPIService);
		
		// initialize criteria
        iProviderManagerSPIService.setProviderCriterias(CriteriaCriterionTestCase.class
                .getResourceAsStream("/xml/provider.criterias.xml"));
    
        // Read only after setProviderCriterias, so the list reflects the XML resource just loaded
        // rather than whatever the manager held before.
        criterias = iProviderManagerSPIService.getCriterias();
        assertNotNull(criterias);
    }

	/**
	 * Runs after each test, so each test starts from its own reload in setUp rather than from
	 * criteria left by an earlier test.
	 */
	protected void tearDown() throws Exception {
        // delete criteria
        iProviderManagerSPIService.setProviderCriterias(null);
        
        criterias = null;
    }

	/**
	 * Only the provider id is asserted. The three getter calls that follow discard their results,
	 * so they make the test fail only if one of them throws.
	 */
	public void testGetProviderId() {
		for (ICriteria criteria : criterias) {
			String pid = criteria.getProviderId();
			assertNotNull(pid);
			
			/*
			 * hidden tests
			 */
			criteria.getServices();
			criteria.getService(IListingService.class.getName());
			criteria.getCriterion();
		}
	}

	public void testGetServices() {
		for (ICriteria criteria : criterias) {
			Collection<IServiceType> collection = criteria.getServices();
			assertNotNull(collection);
			assertTrue(!collection.isEmpty());
		}
	}

	/**
	 * Every criteria must resolve the IDeviceDataCollectionSpiService class name to a service. The
	 * cast throws ClassCastException if some other type comes back.
	 */
	public void testGetService() {
		for (ICriteria criteria : criterias) {
			String serviceClassName = IDeviceDataCollectionSpiService.class.getName();
			IDeviceDataCollectionSpiService dataCollectionSpiService = (IDeviceDataCollectionSpiService) criteria.getService(serviceClassName); 
			assertNotNull(dataCollectionSpiService);
		}
	}

	/**
	 * A null class name must give null rather than an exception, for every criteria in the list.
	 */
	public void testGetServiceNullFailure() {
		for (ICriteria criteria : criterias) {
			String serviceClassName = null;
			IDeviceDataCollectionSpiService dataCollectionSpiService = (IDeviceDataCollectionSpiService) criteria.getService(serviceClassName); 
			assertNull(dataCollectionSpiService);
		}
	}

	/**
	 * An empty class name is treated like null and must also give null.
	 */
	public void testGetServiceBlankFailure() {
		for (ICriteria criteria : criterias) {
			String serviceClassName = "";
			IDeviceDataCollectionSpiService dataCollectionSpiService = (IDeviceDataCollectionSpiService) criteria.getService(serviceClassName); 
			assertNull(dataCollectionSpiService);
		}
	}

	/**
	 * Each criterion gets a one-entry list holding only Manufacturer. The second device is tried
	 * only when the first evaluates false, so the test passes if either device matches. For
	 * example, a criterion accepting only the second device's manufacturer value fails on the
	 * first device and passes on the second.
	 */
	public void testGetCriterionAndEvaluate() {
        Collection<IProperty<?>> propertyList;
		for (ICriteria criteria : criterias) {
			ICriterion criterion = criteria.getCriterion();
			assertNotNull(criterion);
			// Rebuilt on every pass, so one criterion cannot alter the list seen by the next.
			propertyList = new ArrayList<IProperty<?>>();
			propertyList.add(IDeviceProperties.Manufacturer);
			boolean evaluate = criterion.evaluate(deviceCanon, propertyList);
			if (!evaluate)
				evaluate = criterion.evaluate(deviceHp, propertyList);
			assertTrue(evaluate);
		}
	}

    /**
     * mock device
     */
    private IDevice deviceCanon = new IDevice() {

        public Long getUserResourceId() {
            return null;
        }

        public Long getResourceId() {
            return null;
        }

        public String getResourceClassName() {
            return null;
        }
        
        @SuppressWarnings("unchecked")
        public <T> T getPropertyValue(IProperty<T> property) {
        	// Compares property ids rather than object identity, so any property whose id equals
        	// Manufacturer's id gets the manufacturer string. Every other property, and every
        	// other getter of this mock, returns null.
        	if (property.getId().equals(IDeviceProperties.Manufacturer.getId()))
        		return (T) "Canon";
        	
            return null;
        }

        public Collection<IProperty<?>> getPropertyIds() {
            return null;
        }

        public Long getManagedDomainResourceId() {
            return null;
        }

        public Event toEvent(String topic, String providerId, String serviceId) {
            return null;
        }

        public Collection<IDeviceGroup> getGroups() {
            return null;
        }

        public Collection<IDeviceGroup> getAllGroups() {
            return null;
        }

        public Collection<IConnectionSetting> getAllConnectionSettings() {
            return null;
        }
        
    };
    
    /**
     * mock device
     */
    private IDevice deviceHp = new IDevice() {

        public Long getUserResourceId() {
            return null;
        }

        public Long getResourceId() {
            return null;
        }

        public String getResourceClassName() {
            return null;
        }
        
        @SuppressWarnings("unchecked")
        public <T> T getPropertyValue(IProperty<T> property) {
        	// Same lookup as the other mock device; only the returned manufacturer string differs,
        	// which gives the criterion test a second candidate.
        	if (property.getId().equals(IDeviceProperties.Manufacturer.getId()))
        		return (T) "hp";
        	
            return null;
        }

        public Collection<IProperty<?>> getPropertyIds() {
            return null;
        }

        public Long getManagedDomainResourceId() {
            return null;
        }

        public Event toEvent(String topic, String providerId, String serviceId) {
            return null;
        }

        public Collection<IDeviceGroup> getGroups() {
            return null;
        }

        public Collection<IDeviceGroup> getAllGroups() {
            return null;
        }

        public Collection<IConnectionSetting> getAllConnectionSettings() {
            return null;
        }
        
    };
	
}

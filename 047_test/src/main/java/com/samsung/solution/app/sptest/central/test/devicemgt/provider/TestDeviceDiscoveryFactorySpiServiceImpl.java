/*
 * Builds injection discovery runs. create accepts only the device-properties parameter declared in
 * DiscoveryUtil and passes that parameter, this factory and the log service to a new
 * TestDeviceDiscoverySpiImpl. The parameter's value is a collection of per-device property
 * collections, one for each device to report. getParameters advertises that single parameter. The
 * id and provider id returned here are the ones the discovery run stamps on every result it
 * queues.
 */
package com.samsung.solution.app.sptest.central.test.devicemgt.provider;

import com.samsung.solution.app.sptest.central.test.devicemgt.provider.utils.DiscoveryUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.ext.types.IProperty;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;

import org.osgi.service.log.LogService;

public class TestDeviceDiscoveryFactorySpiServiceImpl implements
		IDeviceDiscoveryFactorySpiService {

	/**
	 * An unmodifiable one-element list, so callers of getParameters cannot change what the factory
	 * reports as supported.
	 */
	private static final List<IProperty<?>> SUPPORTED_PARAMERTERS = Collections
			.unmodifiableList(Arrays.asList(new IProperty<?>[] {
					DiscoveryUtil.DEVICE_PROPERTIES}));

	private final LogService logService;

	public TestDeviceDiscoveryFactorySpiServiceImpl(final LogService logService) {
		this.logService = logService;
	}

	/**
	 * Instantiate an injection discovery object, ready to be executed.
	 * 
	 * @param properties
	 *            the parameters to instantiate the discovery; only
	 *            {@link DiscoveryUtil#DEVICE_PROPERTIES} is supported.
	 * @return IDeviceDiscoverySpi, the instance of the discovery to execute.
	 * @exception DeviceManagementException
	 *                {@link DeviceManagementExceptionCode#UnsupportedProperty}
	 *                for an unknown or missing parameter.
	 */
	@Override
	public IDeviceDiscoverySpi create(
			final Collection<IProperty<?>> properties)
			throws DeviceManagementException {
		IProperty<Collection<Collection<IProperty<?>>>> devicesProperties = null;

		// Parameters are matched by id, not by identity. If the device-properties parameter
		// appears more than once, the last one wins.
		for(IProperty<?> property : properties){
			
			if(DiscoveryUtil.DEVICE_PROPERTIES.getId().equals(property.getId())){
				@SuppressWarnings("unchecked")
				IProperty<Collection<Collection<IProperty<?>>>> castProperty 
					= (IProperty<Collection<Collection<IProperty<?>>>>) property;
				devicesProperties = castProperty;
				
				continue;
			}
			
			// Any other id ends the call at once, even when the device-properties parameter is
			// also present.
			throw new DeviceManagementException(null,
					DeviceManagementExceptionCode.UnsupportedProperty,
					"Unsuported property:" + property.getId());
		}
		
		if(devicesProperties != null){
			this.logService.log(LogService.LOG_INFO, "injection discovery: initializing");
			return  new TestDeviceDiscoverySpiImpl(this, devicesProperties, logService);
		}
		
		// Reached for an empty parameter collection, where no discovery can be built.
		throw new DeviceManagementException(
				null,
				DeviceManagementExceptionCode.UnsupportedProperty,
				"Properties parameter should be the ones listed in class:"
						+ DiscoveryUtil.class	.getName());
	}

	@Override
	public Collection<IProperty<?>> getParameters() {
		return SUPPORTED_PARAMERTERS;
	}

	@Override
	public String getId() {
		return TestDeviceDiscoveryFactorySpiServiceImpl.class.getName();
	}

	@Override
	public String getProviderId() {
		return DiscoveryUtil.PROVIDER_ID;
	}

	@Override
	public String getAlgorithm() {
		return DiscoveryUtil.INJECTION_ALGORITHM.getId();
	}

	@Override
	public String getServiceClassName() {
		return IDeviceDiscoveryFactorySpiService.class.getName();
	}

}

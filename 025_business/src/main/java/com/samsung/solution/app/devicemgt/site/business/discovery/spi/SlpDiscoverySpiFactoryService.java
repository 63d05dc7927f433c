/*
 * Builds SlpDiscoverySpi instances from a collection of discovery properties. create requires the
 * SLP radius and multicast address, keeps the last v1 and last v3 SNMP setting given, derives a
 * timeout, and splits the address string on ';'. The remaining methods return the fixed
 * identification the discovery framework queries: the supported parameters, the SLP algorithm id,
 * and the service and factory ids.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.discovery.ICommonSnmpDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.IDeviceDiscoveryAlgorithms;
import net.obsalio.devicemanagement.discovery.ISlpDiscoveryParameters;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpManagementAgentSetting;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;

import org.osgi.service.log.LogService;

public class SlpDiscoverySpiFactoryService implements IDeviceDiscoveryFactorySpiService {
	/**
	 * Fixed, unmodifiable list returned by getParameters.
	 */
	private static final List<IProperty<?>> SUPPORTED_PARAMERTERS = Collections
			.unmodifiableList(Arrays.asList(ISlpDiscoveryParameters.Radius, ISlpDiscoveryParameters.MulicastAddress,
					ICommonSnmpDiscoveryParameters.SnmpSettings));

	/**
	 * Kept as the timeout when no SNMP setting supplies a non-zero value.
	 */
	private static final Integer DEFAULT_SNMP_TIMEOUT = 5000;
	/**
	 * Passed to SlpDiscoverySpi as its concurrentInsert value.
	 */
	static final Integer DEFAULT_DISCOVERY_THREADS = 5;
	/**
	 * Passed as concurrentRequest; SlpDiscoverySpi also falls back to it when that value is null.
	 */
	static final Integer DEFAULT_DISCOVERY_REQUESTS = 256;

	private final LogService logService;

	/**
	 * Constructor for the discovery factory service
	 * @param logService the log service to use
	 */
	public SlpDiscoverySpiFactoryService(LogService logService) {
		this.logService = logService;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService#create(java.util.Collection)
	 */
	@Override
	public IDeviceDiscoverySpi create(Collection<IProperty<?>> properties) throws DeviceManagementException {
		Map<String, Object> propertiesMap = PropertiesConvertorUtility.convertCollectionOfPropertiesToMap(properties);

		// get the radius - throws a DeviceManagementException if undefined
		final Integer slpRadius = (Integer) propertiesMap.get(ISlpDiscoveryParameters.Radius.getId());
		// A missing radius is rejected here; a value of another type fails the cast above with
		// ClassCastException instead.
		if (slpRadius == null) {
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "The SLP radius is undefined");
		}

		// get the multicast address - throws a DeviceManagementException if
		// undefined
		final String slpMulticastString = (String) propertiesMap
				.get(ISlpDiscoveryParameters.MulicastAddress.getId());
		if (slpMulticastString == null) {
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "The SLP multicast address is undefined");
		}

		// get the snmp connection settings and initialize with default values
		ISnmpV1ConnectionSetting snmpV1ConnectionSetting = null;
		ISnmpV3ConnectionSetting snmpV3ConnectionSetting = null;
		Integer timeout = DEFAULT_SNMP_TIMEOUT;

		Collection<ISnmpManagementAgentSetting> connectionSettings =
				PropertiesConvertorUtility.convertToConnectionSettings(
						propertiesMap.get(ICommonSnmpDiscoveryParameters.SnmpSettings.getId()));

		// When several settings of one version are given, the last one wins; the timeout comes
		// from the last setting with a non-zero value, whatever its version, so v1 at 2000
		// followed by v3 at 0 gives 2000.
		for (ISnmpManagementAgentSetting setting : connectionSettings) {
			if (setting instanceof ISnmpV1ConnectionSetting) {
				snmpV1ConnectionSetting = (ISnmpV1ConnectionSetting) setting;
			} else if (setting instanceof ISnmpV3ConnectionSetting) {
				snmpV3ConnectionSetting = (ISnmpV3ConnectionSetting) setting;
			}

			if (setting.getTimeOutValue() != 0) {
				timeout = setting.getTimeOutValue();
			}
		}
		
		// The settings chosen above become the SNMP credentials and default timeout of the new
		// SPI.
		logService.log(LogService.LOG_INFO, "ldap discovery: connection settings calculated");
		
		// Multiple multicast addresses are separated by ';'
		final Collection<String> slpMulticastAddresses = new ArrayList<String>(Arrays.asList(slpMulticastString.split(";")));
		
		// Create and return the SLP discovery SPI instance
		return new SlpDiscoverySpi(this, logService, slpMulticastAddresses, slpRadius, 
				snmpV1ConnectionSetting, snmpV3ConnectionSetting, timeout, DEFAULT_DISCOVERY_THREADS, DEFAULT_DISCOVERY_REQUESTS);
	}

	/**
	 * {@inheritDoc}
	 * @see net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService#getParameters()
	 */
	@Override
	public Collection<IProperty<?>> getParameters() {
		// The same shared list is returned on every call; callers cannot modify it.
		return SUPPORTED_PARAMERTERS;
	}

	/**
	 * {@inheritDoc}
	 * @see net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService#getAlgorithm()
	 */
	@Override
	public String getAlgorithm() {
		// Identifies this factory as the provider of the SLP discovery algorithm.
		return IDeviceDiscoveryAlgorithms.Slp.getId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getServiceClassName() {
		// Returns the interface name, not this class's name.
		return IDeviceDiscoveryFactorySpiService.class.getName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getId() {
		// This class name is the id that SlpDiscoverySpi passes to CommonDiscoveryListener.
		return SlpDiscoverySpiFactoryService.class.getName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getProviderId() {
		// Also handed to CommonDiscoveryListener with each discovery run.
		return "Samsung.UniThru";
	}
}

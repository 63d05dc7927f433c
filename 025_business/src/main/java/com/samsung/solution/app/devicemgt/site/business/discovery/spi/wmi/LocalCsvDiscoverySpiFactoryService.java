/*
 * Builds a LocalCsvDiscoverySpi from a set of discovery properties. The host list property is
 * required and drives a DiscoveryFromIterator with fixed timeout, thread and request counts. An
 * optional local connection setting turns on access with its Windows account. The service also
 * reports the properties it accepts, its algorithm, and the two ids that the created discovery
 * attaches to each queued result.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi.wmi;

import com.samsung.dpd.sopapi.discovery.DiscoveryFromIterator;
import com.samsung.solution.app.devicemgt.common.localapi.ICommonLocalDiscoveryConnectionSettings;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.discovery.ICommonSnmpDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.IDeviceDiscoveryAlgorithms;
import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;

import org.osgi.service.log.LogService;

public class LocalCsvDiscoverySpiFactoryService implements IDeviceDiscoveryFactorySpiService {
	private final static Integer DEFAULT_DISCOVERY_THREADS = 5;
	private final static Integer DEFAULT_DISCOVERY_REQUESTS = 256;
	/**
	 * Fixed, read-only list of the properties this service accepts, returned as is by
	 * getParameters.
	 */
	private final static List<IProperty<?>> SUPPORTED_PARAMERTERS = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
			IDeviceDiscoveryAdditionalProperties.hostListCollection,
			ICommonSnmpDiscoveryParameters.SnmpSettings,
			ICommonLocalDiscoveryConnectionSettings.ConnectionSetting
	));
	private final static Integer DEFAULT_TIMEOUT = 5000;
	/**
	 * Passed to enableLocal together with the account when a connection setting is present.
	 */
	private final static Integer DEFAULT_CONNECTION_LIMIT = 3;

	private final LogService logService;

	public LocalCsvDiscoverySpiFactoryService(LogService logService) {
		this.logService = logService;
	}

	public IDeviceDiscoverySpi create(Collection<IProperty<?>> properties) throws DeviceManagementException {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		Map<String, Object> propertiesMap = (Map)LocalPropertiesConvertorUtility.convertCollectionOfPropertiesToMap(properties);

		logService.log(LogService.LOG_INFO, "csv discovery: initializing");
		@SuppressWarnings("unchecked")
		Collection<String> ips = (Collection<String>)propertiesMap.get(IDeviceDiscoveryAdditionalProperties.hostListCollection.getId());
		logService.log(LogService.LOG_INFO, "csv discovery: addresses to check calculated");

		// A missing host list is rejected; an empty one passes through with a count of zero.
		if (ips == null) {
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "ips are null");
		}

		logService.log(LogService.LOG_INFO, "csv discovery: connection settings calculated");

		// The discovery consumes the iterator itself; the size is passed separately because an
		// iterator cannot report its length.
		DiscoveryFromIterator discoveryInstance = new DiscoveryFromIterator(ips.iterator(),  ips.size(), DEFAULT_TIMEOUT, DEFAULT_DISCOVERY_THREADS, DEFAULT_DISCOVERY_REQUESTS);

		ILocalDeviceConnectionSetting connectionSetting = (ILocalDeviceConnectionSetting)propertiesMap.get(ICommonLocalDiscoveryConnectionSettings.ConnectionSetting.getId());
		// Without a connection setting enableLocal is never called, so the discovery runs without
		// the account.
		if (connectionSetting != null) {
			logService.log(LogService.LOG_INFO, "csv discovery: snmp version 3 enabled");
			discoveryInstance.enableLocal(connectionSetting.getWindowsAccountUserName(), connectionSetting.getWindowsAccountPassword(), DEFAULT_CONNECTION_LIMIT);
		}

		return new LocalCsvDiscoverySpi(this, logService, discoveryInstance);
	}

	public Collection<IProperty<?>> getParameters() {
		return SUPPORTED_PARAMERTERS;
	}

	public String getAlgorithm() {
		return IDeviceDiscoveryAlgorithms.LocalCsv.getId();
	}

	/**
	 * The class name serves as the service id that each result put on the queue carries.
	 */
	public String getId() {
		return LocalCsvDiscoverySpiFactoryService.class.getName();
	}

	/**
	 * Fixed provider id; the created discovery passes it to the listener, so every queued result
	 * carries it.
	 */
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	public String getServiceClassName() {
		return IDeviceDiscoveryFactorySpiService.class.getName();
	}
}

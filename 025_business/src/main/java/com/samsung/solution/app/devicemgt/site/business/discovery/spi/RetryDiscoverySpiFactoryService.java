/*
 * Creates host-list discovery instances for the retry discovery algorithm from a collection of
 * properties. create takes the required host list and the SNMP settings out of the properties. It
 * passes them, with fixed defaults for SNMP timeout, thread count and request count, to a new
 * HostListDiscoverySpi. The other methods report the supported parameters and the identifiers
 * under which the factory is registered.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi;

import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.discovery.ICommonSnmpDiscoveryParameters;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpManagementAgentSetting;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;

import org.osgi.service.log.LogService;

public class RetryDiscoverySpiFactoryService implements IDeviceDiscoveryFactorySpiService {

    /**
     * Fixed worker thread count passed to every discovery this factory creates.
     */
    private static final Integer DEFAULT_DISCOVERY_THREADS = 5;
    /**
     * Fixed request count passed to every discovery this factory creates.
     */
    private static final Integer DEFAULT_DISCOVERY_REQUESTS = 256;

    /**
     * Each supported parameter is listed once.
     */
    private static final List<IProperty<?>> SUPPORTED_PARAMERTERS = Collections
            .unmodifiableList(Arrays.asList(
                    IDeviceDiscoveryAdditionalProperties.hostListCollection,
                    ICommonSnmpDiscoveryParameters.SnmpSettings));

    /**
     * SNMP timeout of 5000 ms passed to every discovery this factory creates.
     */
    private static final Integer DEFAULT_SNMP_TIMEOUT = 5 * 1000;

    private final LogService logService;

    public RetryDiscoverySpiFactoryService(LogService logService) {
        this.logService = logService;
    }

    @Override
    public IDeviceDiscoverySpi create(Collection<IProperty<?>> properties) throws DeviceManagementException {
        // Properties are then looked up by their id in the resulting map.
        Map<String, Object> propertiesMap = PropertiesConvertorUtility.convertCollectionOfPropertiesToMap(properties);

        logService.log(LogService.LOG_INFO, "host list discovery: initializing");

        Collection<String> ips = (Collection<String>) propertiesMap.get(
                IDeviceDiscoveryAdditionalProperties.hostListCollection.getId());

        logService.log(LogService.LOG_INFO, "host list discovery: addresses to check calculated");

        // The host list is the one required property; without it, creation fails with
        // UnsupportedProperty.
        if (ips == null) {
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "ips are null");
        }

        Collection<ISnmpManagementAgentSetting> connectionSettings = PropertiesConvertorUtility
                .convertToConnectionSettings(propertiesMap.get(ICommonSnmpDiscoveryParameters.SnmpSettings.getId()));

        // The factory passes itself and its log service along with the hosts, the converted
        // settings and the fixed defaults.
        return new HostListDiscoverySpi(this, logService, ips, connectionSettings, DEFAULT_SNMP_TIMEOUT, DEFAULT_DISCOVERY_THREADS, DEFAULT_DISCOVERY_REQUESTS);
    }

    @Override
    public Collection<IProperty<?>> getParameters() {
        // The list is unmodifiable, so callers cannot change the advertised parameters.
        return SUPPORTED_PARAMERTERS;
    }

    @Override
    public String getAlgorithm() {
        // Reports the retry algorithm id, even though the discovery it creates is a
        // HostListDiscoverySpi.
        return IDeviceDiscoveryAdditionalProperties.retryDiscoveryAlgorithm.getId();
    }

    @Override
    public String getId() {
        return RetryDiscoverySpiFactoryService.class.getName();
    }

    @Override
    public String getProviderId() {
        // The same fixed provider identifier is also attached to the results that
        // PassiveDiscoverySpi queues.
        return "Samsung.UniThru";
    }

    @Override
    public String getServiceClassName() {
        return IDeviceDiscoveryFactorySpiService.class.getName();
    }
}

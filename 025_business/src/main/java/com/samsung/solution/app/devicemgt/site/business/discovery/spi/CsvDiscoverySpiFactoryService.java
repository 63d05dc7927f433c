/*
 * Builds host-list discovery instances for the CSV discovery algorithm. create turns the supplied
 * properties into a map keyed by property id, reads the host address collection and the SNMP
 * settings from it, and hands them, with fixed timeout, thread and request defaults, to a new
 * HostListDiscoverySpi. The other methods report the algorithm id, the accepted parameters and
 * this service's identity. The injected log service is the only instance state, and it is shared
 * with each created discovery.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi;

import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.discovery.ICommonSnmpDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.IDeviceDiscoveryAlgorithms;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpManagementAgentSetting;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;

import org.osgi.service.log.LogService;

public class CsvDiscoverySpiFactoryService implements IDeviceDiscoveryFactorySpiService {

    /**
     * These three defaults are passed unchanged to every discovery this factory creates, since
     * create accepts no property that overrides them.
     */
    private static final Integer DEFAULT_DISCOVERY_THREADS = 5;
    private static final Integer DEFAULT_DISCOVERY_REQUESTS = 256;

    /**
     * Each supported parameter is listed once.
     */
    private static final List<IProperty<?>> SUPPORTED_PARAMERTERS = Collections.unmodifiableList(Arrays.asList(
            IDeviceDiscoveryAdditionalProperties.hostListCollection, ICommonSnmpDiscoveryParameters.SnmpSettings));

    private static final Integer DEFAULT_SNMP_TIMEOUT = 5000;
    private final LogService logService;

    public CsvDiscoverySpiFactoryService(LogService logService) {
        this.logService = logService;
    }

    public IDeviceDiscoverySpi create(Collection<IProperty<?>> properties) throws DeviceManagementException {

        Map<String, Object> propertiesMap = PropertiesConvertorUtility.convertCollectionOfPropertiesToMap(properties);

        logService.log(LogService.LOG_INFO, "csv discovery: initializing");

        // The cast checks only that the value is a Collection, so element types are not verified
        // here.
        @SuppressWarnings("unchecked")
        Collection<String> ips = (Collection<String>) propertiesMap
                .get(IDeviceDiscoveryAdditionalProperties.hostListCollection.getId());

        logService.log(LogService.LOG_INFO, "csv discovery: addresses to check calculated");

        // A missing host list is rejected as UnsupportedProperty, but an empty collection passes
        // through.
        if (ips == null) {
            throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "ips are null");
        }

        Collection<ISnmpManagementAgentSetting> connectionSettings = PropertiesConvertorUtility
                .convertToConnectionSettings(propertiesMap.get(ICommonSnmpDiscoveryParameters.SnmpSettings.getId()));

        // The factory passes itself, so the discovery can refer back to its creator.
        return new HostListDiscoverySpi(this, logService, ips, connectionSettings, CsvDiscoverySpiFactoryService.DEFAULT_SNMP_TIMEOUT,
                DEFAULT_DISCOVERY_THREADS, DEFAULT_DISCOVERY_REQUESTS);
    }

    public Collection<IProperty<?>> getParameters() {
        return CsvDiscoverySpiFactoryService.SUPPORTED_PARAMERTERS;
    }

    public String getAlgorithm() {
        return IDeviceDiscoveryAlgorithms.Csv.getId();
    }

    /**
     * The id is this class's fully qualified name, so it stays unique per implementation.
     */
    public String getId() {
        return CsvDiscoverySpiFactoryService.class.getName();
    }

    public String getProviderId() {
        return "Samsung.UniThru";
    }

    public String getServiceClassName() {
        return IDeviceDiscoveryFactorySpiService.class.getName();
    }

}

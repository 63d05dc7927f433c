/*
 * Builds broadcast discovery instances from a collection of discovery properties. create turns the
 * properties into a map and reads the subnet address and the SNMP connection settings. It then
 * derives one timeout and retry count, configures a DiscoveryBroadcast with the enabled SNMP
 * versions and wraps it in a BroadcastDiscoverySpi. The other getters describe the service: its
 * accepted parameters, algorithm id, service id and provider id. The id and the provider id are
 * copied into every result that the created SPI's listener queues.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi;

import com.samsung.dpd.sopapi.discovery.DiscoveryBroadcast;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.discovery.IBroadcastDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.ICommonSnmpDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.IDeviceDiscoveryAlgorithms;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpManagementAgentSetting;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;

import org.osgi.service.log.LogService;

public class BroadcastDiscoverySpiFactoryService implements IDeviceDiscoveryFactorySpiService {

    private static final Integer DEFAULT_DISCOVERY_THREADS = 5;
    private static final Integer DEFAULT_DISCOVERY_REQUESTS = 1024;

    /**
     * Property keys reported as accepted by create: the subnet address and the SNMP settings.
     */
    private static final Collection<IProperty<?>> SUPPORTED_PARAMERTERS = Collections
            .unmodifiableCollection(Arrays.asList(IBroadcastDiscoveryParameters.SubNetMask,
                    ICommonSnmpDiscoveryParameters.SnmpSettings));

    /**
     * Timeout used when no SNMP setting carries a positive timeout.
     */
    private static final Integer DEFAULT_SNMP_TIMEOUT = 5000;
    private final LogService logService;

    public BroadcastDiscoverySpiFactoryService(LogService logService) {
        this.logService = logService;
    }

    public IDeviceDiscoverySpi create(Collection<IProperty<?>> properties) throws DeviceManagementException {

        Map<String, Object> propertiesMap = PropertiesConvertorUtility.convertCollectionOfPropertiesToMap(properties);

        logService.log(LogService.LOG_INFO, "broadcast discovery: initializing");

        // The subnet property is converted to an InetAddress and handed to DiscoveryBroadcast as
        // its target address.
        InetAddress broadcastAddress = PropertiesConvertorUtility.convertToInetAddress(propertiesMap
                .get(IBroadcastDiscoveryParameters.SubNetMask.getId()));
        logService.log(LogService.LOG_INFO, "broadcast discovery: subNetMask is " + broadcastAddress);

        // protocol settings
        ISnmpV1ConnectionSetting snmpV1ConnectionSetting = null;
        ISnmpV3ConnectionSetting snmpV3ConnectionSetting = null;

        int timeout = DEFAULT_SNMP_TIMEOUT;
        int retryCount = 0;

        Collection<ISnmpManagementAgentSetting> connectionSettings = PropertiesConvertorUtility
                .convertToConnectionSettings(propertiesMap.get(ICommonSnmpDiscoveryParameters.SnmpSettings.getId()));

        // Settings are applied in order, so later entries win. The last V1 setting and the last V3
        // setting are kept, the last positive timeout is used, and the retry count comes from the
        // last setting of any type. Example: [V1 with timeout 0 and retry 2, V3 with timeout 3000
        // and retry 1] gives timeout 3000 and retry 1, with both versions enabled. An empty
        // collection leaves the timeout at 5000 and the retry count at 0.
        for (ISnmpManagementAgentSetting setting : connectionSettings) {
            if (setting instanceof ISnmpV1ConnectionSetting) {
                snmpV1ConnectionSetting = (ISnmpV1ConnectionSetting) setting;
            } else if (setting instanceof ISnmpV3ConnectionSetting) {
                snmpV3ConnectionSetting = (ISnmpV3ConnectionSetting) setting;
            }
            if (setting.getTimeOutValue() > 0) {
                timeout = setting.getTimeOutValue();
            }
            retryCount = setting.getRetryCount();
        }

        logService.log(LogService.LOG_INFO, "broadcast discovery: connection settings calculated");

        // The derived timeout drives the broadcast itself and is also passed on to the SPI, which
        // copies it into every discovered connection setting.
        DiscoveryBroadcast discoveryInstance = new DiscoveryBroadcast(broadcastAddress, timeout, DEFAULT_DISCOVERY_THREADS,
                DEFAULT_DISCOVERY_REQUESTS);

        // A V1 setting enables both SNMP v1 and v2 with the same read and write communities.
        if (snmpV1ConnectionSetting != null) {
            String readCommunity = snmpV1ConnectionSetting.getGetCommunityName();
            String writeCommunity = snmpV1ConnectionSetting.getSetCommunityName();

            logService.log(LogService.LOG_INFO, "broadcast discovery: snmp version 1 enabled");
            discoveryInstance.enableSnmp1(readCommunity, writeCommunity);

            logService.log(LogService.LOG_INFO, "broadcast discovery: snmp version 2 enabled");
            discoveryInstance.enableSnmp2(readCommunity, writeCommunity);
        }

        if (snmpV3ConnectionSetting != null) {
            logService.log(LogService.LOG_INFO, "broadcast discovery: snmp version 3 enabled");
            discoveryInstance.enableSnmp3(snmpV3ConnectionSetting.getUserName(), snmpV3ConnectionSetting.getContextName(),
                    PropertiesConvertorUtility.computeAuthProtocol(snmpV3ConnectionSetting),
                    PropertiesConvertorUtility.computeAuthPassword(snmpV3ConnectionSetting),
                    PropertiesConvertorUtility.computePrivProtocol(snmpV3ConnectionSetting),
                    PropertiesConvertorUtility.computePrivPassword(snmpV3ConnectionSetting));
        }

        // Passing this lets the SPI's listener tag each result with getId and getProviderId.
        return new BroadcastDiscoverySpi(this, logService, discoveryInstance, timeout, retryCount);
    }

    public Collection<IProperty<?>> getParameters() {
        return BroadcastDiscoverySpiFactoryService.SUPPORTED_PARAMERTERS;
    }

    public String getAlgorithm() {
        return IDeviceDiscoveryAlgorithms.Broadcast.getId();
    }

    public String getId() {
        return BroadcastDiscoverySpiFactoryService.class.getName();
    }

    public String getProviderId() {
        return "Samsung.UniThru";
    }

    public String getServiceClassName() {
        return IDeviceDiscoveryFactorySpiService.class.getName();
    }

}

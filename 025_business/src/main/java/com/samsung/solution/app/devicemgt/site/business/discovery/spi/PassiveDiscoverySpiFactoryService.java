/*
 * Builds PassiveDiscoverySpi instances from a collection of discovery properties. The requested
 * algorithm picks the multicast group and port, and the supplied connection settings give the SNMP
 * settings and timeout. create rejects requests with an unrecognized algorithm or with no v1
 * setting. The remaining methods describe the service, and getId's value is also the source name
 * PassiveDiscoverySpi puts in each result.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi;

import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV1Setting;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.discovery.ICommonSnmpDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.IDeviceDiscoveryAlgorithms;
import net.obsalio.devicemanagement.discovery.IPassiveDiscoveryParameters;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpManagementAgentSetting;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;

import org.osgi.service.log.LogService;

public class PassiveDiscoverySpiFactoryService implements IDeviceDiscoveryFactorySpiService  {

    /**
     * The two properties create reads: the algorithm choice and the SNMP settings.
     */
    private static final Collection<IProperty<?>> SUPPORTED_PARAMERTERS = Collections
            .unmodifiableCollection(Arrays.asList(
                    IPassiveDiscoveryParameters.PassiveDiscoveryAlgorithm,
                    ICommonSnmpDiscoveryParameters.SnmpSettings));

    /**
     * Timeout in milliseconds used when no supplied setting has a non-zero timeout.
     */
    private static final Integer DEFAULT_SNMP_TIMEOUT = 5 * 1000;

    private final LogService logService;

    public PassiveDiscoverySpiFactoryService(LogService logService) {
        this.logService = logService;
    }

    @Override
    public IDeviceDiscoverySpi create(Collection<IProperty<?>> properties) throws DeviceManagementException {
        Map<String, Object> propertiesMap = PropertiesConvertorUtility.convertCollectionOfPropertiesToMap(properties);

        Collection<ISnmpManagementAgentSetting> connectionSettings = PropertiesConvertorUtility
                .convertToConnectionSettings(propertiesMap.get(ICommonSnmpDiscoveryParameters.SnmpSettings.getId()));

        // Compared with equals against two fixed strings, so null or any other value, including a
        // different letter case, is rejected.
        Object alg = propertiesMap.get(IPassiveDiscoveryParameters.PassiveDiscoveryAlgorithm.getId());
        InetAddress address;
        int port;

        ISnmpV1ConnectionSetting snmpV1ConnectionSetting = null;
        ISnmpV3ConnectionSetting snmpV3ConnectionSetting = null;
        Integer timeout = DEFAULT_SNMP_TIMEOUT;

        try {
            if ("MDNS_DISCOVERY_ALGORITHM".equals(alg)) {
                // The standard mDNS multicast group and port.
                address = InetAddress.getByName("224.0.0.251");
                port = 5353;
            } else if ("SLP_DISCOVERY_ALGORITHM".equals(alg)) {
                // The standard SLP multicast group and port.
                address = InetAddress.getByName("239.255.255.253");
                port = 427;
            } else {
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "Algorithm is null");
            }
        } catch (UnknownHostException e) {
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Passive Discovery error", e);
        }

        // A later setting of the same kind replaces an earlier one, so the last v1 and the last v3
        // setting are kept. The last setting with a non-zero timeout sets the timeout: timeouts 0
        // then 3000 give 3000, and all zeros leave 5000.
        for (ISnmpManagementAgentSetting setting : connectionSettings) {
            if (setting instanceof ISnmpV1ConnectionSetting) {
                ISnmpV1ConnectionSetting v1Setting = (ISnmpV1ConnectionSetting) setting;
                // The v1 setting is wrapped in a new SnmpV1Setting, while the v3 setting is kept
                // as given.
                snmpV1ConnectionSetting = new SnmpV1Setting(v1Setting);
            } else if (setting instanceof ISnmpV3ConnectionSetting) {
                snmpV3ConnectionSetting = (ISnmpV3ConnectionSetting) setting;
            }
            if(setting.getTimeOutValue() != 0) {
                timeout = setting.getTimeOutValue();
            }
        }

        if(snmpV3ConnectionSetting != null) {
            logService.log(LogService.LOG_INFO, "snmpV3 Enabled For Passive Discovery");
        }
        // A v1 setting is required because every probe and the first two result branches use its
        // community names; v3 is optional.
        if (snmpV1ConnectionSetting == null) {
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "SnmpV2ConnectionSettings are null");
        }
        // The chosen timeout becomes the socket read timeout of the new instance.
        return new PassiveDiscoverySpi(address, port, snmpV1ConnectionSetting, snmpV3ConnectionSetting, timeout, logService);
    }

    @Override
    public Collection<IProperty<?>> getParameters() {
        return SUPPORTED_PARAMERTERS;
    }

    @Override
    public String getId() {
        return PassiveDiscoverySpiFactoryService.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        // Registers this factory under the passive discovery algorithm.
        return IDeviceDiscoveryAlgorithms.Passive.getId();
    }

    @Override
    public String getServiceClassName() {
        return IDeviceDiscoveryFactorySpiService.class.getName();
    }
}

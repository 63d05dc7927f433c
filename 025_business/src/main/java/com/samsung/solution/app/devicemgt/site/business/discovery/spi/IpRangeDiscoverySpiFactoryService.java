/*
 * Builds an IP-range discovery task from a collection of properties. Each IpRange property becomes
 * a resolved pair of addresses. The SNMP settings are folded into one v1 setting, one v3 setting,
 * a timeout and a retry count. Each address pair then becomes a DiscoveryIpRange with those SNMP
 * versions enabled, and the ranges go to an IpRangeDiscoverySpi. That task also receives this
 * factory, so its listeners can tag results with the factory's id and provider id.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi;

import com.samsung.dpd.sopapi.discovery.DiscoveryIpRange;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.discovery.ICommonSnmpDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.IDeviceDiscoveryAlgorithms;
import net.obsalio.devicemanagement.discovery.IpRangeDiscoveryParameters;
import net.obsalio.devicemanagement.types.IpRange;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpManagementAgentSetting;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;

import org.osgi.service.log.LogService;

public class IpRangeDiscoverySpiFactoryService implements IDeviceDiscoveryFactorySpiService {
    /**
     * Holds the two ends of one range as resolved addresses; it does not override equals, so two
     * objects with the same addresses stay distinct in a set.
     */
    private static class IPAddressRange {
        private final InetAddress from;
        private final InetAddress to;

        public IPAddressRange(IpRange ipRange) throws DeviceManagementException {
            Integer fromScopeId = null;
            Integer toScopeId = null;

            String fromAddressString = ipRange.getFromAddress();
            String toAddressString = ipRange.getToAddress();
            // first handle the case when the from address is an IPv6 with scope
            int fromIndex = fromAddressString.indexOf("%");
            if (fromIndex >= 0) {
                // Integer.decode reads the text after the first percent sign, so "fe80::1%3" gives
                // scope 3; a 0x prefix or a leading zero changes the radix.
                fromScopeId = Integer.decode(fromAddressString.substring(fromIndex + 1));
            }

            // handle to address
            int toIndex = toAddressString.indexOf("%");
            if (toIndex >= 0) {
                toScopeId = Integer.decode(toAddressString.substring(toIndex + 1));
            }

            try {
                // For a scoped address, the bytes come from resolving the whole string, and the
                // numeric scope is attached to a new Inet6Address built from those bytes.
                if (fromScopeId != null) {
                    // IPv6 with scope
                    from = Inet6Address.getByAddress(null, InetAddress.getByName(fromAddressString).getAddress(), fromScopeId);
                } else {
                    // Without a percent sign, getByName accepts either a literal or a host name,
                    // and a host name may need a lookup.
                    from = InetAddress.getByName(fromAddressString);
                }
                if (toScopeId != null) {
                    to = Inet6Address.getByAddress(null, InetAddress.getByName(toAddressString).getAddress(), toScopeId);
                } else {
                    to = InetAddress.getByName(toAddressString);
                }

            } catch (UnknownHostException e) {
                // An address that cannot be resolved is reported as a ConnectionError, with the
                // original exception as its cause.
                throw new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, "Unknown discovery parameter address",
                        e);
            }
        }

        public InetAddress getFrom() {
            return from;
        }

        public InetAddress getTo() {
            return to;
        }

    }

    /**
     * Used as the timeout when no setting supplies a positive value.
     */
    private static final Integer DEFAULT_SNMP_TIMEOUT = 5000;
    private static final Integer DEFAULT_DISCOVERY_THREADS = 5;
    private static final Integer DEFAULT_DISCOVERY_REQUESTS = 256;

    /**
     * Unmodifiable list that getParameters hands out as is.
     */
    private static final List<IProperty<?>> SUPPORTED_PARAMERTERS = Collections.unmodifiableList(Arrays
            .<IProperty<?>>asList(IpRangeDiscoveryParameters.IpRangeParam,
            ICommonSnmpDiscoveryParameters.SnmpSettings));

    private final LogService logService;

    public IpRangeDiscoverySpiFactoryService(LogService logService) {
        this.logService = logService;
    }

    @Override
    public IDeviceDiscoverySpi create(Collection<IProperty<?>> properties) throws DeviceManagementException {
        Map<String, Object> propertiesMap = PropertiesConvertorUtility
                .convertCollectionOfPropertiesToMap(properties);

        logService.log(LogService.LOG_INFO, "iprange discovery: initializing");
        // A HashSet of objects without equals, so duplicate ranges are all kept, and the scan
        // order need not match the input order.
        Collection<IPAddressRange> ipAddressRanges = new HashSet<>();
        Object ipRangesObject = propertiesMap.get(IpRangeDiscoveryParameters.IpRangeParam.getId());
        // A missing or non-collection value leaves the set empty, and entries of other types are
        // skipped; with no ranges at all, the IpRangeDiscoverySpi constructor throws.
        if (ipRangesObject instanceof Collection<?>) {
            Collection<?> ipRangesCollection = (Collection<?>) ipRangesObject;
            for (Object ipRangeObject : ipRangesCollection) {
                if (ipRangeObject instanceof IpRange) {
                    IpRange range = (IpRange) ipRangeObject;
                    // Addresses are parsed here, so a bad address makes create fail before any
                    // discovery starts.
                    ipAddressRanges.add(new IPAddressRange(range));
                    logService.log(LogService.LOG_INFO, "iprange discovery: from [" + range.getFromAddress()
                            + "] to [" + range.getToAddress() + "]");
                }
            }
        }

        // read params
        ISnmpV1ConnectionSetting snmpV1ConnectionSetting = null;
        ISnmpV3ConnectionSetting snmpV3ConnectionSetting = null;
        int timeout = DEFAULT_SNMP_TIMEOUT;
        int retryCount = 0;
        Collection<ISnmpManagementAgentSetting> connectionSettings = PropertiesConvertorUtility
                .convertToConnectionSettings(propertiesMap.get(ICommonSnmpDiscoveryParameters.SnmpSettings.getId()));

        // Later settings override earlier ones. The last v1 setting and the last v3 setting win,
        // the timeout comes from the last positive value, and the retry count always comes from
        // the last setting. For timeouts 3000 then 0 and retries 2 then 1, the result is 3000 and
        // 1.
        for (ISnmpManagementAgentSetting setting : connectionSettings) {
            if (setting instanceof ISnmpV1ConnectionSetting) {
                snmpV1ConnectionSetting = (ISnmpV1ConnectionSetting) setting;
            } else if (setting instanceof ISnmpV3ConnectionSetting) {
                snmpV3ConnectionSetting = (ISnmpV3ConnectionSetting) setting;
            }

            // we define a global timeout and a global snmp retry count
            if (setting.getTimeOutValue() > 0) {
                timeout = setting.getTimeOutValue();
            }
            retryCount = setting.getRetryCount();
        }
        logService.log(LogService.LOG_INFO, "iprange discovery: connection settings calculated");

        // one DiscoveryIpRange for each IPAddressRange
        Collection<DiscoveryIpRange> discoveryInstances = new HashSet<>();
        // Every range gets the same timeout and the same SNMP credentials.
        for (Iterator<IPAddressRange> iterator = ipAddressRanges.iterator(); iterator.hasNext();) {
            IPAddressRange iAddressRange = iterator.next();
            DiscoveryIpRange discoveryInstance = new DiscoveryIpRange(iAddressRange.getFrom(),
                    iAddressRange.getTo(), timeout, DEFAULT_DISCOVERY_THREADS, DEFAULT_DISCOVERY_REQUESTS);

            // snmp
            if (snmpV1ConnectionSetting != null) {
                String readCommunity = snmpV1ConnectionSetting.getGetCommunityName();
                String writeCommunity = snmpV1ConnectionSetting.getSetCommunityName();
                logService.log(LogService.LOG_INFO, "iprange discovery: snmp version 1 enabled");
                // The v1 community strings also enable SNMP v2 on the same range.
                discoveryInstance.enableSnmp1(readCommunity, writeCommunity);
                logService.log(LogService.LOG_INFO, "iprange discovery: snmp version 2 enabled");
                discoveryInstance.enableSnmp2(readCommunity, writeCommunity);
            }
            // v3 is enabled independently of v1, so a range can have v1, v2 and v3 all on.
            if (snmpV3ConnectionSetting != null) {
                logService.log(LogService.LOG_INFO, "iprange discovery: snmp version 3 enabled");
                discoveryInstance.enableSnmp3(snmpV3ConnectionSetting.getUserName(),
                        snmpV3ConnectionSetting.getContextName(),
                        PropertiesConvertorUtility.computeAuthProtocol(snmpV3ConnectionSetting),
                        PropertiesConvertorUtility.computeAuthPassword(snmpV3ConnectionSetting),
                        PropertiesConvertorUtility.computePrivProtocol(snmpV3ConnectionSetting),
                        PropertiesConvertorUtility.computePrivPassword(snmpV3ConnectionSetting));
            }

            discoveryInstances.add(discoveryInstance);
        }

        // The timeout and retry count are passed on as well, for the listeners the task creates.
        return new IpRangeDiscoverySpi(this, logService, discoveryInstances, timeout, retryCount);
    }

    @Override
    public Collection<IProperty<?>> getParameters() {
        return SUPPORTED_PARAMERTERS;
    }

    @Override
    public String getAlgorithm() {
        return IDeviceDiscoveryAlgorithms.IpRange.getId();
    }

    @Override
    public String getId() {
        // This class name is the id that IpRangeDiscoverySpi passes to each listener.
        return IpRangeDiscoverySpiFactoryService.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getServiceClassName() {
        // Returns the name of the implemented interface, not this class's name.
        return IDeviceDiscoveryFactorySpiService.class.getName();
    }
}

/*
 * Turns discovery settings into a discovery SPI that scans IP address ranges. create() converts
 * the property collection to a map and resolves each IpRange into an IPAddressRange. It then
 * builds one DiscoveryIpRange per range, using fixed timeout, thread and request defaults, and
 * enables local Windows-account access when a connection setting is supplied. The set of instances
 * goes to LocalIpRangeDiscoverySpi. The remaining methods report the accepted parameters, the
 * algorithm id and the service identity.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi.wmi;

import com.samsung.dpd.sopapi.discovery.DiscoveryIpRange;
import com.samsung.solution.app.devicemgt.common.localapi.ICommonLocalDiscoveryConnectionSettings;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.discovery.ICommonSnmpDiscoveryParameters;
import net.obsalio.devicemanagement.discovery.IDeviceDiscoveryAlgorithms;
import net.obsalio.devicemanagement.discovery.IpRangeDiscoveryParameters;
import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.devicemanagement.types.IpRange;
import net.obsalio.ext.types.IProperty;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;

import org.osgi.service.log.LogService;

public class LocalIpRangeDiscoverySpiFactoryService implements IDeviceDiscoveryFactorySpiService {
    /**
     * Resolves both ends of an IpRange once, so bad addresses fail inside create() rather than
     * during scanning. It has no equals or hashCode, so identical ranges stay as separate entries
     * in a HashSet.
     */
    private static class IPAddressRange {

        private final InetAddress from;
        private final InetAddress to;

        public IPAddressRange(final IpRange ipRange) throws DeviceManagementException {
            Integer fromScopeId = null;
            Integer toScopeId = null;

            String fromAddressString = ipRange.getFromAddress();
            String toAddressString = ipRange.getToAddress();

            // A '%' suffix is read as a numeric IPv6 scope id. For example, "fe80::1%3" yields 3.
            // Integer.decode also accepts forms such as "0x3", and a non-numeric suffix throws
            // NumberFormatException, which the catch below does not handle.
            int fromIndex = fromAddressString.indexOf("%");
            if (fromIndex >= 0) {
                fromScopeId = Integer.decode(fromAddressString.substring(fromIndex + 1));
            }

            int toIndex = toAddressString.indexOf("%");
            if (toIndex >= 0) {
                toScopeId = Integer.decode(toAddressString.substring(toIndex + 1));
            }
            try {
                if (fromScopeId != null) {
                    // The address is resolved to its raw bytes and then rebuilt with the parsed
                    // scope id. An address that is not 16 bytes long, such as IPv4 with a '%'
                    // suffix, raises UnknownHostException.
                    from = Inet6Address.getByAddress(null, InetAddress.getByName(fromAddressString).getAddress(), fromScopeId);
                } else {
                    // getByName accepts literals and host names alike. An unresolvable name ends
                    // in the ConnectionError below.
                    from = InetAddress.getByName(fromAddressString);
                }

                if (toScopeId != null) {
                    to = Inet6Address.getByAddress(null, InetAddress.getByName(toAddressString).getAddress(), toScopeId);
                } else {
                    to = InetAddress.getByName(toAddressString);
                }
            } catch (final UnknownHostException e) {
                throw new DeviceManagementException(
                        null,
                        DeviceManagementException.DeviceManagementExceptionCode.ConnectionError,
                        "Unknown discovery parameter address", e);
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
     * Applied to every range: 5 threads, 256 requests and a timeout of 5 * 1000 = 5000. The
     * connection limit of 3 is used only when local credentials are enabled.
     */
    private static final Integer DEFAULT_DISCOVERY_THREADS = Integer.valueOf(5);
    private static final Integer DEFAULT_DISCOVERY_REQUESTS = Integer.valueOf(256);
    private static final Integer DEFAULT_TIMEOUT = Integer.valueOf(5 * 1000);
    private static final Integer DEFAULT_CONNECTION_LIMIT = Integer.valueOf(3);

    /**
     * Returned as is by getParameters(). Wrapping it as unmodifiable keeps callers from altering
     * this shared static list.
     */
    private static final List<IProperty<?>> SUPPORTED_PARAMERTERS = Collections
            .unmodifiableList(Arrays.<IProperty<?>> asList(
                    IpRangeDiscoveryParameters.IpRangeParam,
                    ICommonSnmpDiscoveryParameters.SnmpSettings,
                    ICommonLocalDiscoveryConnectionSettings.ConnectionSetting));
    private final LogService logService;

    public LocalIpRangeDiscoverySpiFactoryService(final LogService logService) {
        this.logService = logService;
    }

    @Override
    public IDeviceDiscoverySpi create(final Collection<IProperty<?>> properties) throws DeviceManagementException {
        final Map<String, Object> propertiesMap = LocalPropertiesConvertorUtility.convertCollectionOfPropertiesToMap(properties);

        logService.log(LogService.LOG_INFO, "iprange discovery: initializing");

        final Collection<IPAddressRange> ipAddressRanges = new HashSet<>();

        // Assumes the map holds a collection under the range parameter id. A missing entry gives
        // null and the loop throws NullPointerException, while elements that are not IpRange are
        // skipped without a log entry.
        final Collection<?> ipRangesObject = (Collection<?>) propertiesMap.get(IpRangeDiscoveryParameters.IpRangeParam.getId());
        for (final Object ipRangeObject : ipRangesObject) {
            if (ipRangeObject instanceof IpRange) {
                IpRange range = (IpRange) ipRangeObject;
                ipAddressRanges.add(new IPAddressRange(range));
                logService.log(LogService.LOG_INFO, "iprange discovery: from [" + range.getFromAddress() + "] to [" + range.getToAddress() + "]");
            }
        }

        // Optional setting. When it is null, the ranges are scanned without local credentials.
        final ILocalDeviceConnectionSetting connectionSetting = (ILocalDeviceConnectionSetting) propertiesMap.get(ICommonLocalDiscoveryConnectionSettings.ConnectionSetting.getId());
        logService.log(LogService.LOG_INFO, "iprange discovery: connection settings calculated");

        final Collection<DiscoveryIpRange> discoveryInstances = new HashSet<>();

        // Every instance gets the same defaults and, if present, the same account name and
        // password.
        for (final IPAddressRange iAddressRange : ipAddressRanges) {
            final DiscoveryIpRange discoveryInstance = new DiscoveryIpRange(iAddressRange.getFrom(), iAddressRange.getTo(),
                    DEFAULT_TIMEOUT, DEFAULT_DISCOVERY_THREADS, DEFAULT_DISCOVERY_REQUESTS);

            if (connectionSetting != null) {
                discoveryInstance.enableLocal(connectionSetting.getWindowsAccountUserName(),
                        connectionSetting.getWindowsAccountPassword(),
                        DEFAULT_CONNECTION_LIMIT);
            }

            discoveryInstances.add(discoveryInstance);
        }

        // The SPI receives this factory, the shared log service and every configured range.
        return new LocalIpRangeDiscoverySpi(this, logService, discoveryInstances);
    }

    @Override
    public Collection<IProperty<?>> getParameters() {
        return SUPPORTED_PARAMERTERS;
    }

    @Override
    public String getAlgorithm() {
        return IDeviceDiscoveryAlgorithms.LocalIpRange.getId();
    }

    @Override
    public String getId() {
        // The fully qualified class name serves as the id, so it differs for each implementing
        // class.
        return LocalIpRangeDiscoverySpiFactoryService.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getServiceClassName() {
        // Reports the SPI interface name rather than this class's name, unlike getId().
        return IDeviceDiscoveryFactorySpiService.class.getName();
    }

}

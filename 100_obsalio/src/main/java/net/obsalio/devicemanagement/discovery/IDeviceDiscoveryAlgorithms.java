package net.obsalio.devicemanagement.discovery;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Algos have parameters, so algo id will be used
 * as a property access key.
 *
 */
public interface IDeviceDiscoveryAlgorithms
{

    /**
     * Algorithm Name, used as property access key for specific algorithm
     * Type: String
     */
    public static final IProperty<String> Broadcast = new PropertyImpl<String>("DeviceDiscoveryBroadcastAlgorithm");

    /**
     * Name of the Ip Range algorithm used as property access key for specific algorithm parameters
     * Type: String
     */
    public static final IProperty<String> IpRange = new PropertyImpl<String>("DeviceDiscoveryIpRangeAlgorithm");

    /**
     * Name of the Local Ip Range algorithm used as property access key for specific algorithm parameters
     * Type: String
     */
    public static final IProperty<String> LocalIpRange = new PropertyImpl<String>("DeviceDiscoveryLocalIpRangeAlgorithm");

    /**
     * Name of the Ldap algorithm used as property access key for specific algorithm parameters
     * Type: String
     */
    public static final IProperty<String> Ldap = new PropertyImpl<String>("DeviceDiscoveryLdapAlgorithm");

    /**
     * Name of the Local Ldap algorithm used as property access key for specific algorithm parameters
     * Type: String
     */
    public static final IProperty<String> LocalLdap = new PropertyImpl<String>("DeviceDiscoveryLocalLdapAlgorithm");

    /**
     * Name of the Passive algorithm used as property access key for specific algorithm parameters
     * Type: String
     */
    public static final IProperty<String> Passive = new PropertyImpl<String>("DeviceDiscoveryPassiveAlgorithm");

    /**
     * Name of the Slp algorithm used as property access key for specific algorithm parameters
     * Type: String
     */
    public static final IProperty<String> Slp = new PropertyImpl<String>("DeviceDiscoverySlpAlgorithm");

    /**
     * Name of the Csv algorithm used as property access key for specific algorithm parameters
     * Type: String
     */
    public static final IProperty<String> Csv = new PropertyImpl<String>("DeviceDiscoveryCsvAlgorithm");

    /**
     * Name of the Local Csv algorithm used as property access key for specific algorithm parameters
     * Type: String
     */
    public static final IProperty<String> LocalCsv = new PropertyImpl<String>("DeviceDiscoveryLocalCsvAlgorithm");

    /**
     * Name of the HostFile algorithm used as property access key for specific algorithm parameters
     * Type: String
     */
    public static final IProperty<String> HostFile = new PropertyImpl<String>("DeviceDiscoveryHostFileAlgorithm");

    /**
     * Name of the Local HostFile algorithm used as property access key for specific algorithm parameters
     * Type: String
     */
    public static final IProperty<String> LocalHostFile = new PropertyImpl<String>("DeviceDiscoveryLocalHostFileAlgorithm");

    /**
     * Name of the Composite algorithm used as property access key for specific algorithm parameters
     * Type: String
     */
    public static final IProperty<String> Composite = new PropertyImpl<String>("DeviceDiscoveryCompositeAlgorithm");


}

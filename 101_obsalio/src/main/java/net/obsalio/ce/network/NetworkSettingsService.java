package net.obsalio.ce.network;

/**
 * Service giving the network settings of the device by name, e.g. "IPv4Address", "MacAddress", "DnsHostName".
 */
public interface NetworkSettingsService {

    /**
     * Returns the value of the network setting, or null when it is not set.
     */
    String getProperty(String name);
}

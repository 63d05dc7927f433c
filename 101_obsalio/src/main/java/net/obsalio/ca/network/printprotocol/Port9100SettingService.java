package net.obsalio.ca.network.printprotocol;

/**
 * Service giving the settings of the raw (port 9100) print protocol of the device.
 */
public interface Port9100SettingService {

    /**
     * Returns the TCP port the device receives raw print data on.
     */
    int getPort9100PortNumber();
}

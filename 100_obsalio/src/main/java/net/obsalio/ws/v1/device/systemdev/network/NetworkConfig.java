package net.obsalio.ws.v1.device.systemdev.network;

/**
 * The configuration of the network module.
 */
public class NetworkConfig {

    public MacAddress macAddress;
}

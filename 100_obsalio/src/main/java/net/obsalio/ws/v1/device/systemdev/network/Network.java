package net.obsalio.ws.v1.device.systemdev.network;

import net.obsalio.ws.v1.device.systemdev.SystemDevModule;

/**
 * The network module of the system.
 */
public class Network extends SystemDevModule {

    public NetworkConfig config;
}

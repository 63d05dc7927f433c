package net.obsalio.ws.v1.device.systemdev.network;

import java.util.List;

/**
 * A MAC address: its parts, one per octet.
 */
public class MacAddress {

    public List<Integer> macAddressParts;
}

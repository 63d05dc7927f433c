package com.samsung.dpd.sopapi.attributes;

/**
 * How the device gets its IPv4 address.
 */
public enum TcpipAssignMethod {
    STATIC,
    BOOTP,
    DHCP
}

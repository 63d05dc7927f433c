package com.samsung.dpd.sopapi.attributes;

/**
 * Whether the device gets its IPv6 address by DHCPv6.
 */
public enum DhcpV6Enabled {
    DISABLE,
    ENABLE
}

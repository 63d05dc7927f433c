package com.samsung.dpd.sopapi.attributes;

/**
 * Access permission of an SNMP community.
 */
public enum SnmpCommunityAccessPermission {
    NONE,
    READ_ONLY,
    READ_WRITE,
    READ_CREATE,
    TRAP,
    INFORM
}

package com.samsung.dpd.sopapi.snmp;

/**
 * SNMPv3 authentication protocols.
 */
public enum SnmpAuthProtocol {
    MD5,
    SHA
}

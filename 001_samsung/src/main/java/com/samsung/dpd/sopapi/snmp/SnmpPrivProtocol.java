package com.samsung.dpd.sopapi.snmp;

/**
 * SNMPv3 privacy (encryption) protocols.
 */
public enum SnmpPrivProtocol {
    DES,
    DES3,
    AES128,
    AES192,
    AES256
}

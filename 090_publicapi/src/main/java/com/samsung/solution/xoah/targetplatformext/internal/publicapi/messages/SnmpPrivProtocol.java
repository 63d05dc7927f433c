package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * SNMP v3 privacy protocols.
 */
public enum SnmpPrivProtocol {
    DES, DES3, AES128, AES192, AES256
}

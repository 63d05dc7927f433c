package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * SNMP v3 authentication protocols.
 */
public enum SnmpAuthProtocol {
    MD5, SHA
}

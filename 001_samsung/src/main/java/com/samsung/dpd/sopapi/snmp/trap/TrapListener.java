package com.samsung.dpd.sopapi.snmp.trap;

import org.snmp4j.PDU;
import org.snmp4j.smi.Address;

/**
 * Receives the SNMP traps (and informs) the trap server gets.
 */
public interface TrapListener {
    /**
     * @param address address the trap came from
     * @param pdu     the trap
     */
    void trap(Address address, PDU pdu);
}

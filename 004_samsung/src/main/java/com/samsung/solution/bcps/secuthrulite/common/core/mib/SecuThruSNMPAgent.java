/*
 * Reads one MIB value by OID in two ways: from the local agent service given to the constructor,
 * as a registered scalar, or from another device over UDP with one SNMP v2c GET. Both give null
 * instead of throwing on a missing agent, a missing object, no answer or an I/O error.
 */
package com.samsung.solution.bcps.secuthrulite.common.core.mib;

import java.io.IOException;

import net.obsalio.ce.logging.Logging;
import net.obsalio.snmpmib.SnmpAgent;
import net.obsalio.snmpmib.util.SnmpException;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.agent.DefaultMOContextScope;
import org.snmp4j.agent.DefaultMOQuery;
import org.snmp4j.agent.ManagedObject;
import org.snmp4j.agent.mo.MOScalar;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Reads MIB values: those of this device through its SNMP agent service, those of another
 * device with an SNMP GET.
 */
public class SecuThruSNMPAgent {

    /**
     * Read community and port 161, the standard SNMP agent port; with a 3000 ms timeout and one
     * retry, a silent device costs about two waits of three seconds before null comes back.
     */
    private static final String READ_COMMUNITY = "public";
    private static final int SNMP_PORT = 161;
    private static final long TIMEOUT = 3000;
    private static final int RETRIES = 1;

    private SnmpAgent snmpAgent;

    public SecuThruSNMPAgent(SnmpAgent snmpAgent) {
        this.snmpAgent = snmpAgent;
    }

    /**
     * Value of the scalar at the OID on this device; null when it is not registered.
     */
    public Variable query(String oid) {
        if (snmpAgent == null) {
            Logging.printv(40000, "[SecuThruSNMPAgent] snmpAgent is null.");
            return null;
        }
        OID target = new OID(oid);
        try {
            // The scope runs from the OID to the same OID with both ends included, so only that
            // exact object matches, never a neighbour after it.
            ManagedObject mo = snmpAgent.getScalarMO(new DefaultMOQuery(
                    new DefaultMOContextScope(new OctetString(), target, true, target, true)));
            // A null result, or a managed object that is not a scalar, falls through to null
            // without a log line.
            if (mo instanceof MOScalar) {
                return ((MOScalar) mo).getValue();
            }
        } catch (SnmpException e) {
            Logging.printv(40000, "[SecuThruSNMPAgent] query %s : %s", oid, e.getMessage());
        }
        return null;
    }

    /**
     * Value of the OID on the device at ipAddress (SNMP v2c GET); null when there is no answer.
     */
    public Variable query(String oid, String ipAddress) {
        Snmp snmp = null;
        try {
            // A new UDP transport for each call; listen must run before send, or the transport
            // cannot receive the response.
            snmp = new Snmp(new DefaultUdpTransportMapping());
            snmp.listen();

            CommunityTarget target = new CommunityTarget();
            target.setCommunity(new OctetString(READ_COMMUNITY));
            target.setAddress(GenericAddress.parse("udp:" + ipAddress + "/" + SNMP_PORT));
            target.setVersion(SnmpConstants.version2c);
            target.setTimeout(TIMEOUT);
            target.setRetries(RETRIES);

            PDU pdu = new PDU();
            pdu.setType(PDU.GET);
            pdu.add(new VariableBinding(new OID(oid)));

            ResponseEvent event = snmp.send(pdu, target);
            // The synchronous send leaves the response null on timeout. A device without the
            // object still answers, with a binding holding an SNMP exception value, so the caller
            // gets that value rather than null.
            if (event != null && event.getResponse() != null && event.getResponse().size() > 0) {
                return event.getResponse().get(0).getVariable();
            }
            Logging.printv(40000, "[SecuThruSNMPAgent] no answer from %s for %s", ipAddress, oid);
        } catch (IOException e) {
            Logging.printv(40000, "[SecuThruSNMPAgent] query %s %s : %s", ipAddress, oid, e.getMessage());
        } finally {
            if (snmp != null) {
                try {
                    // Closing in finally releases the transport's UDP port on every path.
                    snmp.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}

/*
 * Registers a TrapListener with TrapServer on a free UDP port and sends an SNMPv2c trap there from
 * a separate SNMP4J sender. It waits for the trap on a queue, then removes the listener, sends
 * again and expects nothing within one second.
 */
package com.samsung.dpd.sopapi.snmp.trap;

import static org.junit.Assert.*;

import java.net.DatagramSocket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.snmp4j.*;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.*;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/** Jobs 12, 54: a printer's alert trap reaches the listeners, and no longer once removed. */
public class TrapServerTest {

    @Test
    public void deliversTrapsToListenersUntilRemoved() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once yields a port that is free at that moment.
        try (DatagramSocket ds = new DatagramSocket(0)) { port = ds.getLocalPort(); }
        LinkedBlockingQueue<PDU> got = new LinkedBlockingQueue<>();
        TrapListener listener = (address, pdu) -> got.add(pdu);
        TrapServer.addListener(listener, port);
        Snmp sender = new Snmp(new DefaultUdpTransportMapping());
        sender.listen();
        try {
            CommunityTarget t = new CommunityTarget(new UdpAddress("127.0.0.1/" + port), new OctetString("public"));
            t.setVersion(SnmpConstants.version2c);
            PDU p = new PDU();
            p.setType(PDU.TRAP);
            p.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks(5)));
            // A v2c trap carries sysUpTime first and snmpTrapOID second, which is why the received
            // OID is read from index 1.
            p.add(new VariableBinding(SnmpConstants.snmpTrapOID, new OID("1.3.6.1.2.1.43.18.2.0.1")));
            sender.send(p, t);
            PDU trap = got.poll(5, TimeUnit.SECONDS);
            assertNotNull("trap not received", trap);
            assertEquals(new OID("1.3.6.1.2.1.43.18.2.0.1"), trap.get(1).getVariable());

            TrapServer.removeListener(listener);
            sender.send(p, t);
            assertNull(got.poll(1, TimeUnit.SECONDS));
        } finally {
            // Runs even after the removal above, so a failed assertion does not leave the listener
            // registered.
            TrapServer.removeListener(listener);
            sender.close();
        }
    }
}

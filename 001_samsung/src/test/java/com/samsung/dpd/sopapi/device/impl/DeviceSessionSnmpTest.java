/*
 * Tests the SNMP v2c path of DeviceSessionImplementation against a small agent running in the same
 * process. Before each test a sorted map is filled as the agent's MIB, and a responder is started
 * on a free loopback port. The responder answers GET, GETNEXT and SET from that map and records
 * each SET in a second map, so a test can check both the values read and what the session wrote.
 */
package com.samsung.dpd.sopapi.device.impl;

import static org.junit.Assert.*;

import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;
import java.net.DatagramSocket;
import java.util.*;
import org.apache.commons.beanutils.PropertyUtils;
import org.junit.*;
import org.snmp4j.*;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.*;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/** Jobs 9, 10, 54: read and set a printer over SNMP v2c, against a small agent on 127.0.0.1. */
public class DeviceSessionSnmpTest {
    /**
     * A TreeMap because GETNEXT needs the next OID in order through higherEntry, which is how the
     * session walks tables.
     */
    private final TreeMap<OID, Variable> mib = new TreeMap<>();
    /**
     * Filled only by SET requests, so a test reads here what the session actually sent.
     */
    private final Map<OID, Variable> sets = new HashMap<>();
    private Snmp agent;
    private int port;

    private void put(String oid, Variable v) { mib.put(new OID(oid), v); }

    @Before
    public void startAgent() throws Exception {
        put("1.3.6.1.2.1.1.1.0", new OctetString("Test printer"));
        put("1.3.6.1.2.1.2.2.1.3.1", new Integer32(6));
        // Six bytes that the first test expects back as 00:15:99:01:02:03, one hex pair for each
        // byte.
        put("1.3.6.1.2.1.2.2.1.6.1", new OctetString(new byte[] {0, 0x15, (byte) 0x99, 1, 2, 3}));
        put("1.3.6.1.2.1.25.3.2.1.1.1", new Integer32(1));
        put("1.3.6.1.2.1.25.3.2.1.2.1", new OID("1.3.6.1.2.1.25.3.1.5"));
        put("1.3.6.1.2.1.25.3.2.1.5.1", new Integer32(3));
        put("1.3.6.1.2.1.25.3.5.1.1.1", new Integer32(3));
        put("1.3.6.1.2.1.25.3.5.1.2.1", new OctetString(new byte[] {(byte) 0x80, 0}));
        put("1.3.6.1.2.1.43.5.1.1.17.1", new OctetString("SN12345"));
        put("1.3.6.1.2.1.43.10.2.1.4.1.1", new Counter32(4242));
        put("1.3.6.1.2.1.43.11.1.1.4.1.1", new Integer32(3));
        put("1.3.6.1.2.1.43.11.1.1.5.1.1", new Integer32(3));
        put("1.3.6.1.2.1.43.11.1.1.6.1.1", new OctetString("Black toner"));
        put("1.3.6.1.2.1.43.11.1.1.9.1.1", new Integer32(57));
        put("1.3.6.1.2.1.43.18.1.1.2.1.1", new Integer32(4));
        put("1.3.6.1.2.1.43.18.1.1.7.1.1", new Integer32(1104));
        put("1.3.6.1.2.1.43.18.1.1.8.1.1", new OctetString("Toner low"));
        // Opens a socket on port 0 to get a free port from the system, then closes it at once so
        // the agent can bind that port next.
        try (DatagramSocket ds = new DatagramSocket(0)) { port = ds.getLocalPort(); }
        agent = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/" + port)));
        agent.addCommandResponder(e -> {
            PDU req = e.getPDU();
            // The response starts as a clone of the request, so each binding keeps its place and
            // OID; only the type and values are changed below.
            PDU resp = (PDU) req.clone();
            resp.setType(PDU.RESPONSE);
            for (int i = 0; i < resp.size(); i++) {
                VariableBinding vb = resp.get(i);
                if (req.getType() == PDU.GETNEXT) {
                    // The next OID strictly after the requested one, or endOfMibView once past the
                    // last entry, which ends a walk.
                    Map.Entry<OID, Variable> n = mib.higherEntry(vb.getOid());
                    if (n == null) { vb.setVariable(Null.endOfMibView); } else { vb.setOid(n.getKey()); vb.setVariable(n.getValue()); }
                } else if (req.getType() == PDU.SET) {
                    // The value is stored and echoed back unchanged, so the agent reports no error
                    // for any set.
                    sets.put(vb.getOid(), vb.getVariable());
                } else {
                    // Any other request type is answered like a GET; a missing OID gives
                    // noSuchObject instead of an error status.
                    Variable v = mib.get(vb.getOid());
                    vb.setVariable(v == null ? Null.noSuchObject : v);
                }
            }
            try {
                e.getMessageDispatcher().returnResponsePdu(e.getMessageProcessingModel(), e.getSecurityModel(), e.getSecurityName(),
                        e.getSecurityLevel(), resp, e.getMaxSizeResponsePDU(), e.getStateReference(), new StatusInformation());
                e.setProcessed(true);
            } catch (Exception x) { throw new IllegalStateException(x); }
        });
        agent.listen();
    }

    @After
    public void stopAgent() throws Exception { agent.close(); }

    private DeviceSessionImplementation session() {
        DeviceSessionImplementation s = new DeviceSessionImplementation();
        // A timeout of 500 and no retries keep a request to a silent agent short, which the second
        // test relies on.
        s.setSnmpTimeout(500);
        s.setSnmpRetryCount(0);
        return s;
    }

    private DeviceLocatorSnmp locator() throws Exception {
        // The responder never looks at the community strings, so only the loopback host and the
        // port set next decide where requests go.
        DeviceLocatorSnmp loc = (DeviceLocatorSnmp) DeviceLocator.create("127.0.0.1", DeviceLocatorSnmp.ProtocolVersion.SNMP2, "public", "private");
        loc.setPort(port);
        return loc;
    }

    @Test
    public void readsScalarsTablesAndStatusAndSetsALocation() throws Exception {
        DeviceSessionImplementation s = session();
        DeviceLocatorSnmp loc = locator();
        String[] names = {"sysDescr", "serialNumber", "pagesPrinted", "hwAddress", "deviceStatus", "markerSupplies", "alerts"};
        Attribute[] a = s.getAttributes(loc, names);
        assertEquals("Test printer", a[0].getValue());
        assertEquals("SN12345", a[1].getValue());
        assertEquals("4242", String.valueOf(a[2].getValue()));
        assertEquals("00:15:99:01:02:03", String.valueOf(a[3].getValue()));
        assertEquals("WARNING", String.valueOf(a[4].getValue()));
        List<?> supplies = (List<?>) a[5].getValue();
        assertEquals(1, supplies.size());
        assertEquals("Black toner", PropertyUtils.getProperty(supplies.get(0), "markerSuppliesDescription"));
        assertEquals("57", String.valueOf(PropertyUtils.getProperty(supplies.get(0), "markerSuppliesLevel")));
        assertEquals("TONER", String.valueOf(PropertyUtils.getProperty(supplies.get(0), "markerSuppliesType")));
        List<?> alerts = (List<?>) a[6].getValue();
        assertEquals("MARKER_TONER_ALMOST_EMPTY", String.valueOf(PropertyUtils.getProperty(alerts.get(0), "code")));

        // Writes the location, then looks up the OID in the sets map, so a wrong OID or value
        // fails here even when the result reports success.
        List<SetOperationResult> r = s.setAttributes(loc, Collections.singletonList(new SetOperationValue("location", "Room 1")));
        assertTrue(r.get(0).isSuccess());
        assertEquals(new OctetString("Room 1"), sets.get(new OID("1.3.6.1.2.1.1.6.0")));
    }

    @Test
    public void aSilentDeviceIsAFailureNotAValue() throws Exception {
        // With the agent closed first, the request gets no answer, and the test expects a failure
        // recorded on the attribute rather than a value.
        agent.close();
        Attribute a = session().getAttribute(locator(), "sysDescr");
        assertNotNull(a.getFailure());
    }
}

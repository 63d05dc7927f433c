package com.samsung.dpd.sopapi.snmp;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.net.DatagramSocket;
import org.junit.Test;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.UserTarget;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/** SNMP v3: a device that answers with a user this side does not know has its engine ID discovered again. */
public class SnmpSessionFactoryTest {

    @Test
    public void aDeviceWithAnUnknownUserHasItsEngineRediscoveredWithoutWaitingOutTheTimeout() throws Exception {
        SnmpSessionFactory factory = new SnmpSessionFactory();
        factory.setSnmpTimeout(5000);
        Field socket = DefaultUdpTransportMapping.class.getDeclaredField("socket");
        socket.setAccessible(true);
        int factoryPort = ((DatagramSocket) socket.get(factory.getSnmp().getMessageDispatcher().getTransportMappings().iterator().next())).getLocalPort();

        // the device: an SNMP v3 engine of its own with a user the factory's USM does not hold
        OctetString engine = new OctetString(MPv3.createLocalEngineID(new OctetString("printer")));
        USM usm = new USM(SecurityProtocols.getInstance(), engine, 0);
        usm.addUser(new OctetString("printer"), new UsmUser(new OctetString("printer"), AuthMD5.ID, new OctetString("printerpass"), null, null));
        MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
        dispatcher.addMessageProcessingModel(new MPv3(usm));
        int devicePort;
        try (DatagramSocket ds = new DatagramSocket(0)) { devicePort = ds.getLocalPort(); }
        UdpAddress device = new UdpAddress("127.0.0.1/" + devicePort);
        Snmp printer = new Snmp(dispatcher, new DefaultUdpTransportMapping(device));
        printer.listen();
        try {
            UserTarget target = new UserTarget();
            target.setAddress(new UdpAddress("127.0.0.1/" + factoryPort));
            target.setVersion(SnmpConstants.version3);
            target.setSecurityLevel(SecurityLevel.AUTH_NOPRIV);
            target.setSecurityName(new OctetString("printer"));
            ScopedPDU trap = new ScopedPDU();
            trap.setType(PDU.NOTIFICATION);
            trap.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks(1)));
            trap.add(new VariableBinding(SnmpConstants.snmpTrapOID, SnmpConstants.coldStart));
            printer.send(trap, target);

            MPv3 mp = (MPv3) factory.getSnmp().getMessageProcessingModel(MPv3.ID);
            long end = System.currentTimeMillis() + 2000;
            while (mp.getEngineID(device) == null && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertEquals(engine, mp.getEngineID(device));
        } finally {
            printer.close();
        }
    }
}

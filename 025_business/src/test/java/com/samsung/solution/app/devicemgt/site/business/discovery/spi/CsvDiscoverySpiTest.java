package com.samsung.solution.app.devicemgt.site.business.discovery.spi;

import static org.junit.Assert.*;

import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV1Setting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV2Setting;
import java.util.*;
import java.util.concurrent.LinkedBlockingQueue;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.ISnmpManagementAgentSetting;
import net.obsalio.devicemanagement.discovery.ICommonSnmpDiscoveryParameters;
import net.obsalio.ext.types.IProperty;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;
import org.junit.*;
import org.osgi.service.log.LogService;
import org.snmp4j.*;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.*;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import testkit.Fakes;

/**
 * Job 5 (site side): a CSV host list is probed over SNMP; a host whose agent answers in the printer
 * MIB is found with its community, an unknown host is reported failed. The agent is a small SNMP
 * responder on 127.0.0.1:161, the port the discovery asks.
 */
public class CsvDiscoverySpiTest {
    private Snmp agent;

    @Before
    public void startPrinterAgent() throws Exception {
        agent = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/161")));
        agent.addCommandResponder(e -> {
            PDU resp = (PDU) e.getPDU().clone();
            resp.setType(PDU.RESPONSE);
            if (!"public".equals(new String(e.getSecurityName()))) return;
            resp.get(0).setOid(new OID("1.3.6.1.2.1.43.5.1.1.17.1"));
            resp.get(0).setVariable(new OctetString("SN12345"));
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

    @Test
    public void findsThePrinterOnTheHostList() throws Exception {
        Collection<ISnmpManagementAgentSetting> snmp = Arrays.<ISnmpManagementAgentSetting>asList(
                new SnmpV1Setting(null, "public", "private", 1000, 1));
        CsvDiscoverySpiFactoryService factory = new CsvDiscoverySpiFactoryService(Fakes.of(LogService.class));
        IDeviceDiscoverySpi discovery = factory.create(Arrays.<IProperty<?>>asList(
                IDeviceDiscoveryAdditionalProperties.hostListCollection.createPropertyWithValue(
                        Arrays.asList("127.0.0.1", "no-such-printer.invalid")),
                ICommonSnmpDiscoveryParameters.SnmpSettings.createPropertyWithValue(snmp)));

        LinkedBlockingQueue<Result<ResultEnum, IConnectionSetting>> found = new LinkedBlockingQueue<>();
        discovery.performDiscovery(found);

        Map<String, Result<ResultEnum, IConnectionSetting>> byHost = new HashMap<>();
        for (Result<ResultEnum, IConnectionSetting> r : found) byHost.put(r.getValue().getHostId(), r);
        assertEquals(byHost.keySet(), new HashSet<>(Arrays.asList("127.0.0.1", "no-such-printer.invalid")));
        SnmpV2Setting printer = (SnmpV2Setting) byHost.get("127.0.0.1").getValue();
        assertEquals(ResultEnum.Ok, byHost.get("127.0.0.1").getResult());
        assertEquals("public", printer.getGetCommunityName());
        assertEquals("private", printer.getSetCommunityName());
        assertEquals(ResultEnum.Failed, byHost.get("no-such-printer.invalid").getResult());
        assertEquals(CsvDiscoverySpiFactoryService.class.getName(), byHost.get("127.0.0.1").getServiceId());
        assertEquals(100.0, discovery.getProgress(), 0.001);
    }
}

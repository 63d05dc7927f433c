package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import static org.junit.Assert.*;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import java.awt.Color;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;
import org.junit.*;
import org.osgi.service.log.LogService;
import testkit.Fakes;

/** Job 49: central sends a request over the embedded broker; only the site it is addressed to gets it. */
public class JMSSenderTest {
    private static final String URL = "vm://jmstest?broker.persistent=false&broker.useJmx=false";
    private final LinkedBlockingQueue<String> site7 = new LinkedBlockingQueue<>();
    private JMSHandlerContainer site7Container;
    private JMSSender<String> central;

    private static IJMSConnectionFactoryService client(String id) {
        return Fakes.of(IJMSConnectionFactoryService.class, "getClientId", id,
                "getConnectionFactory", new org.apache.activemq.ActiveMQConnectionFactory(URL));
    }

    private static IXoaSiteConnectionSetting site(String id) {
        return Fakes.of(IXoaSiteConnectionSetting.class, "getHostId", id);
    }

    @Before
    public void setUp() {
        LogService log = Fakes.of(LogService.class);
        IJMSHandler<String> handler = (from, message, sessionId) -> site7.add(from.getHostId() + ":" + message + ":" + sessionId);
        site7Container = new JMSHandlerContainer(client("site-7"), "requests", handler, null, log);
        central = new JMSSender<>(client("central"), "requests", log);
    }

    @After
    public void tearDown() throws Exception {
        if (central != null) central.destroy();
        if (site7Container != null) site7Container.destroy();
    }

    @Test
    public void deliversARequestToTheAddressedSiteOnly() throws Exception {
        central.send(site("site-8"), "not for 7", "s0");
        central.send(site("site-7"), "collect", "s1");
        assertEquals("central:collect:s1", site7.poll(10, TimeUnit.SECONDS));
        assertNull(site7.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void readsTheProgramsMessageTypesAndRefusesOthers() throws Exception {
        LogService log = Fakes.of(LogService.class);
        LinkedBlockingQueue<Object> received = new LinkedBlockingQueue<>();
        IJMSHandler<Object> handler = (from, message, sessionId) -> received.add(message);
        JMSHandlerContainer site7Results = new JMSHandlerContainer(client("site-7"), "results", handler, null, log);
        JMSSender<Object> results = new JMSSender<>(client("central"), "results", log);
        try {
            results.send(site("site-7"), new Color(1, 2, 3), "s2");
            results.send(site("site-7"), new ApplicationIdentificator("app", "vendor", "1.0"), "s3");
            Object first = received.poll(10, TimeUnit.SECONDS);
            assertEquals(ApplicationIdentificator.class, first.getClass());
            assertEquals("app", ((ApplicationIdentificator) first).getAppId());
        } finally {
            results.destroy();
            site7Results.destroy();
        }
    }
}

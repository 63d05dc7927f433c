package com.samsung.solution.xoah.spireq.site.business;

import static org.junit.Assert.*;

import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.IJMSConnectionFactoryService;
import com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.List;
import java.util.Properties;
import java.util.function.Function;
import org.junit.Test;
import org.osgi.service.event.Event;
import testkit.Fakes;

/** Job 53: the site's connection to the central follows its stored registration and the settings page's proxy. */
public class SiteConfigurationTest {

    private final List<String> updates = new ArrayList<String>();

    /** The proxy's update, as the settings page stores it, handled by a site of the given registration (null: none). */
    private void proxyUpdated(Properties registration, Properties proxy) {
        IJMSConnectionFactoryService connection = Fakes.of(IJMSConnectionFactoryService.class, "updateConnectionParams",
                (Function<Object[], Object>) args -> updates.add(args[0] + " " + args[1]));
        ISiteConfigurationManager configuration = Fakes.of(ISiteConfigurationManager.class, "getProperties",
                (Function<Object[], Object>) args -> args == null ? registration : proxy);
        new SiteConfiguration(connection, configuration).handleEvent(new Event(ISiteConfigurationManager.EVENT_TOPIC + "proxy/"
                + ISiteConfigurationManager.EVENT_TOPIC_UPDATE, (Dictionary) proxy));
    }

    /** A proxy set before the site is registered leaves the connection as it is. */
    @Test
    public void aProxySetBeforeRegisteringLeavesTheConnection() {
        Properties proxy = new Properties();
        proxy.setProperty("proxy.type", "custom");
        proxy.setProperty("proxy.addr", "proxy.test");
        proxy.setProperty("proxy.port", "3128");
        proxy.setProperty("proxy.auth", "false");
        proxyUpdated(null, proxy);
        assertEquals(new ArrayList<String>(), updates);
    }
}

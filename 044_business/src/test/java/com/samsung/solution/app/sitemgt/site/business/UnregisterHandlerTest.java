package com.samsung.solution.app.sitemgt.site.business;

import static org.junit.Assert.*;

import com.samsung.solution.xoah.spireq.site.business.config.SiteConfigurationManager;
import java.util.*;
import java.util.function.Function;
import net.obsalio.persistence.PersistenceManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import testkit.Fakes;

/** Job 53: a site keeps its registration with central on disk until central unregisters it. */
public class UnregisterHandlerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void keepsTheRegistrationUntilCentralUnregistersTheSite() throws Exception {
        List<String> topics = new ArrayList<>();
        SiteConfigurationManager config = new SiteConfigurationManager(
                Fakes.of(PersistenceManager.class, "getPrivateStorage", tmp.getRoot().toURI().toURL()),
                Fakes.of(EventAdmin.class, "sendEvent", (Function<Object[], Object>) a -> topics.add(((Event) a[0]).getTopic())));
        Properties registration = new Properties();
        registration.setProperty("sitemanager.id", "Store12:prn1");
        registration.setProperty("sitemanager.key", "k1");
        config.update(registration);
        assertEquals("k1", config.getProperties().getProperty("sitemanager.key"));

        new UnregisterHandler(config).onMessage(null, "unregister");
        assertNull(config.getProperties());
        assertEquals(Arrays.asList("com/samsung/solution/app/sitemgt/site/business/config/sitemanager/UPDATE",
                "com/samsung/solution/app/sitemgt/site/business/config/sitemanager/DELETE"), topics);
    }
}

/*
 * Takes one site manager through its whole life against an in-memory H2 database built with
 * ManagedDomainManagerImplTest's helpers. It registers the site in a domain, checks key
 * authentication, feeds heartbeats, renews the key, and finally deletes the domain's site
 * managers. The DAOs and the service are wrapped in transactional proxies over one transaction
 * manager. A fake sender records each unregister message as host id plus payload. The service also
 * acts as the broker's authenticator, and the test reaches that role by casting the proxy.
 */
package com.samsung.solution.app.sitemgt.central.business;

import static com.samsung.solution.app.sitemgt.central.business.ManagedDomainManagerImplTest.transactional;
import static org.junit.Assert.*;

import com.samsung.solution.app.sitemgt.central.dao.impl.ManagedDomainDaoImpl;
import com.samsung.solution.app.sitemgt.central.dao.impl.SiteManagerDaoImpl;
import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.ManagedDomain;
import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.dao.IManagedDomainDao;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.ISiteManagerConfigurationService;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManager;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManagerCredentials;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.dao.ISiteManagerDao;
import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.broker.ISiteManagerAuthenticator;
import java.util.*;
import java.util.function.Function;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;
import org.hibernate.SessionFactory;
import org.junit.*;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import testkit.Fakes;

/** Job 28: central registers a site manager in a managed domain, authenticates its key, records its heartbeats and unregisters it. */
public class SiteManagerConfigurationServiceImplTest {
    private SessionFactory sessionFactory;

    @After
    public void tearDown() {
        // The factory is built inside the test itself, so tearDown closes it to end its sessions.
        sessionFactory.close();
    }

    @Test
    public void registersAuthenticatesRecordsHeartbeatsAndUnregistersASite() throws Exception {
        sessionFactory = ManagedDomainManagerImplTest.sessionFactory("sites");
        HibernateTransactionManager tm = new HibernateTransactionManager(sessionFactory);
        LogService log = Fakes.of(LogService.class);
        IManagedDomainDao domains = transactional(new ManagedDomainDaoImpl(log, sessionFactory, tm), tm);
        ISiteManagerDao sites = transactional(new SiteManagerDaoImpl(log, sessionFactory, tm), tm);
        List<String> sent = new ArrayList<>();
        // Each send call is logged as the connection's host id, a space, and the message.
        ISender<String> unregisterSender = Fakes.of(ISender.class, "send",
                (Function<Object[], Object>) a -> sent.add(((IXoaSiteConnectionSetting) a[0]).getHostId() + " " + a[1]));
        // Because the proxy implements every interface of the service, the cast to
        // ISiteManagerAuthenticator below works.
        ISiteManagerConfigurationService service = transactional(new SiteManagerConfigurationServiceImpl(sites, domains,
                Fakes.of(IMessageCodeManagerService.class), Fakes.of(EventAdmin.class), log, unregisterSender), tm);
        ManagedDomain store = new ManagedDomain("Stores", null);
        // The domain is stored directly through the DAO, not through the manager.
        domains.addManagedDomain(store);

        // Registration returns the given name as the site manager id together with a new
        // 64-character key. The description is null here.
        SiteManagerCredentials credentials = service.registerSiteManager(store.getResourceId(), "Store12", null, "PC");
        assertEquals("Store12", credentials.getSiteManagerId());
        assertEquals(64, credentials.getKey().length());
        ISiteManagerAuthenticator broker = (ISiteManagerAuthenticator) service;
        assertTrue(broker.authenticate("Store12", credentials.getKey()));
        // Replacing every occurrence of the key's first character with 'x' gives a different key
        // of the same length, and that key must fail. The right key under another name must fail
        // as well.
        assertFalse(broker.authenticate("Store12", credentials.getKey().replace(credentials.getKey().charAt(0), 'x')));
        assertFalse(broker.authenticate("Store13", credentials.getKey()));

        // heartbeats arrive over JMS from the site whose host id is its name; the message carries its address
        HeartbeatHandler heartbeats = new HeartbeatHandler(service);
        // The message has the form "name:address". The known host's row gets the address, and the
        // unknown host's message must not throw.
        heartbeats.onMessage(Fakes.of(IXoaSiteConnectionSetting.class, "getHostId", "Store12"), "Store12:127.0.0.1");
        heartbeats.onMessage(Fakes.of(IXoaSiteConnectionSetting.class, "getHostId", "Unknown"), "Unknown:127.0.0.2");
        SiteManager site = sites.getSiteManagerByName("Store12", true);
        assertEquals("127.0.0.1", site.getIpAddress());
        // The last connection time must lie within the past minute, which allows for a slow run.
        assertTrue(System.currentTimeMillis() - site.getLastTimeConnected().getTimeInMillis() < 60000);

        // a renewed registration replaces the key
        SiteManagerCredentials renewed = service.updateSiteManagerRegistration(site.getResourceId());
        assertFalse(broker.authenticate("Store12", credentials.getKey()));
        assertTrue(broker.authenticate("Store12", renewed.getKey()));

        // Deleting the domain's site managers sends one unregister message to Store12 and removes
        // its row, so the lookup below returns null.
        service.deleteAllSiteManagersForManagedDomain(store.getResourceId());
        assertEquals(Collections.singletonList("Store12 unregister"), sent);
        assertNull(sites.getSiteManagerByName("Store12", true));
    }
}

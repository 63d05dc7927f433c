/*
 * Wires the proxy and non-proxy business components to fake DAOs and takes the proxy settings
 * service through load, save, validate and a final switch-off. An AtomicReference holds the stored
 * setting, and a loopback ServerSocket plays the proxy. The assertions read the JVM-wide proxy
 * system properties, which the after-each method clears again.
 */
package com.samsung.solution.app.base.central.web.commonsettings.service;

import static org.junit.Assert.*;

import com.samsung.solution.app.base.central.business.commonsettings.proxyserver.components.impl.NonProxyManagerBcImpl;
import com.samsung.solution.app.base.central.business.commonsettings.proxyserver.components.impl.ProxyServerManagerBcImpl;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.INonProxy;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.INonProxyManagerDao;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.IProxyServerConfig;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.IProxyServerManagerDao;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import net.obsalio.ext.log.IEventLogService;
import org.junit.After;
import org.junit.Test;
import org.osgi.service.log.LogService;
import testkit.Fakes;

/**
 * Job 33 (proxy server): the first load stores a proxy-off setting; a saved proxy is applied to the
 * server's own connections (system properties with the no-proxy hosts) and is checked by
 * connecting through it to a listener on this machine.
 */
public class ProxyServerServiceTest {

    @Test
    public void aSavedProxyIsAppliedAndValidated() throws Exception {
        LogService log = Fakes.of(LogService.class);
        IEventLogService eventLog = Fakes.of(IEventLogService.class);
        // getServerProperties returns this value and setServerProperties replaces it. It starts
        // null, so the first load finds nothing stored.
        AtomicReference<IProxyServerConfig> stored = new AtomicReference<>();
        NonProxyManagerBcImpl nonProxies = new NonProxyManagerBcImpl(log, eventLog);
        // Two no-proxy hosts in this order, and the joined property checked below keeps that
        // order.
        nonProxies.setNonProxyManagerDao(Fakes.of(INonProxyManagerDao.class, "getAllNonProxies", Arrays.asList(
                Fakes.of(INonProxy.class, "getNonProxy", "localhost"), Fakes.of(INonProxy.class, "getNonProxy", "*.corp.local"))));
        ProxyServerManagerBcImpl bc = new ProxyServerManagerBcImpl(log, eventLog);
        bc.setNonProxyManagerBc(nonProxies);
        bc.setProxyServerManagerDao(Fakes.of(IProxyServerManagerDao.class, "getServerProperties", (Function<Object[], Object>) a -> stored.get(),
                "setServerProperties", (Function<Object[], Object>) a -> { stored.set((IProxyServerConfig) a[0]); return null; }));
        ProxyServerService service = new ProxyServerService(log);
        service.setProxyServerManagerBc(bc);
        service.setNonProxyManagerBc(nonProxies);

        IProxyServerConfig setting = service.loadSetting();
        assertNotNull(stored.get());
        assertFalse(setting.isProxyUsed());

        // Port 0 takes a free port on the loopback address. The operating system completes
        // incoming connections into the backlog of 5 even though the test never calls accept.
        try (ServerSocket proxy = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            setting.setProxyUsed(true);
            setting.setHttpProxyHost("127.0.0.1");
            setting.setHttpProxyPort(proxy.getLocalPort());
            assertTrue(service.saveSetting(setting));
            assertEquals("127.0.0.1", System.getProperty("http.proxyHost"));
            assertEquals(String.valueOf(proxy.getLocalPort()), System.getProperty("http.proxyPort"));
            // Trace: localhost and *.corp.local, each followed by a bar, give
            // localhost|*.corp.local|, including the trailing separator.
            assertEquals("localhost|*.corp.local|", System.getProperty("http.nonProxyHosts"));
            // The port comes back through the value the fake DAO stored on save.
            assertEquals(proxy.getLocalPort(), service.loadSetting().getHttpProxyPort());

            assertTrue(service.validateSetting(setting, "http", "http://printers.example/"));
        }
        // The try block has closed the socket, so a connection to that port is refused and
        // validation reports false.
        assertFalse(service.validateSetting(setting, "http", "http://printers.example/")); // nothing listens any more

        setting.setProxyUsed(false);
        assertTrue(service.saveSetting(setting));
        // Saving with the proxy off removes the proxy host property.
        assertNull(System.getProperty("http.proxyHost"));
    }

    @After
    public void clear() {
        // System properties are shared by the whole JVM, so they are cleared after each test to
        // keep them from reaching other tests.
        for (String p : new String[] {"http.proxyHost", "http.proxyPort", "https.proxyHost", "http.nonProxyHosts"}) System.clearProperty(p);
    }
}

package com.samsung.solution.app.base.central.web.webserver.controller;

import static org.junit.Assert.*;

import com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.ISyncThruDiscoveryManagerSvc;
import com.samsung.solution.app.base.central.web.keystore.controller.KeystoreUiController;
import com.samsung.solution.app.base.central.web.version.controller.VersionUiController;
import com.samsung.solution.app.base.central.web.version.entities.VersionDTO;
import com.samsung.solution.app.base.central.web.webserver.entities.WebServerDTO;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.version.IVersionManagerService;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import net.obsalio.aa.AaLoginUI;
import net.obsalio.aa.AaManager;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;
import net.obsalio.ext.aa.IAaProviderService;
import net.obsalio.security.keystore.IKeyStoreService;
import net.obsalio.solutionplatform.aa.IAaManagerSpiService;
import net.obsalio.spi.webserver.IWebServerSpiService;
import net.obsalio.webserver.IWebServerSettings;
import org.junit.AfterClass;
import org.junit.Test;
import testkit.Fakes;

/**
 * Job 35: web server ports, SSL and the Rui access-point authentication (LDAP with its server id)
 * are saved and shown again; a server with no certificates reports none; the version page reads
 * the version file of the install area.
 */
public class WebServerUiControllerTest {
    private static final File INSTALL;
    private static final String EARLIER_INSTALL_AREA = System.getProperty("osgi.install.area");
    static {
        try {
            INSTALL = Files.createTempDirectory("install").toFile();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("osgi.install.area", INSTALL.toURI().toString()); // read once, when VersionUiController loads
    }

    @AfterClass
    public static void restoreInstallArea() {
        if (EARLIER_INSTALL_AREA == null) System.clearProperty("osgi.install.area");
        else System.setProperty("osgi.install.area", EARLIER_INSTALL_AREA);
        new File(INSTALL, "version.xml").delete();
        INSTALL.delete();
    }

    @Test
    public void settingsAndAuthenticationAreSavedAndShown() throws Exception {
        AtomicReference<IWebServerSettings> server = new AtomicReference<>();
        IWebServerSpiService webServer = Fakes.of(IWebServerSpiService.class, "getServerSettings", (Function<Object[], Object>) a -> server.get(),
                "setServerSettings", (Function<Object[], Object>) a -> { server.set((IWebServerSettings) a[0]); return null; });
        Map<String, String> xoaAa = new HashMap<>();
        BundleConfiguration bundle = Fakes.of(BundleConfiguration.class, "get", (Function<Object[], Object>) a -> xoaAa.get(a[0]),
                "put", (Function<Object[], Object>) a -> xoaAa.put((String) a[0], (String) a[1]) == null);
        IAaProviderService ldap = Fakes.of(IAaProviderService.class, "getName", "SYNCTHRU_LDAP_AUTH_PROVIDER");
        AtomicReference<Object> enabled = new AtomicReference<>();
        IAaManagerSpiService aa = Fakes.of(IAaManagerSpiService.class,
                "getAaProviders", Collections.singletonMap("SYNCTHRU_LDAP_AUTH_PROVIDER", ldap),
                "getLoginUIs", Collections.singletonMap("UniThru Core AaLoginUi", Fakes.of(AaLoginUI.class)),
                "enable", (Function<Object[], Object>) a -> { enabled.set(a[2]); return null; },
                "getAuthenticationMode", (Function<Object[], Object>) a -> enabled.get() == null ? null : AaManager.AaMode.DEVICE,
                "getCurrentAaProvider", (Function<Object[], Object>) a -> enabled.get());
        KeystoreUiController keystore = new KeystoreUiController(Fakes.of(IKeyStoreService.class, "aliases", Collections.emptyList()), null);
        WebServerUiController controller = new WebServerUiController(webServer,
                Fakes.of(Configuration.class, "getBundleConfiguration", bundle), aa, keystore, null, Fakes.of(ISyncThruDiscoveryManagerSvc.class));

        WebServerDTO edited = new WebServerDTO();
        edited.setHttpPort(8080);
        edited.setHttpsPort(8443);
        edited.setbSslEnabled(true);
        edited.setAuthentication("LDAP");
        edited.setLdapId(7L);
        controller.setServerSettings(edited);

        WebServerDTO shown = controller.getServerSettings();
        assertEquals(8080, shown.getHttpPort());
        assertEquals(8443, shown.getHttpsPort());
        assertTrue(shown.isSslEnabled());
        assertFalse(shown.getbIsCertConfigured());
        assertEquals("LDAP", shown.getAuthentication());
        assertEquals(7L, shown.getLdapId());
    }

    @Test
    public void versionInformationComesFromTheVersionFile() throws Exception {
        Properties p = new Properties();
        p.setProperty("version", "6.1.0");
        p.setProperty("databaseName", "PostgreSQL");
        try (java.io.OutputStream out = new java.io.FileOutputStream(new File(INSTALL, "version.xml"))) {
            p.storeToXML(out, null);
        }
        VersionUiController version = new VersionUiController("version.xml", Fakes.of(IVersionManagerService.class,
                "getVersion", (Function<Object[], Object>) a -> a[0].equals("xoa.platform.api.version") ? "2.3" : null));
        VersionDTO data = version.getVersionData();
        assertEquals("6.1.0", data.getVersion());
        assertEquals("2.3", data.getPlatformApiVersion());
        assertEquals("PostgreSQL", version.getDetailData().getDatabaseName());
        assertNull(new VersionUiController("missing.xml", null).getVersionData());
    }
}

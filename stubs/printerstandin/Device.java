// Printer-platform stand-in (not product code): the printer itself. It starts an Equinox OSGi
// framework, registers the platform services the apps look up (EventAdmin, licence container, app
// container, ID reader registry, panel, settings, configuration, spooler, print device, SNMP agent, AaManager, file
// storage, file connector registry, the web server's WebAppManager and Remote UI portal), starts the printer's site parts (StandInSite), then installs
// one bundle per app activator and starts it, as the printer platform would, and last starts the apps'
// web and panel pages (StandInWebParts) on the device web server. Runs inside the class loader that
// PrinterStandIn sets up; its public methods take and return JDK types only.
package printerstandin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import com.samsung.solution.bcps.usagetracker.core.api.IUsageTracker;

import net.obsalio.aa.AaManager;
import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.application.AppEvent;
import net.obsalio.ca.settings.AuthenticationSettings;
import net.obsalio.ca.spooler.SpoolPolicy;
import net.obsalio.ca.spooler.Spooler;
import net.obsalio.configuration.Configuration;
import net.obsalio.dcw.print.Printer;
import net.obsalio.app.license.ELicenseState;
import net.obsalio.app.license.XOALicenseContainer;
import net.obsalio.ce.network.NetworkSettingsService;
import net.obsalio.fileconnector.FileConnectorRegistry;
import net.obsalio.idreader.IdReaderManager;
import net.obsalio.internal.configuration.InternalSystemConfiguration;
import net.obsalio.internal.http.HttpSettings;
import net.obsalio.persistence.FileStorage;
import net.obsalio.quotas.QuotaManager;
import net.obsalio.snmpmib.SnmpAgent;
import net.obsalio.persistence.PersistenceManager;
import net.obsalio.ui.local.definition.eventmanager.EventManager;
import net.obsalio.ui.local.definition.eventmanager.EventProcessor;
import net.obsalio.ui.local.definition.templatemanager.PortalRegister;
import net.obsalio.ui.local.definition.templatemanager.screenproperty.ScreenProperty;
import net.obsalio.ui.local.settings.LocalUISettings;
import net.obsalio.ui.local.settings.TimerControl;
import net.obsalio.ui.remote.portal.RemoteUIPortal;
import net.obsalio.ui.webapp.WebAppManager;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.service.event.EventAdmin;

public final class Device {

    /**
     * The apps' bundle activators, in the order the printer starts them: the services an app looks up
     * come first. A third entry names an activator that starts this one itself: when that one has
     * started, this one is not started again. An activator not built yet is logged and skipped.
     */
    static final String[][] APPS = {
        { "net.obsalio.common", "net.obsalio.common.internal.CommonActivator" },
        { "net.obsalio.core", "net.obsalio.core.internal.CoreActivator" },
        { "com.samsung.bcps.interface", "com.samsung.bcps.BCPSInterfaceActivator" },
        { "usagetracker.core", "com.samsung.solution.bcps.usagetracker.core.Activator" },
        { "secuthrulite.common.core.mib",
          "com.samsung.solution.bcps.secuthrulite.common.core.mib.SecuThruSNMPActivator" },
        { "secuthrulite.provider.custom", "com.samsung.solution.bcps.secuthrulite.provider.custom.CoreActivator" },
        { "secuthrulite.provider.sldap", "com.samsung.solution.bcps.secuthrulite.provider.sldap.CoreActivator" },
        { "secuthru.aaprovider.ldap", "com.samsung.secuthru.aaprovider.ldap.SecuThruLDAPActivator" },
        { "secuthrulite.login.core", "com.samsung.solution.bcps.secuthrulite.login.core.CoreActivator" },
        { "secuthrulite.login.core.sonecarddriver",
          "com.samsung.solution.bcps.secuthrulite.login.core.sonecarddriver.SmartCardActivator",
          "com.samsung.solution.bcps.secuthrulite.login.core.CoreActivator" },
        { "secuthrulite.login.lui", "com.samsung.solution.bcps.secuthrulite.login.lui.Activator" },
        { "secuthrulite.print.core", "com.samsung.solution.bcps.secuthrulite.print.core.CoreActivator" },
        { "secuthrulite.provider.custom.rui.setting.sws",
          "com.samsung.solution.bcps.secuthrulite.provider.custom.rui.setting.sws.SecuThruServerSettingActivator" },
        { "secuthrulite.xoaweb", "com.samsung.solution.bcps.secuthrulite.xoaweb.WebLoginManagerActivator" },
        { "usagetracker.xoaweb", "com.samsung.solution.bcps.usagetracker.xoaweb.Activator" },
    };

    /** The files of a bundle's jar that an app reads from its bundle (the print panel's template mapping). */
    static final String[] BUNDLE_FILES = { "WEB-INF/template-mapping.xml", "WEB-INF/template-mapping-UITYPE3.xml" };

    /** The printer's file system folder the apps name in their code (their install folders, H2 files). */
    static final String EVEREST = "/everest";

    private final List<String> started = Collections.synchronizedList(new ArrayList<String>());
    private Framework framework;
    private File storage;
    private StandInEventAdmin eventAdmin;
    private StandInLicenseContainer licenses;
    private StandInWebServer webServer;
    private StandInAaManager aaManager;
    private StandInPanel panel;
    private StandInSpooler spooler;
    private StandInPrinter printer;
    private StandInSnmpAgent snmpAgent;
    private StandInWebServices webServices;

    public void start() throws Exception {
        storage = Files.createTempDirectory("printer-standin").toFile();
        Map<String, String> props = new HashMap<String, String>();
        props.put(Constants.FRAMEWORK_STORAGE, storage.getAbsolutePath());
        props.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        // The apps' classes are on the printer's class path, not in bundle jars: every bundle
        // loads its classes from the framework's class loader.
        props.put(Constants.FRAMEWORK_BOOTDELEGATION, "*");
        props.put(Constants.FRAMEWORK_BUNDLE_PARENT, Constants.FRAMEWORK_BUNDLE_PARENT_FRAMEWORK);
        FrameworkFactory factory = ServiceLoader.load(FrameworkFactory.class, Device.class.getClassLoader())
                .iterator().next();
        framework = factory.newFramework(props);
        framework.init();
        framework.start();
        PrinterStandIn.log("OSGi framework started: " + framework.getSymbolicName() + " " + framework.getVersion());

        BundleContext platform = framework.getBundleContext();
        eventAdmin = new StandInEventAdmin(platform);
        licenses = new StandInLicenseContainer(eventAdmin);
        panel = new StandInPanel();
        platform.registerService(EventAdmin.class.getName(), eventAdmin, null);
        platform.registerService(XOALicenseContainer.class.getName(), licenses, null);
        StandInAppContainer appContainer = new StandInAppContainer(licenses);
        platform.registerService(XOAAppContainer.class.getName(), appContainer, null);
        platform.registerService(IdReaderManager.class.getName(), new StandInIdReaderManager(), null);
        platform.registerService(new String[] { EventProcessor.class.getName(), PortalRegister.class.getName(),
                ScreenProperty.class.getName(), TimerControl.class.getName(), LocalUISettings.class.getName() }, panel, null);
        platform.registerService(EventManager.class.getName(), new StandInEventManager(panel), null);
        platform.registerService(NetworkSettingsService.class.getName(),
                new StandInSettings("printerstandin.network."), null);
        platform.registerService(HttpSettings.class.getName(), new StandInSettings("printerstandin.http."), null);
        StandInConfiguration configuration = new StandInConfiguration(licenses.getMachineSerialNum());
        platform.registerService(Configuration.class.getName(), configuration, null);
        platform.registerService(AuthenticationSettings.class.getName(), configuration.authenticationSettings(), null);
        platform.registerService(InternalSystemConfiguration.class.getName(), configuration.internalSystemConfiguration(), null);
        spooler = new StandInSpooler(eventAdmin, new File(storage, "spool"));
        platform.registerService(new String[] { Spooler.class.getName(), SpoolPolicy.class.getName() }, spooler, null);
        printer = new StandInPrinter(eventAdmin);
        platform.registerService(Printer.class.getName(), printer, null);
        snmpAgent = new StandInSnmpAgent();
        snmpAgent.start();
        platform.registerService(SnmpAgent.class.getName(), snmpAgent, null);
        aaManager = new StandInAaManager(platform);
        spooler.quota = aaManager;
        panel.aaManager = aaManager;
        platform.registerService(new String[] { AaManager.class.getName(), QuotaManager.class.getName() }, aaManager, null);
        platform.registerService(new String[] { FileStorage.class.getName(), PersistenceManager.class.getName() },
                new StandInStorage(new File(storage, "apps")), null);
        platform.registerService(FileConnectorRegistry.class.getName(), new StandInFileConnectorRegistry(), null);
        webServer = new StandInWebServer();
        webServer.start();
        webServices = new StandInWebServices(licenses);
        webServices.start();
        platform.registerService(WebAppManager.class.getName(), webServer, null);
        platform.registerService(RemoteUIPortal.class.getName(), new StandInRemoteUIPortal(), null);
        PrinterStandIn.log("platform services registered: EventAdmin, XOALicenseContainer, XOAAppContainer,"
                + " IdReaderManager, EventProcessor/PortalRegister/ScreenProperty/TimerControl/LocalUISettings, EventManager, NetworkSettingsService,"
                + " HttpSettings, WebAppManager, Configuration, AuthenticationSettings, Spooler/SpoolPolicy, Printer, SnmpAgent,"
                + " AaManager/QuotaManager, FileStorage/PersistenceManager, FileConnectorRegistry,"
                + " InternalSystemConfiguration, RemoteUIPortal");

        StandInSite.start(platform, eventAdmin);

        // the apps it runs: the login app (its bundle's app.properties) and the usage tracker
        Properties loginApp = new Properties();
        try (InputStream in = Device.class.getResourceAsStream("/app.properties")) {
            loginApp.load(in);
        }
        String loginAppId = loginApp.getProperty("VendorRegId") + "_" + loginApp.getProperty("AppRegId");
        for (String[] app : APPS) {
            if (app.length > 2 && started.contains(app[2])) {
                PrinterStandIn.log("activator " + app[1] + " is started by " + app[2]);
                continue;
            }
            try {
                Class.forName(app[1], false, Device.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                PrinterStandIn.log("activator " + app[1] + " is not built");
                continue;
            }
            Bundle bundle = platform.installBundle("printerstandin:" + app[0],
                    new ByteArrayInputStream(bundleJar(app[0], app[1])));
            // as the platform installs the login app's bundle: its install folder, where the app writes its pars
            // (not the usage tracker's: its par settings would take the class path names of the login app's,
            // config/ipar/..., and the apps' classes share one class path here)
            if (app[0].startsWith("secuthru")) {
                new File(EVEREST + "/secure/IPC/APP_INSTALL/" + loginAppId + "/" + app[0] + "_" + bundle.getVersion()).mkdirs();
            }
            try {
                bundle.start();
                started.add(app[1]);
                PrinterStandIn.log("started activator " + app[1] + " (bundle " + app[0] + ")");
            } catch (BundleException e) {
                PrinterStandIn.log("activator " + app[1] + " did not start: "
                        + (e.getCause() != null ? e.getCause() : e));
            }
        }

        // as its app container lists them
        if (started.contains("com.samsung.solution.bcps.secuthrulite.login.core.CoreActivator")) {
            appContainer.add(loginAppId, loginApp.getProperty("Name"), "");
        }
        if (started.contains("com.samsung.solution.bcps.usagetracker.core.Activator")) {
            appContainer.add(IUsageTracker.AppId, "UsageTracker", "");
        }
        for (String[] web : StandInWebParts.WEB_PARTS) {
            try {
                StandInWebParts.deploy(bundle(platform, web[0]), Arrays.copyOfRange(web, 1, web.length));
            } catch (Exception e) {
                PrinterStandIn.log("web: " + web[0] + " not served: " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        for (String[] rest : StandInWebParts.REST_PARTS) {
            try {
                StandInWebParts.deployResource(bundle(platform, rest[0]), rest[1], rest[2]);
            } catch (Exception e) {
                PrinterStandIn.log("web: " + rest[0] + " " + rest[1] + " not served: " + e);
            }
        }
        for (String[] lui : StandInWebParts.LUI_PARTS) {
            try {
                StandInWebParts.deployPanel(bundle(platform, lui[0]), lui[1], lui[2],
                        Arrays.copyOfRange(lui, 3, lui.length));
            } catch (Exception e) {
                PrinterStandIn.log("panel: " + lui[0] + " not served: " + e);
            }
        }
        panel.setWebAddress(webServer.address());
        PrinterStandIn.log(started.size() + " of " + APPS.length + " activators started");
        // as the platform, it tells the apps when all of them are ready
        eventAdmin.postEvent(new AppEvent(AppEvent.EAppEventType.allAppExecutionReadyEv).toEvent());
    }

    /** The installed bundle of a symbolic name, or a new bundle of that name without an activator. */
    private static Bundle bundle(BundleContext platform, String symbolicName) throws Exception {
        for (Bundle installed : platform.getBundles()) {
            if (symbolicName.equals(installed.getSymbolicName())) {
                return installed;
            }
        }
        Bundle bundle = platform.installBundle("printerstandin:" + symbolicName,
                new ByteArrayInputStream(bundleJar(symbolicName, null)));
        bundle.start();
        return bundle;
    }

    /** The device web server's address, e.g. http://127.0.0.1:8080 */
    public String webAddress() {
        return webServer.address();
    }

    public List<String> startedActivators() {
        return new ArrayList<String>(started);
    }

    /** Calls a no-argument method on every registered service of an interface, as a consumer would. */
    public List<String> answers(String serviceInterface, String method) throws Exception {
        BundleContext context = framework.getBundleContext();
        List<String> result = new ArrayList<String>();
        ServiceReference[] refs = context.getServiceReferences(serviceInterface, null);
        if (refs == null) {
            return result;
        }
        for (ServiceReference ref : refs) {
            Object service = context.getService(ref);
            try {
                Method m = Class.forName(serviceInterface, true, Device.class.getClassLoader()).getMethod(method);
                result.add(String.valueOf(m.invoke(service)));
            } finally {
                context.ungetService(ref);
            }
        }
        return result;
    }

    /** Calls a method with one text argument on every registered service of an interface, as a consumer would. */
    public List<String> answers(String serviceInterface, String method, String argument) throws Exception {
        BundleContext context = framework.getBundleContext();
        List<String> result = new ArrayList<String>();
        ServiceReference[] refs = context.getServiceReferences(serviceInterface, null);
        for (ServiceReference ref : refs == null ? new ServiceReference[0] : refs) {
            try {
                Method m = Class.forName(serviceInterface, true, Device.class.getClassLoader()).getMethod(method, String.class);
                result.add(String.valueOf(m.invoke(context.getService(ref), argument)));
            } finally {
                context.ungetService(ref);
            }
        }
        return result;
    }

    /** The panel shows a page (a URL of the device web server) and answers it. */
    public String showPanelPage(String url) throws IOException {
        return panel.show(url);
    }

    /** A button press on the panel page shown: the page's controller gets the button's values. */
    public String pressPanelButton(String query) throws IOException {
        return panel.press(query);
    }

    /** The SNMP agent's UDP address, e.g. 127.0.0.1/16100 */
    public String snmpAddress() {
        return snmpAgent.address();
    }

    /** A user's print job arrives at the printer (held when the apps' spool policy holds it); answers its id. */
    public String holdJob(String userId, String documentName, String content) throws IOException {
        return spooler.hold(userId, documentName, content);
    }

    /** What the print device printed, "<user> <job name> x<copies>: <data>" each. */
    public List<String> printed() {
        return printer.printed();
    }

    /** The events the apps sent to the panel, "namespace type event" each. */
    public List<String> panelEvents() {
        return panel.events();
    }

    /** Sets the licence state the licence container reports for an app (ELicenseState name). */
    public void setLicense(String internalId, String state) {
        licenses.set(internalId, ELicenseState.valueOf(state));
    }

    public void stop() throws Exception {
        if (framework == null) {
            return;
        }
        webServer.stop();
        webServices.stop();
        framework.stop();
        snmpAgent.stop();
        framework.waitForStop(30000);
        eventAdmin.shutdown();
        framework = null;
        delete(storage);
        PrinterStandIn.log("stopped");
    }

    static byte[] bundleJar(String symbolicName, String activator) throws IOException {
        Manifest manifest = new Manifest();
        Attributes main = manifest.getMainAttributes();
        main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        main.putValue(Constants.BUNDLE_MANIFESTVERSION, "2");
        main.putValue(Constants.BUNDLE_SYMBOLICNAME, symbolicName);
        main.putValue(Constants.BUNDLE_VERSION, "1.0.0");
        if (activator != null) {
            main.putValue(Constants.BUNDLE_ACTIVATOR, activator);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        JarOutputStream jar = new JarOutputStream(bytes, manifest);
        // the bundle's own files, as the app's jar holds them: those shipped under its name on the class path
        for (String file : BUNDLE_FILES) {
            InputStream in = Device.class.getClassLoader().getResourceAsStream(symbolicName + "/" + file);
            if (in != null) {
                jar.putNextEntry(new JarEntry(file));
                in.transferTo(jar);
                in.close();
            }
        }
        jar.close();
        return bytes.toByteArray();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

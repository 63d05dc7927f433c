// The central server's host, run inside the class loader that CentralServer sets up: an Equinox
// framework whose bundles take every class from the build's class path (boot delegation), the
// OSGi services the parts look up (Felix Configuration Admin and Event Admin), the Spring DM 1.2.1
// extender, and one bundle per joined part, installed from the part's src/main/resources folder
// (its META-INF/MANIFEST.MF, META-INF/spring/*.xml, changelogs). Public methods take and return JDK
// types only.
package centralserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.springframework.osgi.context.event.OsgiBundleApplicationContextEvent;
import org.springframework.osgi.context.event.OsgiBundleApplicationContextListener;
import org.springframework.osgi.context.event.OsgiBundleContextFailedEvent;
import org.springframework.osgi.context.event.OsgiBundleContextRefreshedEvent;

public final class Host {

    /** The joined parts, in the order they start (a fragment of the extender first). */
    static final String[] PARTS = { "091_support", "092_ssfactory", "106_solutionplatform", "105_solutionplatform", "087_business",
        "081_logging", "107_solutionplatform",
        "080_business", "073_license", "072_impl", "077_dao",
        "075_business", "074_ipc", "110_tomcat", "049_search", "048_impl", "050_help", "055_localapi", "056_publicapi", "054_dao",
        "053_business", "059_login", "057_web", "052_user", "082_localapi", "090_publicapi", "043_localapi", "042_impl", "041_business", "058_md",
        "068_localapi", "066_localapi", "065_dao", "064_business", "076_webapp", "067_web", "051_webapp",
        "007_dao", "006_business", "008_web",
        "001_samsung", "024_propertyapi", "023_localapi", "022_business", "019_localapi", "097_localapi", "089_publicapi",
        "088_aggregator", "018_dao", "017_business", "021_web",
        "010_clientswmgmt", "012_filemanagement", "011_impl", "014_filemanagement", "013_services", "015_web", "016_rest",
        "029_localapi", "028_dao", "027_filestoragemgt", "030_web",
        "035_localapi", "033_dao", "032_business", "034_web",
        "061_localapi", "060_dao", "062_web",
        "038_localapi", "037_business", "039_business", "040_web" };

    /**
     * The site manager's parts (role "site"). A part whose resources hold a src/main/resources-site
     * folder is installed from there in this role (its site manifest and context).
     */
    static final String[] SITE_PARTS = { "091_support", "106_solutionplatform", "087_business", "081_logging", "082_localapi",
        "090_publicapi", "086_business", "045_sitemanagement", "044_business", "110_tomcat", "085_site", "036_business",
        "026_sopapiextension", "025_business", "039_business", "009_impl", "031_business", "063_business" };

    /** The host's own services and the extender: symbolic name, version, activator. */
    private static final String[][] PLATFORM = {
        { "org.apache.felix.configadmin", "1.2.8", "org.apache.felix.cm.impl.ConfigurationManager" },
        { "org.apache.felix.eventadmin", "1.2.2", "org.apache.felix.eventadmin.impl.Activator" },
        { "org.springframework.osgi.extender", "1.2.1",
          "org.springframework.osgi.extender.internal.activator.ContextLoaderListener" },
        { "centralserver.web", "1.0.0", "centralserver.WebHost" },
        { "org.springframework.osgi.web.extender", "1.2.1",
          "org.springframework.osgi.web.extender.internal.activator.WarLoaderListener" },
    };

    /**
     * Job 45: the OSGi console, started when the setting osgi.console is given (a telnet port,
     * [host:]port, or empty for the standard input), as Equinox's own launcher does: Equinox 3.18's
     * console bundle on Felix Gogo, each installed from its jar on the class path (named by its activator).
     */
    private static final String[] CONSOLE = { "org.apache.felix.gogo.runtime.activator.Activator",
        "org.apache.felix.gogo.shell.Activator", "org.eclipse.equinox.console.command.adapter.Activator" };

    private static final long CONTEXT_WAIT_MILLIS = 360000;

    private Logger log = Logger.getLogger("central");
    private final Map<String, String> contexts = new LinkedHashMap<String, String>();
    private Framework framework;
    private File storage;

    public void start(String rootPath) throws Exception {
        start(rootPath, "central");
    }

    /** Starts the parts of a role: "central" (PARTS) or "site" (SITE_PARTS). */
    public void start(String rootPath, String role) throws Exception {
        File root = new File(rootPath);
        boolean site = "site".equals(role);
        log = Logger.getLogger(role);
        File logConfig = new File(root, role + "/log4j.properties");
        if (logConfig.isFile()) {
            PropertyConfigurator.configure(logConfig.getPath());
        }
        storage = Files.createTempDirectory(role + "-osgi").toFile();
        Map<String, String> props = new HashMap<String, String>();
        props.put(Constants.FRAMEWORK_STORAGE, storage.getAbsolutePath());
        props.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        // Every part's classes are on the build's class path, not in bundle jars.
        props.put(Constants.FRAMEWORK_BOOTDELEGATION, "*");
        props.put(Constants.FRAMEWORK_BUNDLE_PARENT, Constants.FRAMEWORK_BUNDLE_PARENT_FRAMEWORK);
        props.put("osgi.install.area", System.getProperty("osgi.install.area"));
        props.put("host.role", role);
        // Event Admin would blacklist for good a handler that once took longer than 5 s: the parts' handlers work in
        // transactions and wait for sites' answers (032's device state, up to 30 s)
        props.put("org.apache.felix.eventadmin.Timeout", "0");
        String console = System.getProperty("osgi.console");
        if (console != null) {
            props.put("osgi.console", console);
        }
        FrameworkFactory factory = ServiceLoader.load(FrameworkFactory.class, Host.class.getClassLoader())
                .iterator().next();
        framework = factory.newFramework(props);
        framework.init();
        framework.start();
        log.info("OSGi framework started: " + framework.getSymbolicName() + " " + framework.getVersion());
        BundleContext system = framework.getBundleContext();
        system.registerService(OsgiBundleApplicationContextListener.class.getName(),
                new OsgiBundleApplicationContextListener() {
                    public void onOsgiApplicationEvent(OsgiBundleApplicationContextEvent event) {
                        contextEvent(event);
                    }
                }, null);

        Bundle[] platform = new Bundle[PLATFORM.length + (console == null ? 0 : CONSOLE.length)];
        for (int i = 0; i < PLATFORM.length; i++) {
            String[] p = PLATFORM[i];
            platform[i] = system.installBundle(role + ":" + p[0],
                    new ByteArrayInputStream(bundleJar(p[0], p[1], p[2])));
        }
        for (int i = PLATFORM.length; i < platform.length; i++) {
            String jar = Host.class.getClassLoader()
                    .getResource(CONSOLE[i - PLATFORM.length].replace('.', '/') + ".class").toString();
            platform[i] = system.installBundle(jar.substring("jar:".length(), jar.indexOf("!/")));
        }
        String[] names = site ? SITE_PARTS : PARTS;
        Bundle[] parts = new Bundle[names.length];
        for (int i = 0; i < names.length; i++) {
            File folder = new File(root, names[i] + "/src/main/resources-site");
            if (!site || !folder.isDirectory()) {
                folder = new File(root, names[i] + "/src/main/resources");
            }
            parts[i] = system.installBundle("reference:" + folder.toURI());
            if (parts[i].getHeaders().get(Constants.FRAGMENT_HOST) == null
                    && parts[i].findEntries("META-INF/spring", "*.xml", false) != null) {
                synchronized (contexts) {
                    contexts.put(parts[i].getSymbolicName(), "starting");
                }
            }
        }
        for (Bundle bundle : platform) {
            bundle.start();
            log.info("started " + bundle.getSymbolicName() + " " + bundle.getVersion());
        }
        for (Bundle bundle : parts) {
            if (bundle.getHeaders().get(Constants.FRAGMENT_HOST) == null) {
                bundle.start();
                log.info("started part " + bundle.getSymbolicName() + " (" + bundle.getLocation() + ")");
            } else {
                log.info("attached fragment " + bundle.getSymbolicName() + " to "
                        + bundle.getHeaders().get(Constants.FRAGMENT_HOST));
            }
        }
        long end = System.currentTimeMillis() + CONTEXT_WAIT_MILLIS;
        synchronized (contexts) {
            while (contexts.containsValue("starting") && System.currentTimeMillis() < end) {
                contexts.wait(1000);
            }
        }
        log.info("contexts: " + contexts());
    }

    private void contextEvent(OsgiBundleApplicationContextEvent event) {
        String name = event.getBundle().getSymbolicName();
        String state;
        if (event instanceof OsgiBundleContextRefreshedEvent) {
            state = "up";
        } else if (event instanceof OsgiBundleContextFailedEvent) {
            Throwable cause = ((OsgiBundleContextFailedEvent) event).getFailureCause();
            while (cause.getCause() != null && cause.getCause() != cause) {
                cause = cause.getCause();
            }
            state = "failed: " + cause;
        } else {
            return;
        }
        synchronized (contexts) {
            if (contexts.containsKey(name)) {
                contexts.put(name, state);
                contexts.notifyAll();
            }
        }
    }

    public Map<String, String> contexts() {
        synchronized (contexts) {
            return new LinkedHashMap<String, String>(contexts);
        }
    }

    /** Calls a no-argument method on the service registered under an interface, as a consumer would. */
    public String ask(String serviceInterface, String method) throws Exception {
        BundleContext context = framework.getBundleContext();
        ServiceReference<?> ref = context.getServiceReference(serviceInterface);
        if (ref == null) {
            return null;
        }
        Object service = context.getService(ref);
        try {
            return String.valueOf(Class.forName(serviceInterface, true, Host.class.getClassLoader())
                    .getMethod(method).invoke(service));
        } finally {
            context.ungetService(ref);
        }
    }

    public void stop() throws Exception {
        if (framework == null) {
            return;
        }
        framework.stop();
        framework.waitForStop(60000);
        framework = null;
        delete(storage);
        log.info("stopped");
    }

    /** A bundle of a manifest only; its activator comes from the class path by boot delegation. */
    private static byte[] bundleJar(String symbolicName, String version, String activator) throws IOException {
        java.util.jar.Manifest manifest = new java.util.jar.Manifest();
        Attributes main = manifest.getMainAttributes();
        main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        main.putValue(Constants.BUNDLE_MANIFESTVERSION, "2");
        main.putValue(Constants.BUNDLE_SYMBOLICNAME, symbolicName);
        main.putValue(Constants.BUNDLE_VERSION, version);
        main.putValue(Constants.BUNDLE_ACTIVATOR, activator);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new JarOutputStream(bytes, manifest).close();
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

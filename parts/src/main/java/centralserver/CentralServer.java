// The central server's start: an Equinox OSGi framework with the Spring DM 1.2.1 extender, in which
// the joined parts (Host.PARTS) run as bundles whose Spring contexts the extender loads. The
// build's class path puts OSGi core 4.3.1 and compendium 4.1.0 before Equinox, whose own copies of
// those packages it needs, so the framework runs in a class loader of its own that reads the same
// class path with the Equinox jar first (as stubs/printerstandin does). Run it from the repo root.
package centralserver;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public final class CentralServer {

    private final Object host;

    private CentralServer(Object host) {
        this.host = host;
    }

    /** Starts the server; it runs until Ctrl-C. */
    public static void main(String[] args) throws Exception {
        final CentralServer server = start(new File(System.getProperty("user.dir")));
        final CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                server.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            stopped.countDown();
        }));
        System.out.println("[central] contexts: " + server.contexts() + "; Ctrl-C stops the central server");
        stopped.await();
    }

    /**
     * Starts the framework and the joined parts from the repo root (or its parts/ folder), and waits
     * until each part's Spring context is up or has failed.
     */
    public static CentralServer start(File dir) throws Exception {
        return start(dir, "central");
    }

    /** The same for a role: "central" or "site" (the site manager, sitemanager.SiteManager). */
    public static CentralServer start(File dir, String role) throws Exception {
        File root = new File(dir, "092_ssfactory").isDirectory() ? dir : dir.getAbsoluteFile().getParentFile();
        if (System.getProperty("osgi.install.area") == null) {
            // 092 DBPropertiesReader reads db.properties from the install area.
            System.setProperty("osgi.install.area", new File(root, role).toURI().toString());
        }
        ClassLoader loader = new URLClassLoader(role, classPath(), ClassLoader.getPlatformClassLoader());
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(loader);
        try {
            Object host = Class.forName(Host.class.getName(), true, loader).getConstructor().newInstance();
            host.getClass().getMethod("start", String.class, String.class).invoke(host, root.getAbsolutePath(), role);
            return new CentralServer(host);
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    /** Each joined part's bundle symbolic name with "up" or why its context failed. */
    @SuppressWarnings("unchecked")
    public Map<String, String> contexts() throws Exception {
        return (Map<String, String>) host.getClass().getMethod("contexts").invoke(host);
    }

    /** The answer of a no-argument method of the service registered under an interface, as a string. */
    public String ask(String serviceInterface, String method) throws Exception {
        return (String) host.getClass().getMethod("ask", String.class, String.class)
                .invoke(host, serviceInterface, method);
    }

    public void stop() throws Exception {
        host.getClass().getMethod("stop").invoke(host);
    }

    /** The class path (a manifest-only jar's Class-Path too), with the Equinox jar first. */
    private static URL[] classPath() throws Exception {
        Set<URL> urls = new LinkedHashSet<URL>();
        String equinox = ClassLoader.getSystemResource("org/eclipse/osgi/launch/EquinoxFactory.class").toString();
        urls.add(new URL(equinox.substring("jar:".length(), equinox.indexOf("!/"))));
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (entry.isEmpty()) {
                continue;
            }
            File file = new File(entry);
            urls.add(file.toURI().toURL());
            if (file.isFile() && file.getName().endsWith(".jar")) {
                try (JarFile jar = new JarFile(file)) {
                    Manifest manifest = jar.getManifest();
                    String more = manifest == null ? null : manifest.getMainAttributes().getValue("Class-Path");
                    if (more != null) {
                        for (String next : more.trim().split("\\s+")) {
                            urls.add(new URL(file.toURI().toURL(), next));
                        }
                    }
                }
            }
        }
        return urls.toArray(new URL[0]);
    }
}

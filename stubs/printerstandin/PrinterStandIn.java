// Printer-platform stand-in (not product code): starts the printer stand-in (Device) with the
// printer apps. The build's class path puts OSGi core 4.3.1 and compendium 4.1.0 before Equinox,
// whose own copies of those packages it needs, so the device runs in a class loader of its own that
// reads the same class path with the Equinox jar first. Its answers cross back as JDK types only.
// Started as a program, a run (e.g. a test starting a second stand-in as a peer) calls its methods
// through lines on its standard input; the answers are logged.
package printerstandin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public final class PrinterStandIn {

    private final Object device;

    private PrinterStandIn(Object device) {
        this.device = device;
    }

    /** Starts the stand-in with the apps; it runs until Ctrl-C. */
    public static void main(String[] args) throws Exception {
        final PrinterStandIn printer = start();
        final CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                printer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            stopped.countDown();
        }));
        log("Ctrl-C stops the printer stand-in; a line on its standard input calls one of its methods"
                + " (<method>[<tab><argument>]...), e.g. setLicense, holdJob");
        BufferedReader commands = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = commands.readLine()) != null;) {
            String[] words = line.split("\t", -1);
            Class<?>[] types = new Class<?>[words.length - 1];
            Arrays.fill(types, String.class);
            try {
                log("answer: " + PrinterStandIn.class.getMethod(words[0], types)
                        .invoke(printer, (Object[]) Arrays.copyOfRange(words, 1, words.length)));
            } catch (Exception e) {
                log("answer: refused: " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        stopped.await();
    }

    /** Starts the OSGi framework, the platform services and the apps' activators. */
    public static PrinterStandIn start() throws Exception {
        ClassLoader loader = new URLClassLoader("printer", deviceClassPath(), ClassLoader.getPlatformClassLoader());
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(loader);
        try {
            Object device = Class.forName(Device.class.getName(), true, loader).getConstructor().newInstance();
            device.getClass().getMethod("start").invoke(device);
            return new PrinterStandIn(device);
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    /** Class names of the activators whose start returned. */
    @SuppressWarnings("unchecked")
    public List<String> startedActivators() throws Exception {
        return (List<String>) device.getClass().getMethod("startedActivators").invoke(device);
    }

    /** What each registered service of an interface answers to a no-argument method. */
    @SuppressWarnings("unchecked")
    public List<String> answers(String serviceInterface, String method) throws Exception {
        return (List<String>) device.getClass().getMethod("answers", String.class, String.class)
                .invoke(device, serviceInterface, method);
    }

    /** What each registered service of an interface answers to a method with one text argument. */
    @SuppressWarnings("unchecked")
    public List<String> answers(String serviceInterface, String method, String argument) throws Exception {
        return (List<String>) device.getClass().getMethod("answers", String.class, String.class, String.class)
                .invoke(device, serviceInterface, method, argument);
    }

    /** The device web server's address, e.g. http://127.0.0.1:8080 */
    public String webAddress() throws Exception {
        return (String) device.getClass().getMethod("webAddress").invoke(device);
    }

    /** The panel shows a page (a URL of the device web server); answers "<status>\n<page>". */
    public String showPanelPage(String url) throws Exception {
        return (String) device.getClass().getMethod("showPanelPage", String.class).invoke(device, url);
    }

    /** A button press on the panel page shown, its values as a query string; answers "<status>\n<page>". */
    public String pressPanelButton(String query) throws Exception {
        return (String) device.getClass().getMethod("pressPanelButton", String.class).invoke(device, query);
    }

    /** The SNMP agent's UDP address, e.g. 127.0.0.1/16100 */
    public String snmpAddress() throws Exception {
        return (String) device.getClass().getMethod("snmpAddress").invoke(device);
    }

    /** A user's print job arrives at the printer (held when the apps' spool policy holds it); answers its id. */
    public String holdJob(String userId, String documentName, String content) throws Exception {
        return (String) device.getClass().getMethod("holdJob", String.class, String.class, String.class)
                .invoke(device, userId, documentName, content);
    }

    /** What the print device printed, "<user> <job name> x<copies>: <data>" each. */
    @SuppressWarnings("unchecked")
    public List<String> printed() throws Exception {
        return (List<String>) device.getClass().getMethod("printed").invoke(device);
    }

    /** The events the apps sent to the panel, "namespace type event" each. */
    @SuppressWarnings("unchecked")
    public List<String> panelEvents() throws Exception {
        return (List<String>) device.getClass().getMethod("panelEvents").invoke(device);
    }

    /** Sets the licence state (an ELicenseState name) the licence container reports for an app. */
    public void setLicense(String internalId, String state) throws Exception {
        device.getClass().getMethod("setLicense", String.class, String.class).invoke(device, internalId, state);
    }

    public void stop() throws Exception {
        device.getClass().getMethod("stop").invoke(device);
    }

    static void log(String message) {
        System.out.println("[printer] " + message);
    }

    /** The class path (a manifest-only jar's Class-Path too), with the Equinox jar first. */
    private static URL[] deviceClassPath() throws Exception {
        Set<URL> urls = new LinkedHashSet<URL>();
        String equinox = ClassLoader.getSystemResource("org/eclipse/osgi/launch/EquinoxFactory.class").toString();
        urls.add(new URL(equinox.substring("jar:".length(), equinox.indexOf("!/"))));
        List<URL> entries = new ArrayList<URL>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                entries.add(new File(entry).toURI().toURL());
            }
        }
        for (URL entry : entries) {
            urls.add(entry);
            File file = new File(entry.toURI());
            if (file.isFile() && file.getName().endsWith(".jar")) {
                try (JarFile jar = new JarFile(file)) {
                    Manifest manifest = jar.getManifest();
                    String classPath = manifest == null ? null : manifest.getMainAttributes().getValue("Class-Path");
                    if (classPath != null) {
                        for (String more : classPath.trim().split("\\s+")) {
                            urls.add(new URL(entry, more));
                        }
                    }
                }
            }
        }
        return urls.toArray(new URL[0]);
    }
}

package sitemanager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import centralserver.CentralServerFixture;

/**
 * The site manager that the job tests share (sitemanager.SiteManager, in a JVM of its own as its command starts it: its
 * own install area and port), beside the central server of CentralServerFixture: started once per test run, registered
 * by its page in the domain Default as site1:node1, stopped when the run's JVM ends.
 */
public final class SiteFixture {

    public static final String SITE_MANAGER = "site1:node1";

    private static Process site;
    private static int port;
    private static String contexts;
    private static String registered;

    private SiteFixture() {
    }

    /** The line the started site printed of its contexts' states; the site is started on the first call. */
    public static synchronized String contexts() throws Exception {
        if (site != null) {
            return contexts;
        }
        CentralServerFixture.server();
        File installArea = new File(Files.createTempDirectory("site-test").toFile(), "site");
        installArea.mkdirs();
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        site = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "--add-opens", "java.base/java.lang=ALL-UNNAMED", "--add-opens", "java.security.jgss/sun.security.krb5=ALL-UNNAMED",
                "-cp", System.getProperty("java.class.path"),
                "-Dosgi.install.area=" + installArea.toURI(), "-Dsite.http.port=" + port,
                SiteManager.class.getName())
                .directory(new File(System.getProperty("user.dir"))).redirectErrorStream(true).start();
        final Process started = site;
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            started.destroy();
        }));
        File log = new File("target/sitemanager-test.log");
        BufferedReader out = new BufferedReader(new InputStreamReader(site.getInputStream(), "UTF-8"));
        PrintWriter copy = new PrintWriter(new FileWriter(log), true);
        String line;
        while ((line = out.readLine()) != null) {
            copy.println(line);
            if (line.startsWith("[site] contexts: ")) {
                contexts = line;
                break;
            }
        }
        if (contexts == null) {
            throw new IllegalStateException("the site manager did not start: see " + log.getAbsolutePath());
        }
        // The rest of the site's log goes on into the file while the tests run.
        Thread drain = new Thread(() -> {
            try {
                String next;
                while ((next = out.readLine()) != null) {
                    copy.println(next);
                }
            } catch (Exception e) {
                // the site has stopped
            }
        });
        drain.setDaemon(true);
        drain.start();
        return contexts;
    }

    /** http://127.0.0.1:port/sitemanager + path */
    public static String url(String path) throws Exception {
        contexts();
        return "http://127.0.0.1:" + port + "/sitemanager" + path;
    }

    /**
     * The answer of the site's registration page (step 2) that registered the site on the central in Default, as its
     * user does it (step 1 lists the central's domains); registered on the first call, and connected: its first
     * heartbeat is recorded.
     */
    public static synchronized String registered() throws Exception {
        if (registered != null) {
            return registered;
        }
        // the site's web part deploys after its contexts are up
        for (int i = 0; i < 120 && ((java.net.HttpURLConnection) new java.net.URL(url("/register.html")).openConnection())
                .getResponseCode() == 404; i++) {
            Thread.sleep(500);
        }
        String central = "cmAddress=127.0.0.1&cmPort=" + CentralServerFixture.port() + "&cmLogin=" + CentralServerFixture.ADMIN
                + "&cmPassword=" + CentralServerFixture.adminPassword();
        String domains = CentralServerFixture.post(url("/register.html"), "step=1&" + central, null);
        Matcher domain = Pattern.compile("\\{\"id\":(\\d+),\"name\":\"Default\"\\}|\\{\"name\":\"Default\",\"id\":(\\d+)\\}").matcher(domains);
        assertTrue(domains, domain.find());
        String id = domain.group(1) != null ? domain.group(1) : domain.group(2);
        registered = CentralServerFixture.post(url("/register.html"), "step=2&" + central + "&managedDomain=" + id
                + "&siteName=site1&nodeName=node1&description=test&proto=tcp", null);
        assertNotNull(CentralServerFixture.poll("SELECT last_time_connected FROM sitemgt.site_managers WHERE name = '" + SITE_MANAGER + "'"));
        return registered;
    }

    /**
     * Printers (SiteManagerJobsTest.printers: serial number run + the address's last number) on the given loopback
     * addresses, found by a user's discovery on the registered site (an IP range from the first address to the last):
     * the ids of their devices, in the addresses' order. The printers answer until the discovery has listed them.
     */
    public static List<Long> discovered(String run, String... addresses) throws Exception {
        registered();
        org.snmp4j.Snmp printers = SiteManagerJobsTest.printers(run, addresses);
        try {
            // a name of its own (a discovery's name is unique): the same printers may be discovered again
            SiteManagerJobsTest.discover(CentralServerFixture.login(), "Discovery " + run + " " + System.nanoTime(), addresses[0],
                    addresses[addresses.length - 1], null);
            List<Long> ids = new ArrayList<Long>();
            for (String address : addresses) {
                String query = "SELECT id FROM devicemgt.device WHERE availability = 'AVAILABLE' AND device_serial_number = '"
                        + run + address.substring(address.lastIndexOf('.') + 1) + "'";
                String device = CentralServerFixture.poll(query);
                device = device == null ? CentralServerFixture.poll(query) : device;
                assertNotNull("the printer at " + address + " was not found", device);
                ids.add(Long.valueOf(device));
            }
            return ids;
        } finally {
            printers.close();
        }
    }
}

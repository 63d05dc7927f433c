package centralserver;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Dictionary;
import java.util.Properties;

import flex.messaging.io.amf.client.AMFConnection;

/**
 * The central server that the job tests share: started once per test run on a database
 * printfleet_test, a free port and a temporary install area (with the first administrator's
 * user_default.properties), stopped when the run's JVM ends.
 */
public final class CentralServerFixture {

    public static final String SERVER = "jdbc:postgresql://127.0.0.1:5432/";
    public static final String ADMIN = "admin";

    private static CentralServer server;
    private static int port;
    private static String adminPassword;
    private static File installArea;

    static {
        // Types that answers carry as read-only properties (105's FieldBeanProxy) and that have no public
        // no-argument constructor: read as plain objects, as the Flex client read them.
        for (String type : new String[] { "net.obsalio.ext.types.PropertyImpl", "java.text.MessageFormat",
                "java.util.Locale" }) {
            AMFConnection.registerAlias(type, flex.messaging.io.amf.ASObject.class.getName());
        }
    }

    private CentralServerFixture() {
    }

    /** The running server, started on the first call. */
    public static synchronized CentralServer server() throws Exception {
        if (server != null) {
            return server;
        }
        try (Connection c = DriverManager.getConnection(SERVER + "postgres", "postgres", "")) {
            c.createStatement().execute("DROP DATABASE IF EXISTS printfleet_test");
            c.createStatement().execute("CREATE DATABASE printfleet_test");
        }
        File root = Files.createTempDirectory("central-test").toFile();
        File db = new File(root, "db.properties");
        try (FileWriter w = new FileWriter(db)) {
            w.write("db.url=" + SERVER + "printfleet_test\ndb.username=postgres\ndb.password=\n"
                    + "db.driver.classname=org.postgresql.Driver\n"
                    + "db.hibernate.dialect=org.hibernate.dialect.PostgreSQLDialect\n");
        }
        System.setProperty("db.properties", db.getPath());
        // Job 1: the first administrator comes from user_default.properties in the target platform
        // folder (the install area's parent), read once and deleted by 053.
        installArea = new File(root, "central");
        installArea.mkdirs();
        System.setProperty("osgi.install.area", installArea.toURI().toString());
        // The version files that the start's install area (central/) ships, as an installer leaves them (job 35).
        File repo = new File(System.getProperty("user.dir")).getAbsoluteFile();
        java.nio.file.Path shipped = new File(new File(repo, "092_ssfactory").isDirectory() ? repo : repo.getParentFile(), "central").toPath();
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(shipped.resolve("storage/HDD_DOC"))) {
            for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files::iterator) {
                java.nio.file.Path target = installArea.toPath().resolve(shipped.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target);
                }
            }
        }
        Files.copy(shipped.resolve("version.xml"), installArea.toPath().resolve("version.xml"));
        adminPassword = "Test-Admin-" + System.nanoTime();
        Properties admin = new Properties();
        admin.setProperty("SuperUserName", ADMIN);
        admin.setProperty("SuperUserPassword", adminPassword);
        try (FileOutputStream out = new FileOutputStream(new File(root, "user_default.properties"))) {
            admin.storeToXML(out, null);
        }
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("central.http.port", String.valueOf(port));
        // Job 45: the OSGi console on a telnet port of loopback, as the README's osgi.console gives it.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("osgi.console", "127.0.0.1:" + free.getLocalPort());
        }
        // Job 8: the device list's column labels as a user customised them (017 reads the file the property names at the start)
        File labels = new File(root, "devicelist.properties");
        Files.write(labels.toPath(), "DeviceHostName=Printer name\n".getBytes("ISO-8859-1"));
        System.setProperty("com.samsung.solution.app.devicemgt.central.business.custmization.customization.property.path", labels.getPath());
        server = CentralServer.start(new File(System.getProperty("user.dir")));
        final CentralServer started = server;
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                started.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
        webPartsStarted();
        return server;
    }

    /**
     * Waits (at most two minutes) until every web part's DispatcherServlet context is published: the web parts
     * keep their sessions in one map (109's UniThruWebSessionManager), which Tomcat's StandardManager
     * empties when each web part starts, so a login made before the last one started is lost.
     */
    private static void webPartsStarted() throws Exception {
        ClassLoader loader = hostLoader();
        Class<?> bundleContext = loader.loadClass("org.osgi.framework.BundleContext");
        Class<?> bundle = loader.loadClass("org.osgi.framework.Bundle");
        Object context = systemContext();
        long end = System.currentTimeMillis() + 120000;
        for (Object part : (Object[]) bundleContext.getMethod("getBundles").invoke(context)) {
            if (((Dictionary<?, ?>) bundle.getMethod("getHeaders").invoke(part)).get("Web-ContextPath") == null
                    || bundle.getMethod("findEntries", String.class, String.class, boolean.class).invoke(part, "WEB-INF", "*-servlet.xml", false) == null) {
                continue;
            }
            String published = "(&(objectClass=org.springframework.web.context.WebApplicationContext)"
                    + "(org.springframework.context.service.name=" + bundle.getMethod("getSymbolicName").invoke(part) + "))";
            while (bundleContext.getMethod("getServiceReferences", String.class, String.class).invoke(context, null, published) == null
                    && System.currentTimeMillis() < end) {
                Thread.sleep(500);
            }
        }
    }


    public static int port() {
        return port;
    }

    public static String adminPassword() {
        return adminPassword;
    }

    /** The install area of the run (a temporary folder). */
    public static File installArea() {
        return installArea;
    }

    /** http://127.0.0.1:port + path */
    public static String url(String path) {
        return "http://127.0.0.1:" + port + path;
    }

    /** The first column of the first row the query gives once it is not null and does not end with "Normal 0" (within 30 seconds). */
    public static String poll(String query) throws Exception {
        for (int i = 0; i < 60; i++) {
            try (Connection c = connection();
                    ResultSet rs = c.createStatement().executeQuery(query)) {
                if (rs.next() && rs.getString(1) != null && !rs.getString(1).endsWith("Normal 0")) {
                    return rs.getString(1);
                }
            }
            Thread.sleep(500);
        }
        return null;
    }

    public static Connection connection() throws Exception {
        return DriverManager.getConnection(SERVER + "printfleet_test", "postgres", "");
    }

    /** The class loader of the host, in which the parts' classes run. */
    public static ClassLoader hostLoader() throws Exception {
        return host().getClass().getClassLoader();
    }

    /** The framework's bundle context (a class of the host's class loader). */
    public static Object systemContext() throws Exception {
        Object host = host();
        Field frameworkField = host.getClass().getDeclaredField("framework");
        frameworkField.setAccessible(true);
        return hostLoader().loadClass("org.osgi.framework.Bundle").getMethod("getBundleContext")
                .invoke(frameworkField.get(host));
    }

    /** A service of the running framework (as the parts see it), or null. */
    public static Object service(String serviceInterface) throws Exception {
        ClassLoader loader = hostLoader();
        Class<?> bundleContext = loader.loadClass("org.osgi.framework.BundleContext");
        Object context = systemContext();
        Object ref = bundleContext.getMethod("getServiceReference", String.class).invoke(context, serviceInterface);
        return ref == null ? null : bundleContext.getMethod("getService", loader.loadClass("org.osgi.framework.ServiceReference"))
                .invoke(context, ref);
    }

    /** The body of the 200 answer to a form POST (with a Cookie header when cookie is not null). */
    public static String post(String url, String form, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        c.getOutputStream().write(form.getBytes("UTF-8"));
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** The body of a 200 answer to a GET, waiting while the web part is being deployed. */
    public static String answer(String url) throws Exception {
        return answer(url, null);
    }

    public static String answer(String url, String cookie) throws Exception {
        for (int i = 0; ; i++) {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (cookie != null) {
                c.setRequestProperty("Cookie", cookie);
            }
            if (c.getResponseCode() == 200 || i == 60) {
                assertEquals(url, 200, c.getResponseCode());
                try (InputStream in = c.getInputStream()) {
                    return new String(in.readAllBytes(), "UTF-8");
                }
            }
            Thread.sleep(500);
        }
    }

    /** Logs in at /login/login.do as the first administrator; the session's Cookie header value. */
    public static String login() throws Exception {
        return login(ADMIN, adminPassword);
    }

    public static String login(String user, String password) throws Exception {
        HttpURLConnection c;
        String body = null;
        // The web parts deploy after the contexts are up: wait for the login's; on a new database the default
        // administrator is made by 053's start after that (its domain's initialisation): wait for it too.
        for (int i = 0; ; i++) {
            c = (HttpURLConnection) new URL(url("/login/login.do")).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("j_username=" + user + "&j_password=" + password + "&j_locale=en_US").getBytes("UTF-8"));
            if (c.getResponseCode() != 404) {
                try (InputStream in = c.getInputStream()) {
                    body = new String(in.readAllBytes(), "UTF-8");
                }
            }
            if (i == 60 || (body != null && !(ADMIN.equals(user) && body.contains("E0000U0000")))) {
                break;
            }
            Thread.sleep(500);
        }
        assertEquals("{\"success\":true}", body);
        String cookie = c.getHeaderField("Set-Cookie");
        return cookie == null ? null : cookie.split(";", 2)[0];
    }

    /**
     * A Flex remoting call as the Flex client made it: POST /<context>/messagebroker/amf, destination
     * = the UI service's bean id, operation = its method, in the session of cookie (a login) when not null.
     */
    public static Object amf(String context, String cookie, String destination, String method, Object... args)
            throws Exception {
        AMFConnection amf = new AMFConnection();
        try {
            amf.connect(url(context + "/messagebroker/amf"));
            // the Flash Player's content type (a form's would make a filter's getParameter read the body)
            amf.addHttpRequestHeader("Content-Type", "application/x-amf");
            if (cookie != null) {
                amf.addHttpRequestHeader("Cookie", cookie);
            }
            return amf.call(destination + "." + method, args);
        } finally {
            amf.close();
        }
    }

    private static Object host() throws Exception {
        Field hostField = CentralServer.class.getDeclaredField("host");
        hostField.setAccessible(true);
        return hostField.get(server());
    }
}

package centralserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Starts the central server's host with the joined parts on PostgreSQL (127.0.0.1:5432). */
public class CentralServerTest {

    private static final String SERVER = "jdbc:postgresql://127.0.0.1:5432/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void thePartsContextsComeUpWithTheSchemaAndTheSessionFactory() throws Exception {
        try (Connection c = DriverManager.getConnection(SERVER + "postgres", "postgres", "")) {
            c.createStatement().execute("DROP DATABASE IF EXISTS printfleet_test");
            c.createStatement().execute("CREATE DATABASE printfleet_test");
        }
        File db = tmp.newFile("db.properties");
        try (FileWriter w = new FileWriter(db)) {
            w.write("db.url=" + SERVER + "printfleet_test\ndb.username=postgres\ndb.password=\n"
                    + "db.driver.classname=org.postgresql.Driver\n"
                    + "db.hibernate.dialect=org.hibernate.dialect.PostgreSQLDialect\n");
        }
        System.setProperty("db.properties", db.getPath());
        String installArea = System.getProperty("osgi.install.area");
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("central.http.port", String.valueOf(port));
        CentralServer server = CentralServer.start(new File(System.getProperty("user.dir")));
        try {
            Map<String, String> contexts = server.contexts();
            assertTrue(contexts.toString(),
                    contexts.containsKey("com.samsung.solution.xoah.targetplatformext.internal.ssfactory"));
            for (Map.Entry<String, String> context : contexts.entrySet()) {
                assertEquals(context.getKey(), "up", context.getValue());
            }
            // 092 publishes the SessionFactory; 091 makes each context publish its ApplicationContextBeanInfo.
            assertEquals("false", server.ask("org.hibernate.SessionFactory", "isClosed"));
            assertTrue(server.ask("com.samsung.solution.xoah.targetplatformext.internal.publicapi.serviceref.ApplicationContextBeanInfo",
                    "getBundleApplicationContext").contains("internal.ssfactory"));
            // 075 publishes the listing manager; its event log manager made the system logs through 077's DAO.
            assertEquals("Samsung.UniThru", server.ask("net.obsalio.listing.IListingManagerService", "getProviderId"));
            try (Connection c = DriverManager.getConnection(SERVER + "printfleet_test", "postgres", "");
                    ResultSet rs = c.createStatement().executeQuery("SELECT count(*) FROM spireq.event_log_setting")) {
                assertTrue(rs.next() && rs.getInt(1) >= 2);
            }
            // 092's Liquibase tracker applied common.xml: the change log tables stand.
            try (Connection c = DriverManager.getConnection(SERVER + "printfleet_test", "postgres", "");
                    ResultSet rs = c.getMetaData().getTables(null, "public", "databasechangelog%", null)) {
                int tables = 0;
                while (rs.next()) {
                    tables++;
                }
                assertEquals(2, tables);
            }
            // 050's help pages, deployed by the web extender through 110's deployer, search with 048.
            String help = "http://127.0.0.1:" + port + "/help/";
            assertTrue(answer(help + "searchHelpTopics.html").contains("SEARCH_HELP"));
            assertEquals("{\"elementData\":[]}", answer(help + "helpItems.html?key=SEARCH_HELP&value=toner"));
        } finally {
            server.stop();
            System.clearProperty("db.properties");
            if (installArea == null) {
                System.clearProperty("osgi.install.area");
            }
            System.clearProperty("central.http.port");
        }
    }

    /** The body of a 200 answer, waiting while the web part is being deployed. */
    private static String answer(String url) throws Exception {
        for (int i = 0; ; i++) {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (c.getResponseCode() == 200 || i == 60) {
                assertEquals(url, 200, c.getResponseCode());
                try (InputStream in = c.getInputStream()) {
                    return new String(in.readAllBytes(), "UTF-8");
                }
            }
            Thread.sleep(500);
        }
    }
}

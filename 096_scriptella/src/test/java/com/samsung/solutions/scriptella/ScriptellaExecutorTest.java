/*
 * Checks the whole migration end to end against a local PostgreSQL server. It recreates an empty
 * destination database, runs the source set-up shell script, writes the web server settings with
 * the certificate flag off, and copies the ETL scripts into a temporary folder together with a
 * connection properties file. It then runs schema initialization and the script executor, in that
 * order, each as a separate JVM in the scripts folder with a private user home. Finally it checks
 * the repository folder, the repository and entry tables, and the keystore and settings left in
 * the web server folder.
 */
package com.samsung.solutions.scriptella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.samsung.solutions.migration.liquibase.SchemaInitializationService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 70: the shipped master ETL file runs its sub-ETLs through 071's driver; their Janino scripts call 002's
 * helpers (SpringIntegration, HttpSettingsManager, the DAOs), which copy the example source (the earlier version's
 * tables, made by st5-source.sh) into the tables 094 made, the repository folder and the web server folder.
 */
public class ScriptellaExecutorTest {
    /**
     * Database names are appended directly to this URL, so it keeps its trailing slash.
     */
    private static final String SERVER = "jdbc:postgresql://127.0.0.1:5432/";
    private static final String SOURCE = "printfleet_etl_source_test";
    private static final String DESTINATION = "printfleet_etl_destination_test";

    /**
     * Gives each run a fresh root that is deleted afterwards; the web server, scripts and home
     * folders all live under it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void masterEtlMigratesTheEarlierVersion() throws Exception {
        // Connects to the maintenance database because PostgreSQL cannot drop a database while
        // connected to it.
        try (Connection c = DriverManager.getConnection(SERVER + "postgres", "postgres", ""); Statement s = c.createStatement()) {
            // Dropping and recreating the destination makes every run start from an empty
            // database; the source database is left to the set-up script.
            s.execute("DROP DATABASE IF EXISTS " + DESTINATION);
            s.execute("CREATE DATABASE " + DESTINATION);
        }
        // Resolved against the working directory, so the test expects to run from a module folder
        // that is a sibling of the scripting module.
        File example = new File("../096_scriptella/example").getAbsoluteFile();
        File webserver = new File(tmp.getRoot(), "webserver");
        // The script gets the source database name and the web server folder; inheritIO shows its
        // output in the test console.
        Process setUp = new ProcessBuilder("sh", new File(example, "st5-source.sh").getPath(), SOURCE, webserver.getPath())
                .inheritIO().start();
        // waitFor returns false if the script is still running after 120 seconds, so this check
        // comes before exitValue, which would throw for a live process.
        assertTrue("set-up did not end", setUp.waitFor(120, TimeUnit.SECONDS));
        assertEquals(0, setUp.exitValue());
        // Written as XML because it is read back with loadFromXML. The flag starts at false so the
        // final assertion can show that the migration switched it to true.
        Properties settings = new Properties();
        settings.setProperty("bIsCertConfigured", "false");
        // The test never creates the web server folder itself, so this write relies on the set-up
        // script having made it.
        try (OutputStream out = new FileOutputStream(new File(webserver, "webserver.properties"))) {
            settings.storeToXML(out, "");
        }
        File scripts = new File(tmp.getRoot(), "Migration/scripts");
        // mkdirs creates both the Migration and scripts levels.
        scripts.mkdirs();
        // listFiles gives null if the example folder is missing, which fails the test here. Only
        // files ending in .etl.xml are copied.
        for (File etl : new File(example, "Migration/scripts").listFiles()) {
            if (etl.getName().endsWith(".etl.xml")) {
                Files.copy(etl.toPath(), new File(scripts, etl.getName()).toPath());
            }
        }
        // Backslashes are turned into slashes because a backslash is an escape character in
        // properties syntax, so Windows paths would otherwise be mangled.
        Files.write(new File(scripts, "etl-connection.properties").toPath(), ("source.driver=org.postgresql.Driver\nsource.url="
                + SERVER + SOURCE + "\nsource.user=postgres\nsource.password=\ndestination.driver=org.postgresql.Driver\n"
                + "destination.url=" + SERVER + DESTINATION + "\ndestination.user=postgres\ndestination.password=\nwebserver.dir="
                + webserver.getPath().replace('\\', '/') + "\nchangelogs.dir="
                + new File("../094_liquibase/example/Migration/changelogs").getAbsolutePath().replace('\\', '/') + "\n")
                .getBytes(StandardCharsets.UTF_8));
        // Passed to both child JVMs as user.home, so whatever they write under the home, such as
        // the repository folder checked below, stays inside the temporary tree.
        File home = tmp.newFolder("home");

        // Runs before the ETL so the destination tables exist when the scripts copy data into
        // them.
        run(scripts, home, SchemaInitializationService.class, tmp.getRoot().getAbsolutePath());
        // The master ETL path is relative, which works because run starts the JVM in the scripts
        // folder.
        run(scripts, home, ScriptellaExecutor.class, "./master.etl.xml", "6");

        // SpringIntegration: the repository EamRepository and the package file joined from its parts; the example
        // package is not signed, so it gets no repository entry (code signing stays required). The DAOs: an entry for
        // each driver (joined from its parts), firmware and file storage file, in the repositories of the program.
        Map<String, String> files = new HashMap<>();
        // Maps each file's absolute path to its UTF-8 content, so an entry's uri can later be
        // looked up directly.
        for (File file : new File(home, "unithru_repository_folder").listFiles()) {
            files.put(file.getAbsolutePath(), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        // Four is the joined package file plus the three entry files checked below.
        assertEquals(4, files.size());
        assertTrue(files.containsValue("first part,second part"));
        try (Connection c = DriverManager.getConnection(SERVER + DESTINATION, "postgres", "")) {
            try (ResultSet rs = c.createStatement().executeQuery(
                    "SELECT name, use_system_defaults, max_repository_size_mb, allowed_extensions FROM spireq.repository ORDER BY id")) {
                assertTrue(rs.next());
                assertEquals("EamRepository", rs.getString(1));
                assertTrue(rs.getBoolean(2));
                assertEquals(6000L, rs.getLong(3));
                assertEquals("app", rs.getString(4));
            }
            try (ResultSet rs = c.createStatement().executeQuery("SELECT r.name, e.name, e.entry_type, e.file_version, e.uri"
                    + " FROM spireq.repository_entry e JOIN spireq.repository r ON r.id = e.repository_id ORDER BY e.id")) {
                // The first four values are compared with columns one to four; the fifth is the
                // expected content of the file that the uri column points to.
                for (String[] expected : new String[][] { { "ClswDriverRepository", "upd-driver.zip", "DriverFile", "3.1.0", "driver content" },
                        { "FirmwareRepository", "fw-v2.hd", "Firmware", "2.0.0", "firmware content" },
                        { "FILESTORAGE", "logo.prn", "FILESTORAGE", "1.0.0", "file storage content" } }) {
                    assertTrue(rs.next());
                    for (int i = 0; i < 4; i++) {
                        assertEquals(expected[i], rs.getString(i + 1));
                    }
                    // Works only if the stored uri equals the absolute path used as the map key.
                    assertEquals(expected[4], files.get(rs.getString(5)));
                }
                // Exactly three entries are expected; a fourth row fails here.
                assertFalse(rs.next());
            }
        }

        // HttpSettingsManager: the source's keystore, its key under the new password, in the web server folder.
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(new File(webserver, "XOA_Keystore.jks"))) {
            keyStore.load(in, "keypass".toCharArray());
        }
        // Checks that the alias holds a private key readable under the expected password, not just
        // a certificate.
        assertTrue(keyStore.getEntry("webserver", new KeyStore.PasswordProtection("keypass".toCharArray())) instanceof KeyStore.PrivateKeyEntry);
        try (InputStream in = new FileInputStream(new File(webserver, "webserver.properties"))) {
            // Loads into the same Properties object, so the keys present in the file replace the
            // values written before the run.
            settings.loadFromXML(in);
        }
        assertEquals("webserver", settings.getProperty("alias"));
        assertEquals("true", settings.getProperty("bIsCertConfigured"));
    }

    /** Runs a tool as a program in the folder given, with the test's class path and home, a free progress port last. */
    private static void run(File dir, File home, Class<?> main, String... args) throws Exception {
        int port;
        // Binding port 0 lets the operating system pick a free port; closing the socket releases
        // it for the child process.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Uses the test's own java executable and class path, so the child process sees exactly
        // the same classes.
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + File.separator + "bin"
                + File.separator + "java", "-Duser.home=" + home.getAbsolutePath(), "-cp", System.getProperty("java.class.path"),
                main.getName()));
        command.addAll(Arrays.asList(args));
        command.add(String.valueOf(port));
        // Setting the working directory is what lets relative script paths resolve in the scripts
        // folder.
        Process p = new ProcessBuilder(command).directory(dir).inheritIO().start();
        // Fails the test if the tool runs longer than 120 seconds.
        assertTrue(main.getSimpleName() + " did not end", p.waitFor(120, TimeUnit.SECONDS));
    }
}

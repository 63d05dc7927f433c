package com.samsung.solutions.migration.liquibase;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 71: the schema initializer applies the shipped layout of the program's own change logs (092's common.xml,
 *  then the folder spireq: 092's initial.xml, which makes the schema, and 077's spireq.xml). */
public class SchemaInitializationServiceTest {
    private static final String SERVER = "jdbc:postgresql://127.0.0.1:5432/";
    private static final String DB = "printfleet_schema_test";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void createsTheSchemaFolderTables() throws Exception {
        try (Connection c = DriverManager.getConnection(SERVER + "postgres", "postgres", ""); Statement s = c.createStatement()) {
            // Dropping the database first makes every run start empty, whatever an earlier run
            // left behind.
            s.execute("DROP DATABASE IF EXISTS " + DB);
            s.execute("CREATE DATABASE " + DB);
        }
        File tools = tmp.getRoot();
        // This path is resolved against the test's working directory, so the test must run from a
        // module folder next to 094_liquibase.
        File changelogs = new File("../094_liquibase/example/Migration/changelogs").getAbsoluteFile();
        new File(tools, "Migration/scripts").mkdirs();
        // changelogs.dir gets forward slashes because a backslash is an escape character in Java
        // properties files; C:\x\y would otherwise lose its separators.
        write(new File(tools, "Migration/scripts/etl-connection.properties"), "destination.driver=org.postgresql.Driver\n"
                + "destination.url=" + SERVER + DB + "\ndestination.user=postgres\ndestination.password=\n"
                + "changelogs.dir=" + changelogs.getPath().replace('\\', '/') + "\n");
        int port;
        // Opening and closing a socket on port 0 gives a port that was free a moment ago. It is
        // passed to the tool as its second argument.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }

        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Uses the same java binary and class path as the test, runs in the temporary folder, and
        // shows its output in the test's own output.
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                SchemaInitializationService.class.getName(), tools.getAbsolutePath(), String.valueOf(port))
                .directory(tools).inheritIO().start();
        assertTrue("tool did not end", p.waitFor(120, TimeUnit.SECONDS));

        try (Connection c = DriverManager.getConnection(SERVER + DB, "postgres", "")) {
            // executeQuery throws if a table or column is missing, so reaching the end means both
            // tables exist with these columns.
            c.createStatement().executeQuery("SELECT id, name, allowed_extensions FROM spireq.repository").close();
            c.createStatement().executeQuery("SELECT id, repository_id, uri FROM spireq.repository_entry").close();
        }
    }

    private static void write(File f, String text) throws Exception {
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}

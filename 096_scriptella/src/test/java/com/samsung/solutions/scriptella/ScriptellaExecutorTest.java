package com.samsung.solutions.scriptella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 70: the shipped master ETL file runs its sub-ETL through 071's driver and copies the source rows. */
public class ScriptellaExecutorTest {
    private static final String SERVER = "jdbc:postgresql://127.0.0.1:5432/";
    private static final String SOURCE = "printfleet_etl_source_test";
    private static final String DESTINATION = "printfleet_etl_destination_test";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void masterEtlCopiesThePrinters() throws Exception {
        try (Connection c = DriverManager.getConnection(SERVER + "postgres", "postgres", ""); Statement s = c.createStatement()) {
            for (String db : new String[] { SOURCE, DESTINATION }) {
                s.execute("DROP DATABASE IF EXISTS " + db);
                s.execute("CREATE DATABASE " + db);
            }
        }
        try (Connection c = DriverManager.getConnection(SERVER + SOURCE, "postgres", "")) {
            c.createStatement().execute("CREATE TABLE printer (id int PRIMARY KEY, name varchar(40))");
            PreparedStatement insert = c.prepareStatement("INSERT INTO printer VALUES (?, ?)");
            insert.setInt(1, 3);
            insert.setString(2, "lobby");
            insert.executeUpdate();
        }
        try (Connection c = DriverManager.getConnection(SERVER + DESTINATION, "postgres", "")) {
            c.createStatement().execute("CREATE SCHEMA fleet; CREATE TABLE fleet.printer (id int PRIMARY KEY, name varchar(40))");
        }
        File scripts = tmp.getRoot();
        File example = new File("../096_scriptella/example/Migration/scripts");
        for (String etl : new String[] { "master.etl.xml", "printers.etl.xml" }) {
            Files.copy(new File(example, etl).toPath(), new File(scripts, etl).toPath());
        }
        Files.write(new File(scripts, "etl-connection.properties").toPath(), ("source.url=" + SERVER + SOURCE
                + "\nsource.user=postgres\nsource.password=\ndestination.url=" + SERVER + DESTINATION
                + "\ndestination.user=postgres\ndestination.password=\n").getBytes(StandardCharsets.UTF_8));
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }

        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), ScriptellaExecutor.class.getName(),
                new File(scripts, "master.etl.xml").getAbsolutePath(), "6", String.valueOf(port))
                .directory(scripts).inheritIO().start();
        assertTrue("tool did not end", p.waitFor(120, TimeUnit.SECONDS));

        try (Connection c = DriverManager.getConnection(SERVER + DESTINATION, "postgres", "");
             ResultSet rs = c.createStatement().executeQuery("SELECT id, name FROM fleet.printer")) {
            assertTrue(rs.next());
            assertEquals(3, rs.getInt(1));
            assertEquals("lobby", rs.getString(2));
        }
    }
}

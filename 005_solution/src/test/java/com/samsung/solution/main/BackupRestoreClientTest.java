package com.samsung.solution.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 69: "backup" writes a .bk file that "restore" brings back, table rows and configuration files alike. */
public class BackupRestoreClientTest {
    private static final String SERVER = "jdbc:postgresql://127.0.0.1:5432/";
    private static final String DB = "printfleet_bk_test";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The tool's standard output; its errors go to the test's. */
    private String run(File dir, String... args) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        String[] cmd = new String[args.length + 4];
        cmd[0] = java; cmd[1] = "-cp"; cmd[2] = System.getProperty("java.class.path");
        cmd[3] = BackupRestoreClient.class.getName();
        System.arraycopy(args, 0, cmd, 4, args.length);
        File out = new File(dir, "tool.out");
        Process p = new ProcessBuilder(cmd).directory(dir).inheritIO().redirectOutput(out).start();
        assertTrue("tool did not end", p.waitFor(120, TimeUnit.SECONDS));
        return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void backupRestoresTablesAndConfiguration() throws Exception {
        try (Connection c = DriverManager.getConnection(SERVER + "postgres", "postgres", ""); Statement s = c.createStatement()) {
            s.execute("DROP DATABASE IF EXISTS " + DB);
            s.execute("CREATE DATABASE " + DB);
        }
        try (Connection c = DriverManager.getConnection(SERVER + DB, "postgres", "")) {
            c.createStatement().execute("CREATE TABLE printer (id int PRIMARY KEY, name varchar(40))");
            PreparedStatement insert = c.prepareStatement("INSERT INTO printer VALUES (?, ?)");
            insert.setInt(1, 7);
            insert.setString(2, "lobby");
            insert.executeUpdate();
        }
        File root = tmp.getRoot();
        File platform = new File(root, "UniThruTargetPlatform");
        platform.mkdir();
        write(new File(platform, "db.properties"), "db.driver.classname=org.postgresql.Driver\ndb.url=" + SERVER + DB
                + "\ndb.username=postgres\ndb.password=\n");
        File site = new File(platform, "site.conf");
        write(site, "before");
        write(new File(root, "configuration_files.properties"), "UniThruTargetPlatform/site.conf\n");

        run(root, "backup");
        File[] backups = root.listFiles((d, n) -> n.endsWith(".bk"));
        assertEquals(1, backups.length);

        try (Connection c = DriverManager.getConnection(SERVER + DB, "postgres", "")) {
            c.createStatement().execute("DROP TABLE printer");
        }
        write(site, "after");
        run(root, "restore", backups[0].getName());

        try (Connection c = DriverManager.getConnection(SERVER + DB, "postgres", "");
             ResultSet rs = c.createStatement().executeQuery("SELECT id, name FROM printer")) {
            assertTrue(rs.next());
            assertEquals(7, rs.getInt(1));
            assertEquals("lobby", rs.getString(2));
        }
        assertEquals("before", new String(Files.readAllBytes(site.toPath()), StandardCharsets.UTF_8));
    }

    /** A blank line in the list, and a file in a folder of its own name, are backed up and restored too. */
    @Test
    public void blankLinesAndFoldersNamedAsTheirFileAreKept() throws Exception {
        try (Connection c = DriverManager.getConnection(SERVER + "postgres", "postgres", ""); Statement s = c.createStatement()) {
            s.execute("DROP DATABASE IF EXISTS " + DB);
            s.execute("CREATE DATABASE " + DB);
        }
        try (Connection c = DriverManager.getConnection(SERVER + DB, "postgres", "")) {
            c.createStatement().execute("CREATE TABLE printer (id int PRIMARY KEY)");
        }
        File root = tmp.getRoot();
        File folder = new File(root, "UniThruTargetPlatform/site.conf");
        folder.mkdirs();
        write(new File(root, "UniThruTargetPlatform/db.properties"), "db.driver.classname=org.postgresql.Driver\ndb.url=" + SERVER + DB
                + "\ndb.username=postgres\ndb.password=\n");
        File site = new File(folder, "site.conf");
        write(site, "before");
        write(new File(root, "configuration_files.properties"), "UniThruTargetPlatform/db.properties\n\nUniThruTargetPlatform/site.conf/site.conf\n");

        run(root, "backup");
        File[] backups = root.listFiles((d, n) -> n.endsWith(".bk"));
        assertEquals(1, backups.length);
        try (Connection c = DriverManager.getConnection(SERVER + DB, "postgres", "")) {
            c.createStatement().execute("DROP TABLE printer");
        }
        write(site, "after");
        run(root, "restore", backups[0].getName());
        assertEquals("before", new String(Files.readAllBytes(site.toPath()), StandardCharsets.UTF_8));
    }

    /** A configuration restore that fails (the list of configuration files gone) is not reported done. */
    @Test
    public void aFailedConfigurationRestoreIsNotReportedDone() throws Exception {
        try (Connection c = DriverManager.getConnection(SERVER + "postgres", "postgres", ""); Statement s = c.createStatement()) {
            s.execute("DROP DATABASE IF EXISTS " + DB);
            s.execute("CREATE DATABASE " + DB);
        }
        try (Connection c = DriverManager.getConnection(SERVER + DB, "postgres", "")) {
            c.createStatement().execute("CREATE TABLE printer (id int PRIMARY KEY)");
        }
        File root = tmp.getRoot();
        new File(root, "UniThruTargetPlatform").mkdir();
        write(new File(root, "UniThruTargetPlatform/db.properties"), "db.driver.classname=org.postgresql.Driver\ndb.url=" + SERVER + DB
                + "\ndb.username=postgres\ndb.password=\n");
        File list = new File(root, "configuration_files.properties");
        write(list, "UniThruTargetPlatform/db.properties\n");

        run(root, "backup");
        File[] backups = root.listFiles((d, n) -> n.endsWith(".bk"));
        assertEquals(1, backups.length);
        try (Connection c = DriverManager.getConnection(SERVER + DB, "postgres", "")) {
            c.createStatement().execute("DROP TABLE printer");
        }
        list.delete();
        String out = run(root, "restore", backups[0].getName());
        assertTrue(out, out.contains("Database Restore Completed!"));
        assertFalse(out, out.contains("Configuration Files restore completed!"));
    }

    /** A database restore that fails (the database gone) is not reported done. */
    @Test
    public void aFailedDatabaseRestoreIsNotReportedDone() throws Exception {
        try (Connection c = DriverManager.getConnection(SERVER + "postgres", "postgres", ""); Statement s = c.createStatement()) {
            s.execute("DROP DATABASE IF EXISTS " + DB);
            s.execute("CREATE DATABASE " + DB);
        }
        File root = tmp.getRoot();
        new File(root, "UniThruTargetPlatform").mkdir();
        write(new File(root, "UniThruTargetPlatform/db.properties"), "db.driver.classname=org.postgresql.Driver\ndb.url=" + SERVER + DB
                + "\ndb.username=postgres\ndb.password=\n");
        write(new File(root, "configuration_files.properties"), "UniThruTargetPlatform/db.properties\n");

        run(root, "backup");
        File[] backups = root.listFiles((d, n) -> n.endsWith(".bk"));
        assertEquals(1, backups.length);
        try (Connection c = DriverManager.getConnection(SERVER + "postgres", "postgres", ""); Statement s = c.createStatement()) {
            s.execute("DROP DATABASE " + DB);
        }
        String out = run(root, "restore", backups[0].getName());
        assertFalse(out, out.contains("Database Restore Completed!"));
    }

    /** An MSSQL database restore that fails (no MSSQL server or driver here) is not reported done. */
    @Test
    public void aFailedMssqlRestoreIsNotReportedDone() throws Exception {
        File root = tmp.getRoot();
        new File(root, "UniThruTargetPlatform").mkdir();
        write(new File(root, "UniThruTargetPlatform/db.properties"), "db.driver.classname=com.microsoft.sqlserver.jdbc.SQLServerDriver\n"
                + "db.url=jdbc:sqlserver://127.0.0.1:1433;databaseName=" + DB + "\ndb.username=sa\ndb.password=\n");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "backup_mssql.bk")))) {
            zip.putNextEntry(new ZipEntry("backup/data/"));
        }
        String out = run(root, "restore", "backup_mssql.bk");
        assertFalse(out, out.contains("Database Restore Completed!"));
    }

    private static void write(File f, String text) throws Exception {
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}

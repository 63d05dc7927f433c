package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.impl;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.*;
import java.util.function.Function;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.osgi.service.cm.Configuration;
import org.osgi.service.cm.ConfigurationAdmin;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.DatabaseException;
import testkit.Fakes;

/** Job 48: the database manager starts from db.properties, pools connections and refuses what it cannot use. */
public class DbManagerImplementationTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final List<Event> events = new ArrayList<>();
    private final Dictionary<?, ?>[] stored = new Dictionary<?, ?>[1];
    private final Properties hibernate = new Properties();

    @Before
    public void writeDbProperties() throws Exception {
        File f = tmp.newFile("db.properties");
        try (FileWriter w = new FileWriter(f)) {
            w.write("db.username=sa\ndb.password=\ndb.url=jdbc:h2:mem:dbm;DB_CLOSE_DELAY=-1\n"
                    + "db.driver.classname=org.h2.Driver\ndb.hibernate.dialect=org.hibernate.dialect.H2Dialect\n");
        }
        System.setProperty("db.properties", f.getPath());
    }

    @After
    public void clearProperties() {
        System.clearProperty("db.properties");
        System.clearProperty("solutionplatform.database.settings.encrypted");
    }

    private DbManagerImplementation start() {
        Configuration cfg = Fakes.of(Configuration.class,
                "update", (Function<Object[], Object>) a -> stored[0] = (Dictionary<?, ?>) a[0],
                "getProperties", (Function<Object[], Object>) a -> stored[0]);
        return new DbManagerImplementation(null, Fakes.of(EventAdmin.class, "postEvent", (Function<Object[], Object>) a -> events.add((Event) a[0])),
                Fakes.of(ConfigurationAdmin.class, "getConfiguration", cfg), hibernate);
    }

    @Test
    public void startsFromDbPropertiesAndGivesPooledConnections() throws Exception {
        DbManagerImplementation db = start();
        try {
            assertEquals("org.hibernate.dialect.H2Dialect", hibernate.getProperty("hibernate.dialect"));
            assertEquals("jdbc:h2:mem:dbm;DB_CLOSE_DELAY=-1", db.getSettings().getUrl());
            assertEquals(1, events.size());
            try (Connection c = db.getConnection(); ResultSet rs = c.createStatement().executeQuery("SELECT 1")) {
                assertTrue(rs.next());
            }
            db.validate();
            try {
                db.validate(db.instance("sa", "", "jdbc:nodb:x", "org.h2.Driver", "d"));
                fail("settings that cannot connect must be refused");
            } catch (DatabaseException expected) {
                assertEquals(DatabaseException.DatabaseExceptionCode.INVALID_SETTINGS, expected.getDatabaseExceptionCode());
            }
        } finally {
            for (int i = 0; ; i++) { // c3p0 checks connections back in on its own threads
                try { db.close(); break; } catch (java.sql.SQLException busy) { if (i == 50) throw busy; Thread.sleep(100); }
            }
        }
    }

    /** The connection that proves the settings is closed with its own pool, not kept open. */
    @Test
    public void validatingSettingsLeavesNoConnectionOpen() throws Exception {
        DbManagerImplementation db = start();
        try {
            db.validate(db.instance("sa", "", "jdbc:h2:mem:dbv;DB_CLOSE_DELAY=-1", "org.h2.Driver", "d"));
            try (Connection c = java.sql.DriverManager.getConnection("jdbc:h2:mem:dbv", "sa", "");
                    ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS")) {
                assertTrue(rs.next());
                assertEquals("only this check's own session", 1, rs.getInt(1));
            }
        } finally {
            for (int i = 0; ; i++) {
                try { db.close(); break; } catch (java.sql.SQLException busy) { if (i == 50) throw busy; Thread.sleep(100); }
            }
        }
    }

    @Test
    public void refusesAnEncryptedDbPropertiesAndKeepsNoSettings() {
        System.setProperty("solutionplatform.database.settings.encrypted", "true");
        DbManagerImplementation db = start();
        assertNull(db.getSettings());
        assertNull(hibernate.getProperty("hibernate.dialect"));
    }
}

/*
 * Applies Liquibase changelogs to a database for OSGi bundles whose manifest names a schema and
 * lists changelog files. The constructor registers two custom database implementations with the
 * Liquibase factory. afterPropertiesSet then applies a shared common changelog from this tracker's
 * own bundle, so bundleContext must already be injected. Bundles are migrated on each STARTED
 * event, or by a processActiveBundles call, and one lock serializes both entry points. The system
 * property db.development chooses between a plain apply-all path and a development path that rolls
 * back and reapplies the last changelog whenever its content differs from a copy kept under the
 * temp directory.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.impl;

import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.liquibase.MSSQLServerDatabaseNVarchar;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.liquibase.PostgresDatabaseIgnoreCase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

import javax.annotation.Nullable;

import liquibase.FileOpener;
import liquibase.Liquibase;
import liquibase.database.DatabaseFactory;
import liquibase.exception.LiquibaseException;
import liquibase.util.MD5Util;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.eclipse.gemini.blueprint.context.BundleContextAware;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.SynchronousBundleListener;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

public class DatabaseVersioningBundleTracker implements DisposableBean, BundleContextAware, SynchronousBundleListener, InitializingBean
{
    private static final Logger logger = Logger.getLogger(DatabaseVersioningBundleTracker.class);

    /**
     * Manifest header holding the schema name; its value becomes the schema.name changelog
     * parameter and the AUTHOR matched by SQL_GET_DBINIT.
     */
    private static final String DB_SCHEMA_NAME = "DbSchema-Name";

    /**
     * Manifest header holding a comma-separated list of changelog entry paths inside the bundle,
     * applied in the listed order.
     */
    private static final String DB_CHANGE_LOGS = "DbSchema-Changelogs";

    /**
     * A matching row means the schema's initial changelog already ran and was tagged db_initial,
     * so the development path need not rebuild it.
     */
    private static final String SQL_GET_DBINIT = "select ID from DATABASECHANGELOG where TAG='db_initial' and AUTHOR=?";

    /**
     * Serves one fixed bundle entry whatever name Liquibase requests, so the name given to the
     * Liquibase constructor only identifies the changelog (schema/filename) and is never used as a
     * lookup path.
     */
    public static class BundleFileOpener implements FileOpener {
        private final Bundle bundle;

        private final String resourceFileName;

        public BundleFileOpener(Bundle bundle, String resourceFileName) {
            this.bundle = bundle;
            this.resourceFileName = resourceFileName;
        }

        @Override
        public InputStream getResourceAsStream(String file) throws IOException {
            // The requested name is ignored; a missing entry comes back as null from getEntry and
            // is reported as an IOException.
            URL url = bundle.getEntry(resourceFileName);
            if (url == null)
                throw new IOException("Bundle file " + resourceFileName + " was not found");
            return url.openStream();
        }

        @Nullable
        @Override
        public Enumeration<URL> getResources(String packageName) throws IOException {
            return null;
        }

        @Nullable
        @Override
        public ClassLoader toClassLoader() {
            return null;
        }
    }

    /**
     * Serves a fixed file on disk instead of a bundle entry; the development path uses it to roll
     * back with the previously copied changelog, since the bundle now holds the changed version.
     */
    public static class FileInputStreamOpener implements FileOpener {
        private final File changelogFile;

        public FileInputStreamOpener(File changelogFile) {
            this.changelogFile = changelogFile;
        }

        @Override
        public InputStream getResourceAsStream(String file) throws IOException {
            return new FileInputStream(changelogFile);
        }

        @Nullable
        @Override
        public Enumeration<URL> getResources(String packageName) throws IOException {
            return null;
        }

        @Nullable
        @Override
        public ClassLoader toClassLoader() {
            return null;
        }
    }

    /**
     * Guards bundleChanged and processActiveBundles so their migrations never run at the same
     * time.
     */
    private final Object lockObject = new Object();

    private final DbManagerImplementation dbManager;

    private BundleContext bundleContext;

    public DatabaseVersioningBundleTracker(DbManagerImplementation dbManager)
    {
        this.dbManager = dbManager;

        DatabaseFactory dbFactory = DatabaseFactory.getInstance();
        dbFactory.addDatabaseImplementation(new PostgresDatabaseIgnoreCase());
        dbFactory.addDatabaseImplementation(new MSSQLServerDatabaseNVarchar());
    }

    @Override
    public void bundleChanged(BundleEvent event)
    {
        synchronized (lockObject)
        {
            // Only STARTED events trigger a migration; other bundle events are ignored.
            if (event.getType() == BundleEvent.STARTED)
            {
                Bundle bundle = event.getBundle();
                // Development mode needs the exact, case-sensitive value "true"; an unset property
                // or any other value selects the normal path.
                String devProperty = System.getProperty("db.development");
                if(devProperty != null && devProperty.equals("true"))
                    databaseVersioningLiquibaseDevelopment(bundle);
                else
                    databaseVersioningLiquibase(bundle);
            }
        }
    }

    @Override
    public void setBundleContext(BundleContext context)
    {
        this.bundleContext = context;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Runs once after Spring sets the bean's properties; common.xml is read from this
        // tracker's own bundle, which needs bundleContext.
        makeCommons();
    }

    private void makeCommons() {
        try (Connection connection = dbManager.getConnection()){
            final Liquibase liquibaseCommon = new Liquibase("common.xml", new BundleFileOpener(bundleContext.getBundle(), "/META-INF/liquibase/common.xml"), connection);
            // Errors are logged and not rethrown, so bean initialization continues even if
            // common.xml fails.
            liquibaseCommon.update(null);
        } catch (LiquibaseException | SQLException e) {
            logger.error("Cannot apply common.xml for liquibase", e);
        }
    }

    /**
     * Handles bundles that were already ACTIVE before this listener could see their STARTED event.
     */
    public void processActiveBundles()
    {
        synchronized (lockObject)
        {
            for (Bundle b : bundleContext.getBundles())
                if (b.getState() == Bundle.ACTIVE) {
                    String devProperty = System.getProperty("db.development");
                    if(devProperty != null && devProperty.equals("true"))
                        databaseVersioningLiquibaseDevelopment(b);
                    else
                        databaseVersioningLiquibase(b);
                }
        }
    }

    /**
     * Skips bundles lacking either header. If no db_initial row exists for the schema, the old
     * temp copies are removed and all changelogs are applied from scratch; then only the last
     * listed changelog is compared with its copy, e.g. for "db/a.xml,db/b.xml" only b.xml is
     * tracked.
     */
    private void databaseVersioningLiquibaseDevelopment(Bundle bundle)
    {
        String schemaName = bundle.getHeaders().get(DB_SCHEMA_NAME);
        String schemaChangeLogs = bundle.getHeaders().get(DB_CHANGE_LOGS);
        if(schemaChangeLogs != null && schemaName != null) {
            try (Connection connection = dbManager.getConnection()){
                if (!checkBundleDBSchema(connection, schemaName)) {
                    File tempDir = new File(System.getProperty("java.io.tmpdir"), "unithru_"+ schemaName);
                    // Removing stale copies makes the later step treat the last changelog as new
                    // and copy it afresh.
                    FileUtils.deleteDirectory(tempDir);
                    makeBundleDB(bundle, connection, schemaName, schemaChangeLogs);
                }
                String[] files = StringUtils.split(schemaChangeLogs, ",");
                // StringUtils.split drops empty tokens, so a header of only commas yields zero
                // files.
                if (files.length == 0) {
                    logger.error("No changeLog files were specified.");
                    return;
                }
                String changeLogBundleFile = files[files.length - 1];
                // Only the base name is kept, e.g. "db/b.xml" becomes "b.xml", used for the temp
                // file and the changelog identifier.
                String changeLogFileName = FilenameUtils.getName(changeLogBundleFile);
                
                // The directory "unithru_" plus the schema name is placed inside tmpdir, whether or
                // not that value ends in a separator.
                File tempDir = new File(System.getProperty("java.io.tmpdir"), "unithru_"+ schemaName);
                if (!tempDir.exists()) {
                    boolean tempDirCreated = tempDir.mkdir();
                    // Failure is only logged; a later createNewFile inside the missing directory
                    // would throw an IOException.
                    if (!tempDirCreated) {
                        logger.error("databaseVersioningLiquibaseDevelopment: Failed to create temporary directory");
                    }
                }

                File changeLogTempo = new File(tempDir, changeLogFileName);
                if(changeLogTempo.exists()) {
                    String bundleFileMD5;
                    String tempoFileMD5;
                    try (InputStream bundleInputStream = bundle.getEntry(changeLogBundleFile).openStream()) {
                        try (InputStream tempoInputStream = new FileInputStream(changeLogTempo)) {
                            // Compares the full content of the bundle entry with the saved copy.
                            bundleFileMD5 = MD5Util.computeMD5(bundleInputStream);
                            tempoFileMD5 = MD5Util.computeMD5(tempoInputStream);
                        }
                    }
                    //the changelog file has been changed since the last copy: roll back and reapply
                    if(!bundleFileMD5.equals(tempoFileMD5))
                    {

                        // The identifier must match the one used on update so Liquibase finds the
                        // recorded changesets to undo.
                        Liquibase liquibaseRollback = new Liquibase(schemaName + "/" + changeLogFileName, new FileInputStreamOpener(changeLogTempo), connection);
                        liquibaseRollback.setChangeLogParameterValue("schema.name", schemaName);
                        // Undoes every changeset applied after the db_initial tag.
                        liquibaseRollback.rollback("db_initial", null);
                        // The copy is refreshed only if deletion succeeds; otherwise the old copy
                        // stays and the mismatch is found again on the next start.
                        if(changeLogTempo.delete()) {
                            File newTempo = new File(tempDir, changeLogFileName);
                            copyToTempo(bundle, changeLogBundleFile, changeLogFileName, newTempo);
                        }
                        Liquibase liquibaseUpdate = new Liquibase(schemaName + "/" + changeLogFileName, new BundleFileOpener(bundle, changeLogBundleFile), connection);
                        liquibaseUpdate.setChangeLogParameterValue("schema.name", schemaName);
                        liquibaseUpdate.update(null);
                    }
                }
                else
                {
                    // First run for this changelog: the copy is recorded before the update is
                    // applied.
                    copyToTempo(bundle, changeLogBundleFile, changeLogFileName, changeLogTempo);
                    Liquibase liquibaseUpdate = new Liquibase(schemaName + "/" + changeLogFileName, new BundleFileOpener(bundle, changeLogBundleFile), connection);
                    liquibaseUpdate.setChangeLogParameterValue("schema.name", schemaName);
                    liquibaseUpdate.update(null);
                }
            }
            catch (IOException e)
            {
                logger.error("Exception during applying liquibase changesets", e);
            }
            catch (LiquibaseException e) {
                logger.error("Exception during applying liquibase changesets", e);
            }
            catch (SQLException e) {
                logger.error("Error getting DB connection " + e.toString(), e);
            }

        }
    }
    /**
     * Does nothing if the target already exists or cannot be created, so an existing copy is never
     * overwritten; otherwise copies the bundle entry byte for byte, and an empty result only
     * produces a warning.
     */
    private void copyToTempo(Bundle bundle, String changeLogBundleFile, String changeLogFileName, File tempo) throws IOException {
        //create the temporary file and copy the current changelog into it
        if(!tempo.exists() && tempo.createNewFile())
        {
            URL url = bundle.getEntry(changeLogBundleFile);
            if (url == null)
                throw new IOException("Bundle file " + changeLogBundleFile + " was not found");
            try (InputStream urlInputStream = url.openStream())
            {
                try (OutputStream newTempoOutputStream = new FileOutputStream(tempo))
                {
                    int size = IOUtils.copy(urlInputStream, newTempoOutputStream);
                    if(size == 0)
                    {
                        logger.warn("Changelog settings ("+ changeLogFileName +") have 0 size");
                    }
                }
            }
        }
    }

    /**
     * Applies every listed changelog on each start, relying on Liquibase to skip changesets
     * already recorded.
     */
    private void databaseVersioningLiquibase(Bundle bundle)
    {
        String schemaName = bundle.getHeaders().get(DB_SCHEMA_NAME);
        String schemaChangeLogs = bundle.getHeaders().get(DB_CHANGE_LOGS);
        if(schemaChangeLogs != null && schemaName != null) {
            try (Connection connection = dbManager.getConnection()){
                makeBundleDB(bundle, connection, schemaName, schemaChangeLogs);
            }
            catch (LiquibaseException e)
            {
                logger.error("Exception during applying liquibase changesets", e);
            }
            catch (SQLException e) {
                logger.error("Error getting DB connection " + e.toString(), e);
            }
        }
    }
    /**
     * Applies initial.xml from this tracker's own bundle once, under the first changelog's
     * identifier, then each listed changelog in order. Example: schema S with "db/a.xml,db/b.xml"
     * runs initial.xml as S/a.xml, then a.xml as S/a.xml, then b.xml as S/b.xml.
     */
    private void makeBundleDB(Bundle bundle, Connection connection, Object schemaName, Object schemaChangeLogs) throws LiquibaseException
    {
        String changeLogFileNames = schemaChangeLogs.toString();
        String[] files = StringUtils.split(changeLogFileNames, ",");
        for (int i = 0; i < files.length; i++) {
            String changeLogFileName = files[i];
            changeLogFileName = FilenameUtils.getName(changeLogFileName);
            if (i == 0) {
                //the shared initial changelog is applied before the bundle's first changelog
                Liquibase liquibaseInitial = new Liquibase(schemaName + "/" + changeLogFileName, new BundleFileOpener(bundleContext.getBundle(), "/META-INF/liquibase/initial.xml"), connection);
                liquibaseInitial.setChangeLogParameterValue("schema.name", schemaName);
                liquibaseInitial.update(null);
            }
            // The full path files[i] locates the bundle entry, while the identifier uses only the
            // base name.
            Liquibase liquibaseUpdate = new Liquibase(schemaName + "/" + changeLogFileName, new BundleFileOpener(bundle, files[i]), connection);
            liquibaseUpdate.setChangeLogParameterValue("schema.name", schemaName);
            liquibaseUpdate.update(null);
        }
    }
    /**
     * Returns true only when a db_initial row exists for this author; any SQLException, such as a
     * missing DATABASECHANGELOG table, is logged and treated as not initialized.
     */
    private boolean checkBundleDBSchema(Connection connection, String schemaName)
    {
        try(PreparedStatement schemaStatement = connection.prepareStatement(SQL_GET_DBINIT)) {
            schemaStatement.setString(1, schemaName);
            try(ResultSet rs = schemaStatement.executeQuery()){
                if(rs.next()) {
                    return true;
                }
            }
        }
        catch (SQLException e)
        {
            logger.warn("DB is not detected(" + e.getMessage() + "), trying to create new");
        }
        return false;
    }
    /**
     * Nothing is released here; each connection is already closed by its own try-with-resources.
     */
    @Override
    public void destroy() throws Exception
    {
    }
}

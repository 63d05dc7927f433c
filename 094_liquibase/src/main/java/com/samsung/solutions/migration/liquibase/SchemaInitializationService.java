/*
 * Creates the destination database tables with Liquibase from a tools folder given on the command
 * line. main reads etl-connection.properties, builds a pooled data source and stores it with the
 * change log path and progress counters in static fields, which makeCommons and
 * databaseVersioningLiquibase then read, so those fields must be set first. common.xml runs first,
 * then every .xml change log in each schema subfolder, with progress reported through EtlXmlUtils.
 * The finally block logs the outcome and stops the logging and utility threads.
 */
package com.samsung.solutions.migration.liquibase;

import com.samsung.solutions.migration.logging.LogAppenderImpl;
import com.samsung.solutions.scriptella.xml.utils.EtlXmlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;

import liquibase.FileOpener;
import liquibase.Liquibase;
import liquibase.database.DatabaseFactory;
import liquibase.exception.JDBCException;
import liquibase.exception.LiquibaseException;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.log4j.Logger;

/**
 * Class used to initialize the data tables in the destination database.
 * Liquibase is used to create the data tables
 *
 * The utility takes the tool folder path and an optional port number used for progress reporting.
 */
public class SchemaInitializationService {

    /**
     * Resolved against the tools folder passed as the first argument.
     */
    private static final String PATH_TO_CONNECTION_SETTINGS = "Migration" + File.separator + "scripts" + File.separator + "etl-connection.properties";
    private static Logger logger = Logger.getLogger(SchemaInitializationService.class);
    private static String pathToToChangeLogs;
    private static BasicDataSource dataSource;
    private static Properties properties;
    /**
     * Progress counters: fileIndex starts at 1 for common.xml and each schema change log
     * pre-increments it; e.g. folders with 3 and 2 .xml files give totalFiles 6, common.xml logs
     * as 1 of 6 and the last file as 6 of 6.
     */
    private static int totalFiles = 1;
    private static int fileIndex = 1;

    /**
     * Registers the custom Postgres and MSSQL database implementations with Liquibase.
     */
    public SchemaInitializationService() {
        // Adds the custom Postgres and MSSQL implementations to the shared factory, which
        // Liquibase later uses for the connections it is given.
        logger.info("Calling liquibase to create tables");
        DatabaseFactory databaseFactory = DatabaseFactory.getInstance();
        databaseFactory.addDatabaseImplementation(new PostgresDatabaseIgnoreCase());
        databaseFactory.addDatabaseImplementation(new MSSQLServerDatabaseNVarchar());
    }

    /**
     *
     * @param args the tool directory path, optional port number used for progress reporting
     */
    public static void main(String[] args) {
        // Default port used for progress reporting
        int port = 27015;
        boolean creationFailed = false;
        if (args == null) {
            System.out.println("Usage java -jar schema-initializer.jar <path-to-tools-folder>");
            return;
        }
        if (args.length == 0) {
            System.out.println("Usage java -jar schema-initializer.jar <path-to-tools-folder>");
            return;
        }
        // A blank second argument keeps the default port; a non-numeric one throws
        // NumberFormatException before the try, so main ends without the cleanup in finally.
        if (args.length > 1 && args[1] != null && args[1].trim().length() > 0) {
            port = Integer.parseInt(args[1]);
        }
        try {
            // Created inside the try so that EtlXmlUtils.terminateAllThreads in finally runs even
            // when later steps fail.
            new EtlXmlUtils(port);
            File configFile = new File(args[0] + File.separator + PATH_TO_CONNECTION_SETTINGS);
            // Returning here still runs finally, and since creationFailed stays false it logs
            // "Table creation complete".
            if (!configFile.isFile() || !configFile.exists()) {
                System.out.println("etl-connection.properties not found at location: " + args[0] + File.separator + PATH_TO_CONNECTION_SETTINGS);
                return;
            }
            properties = new Properties();
            InputStream configStream = new FileInputStream(configFile);
            // The stream is closed even when load throws.
            try {
                properties.load(configStream);
            } finally {
                configStream.close();
            }

            dataSource = new BasicDataSource();
            dataSource.setDriverClassName(properties.getProperty("destination.driver"));
            dataSource.setUrl(properties.getProperty("destination.url"));
            dataSource.setUsername(properties.getProperty("destination.user"));
            dataSource.setPassword(properties.getProperty("destination.password"));

            // If changelogs.dir is missing, new File(null) throws NullPointerException, which the
            // catch records as a failed creation.
            pathToToChangeLogs = properties.getProperty("changelogs.dir");
            File changeLogs = new File(pathToToChangeLogs);
            if (!changeLogs.exists() || !changeLogs.isDirectory()) {
                throw new Exception("Path to Liquibase Change Logs is incorrect. Path specified = " + pathToToChangeLogs);
            }
            File[] changeLogFiles = changeLogs.listFiles();

            SchemaInitializationService service = new SchemaInitializationService();
            // The extra one counts common.xml, which sits in the change log root rather than a
            // schema folder.
            totalFiles = service.getTotalFileCount(changeLogFiles) + 1; // One change log file at root dir.
            // common.xml must run before the schema change logs.
            service.makeCommons();
            service.databaseVersioningLiquibase(changeLogFiles);

        } catch (Exception e) {
            creationFailed = true;
            // Only the message goes to error level; the stack trace is logged at debug.
            logger.error("Exception while creating tables: " + e.getMessage());
            logger.debug("Exception while creating tables: " + e.getMessage(), e);
        } finally {
            if (creationFailed) {
                logger.info("Table creation failed");
            } else {
                logger.info("Table creation complete");
            }
            // Setting the flag stops the appender's thread; the null check covers a root logger
            // without an appender named A1.
            LogAppenderImpl logAppenderImpl = (LogAppenderImpl) Logger.getRootLogger().getAppender("A1");
            if (logAppenderImpl != null) {
                logAppenderImpl.setTerminateAppenderThread(true);
            }
            EtlXmlUtils.terminateAllThreads();
        }

    }

    /**
     * Applies common.xml from the change log root on its own connection, closed in finally; a
     * failure while closing is ignored so it cannot hide an earlier exception. update(null) passes
     * no contexts.
     */
    private void makeCommons() throws Exception {
        Connection connection = null;
        try {
            connection = dataSource.getConnection();
            EtlXmlUtils.logProgress("common.xml", fileIndex, totalFiles);
            FileInputStreamOpener fileOpener = new FileInputStreamOpener(new File(pathToToChangeLogs + File.separator + "common.xml"));
            Liquibase liquibase = new Liquibase("common.xml", fileOpener, connection);
            liquibase.update(null);
        } finally {
            if (connection != null)
                try {
                    connection.close();
                } catch (SQLException e) { }
        }
    }

    /**
     * A null listing is skipped; otherwise one connection is opened and shared by all schema
     * change logs.
     */
    private void databaseVersioningLiquibase(File[] changeLogDirectoryList) throws Exception {
        if (changeLogDirectoryList != null) {
            Connection connection = null;
            try {
                if (connection == null)
                    connection = dataSource.getConnection();
                makeBandleDB(connection, changeLogDirectoryList);
            } finally {
                if (connection != null)
                    try {
                        connection.close();
                    } catch (SQLException e) { }
            }
        }
    }

    private void makeBandleDB(Connection connection, File[] changeLogDirectoryList) throws JDBCException, LiquibaseException {
        // Each subfolder name becomes the schema name; plain files directly under the change log
        // directory are skipped. Folders and files run in name order (listFiles gives none), so the
        // change logs of a schema run in the order of their names.
        Arrays.sort(changeLogDirectoryList);
        for (File currentDirectory : changeLogDirectoryList) {
            if (currentDirectory.isDirectory()) {
                String schemaName = currentDirectory.getName();
                File[] changeLogFileList = currentDirectory.listFiles();
                Arrays.sort(changeLogFileList);
                for (File changeLogFile : changeLogFileList) {
                    if (changeLogFile.getName().endsWith(".xml")) {
                        // Pre-incrementing continues numbering after common.xml, which used index
                        // 1.
                        EtlXmlUtils.logProgress(changeLogFile.getName(), ++fileIndex, totalFiles);
                        FileInputStreamOpener fileOpener = new FileInputStreamOpener(changeLogFile);
                        // The change log name includes the schema folder, so files with the same
                        // name in different folders get distinct names.
                        Liquibase liquibase = new Liquibase(schemaName + "/" + changeLogFile.getName(), fileOpener, connection);
                        // Sets the schema.name change log parameter to the folder name, so a
                        // change log can use the schema name as a parameter.
                        liquibase.setChangeLogParameterValue("schema.name", schemaName);
                        liquibase.update(null);
                    }
                }
            }
        }
    }

    /**
     * Counts .xml files in subfolders the same way makeBandleDB selects them, so the progress
     * total matches the files actually run; top-level files are ignored.
     */
    private int getTotalFileCount(File[] changeLogDirectoryList) {
        int totalFileCount = 0;
        for (File currentDirectory : changeLogDirectoryList) {
            if (currentDirectory.isDirectory()) {
                File[] changeLogFileList = currentDirectory.listFiles();
                for (File changeLogFile : changeLogFileList) {
                    if (changeLogFile.getName().endsWith(".xml")) {
                        totalFileCount += 1;
                    }
                }
            }
        }
        return totalFileCount;
    }

    /**
     * Inner class, so it is created from instance methods; it returns a new stream to the one file
     * it was given whatever path Liquibase asks for, and supplies no resources or class loader.
     */
    public class FileInputStreamOpener implements FileOpener {

        private File changelogFile;

        public FileInputStreamOpener(File changelogFile) {
            this.changelogFile = changelogFile;
        }

        public InputStream getResourceAsStream(String parent) throws IOException {
            return new FileInputStream(changelogFile);
        }

        public Enumeration<URL> getResources(String parent) throws IOException {
            return null;
        }

        public ClassLoader toClassLoader() {
            return null;
        }
    }

}

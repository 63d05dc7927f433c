/*
 * Builds and manages two c3p0 connection pools over one database. One pool serves threads that
 * carry a Spring request context (the UI), the other serves all other threads. The constructor
 * takes settings from a db.properties source, decrypted when a system flag is set, or else from
 * the injected settings. It then creates both pools and calls setSettings, which stores the
 * settings in OSGi Configuration Admin, reapplies them to the pools and posts an update event.
 * getSettings, initialize and validate read the settings back from Configuration Admin, and
 * validation opens a separate DBCP connection.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.impl;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.DatabaseException;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.IDatabaseManagerService;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.IDatabaseSettings;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Dictionary;
import java.util.Properties;

import javax.annotation.Nullable;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.log4j.Logger;
import org.osgi.service.cm.Configuration;
import org.osgi.service.cm.ConfigurationAdmin;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.springframework.web.context.request.RequestContextHolder;

public class DbManagerImplementation implements IDbManager, IDatabaseManagerService
{
    
    private static final Logger logger = Logger.getLogger(DbManagerImplementation.class);
    
    private static final String HIBERNATE_JDBC_BATCH_SIZE = "hibernate.jdbc.batch_size";
    
    private static final String DB_MAX_CONNECTIONS_PROP = "db.max.connections";
    
    private static final String DB_MAX_CONNECTIONS_UI_PROP = "db.max.connections.ui";
    
    /**
     * Read with Boolean.getBoolean, so this is a JVM system property, and only the value "true"
     * (any case) turns on decryption.
     */
    private static final String DB_PROPERTIES_ENCRYPTED_KEY = "solutionplatform.database.settings.encrypted";
    
    /**
     * The four connection defaults are used only when the matching system property is missing, not
     * an integer, or not above zero; "local" means a PostgreSQL driver with a loopback URL.
     */
    private static final int DEFAULT_MAX_LOCAL_CONNECTIONS = 40;
    
    private static final int DEFAULT_MAX_LOCAL_CONNECTIONS_UI = 10;
    
    private static final int DEFAULT_MAX_REMOTE_CONNECTIONS = 60;
    
    private static final int DEFAULT_MAX_REMOTE_CONNECTIONS_UI = 20;
    
    private static final int DEFAULT_MAX_STATEMENTS_PER_CONNECTION = 50;
    
    private static final String MAX_STATEMENTS_PER_CONNECTION_PROP = "c3p0.maxStatementsPerConnection";
    
    private static final String MAX_CONNECTION_AGE_PROP = "c3p0.maxConnectionAge";
    
    private static final int DEFAULT_MAX_CONNECTION_AGE = 300; // [in seconds] 5 mins
    
    private static final String MAX_IDLE_TIME_PROP = "c3p0.maxIdleTime";
    
    /**
     * Read through Integer.getInteger in applyToDataSource, so the system property
     * MAX_IDLE_TIME_PROP overrides this number of seconds.
     */
    private static final int DEFAULT_MAX_IDLE_TIME = 600; // in seconds
    
    private static final String MAX_IDLE_TIME_EXCEESS_CONNECTION_PROP = "c3p0.maxIdleTimeExcessConnections";
    
    /**
     * This idle limit applies only to connections above minPoolSize (5), so the pool shrinks back
     * toward 5 sooner than the general 600 s limit.
     */
    private static final int DEFAULT_MAX_IDLE_TIME_EXCEESS_CONNECTION = 500; // in seconds
    
    private static final String IDLE_CONNECTION_TEST_PERIOD_PROP = "c3p0.idleConnectionTestPeriod";
    
    /**
     * Seconds between c3p0's background tests of idle connections, unless the system property
     * overrides it.
     */
    private static final int DEFAULT_IDLE_CONNECTION_TEST_PERIOD = 500; // in seconds
    
    private static final String PREFERRED_TEST_QUERY_PROP = "c3p0.preferredTestQuery";
    
    private static final String PREFERRED_TEST_QUERY = "SELECT 1;";
    
    /**
     * Used by every thread without request attributes; stays null if construction found no
     * settings at all.
     */
    private ComboPooledDataSource dataSource = null;
    
    /**
     * Separate pool with its own maximum size, so UI requests cannot use up the connections of
     * background work, or the reverse.
     */
    private ComboPooledDataSource dataSourceForUI = null;
    
    private EventAdmin eventAdminService;
    
    /**
     * Static but assigned by every constructor call, so all instances share the admin of the most
     * recently built one; persistDBSettings and retreiveDBSettings depend on it being set.
     */
    private static ConfigurationAdmin configurationAdmin;
    
    public DbManagerImplementation(final IDatabaseSettings databaseSettings,
                    final EventAdmin eventAdminService,
                    final ConfigurationAdmin configurationAdmin,
                    final Properties hibernateProperties)
    {
        // Stored first, because setSettings and retreiveDBSettings later in this constructor read
        // it.
        DbManagerImplementation.configurationAdmin = configurationAdmin;
        this.eventAdminService = eventAdminService;
        
        Properties dbProperties = null;
        try
        {
            try
            {
                boolean dbPropertiesEncrypted = Boolean.getBoolean(DB_PROPERTIES_ENCRYPTED_KEY);
                if (dbPropertiesEncrypted)
                {
                    logger.info("Database properties are encrypted. Trying to read and decrypt.");
                    dbProperties = DBPropertiesReader.readAndDecryptDatabaseProperties();
                }
                else
                {
                    logger.info("Database properties are not encrypted. Trying to read.");
                    dbProperties = DBPropertiesReader.readDatabaseProperties();
                }
            }
            catch (IOException e)
            {
                logger.error("IOException while reading database properties", e);
            }
            catch (RuntimeException e)
            {
                logger.error("Unexpected runtime exception while reading database properties", e);
            }
            
            final IDatabaseSettings computedDatabaseSettings;
            // File settings win only when the read succeeded and the reader accepts the
            // properties; otherwise the injected settings are used, and they may be null.
            if (dbProperties != null && DBPropertiesReader.checkDatabaseProperties(dbProperties))
            {
                computedDatabaseSettings = instance(dbProperties);
                logger.error("DbManagerImplementation:  Retrieved settings from db.properties file: "
                                + computedDatabaseSettings);
            }
            else
            {
                computedDatabaseSettings = databaseSettings;
                logger.error("DbManagerImplementation:  dbSettings not found in db.properties....Retrieving default settings from Application Context");
            }
            
            if (computedDatabaseSettings != null)
            {
                logger.info("DbManagerImplementation create data source with db settings: " + computedDatabaseSettings);
                // Both pools must exist before setSettings, because its refresh step reapplies the
                // settings to these same two objects.
                dataSource = createDataSource(computedDatabaseSettings, false);
                dataSourceForUI = createDataSource(computedDatabaseSettings, true);
                
                setSettings(computedDatabaseSettings);
            }
            
            // The dialect comes from what was just persisted, not from computedDatabaseSettings;
            // if Configuration Admin holds nothing, hibernate.dialect keeps its given value.
            IDatabaseSettings savedDatabaseSettings = retreiveDBSettings();
            if (savedDatabaseSettings != null)
            {
                hibernateProperties.setProperty("hibernate.dialect", savedDatabaseSettings.getHibernateDialect());
            }
            String jdbcBatchSize = hibernateProperties.getProperty(HIBERNATE_JDBC_BATCH_SIZE);
            // Only copied when present; a missing batch size sets no system property.
            if (jdbcBatchSize != null)
            {
                // Expose the hibernate batch size as a system property.
                System.setProperty(HIBERNATE_JDBC_BATCH_SIZE, jdbcBatchSize);
            }
            
            logger.info("DbManagerImplementation initialized.");
        }
        catch (Exception e)
        {
            logger.error("Exception during DbManagerImplementation intialization: ", e);
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Validates what Configuration Admin holds; if nothing is stored, validate(null) logs and
     * returns without throwing.
     */
    void initialize() throws DatabaseException
    {
        validate(getSettings());
    }
    
    private ComboPooledDataSource createDataSource(final IDatabaseSettings dbSettings, final boolean forUi)
                    throws PropertyVetoException
    {
        ComboPooledDataSource result = new ComboPooledDataSource();
        applyToDataSource(result, dbSettings, forUi);
        return result;
    }
    
    /**
     * Closes current wrapped datasource.
     * 
     * @throws SQLException
     */
    public void close() throws SQLException
    {
        logger.info("DbManagerImplementation.close(): Closing current datasources.");
        // The main pool is checked first, and busy connections of all users are counted. If it is
        // busy, nothing is closed. If it closes but the UI pool is busy, the main pool stays
        // closed, the UI pool stays open and the exception is still thrown.
        if (dataSource.getNumBusyConnectionsAllUsers() == 0)
        {
            dataSource.close();
            logger.info("DbManagerImplementation.close(): Current datasource closed successfully!");
            if (dataSourceForUI.getNumBusyConnectionsAllUsers() == 0)
            {
                dataSourceForUI.close();
                logger.info("DbManagerImplementation.close(): Current datasource for UI closed successfully!");
            }
            else
            {
                logger.warn("DbManagerImplementation.close(): current datasource for UI will not be closed since there are: "
                                + dataSourceForUI.getNumBusyConnectionsAllUsers() + " connections in use!");
                throw new SQLException("Datasource for UI cannot be closed. Connections are in use.");
            }
        }
        else
        {
            logger.warn("DbManagerImplementation.close(): current datasource will not be closed since there are: "
                            + dataSource.getNumBusyConnectionsAllUsers() + " connections in use!");
            throw new SQLException("Datasource cannot be closed. Connections are in use.");
        }
    }
    
    /**
     * Gets a pooled connection from the current wrapped datasource.
     * 
     * @return a pooled connection.
     */
    @Override
    public Connection getConnection() throws SQLException
    {
        // The pool is chosen per call from the calling thread's context, so one thread may get
        // connections from different pools over time.
        if (thisThreadIsUi())
        {
            return dataSourceForUI.getConnection();
        }
        return dataSource.getConnection();
    }
    
    private boolean thisThreadIsUi()
    {
        // try to access a Request scoped object for the UI only
        return RequestContextHolder.getRequestAttributes() != null;
    }
    
    private void applyToDataSource(final ComboPooledDataSource dataSrc,
                    final IDatabaseSettings databaseSettings,
                    final boolean forUi) throws PropertyVetoException
    {
        // Used both when a pool is created and by refresh, so a settings change rewrites driver,
        // URL, credentials and limits on the live pools.
        dataSrc.setDriverClass(databaseSettings.getDriverClassName());
        dataSrc.setJdbcUrl(databaseSettings.getUrl());
        dataSrc.setUser(databaseSettings.getUserName());
        dataSrc.setPassword(databaseSettings.getPassword());
        
        // c3p0 properties: if No connections are currently free, and the pool has not yet reached maxPoolSize,
        // c3p0 will obtain 5 new Connections at once.
        dataSrc.setAcquireIncrement(5); // # connections to acquire from a DB at once if the pool runs out
        // starting # connections in the pool
        dataSrc.setInitialPoolSize(5); // # initial connections
        // Example: for a remote database used by the UI, with no system property set, the pool
        // keeps 5 to 20 connections and grows 5 at a time.
        dataSrc.setMinPoolSize(5); // minimum for pooled connections, pool won't decrease below this
        dataSrc.setNumHelperThreads(5); // # helper threads for helping with asynchronous operations like DB requests
        dataSrc.setMaxPoolSize(getDbMaxConnection(databaseSettings, forUi)); // # max for pooled connections
        dataSrc.setMaxIdleTime(Integer.getInteger(MAX_IDLE_TIME_PROP, DEFAULT_MAX_IDLE_TIME));
        // With 30 attempts 1000 ms apart, an unreachable database costs about 30 seconds of
        // retries before acquisition fails.
        dataSrc.setAcquireRetryAttempts(30);
        dataSrc.setAcquireRetryDelay(1000); // 1 second delay
        // maximum amount of time that an excess connection will be allowed to remain idle before it is
        // closed and removed from the pool
        dataSrc.setMaxIdleTimeExcessConnections(Integer.getInteger(MAX_IDLE_TIME_EXCEESS_CONNECTION_PROP,
                        DEFAULT_MAX_IDLE_TIME_EXCEESS_CONNECTION));
        // For performance reasons, idle connections are tested asynchronously.
        dataSrc.setIdleConnectionTestPeriod(Integer.getInteger(IDLE_CONNECTION_TEST_PERIOD_PROP,
                        DEFAULT_IDLE_CONNECTION_TEST_PERIOD));
    }
    
    /**
     * Reapplies the settings to both live pools, then posts an update event. The event goes out
     * only if both applies succeed, and any failure becomes a DatabaseException with UNKOWN_ERROR.
     */
    private void refresh(final IDatabaseSettings databaseSettings) throws DatabaseException
    {
        try
        {
            logger.info("DbManagerImplementation.refresh(): Refreshing datasource with new settings.");
            applyToDataSource(dataSource, databaseSettings, false);
            applyToDataSource(dataSourceForUI, databaseSettings, true);
            // broadcast settings updated event.
            Event updateEvent = databaseSettings.toEvent(
                            "com/samsung/dpd/unithru/core/db/UPDATED",
                            "Samsung.UniThru",
                            DbManagerImplementation.class.getName());
            // postEvent delivers asynchronously, so listeners may run after this method returns.
            eventAdminService.postEvent(updateEvent);
        }
        catch (Exception e)
        {
            logger.error("Exception during refresh", e);
            throw new DatabaseException(DatabaseException.DatabaseExceptionCode.UNKOWN_ERROR, e.getMessage(), e);
        }
    }
    
    /**
     * Integer.getInteger yields null for a missing or non-numeric property. Example:
     * db.max.connections=0 is invalid, so a local PostgreSQL setup gets 40 and a remote one gets
     * 60.
     */
    private int getDbMaxConnection(final IDatabaseSettings databaseSettings, final boolean forUi)
    {
        Integer maxConnections = null;
        try
        {
            maxConnections = Integer.getInteger(forUi ? DB_MAX_CONNECTIONS_UI_PROP : DB_MAX_CONNECTIONS_PROP);
        }
        catch (Throwable e)
        {
            logger.error("Exception during getDbMaxConnection", e);
        }
        if (isInvalidValue(maxConnections))
        {
            if (forUi)
            {
                maxConnections = isLocalDb(databaseSettings) ? DEFAULT_MAX_LOCAL_CONNECTIONS_UI
                                : DEFAULT_MAX_REMOTE_CONNECTIONS_UI;
            }
            else
            {
                maxConnections = isLocalDb(databaseSettings) ? DEFAULT_MAX_LOCAL_CONNECTIONS
                                : DEFAULT_MAX_REMOTE_CONNECTIONS;
            }
            logger.debug((forUi ? DB_MAX_CONNECTIONS_UI_PROP : DB_MAX_CONNECTIONS_PROP)
                            + " system property is invalid or not set. Set to default=" + maxConnections);
        }
        return maxConnections;
    }
    
    private boolean isInvalidValue(final Integer maxConnections)
    {
        // Zero and negative values count as invalid, because c3p0 needs a positive maxPoolSize.
        return maxConnections == null || maxConnections <= 0;
    }
    
    private boolean isLocalDb(final IDatabaseSettings databaseSettings)
    {
        boolean result = databaseSettings.getDriverClassName().toLowerCase().contains("postgre");
        result = result && databaseSettings.getUrl() != null;
        if (result)
        {
            final String lcaseUrl = databaseSettings.getUrl().toLowerCase();
            // These are substring matches anywhere in the lowercased URL, covering localhost, IPv4
            // loopback and an unbracketed IPv6 loopback.
            result = lcaseUrl.contains("://localhost") || lcaseUrl.contains("://127.0.0.1")
                            || lcaseUrl.contains("://::1");
        }
        return result;
    }
    
    /**
     * @return the databaseSettings
     */
    @Override
    public IDatabaseSettings getSettings()
    {
        // An IOException is logged and null is returned, so validate() then returns quietly
        // instead of failing.
        IDatabaseSettings databaseSettings = null;
        try
        {
            databaseSettings = retreiveDBSettings();
        }
        catch (IOException e)
        {
            logger.error("DbManagerImplementation.getSettings() Exception while retreiveing DB Settings from OSGi Configuration Admin.",
                            e);
        }
        return databaseSettings;
    }
    
    /**
     * @param databaseSettings
     *            IDatabaseSettings
     */
    @Override
    public void setSettings(final IDatabaseSettings databaseSettings) throws DatabaseException
    {
        try
        {
            // Persisting comes before refresh, so if storing fails the pools are left unchanged
            // and no event is posted.
            persistDBSettings(databaseSettings);
            refresh(databaseSettings);
        }
        catch (IOException e)
        {
            logger.error("DbManagerImplementation.setSettings() Exception while persisting DB Settings to OSGi Configuration Admin. Most recent Database Settings may not be available.",
                            e);
            throw new DatabaseException(DatabaseException.DatabaseExceptionCode.SAVE_SETTINGS_ERROR, e);
        }
    }
    
    @Override
    public void validate() throws DatabaseException
    {
        // Checks the settings stored in Configuration Admin, not the settings the live pools were
        // last given.
        validate(getSettings());
    }
    
    /**
     * Validates the given settings by opening a connection through a BasicDataSource of its own.
     * 
     * @throws DatabaseException
     *             when DB cannot be connected to with the given dbSettings
     */
    @Override
    public void validate(final @Nullable IDatabaseSettings databaseSettings) throws DatabaseException
    {
        Connection connection = null;
        BasicDataSource dataSource = null;
        // Null settings return without an exception, so a caller cannot tell this apart from a
        // successful check.
        if (databaseSettings == null)
        {
            logger.error(" DbManagerImplementation.validate Invalid DB Settings. Reason : Db Settings is null");
            return;
        }
        try
        {
            // A separate DBCP source, closed below, is used, so the check never touches or disturbs
            // the live c3p0 pools. The 60000 ms limit applies only to waiting for a connection.
            dataSource = new BasicDataSource();
            dataSource.setDriverClassName(databaseSettings.getDriverClassName());
            dataSource.setUrl(databaseSettings.getUrl());
            dataSource.setUsername(databaseSettings.getUserName());
            dataSource.setPassword(databaseSettings.getPassword());
            dataSource.setMaxWait(60000);
            // The connection only proves that the database accepts these credentials; it is closed
            // in the finally block.
            connection = dataSource.getConnection();
        }
        catch (Exception e)
        {
            logger.error(" DbManagerImplementation.validate Invalid DB Settings. Reason : " + e.getMessage());
            throw new DatabaseException(DatabaseException.DatabaseExceptionCode.INVALID_SETTINGS,
                            "DbManagerImplementation.validate Invalid DB Settings", e);
        }
        finally
        {
            // Close failures are only logged as warnings, so they never replace the validation
            // result or its exception.
            if (connection != null)
            {
                try
                {
                    connection.close();
                }
                catch (SQLException e)
                {
                    logger.warn("DbManagerImplementation.validate: " + e.getMessage());
                }
            }
            if (dataSource != null)
            {
                try
                {
                    dataSource.close();
                }
                catch (SQLException e)
                {
                    logger.warn("DbManagerImplementation.validate: " + e.getMessage());
                }
            }
        }
    }
    
    /**
     * Maps db.username, db.password, db.url, db.driver.classname and db.hibernate.dialect; a
     * missing key becomes a null field.
     */
    private IDatabaseSettings instance(final Properties dbProperties)
    {
        return instance(dbProperties.getProperty("db.username"),
                        dbProperties.getProperty("db.password"),
                        dbProperties.getProperty("db.url"),
                        dbProperties.getProperty("db.driver.classname"),
                        dbProperties.getProperty("db.hibernate.dialect"));
    }
    
    @Override
    public IDatabaseSettings instance(final String userName,
                    final String password,
                    final String url,
                    final String driverClassName,
                    final String hibernateDialect)
    {
        return new DatabaseSettingsImpl(userName, password, url, driverClassName, hibernateDialect);
    }
    
    private void persistDBSettings(final IDatabaseSettings databaseSettings) throws IOException
    {
        if (databaseSettings != null)
        {
            // The configuration PID is the DatabaseSettingsImpl class name, the same PID
            // retreiveDBSettings reads, so the two stay paired.
            Configuration configuration = configurationAdmin.getConfiguration(DatabaseSettingsImpl.class.getName());
            if (configuration != null)
            {
                // The cast requires a DatabaseSettingsImpl; settings of any other
                // IDatabaseSettings type would throw ClassCastException here.
                Dictionary<String, String> dbProperties = ((DatabaseSettingsImpl) databaseSettings)
                                .getDbServerCfgProperties();
                // Replaces the whole stored property set with this instance's properties.
                configuration.update(dbProperties);
            }
        }
    }
    
    private IDatabaseSettings retreiveDBSettings() throws IOException
    {
        Configuration configuration = configurationAdmin.getConfiguration(DatabaseSettingsImpl.class.getName());
        if (configuration != null)
        {
            // Configuration Admin returns null properties for a configuration never updated, so
            // this method returns null until settings are first persisted.
            Dictionary<String, Object> dictionary = configuration.getProperties();
            if (dictionary != null)
            {
                DatabaseSettingsImpl databaseSettings = new DatabaseSettingsImpl();
                databaseSettings.deserializeFromProperties(dictionary);
                return databaseSettings;
            }
        }
        return null;
    }
    
}

/*
 * Exports a PostgreSQL database to XML through two independent operations. exportSchemaAsXml has
 * Liquibase generate a changelog, rewrites it with XmlParserUtil and, when hibernate_sequence
 * holds a nonzero value, records that value plus one. exportDataAsXml uses DbUnit to read every
 * table into a dataset, writes it with CustomXmlDataSetWriter and then adds a DTD reference to the
 * file. Each JDBC connection comes from a new BasicDataSource built from the stored parameters,
 * while the Liquibase Database object comes from DatabaseFactoryImpl.
 */
package com.samsung.solution.database.postgre.services;

import com.samsung.solution.database.factory.DatabaseFactoryImpl;
import com.samsung.solution.database.model.DatabaseConnectionParameters;
import com.samsung.solution.database.postgre.IPostGreExportSvc;
import com.samsung.solution.database.util.CustomXmlDataSetWriter;
import com.samsung.solution.database.util.XmlParserUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import liquibase.database.Database;
import liquibase.exception.DatabaseException;
import liquibase.integration.commandline.CommandLineUtils;

import org.apache.commons.dbcp.BasicDataSource;
import org.dbunit.database.DatabaseConfig;
import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.DatabaseSequenceFilter;
import org.dbunit.database.ForwardOnlyResultSetTableFactory;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.dataset.FilteredDataSet;
import org.dbunit.ext.postgresql.PostgresqlDataTypeFactory;

public class PostGreExportImpl implements IPostGreExportSvc {

    /**
     * Used only by getDataSource; changelog generation and the default schema name come from
     * DatabaseFactoryImpl's Database instead.
     */
    private DatabaseConnectionParameters connectionParameters;

    public PostGreExportImpl(final DatabaseConnectionParameters connectionParameters) throws DatabaseException {
        this.connectionParameters = connectionParameters;
    }

    /**
     * exports schema of the PostGre Database into the XML file.
     *
     * @param changeLogFileName XML file to store schema
     * @throws Exception if export operation failed
     */
    public void exportSchemaAsXml(final String changeLogFileName) throws Exception {

        final File changeLogFile = new File(changeLogFileName);
        if (changeLogFile.exists()) {
            changeLogFile.delete();
        }

        CommandLineUtils.doGenerateChangeLog(changeLogFileName, DatabaseFactoryImpl.getDatabase(),
                                             null, null, "", null, null);

        XmlParserUtil.createParameterForSchemaName(changeLogFileName);
        XmlParserUtil.createLiquibaseContexts(changeLogFileName);

        // A result of 0 means the query failed, found no row or read 0, and then the changelog is
        // left unchanged; otherwise the next free value is written, so a last_value of 41 becomes
        // 42.
        long existingValue = readExistingValueOfSequence();
        if (existingValue != 0) {
            XmlParserUtil.updateHibernateSequence(changeLogFileName, existingValue + 1);
        }
    }

    /**
     * exports data of the PostGreSQL database into xml file
     *
     * @param xmlFileName file to export data into
     * @throws Exception
     */
    public void exportDataAsXml(final String xmlFileName) throws Exception {
        Database database = DatabaseFactoryImpl.getDatabase();
        final Connection jdbcConnection = getDataSource().getConnection();
        FileOutputStream outputStream = null;
        try {
            final IDatabaseConnection connection = new DatabaseConnection(jdbcConnection, database.getDefaultSchemaName());

            final DatabaseConfig config = connection.getConfig();
            // The forward-only factory streams rows instead of caching whole tables, and the
            // PostgreSQL type factory lets DbUnit map PostgreSQL column types.
            config.setProperty(DatabaseConfig.PROPERTY_RESULTSET_TABLE_FACTORY, new ForwardOnlyResultSetTableFactory());
            config.setProperty(DatabaseConfig.PROPERTY_DATATYPE_FACTORY, new PostgresqlDataTypeFactory());

            // DbUnit's sequence filter orders the tables by their foreign-key dependencies, so
            // referenced tables are written before the tables that point to them.
            final DatabaseSequenceFilter filter = new DatabaseSequenceFilter(connection);
            final FilteredDataSet fds = new FilteredDataSet(filter, connection.createDataSet());

            outputStream = new FileOutputStream(xmlFileName);
            CustomXmlDataSetWriter writer = new CustomXmlDataSetWriter(outputStream, "UTF-8");
            writer.write(fds);
        } finally {
            // The output stream and the connection are closed whether or not writing succeeds.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } finally {
                // The nested finally still closes the JDBC connection when closing the output
                // stream throws.
                jdbcConnection.close();
            }
        }
        // Runs only after the stream is closed, so it works on the complete file; it is skipped
        // when writing throws.
        XmlParserUtil.includeDTD(xmlFileName, XmlParserUtil.DtdFiles.PostGreDtdFile);
    }

    private DataSource getDataSource() {
        BasicDataSource dataSource = new BasicDataSource();
        dataSource.setDriverClassName(connectionParameters.getDriverClassName());
        dataSource.setUrl(connectionParameters.getUrl());
        dataSource.setUsername(connectionParameters.getUserName());
        dataSource.setPassword(connectionParameters.getPassword());
        // With no idle connections kept, a connection returned by close() is discarded rather than
        // pooled, which matters because every call builds a new data source.
        dataSource.setMaxIdle(0);

        return dataSource;
    }

    /**
     * Returns the sequence's last_value, or 0 when the connection, the query or the row is
     * missing, because every SQLException is swallowed; callers cannot tell a real 0 from a
     * failure.
     */
    private long readExistingValueOfSequence() {
        long existingValue = 0;
        Connection connection = null;
        try {
            connection = getDataSource().getConnection();
            ResultSet rs = connection.createStatement().executeQuery("SELECT last_value FROM hibernate_sequence");
            if (rs != null && rs.next()) {
                existingValue = rs.getLong("last_value");
            }
        } catch (SQLException e) {
            // don't need action
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException e) {
                    // don't need action
                }
            }
        }
        return existingValue;
    }
}

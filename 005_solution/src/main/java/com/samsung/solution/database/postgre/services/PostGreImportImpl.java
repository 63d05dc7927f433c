package com.samsung.solution.database.postgre.services;

import com.samsung.solution.database.IDatabaseExportSvc;
import com.samsung.solution.database.factory.DatabaseFactoryImpl;
import com.samsung.solution.database.model.DatabaseConnectionParameters;
import com.samsung.solution.database.postgre.IPostGreImportSvc;
import com.samsung.solution.database.util.XmlParserUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import liquibase.Liquibase;
import liquibase.database.Database;
import liquibase.resource.FileSystemResourceAccessor;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.io.IOUtils;
import org.dbunit.database.DatabaseConfig;
import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.dataset.DefaultDataSet;
import org.dbunit.dataset.FilteredDataSet;
import org.dbunit.dataset.IDataSet;
import org.dbunit.dataset.ITable;
import org.dbunit.dataset.ITableIterator;
import org.dbunit.dataset.ITableMetaData;
import org.dbunit.dataset.filter.DefaultColumnFilter;
import org.dbunit.dataset.filter.ExcludeTableFilter;
import org.dbunit.dataset.xml.FlatDtdWriter;
import org.dbunit.dataset.xml.FlatXmlDataSetBuilder;
import org.dbunit.ext.postgresql.PostgresqlDataTypeFactory;
import org.dbunit.operation.DatabaseOperation;

public class PostGreImportImpl implements IPostGreImportSvc {

    private String schemaXmlFileName;
    private DatabaseConnectionParameters connectionParameters;
    private BasicDataSource dataSource;

    public PostGreImportImpl(final DatabaseConnectionParameters connectionParameters) {
        this.connectionParameters = connectionParameters;
    }

    /**
     * Imports schema of the database from the XML file via Liquibase.update() with the "immediate" context.
     * The file name is remembered, so that the "later" context is applied when data is imported.
     *
     * @param xmlFileName XML file, which holds information about database schema
     * @throws Exception if import operation failed
     */
    public void createSchemaFromXml(final String xmlFileName) throws Exception {

        // Remembering the file lets importDataFromXml run the "later" context after the data is
        // loaded.
        this.schemaXmlFileName = xmlFileName;
        final String contextNow = "immediate";
        createSchemaFromXml(xmlFileName, contextNow);
    }

    /**
     * Imports data into the PostGreSQL database from the input XML file.
     *
     * @param xmlFileName XML file which holds information about data
     * @throws Exception
     */
    public void importDataFromXml(final String xmlFileName) throws Exception {

        IDatabaseConnection connection = null;
        Connection connection1 = null;
        Writer output = null;
        try {
            // clean up the change log table before restoring
            cleanupAdditionalSchema(true);
            Database database = DatabaseFactoryImpl.getDatabase();
            connection1 = getDataSource().getConnection();
            connection = new DatabaseConnection(connection1, database.getDefaultSchemaName());

            connection.getConfig().setProperty(DatabaseConfig.PROPERTY_DATATYPE_FACTORY, new PostgresqlDataTypeFactory());

            // write DTD file of the current database structure
            createDTDFileFromDataSet(connection.createDataSet());

            // create dataset from XML file
            IDataSet dataSet = new FlatXmlDataSetBuilder().build(new File(xmlFileName));

            // remove excluded tables, because they are not needed
            FilteredDataSet filteredDataSet = new FilteredDataSet(new ExcludeTableFilter(IDatabaseExportSvc.ExcludedTableDefinitions.getExcludedTables()), dataSet);
            // CLEAN_INSERT deletes all rows of each table in the set before inserting, so data
            // already in those tables is lost.
            DatabaseOperation.CLEAN_INSERT.execute(connection, filteredDataSet);

            // apply the deferred changes of the schema
            if (schemaXmlFileName != null) {
                // This runs only if createSchemaFromXml was called earlier on this same instance;
                // otherwise deferred changes are skipped.
                createSchemaFromXml(schemaXmlFileName, "later");
            }

            // clean up the change log table and drop its additional columns
            cleanupAdditionalSchema(true);
            // The extra columns are dropped so the table matches the columns kept by the
            // excluded-columns filter below.
            cleanupAdditionalSchema(false);

            // copy items of the database change log table
            ITableIterator iter = dataSet.iterator();
            ITable table;
            while (iter.next()) {
                final ITableMetaData metaData = iter.getTableMetaData();
                // The change log is excluded from the main insert above and copied here on its
                // own, without its excluded columns.
                if (metaData.getTableName().equalsIgnoreCase(IDatabaseExportSvc.ExcludedTableDefinitions.DATABASECHANGELOG.name())) {
                    table = iter.getTable();
                    final ITable filteredTable = DefaultColumnFilter.excludedColumnsTable(table, IDatabaseExportSvc.ExcludedTableDefinitions.DATABASECHANGELOG.getExcludedColumns());
                    final DefaultDataSet set = new DefaultDataSet(filteredTable);
                    DatabaseOperation.CLEAN_INSERT.execute(connection, set);
                }
            }
        } catch (Exception e) {
            // Failures are printed and rethrown, so the caller can tell a failed import
            // from a successful one.
            e.printStackTrace();
            throw e;
        } finally {
            if (connection != null)
            try {
                connection.close();
            } catch (SQLException e) {
                // don't need action
            }
            if (connection1 != null) {
                try {
                    // The commit is issued in case auto-commit has been turned off on this
                    // connection.
                    connection1.commit();
                    connection1.close();
                } catch (SQLException e) {
                    // don't need action
                }
            }
            // This runs again here so the extra columns are dropped even when the import failed
            // partway.
            cleanupAdditionalSchema(false);
            IOUtils.closeQuietly(output);
        }
    }

    private void createDTDFileFromDataSet(final IDataSet dataSet) {

        OutputStreamWriter writer = null;
        try {
            // The path is relative to the working directory, and the data folder must already
            // exist for the file to be created.
            File file = new File("backup" + File.separator + "data" + File.separator + XmlParserUtil.DtdFiles.PostGreDtdFile.getDtdFileName());
            if (file.exists()) {
                file.delete();
            }
            OutputStream out = new FileOutputStream(file);
            writer = new OutputStreamWriter(out, "UTF-8");
            FlatDtdWriter dataSetWriter = new FlatDtdWriter(writer);
            // A CHOICE content model lets table elements appear in any order and any number of
            // times.
            dataSetWriter.setContentModel(FlatDtdWriter.CHOICE);
            dataSetWriter.write(dataSet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // don't need action
                }
            }
        }
    }

    /**
     * If truncate is true the change log is emptied; otherwise the two extra columns are dropped.
     * Any SQL error is ignored, so a second drop of columns that no longer exist does nothing.
     */
    private void cleanupAdditionalSchema(final boolean truncate) {

        Connection connection = null;
        try {
            connection = getDataSource().getConnection();
            Statement statement = connection.createStatement();

            if (truncate) {
                statement.executeUpdate("TRUNCATE TABLE " + IDatabaseExportSvc.ExcludedTableDefinitions.DATABASECHANGELOG);
            } else {
                // drop additional columns
                statement.executeUpdate("ALTER TABLE DATABASECHANGELOG DROP COLUMN ORDEREXECUTED");
                // If the first drop fails, this statement is not reached and EXECTYPE stays.
                statement.executeUpdate("ALTER TABLE DATABASECHANGELOG DROP COLUMN EXECTYPE");
            }
        } catch (SQLException e) {
            // don't need action
        } finally {

            if (connection != null) {
                try {
                    connection.commit();
                    connection.close();
                } catch (SQLException e) {
                    // don't need action
                }
            }
        }
    }

    private DataSource getDataSource() {
        if (dataSource == null) {
            dataSource = new BasicDataSource();
            dataSource.setDriverClassName(connectionParameters.getDriverClassName());
            dataSource.setUrl(connectionParameters.getUrl());
            dataSource.setUsername(connectionParameters.getUserName());
            dataSource.setPassword(connectionParameters.getPassword());
        }

        return dataSource;
    }

    /**
     * Creates schema for the Database according to Liquibase XML.
     *
     * @param changeLogFile xml file with Database schema
     * @param contexts   Liquibase contexts to run
     * @throws Exception
     */
    private void createSchemaFromXml(String changeLogFile, String contexts) throws Exception {
        FileSystemResourceAccessor resourceAccessor = new FileSystemResourceAccessor();
        Database database = DatabaseFactoryImpl.getDatabase();
        Liquibase liquibase = new Liquibase(changeLogFile, resourceAccessor, database);
        // This value is supplied to the changelog parameter that the export step inserts.
        liquibase.setChangeLogParameter("schema.name", database.getDefaultSchemaName());
        liquibase.update(contexts);
    }
}

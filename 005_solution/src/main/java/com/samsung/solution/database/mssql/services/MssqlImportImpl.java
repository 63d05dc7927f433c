/*
 * Rebuilds a SQL Server database from the files the export writes. createSchemaFromXml runs a
 * changelog with the "immediate" context and remembers its name. importDataFromXml then
 * clean-inserts the data XML, reruns the remembered changelog with the "later" context, and
 * reloads only the DATABASECHANGELOG rows from the file. Calling createSchemaFromXml first, on the
 * same instance, is what enables the "later" pass. The lazily built connection pool is shared by
 * every step.
 */
package com.samsung.solution.database.mssql.services;

import com.samsung.solution.configuration.IConfigurationBackupRetsoreSvc;
import com.samsung.solution.database.IDatabaseExportSvc;
import com.samsung.solution.database.factory.DatabaseFactoryImpl;
import com.samsung.solution.database.model.DatabaseConnectionParameters;
import com.samsung.solution.database.mssql.IMssqlImportSvc;
import com.samsung.solution.database.util.XmlParserUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import liquibase.Liquibase;
import liquibase.database.Database;
import liquibase.resource.FileSystemResourceAccessor;
import liquibase.resource.ResourceAccessor;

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
import org.dbunit.dataset.filter.DefaultColumnFilter;
import org.dbunit.dataset.filter.ExcludeTableFilter;
import org.dbunit.dataset.xml.FlatDtdWriter;
import org.dbunit.dataset.xml.FlatXmlDataSetBuilder;
import org.dbunit.ext.mssql.InsertIdentityOperation;
import org.dbunit.ext.mssql.MsSqlDataTypeFactory;
import org.dbunit.operation.DatabaseOperation;

/**
 * This is the implementation of a import service for a MSSQL database.
 * It uses vendor specific DbUnit support to import data.
 * 
 */
public class MssqlImportImpl implements IMssqlImportSvc {
	
	/**
	 * Set only by the public createSchemaFromXml. While it is null, importDataFromXml skips the
	 * "later" changelog pass.
	 */
	private String schemaXmlFileName;
	
	private DatabaseConnectionParameters connectionParameters;

	/**
	 * Created on the first getDataSource call and reused for every connection this instance opens.
	 */
	private BasicDataSource dataSource;

	public MssqlImportImpl(DatabaseConnectionParameters connectionParameters) {
		this.connectionParameters = connectionParameters;
	}

	@Override
	public void createSchemaFromXml(String changeLogFileName) throws Exception {
		this.schemaXmlFileName = changeLogFileName;
		createSchemaFromXml(changeLogFileName, "immediate");
	}

	/**
	 * Every failure is printed and rethrown to the caller.
	 */
	public void importDataFromXml(String xmlDataFileName) throws Exception {
		IDatabaseConnection databaseConnection = null;
		Connection connection = null;
		Writer writer = null;
		try {
			// Empties DATABASECHANGELOG before loading. Any SQL failure here is ignored.
			cleanupAdditionalSchema(true);
			Database database = DatabaseFactoryImpl.getDatabase();
			connection = getDataSource().getConnection();
			databaseConnection = new DatabaseConnection(connection,	database.getDefaultSchemaName());
			DatabaseConfig config = databaseConnection.getConfig();
			config.setProperty(DatabaseConfig.PROPERTY_DATATYPE_FACTORY, new MsSqlDataTypeFactory());
			// Writes a DTD of the database's current tables into the backup folder. Failures are
			// only printed, and the import continues.
			createDTDFileFromDataSet(databaseConnection.createDataSet());
			IDataSet xmlDataSet = new FlatXmlDataSetBuilder().build(new File(xmlDataFileName));
			ExcludeTableFilter excludeTableFilter = new ExcludeTableFilter(IDatabaseExportSvc.ExcludedTableDefinitions.getExcludedTables());
			FilteredDataSet tableFilterDataSet = new FilteredDataSet(excludeTableFilter , xmlDataSet);
			// CLEAN_INSERT deletes every row of each table in the filtered set and then inserts
			// the file's rows. The identity wrapper lets identity columns take the values from the
			// file.
			new InsertIdentityOperation(DatabaseOperation.CLEAN_INSERT).execute(databaseConnection, tableFilterDataSet);
			if (schemaXmlFileName != null) {
				// Runs the same changelog again, now with the "later" context, once the data is in
				// place.
				createSchemaFromXml(schemaXmlFileName, "later");
			}
			
			// Clears the rows the "later" pass added to DATABASECHANGELOG. The next call drops its
			// ORDEREXECUTED and EXECTYPE columns, so the table is refilled only from the file
			// below.
			cleanupAdditionalSchema(true);
			cleanupAdditionalSchema(false);
			ITableIterator iterator = xmlDataSet.iterator();
			while (iterator.next()) {
				// Only the DATABASECHANGELOG table from the file is handled here, and every other
				// table is skipped.
				if (!iterator.getTableMetaData().getTableName().equalsIgnoreCase(IDatabaseExportSvc.ExcludedTableDefinitions.DATABASECHANGELOG.name())) {
					continue;
				}
				//Exclude problematic fields while importing.
				ITable tableWithExcludedColumns = DefaultColumnFilter.excludedColumnsTable(iterator.getTable(), IDatabaseExportSvc.ExcludedTableDefinitions.DATABASECHANGELOG.getExcludedColumns());
				IDataSet excludedColumnsDataSet = new DefaultDataSet(tableWithExcludedColumns);
				new InsertIdentityOperation(DatabaseOperation.CLEAN_INSERT).execute(databaseConnection, excludedColumnsDataSet);
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (databaseConnection != null) {
				try {
					databaseConnection.close();
				} catch (SQLException e) {
					// ignore
				}
			}
			if (connection != null) {
				try {
					// Commits what was done on the connection before closing, on success and on
					// failure alike.
					connection.commit();
					connection.close();
				} catch (SQLException e) {
					// ignore
				}
			}
			// Drops the two changelog columns again after every run. The SQL failure raised when
			// they are already gone is ignored.
			cleanupAdditionalSchema(false);
			IOUtils.closeQuietly(writer);
		}
	}
	
	private void createDTDFileFromDataSet(IDataSet dataSet) {
		OutputStreamWriter dtdOutStream = null;
		try {
			// The path is relative to the working directory: backup folder, then database backup
			// folder, then the DTD file name.
			File dtdFile = new File(IConfigurationBackupRetsoreSvc.BACKUP_FOLDER_NAME + File.separator + IDatabaseExportSvc.DATABASE_BACKUP_FOLDER_NAME + File.separator + XmlParserUtil.DtdFiles.MssqlDtdFile.getDtdFileName());
			if(dtdFile.exists()){
				dtdFile.delete();
			}
			dtdOutStream = new OutputStreamWriter(new FileOutputStream(dtdFile),"UTF-8"); 
			FlatDtdWriter dtdWriter = new FlatDtdWriter(dtdOutStream);
			// The CHOICE content model lets table elements appear in any order and any number of
			// times.
			dtdWriter.setContentModel(FlatDtdWriter.CHOICE);
			dtdWriter.write(dataSet);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dtdOutStream != null) {
				try {
					dtdOutStream.close(); 
				} catch (IOException e) {
					// ignore
				}
			
			}
		}
	}

	
	/**
	 * A true flag truncates DATABASECHANGELOG, and false drops its two columns. Each call opens,
	 * commits and closes its own connection. Any SQLException is swallowed, so if the first ALTER
	 * fails, the second one is never run.
	 */
	private void cleanupAdditionalSchema(boolean preImport) {
		Connection connection = null;
		try {
			connection = getDataSource().getConnection();
			Statement statement = connection.createStatement();
			if (preImport) {
				statement.executeUpdate("TRUNCATE TABLE " + IDatabaseExportSvc.ExcludedTableDefinitions.DATABASECHANGELOG);
			} else {
				statement.executeUpdate("ALTER TABLE DATABASECHANGELOG DROP COLUMN ORDEREXECUTED");
				statement.executeUpdate("ALTER TABLE DATABASECHANGELOG DROP COLUMN EXECTYPE");
			}
		} catch (SQLException e) {
			// ignore
		} finally {
			if (connection != null) {
				try {
					connection.commit();
					connection.close();
				} catch (SQLException e) {
					// ignore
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
	
	private void initializeDatabase() {
		BasicDataSource dataSource = new BasicDataSource();
		dataSource.setDriverClassName(connectionParameters.getDriverClassName());

		// Extract the database name
		String url = connectionParameters.getUrl();
		int index1 = url.lastIndexOf(";databaseName=");
		String urlWithoutDatabase = url.substring(0, index1);
		String databaseName = url.substring(index1 + 14, url.length());

		dataSource.setUrl(urlWithoutDatabase);
		dataSource.setUsername(connectionParameters.getUserName());
		dataSource.setPassword(connectionParameters.getPassword());
		Connection connection = null;
		try {
			System.out.println("Deleting database: " + databaseName);
			connection = dataSource.getConnection();
			connection.createStatement().executeUpdate("DROP DATABASE " + databaseName);
		} catch (SQLException e) {
			e.printStackTrace();
			// Swallow the exception when drop of database is not possible. E.g.
			// when the database does not exists.
		} finally {
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (SQLException e) {
				// ignore
			}
		}

		//Create database
		try {
			System.out.println("Creating database: " + databaseName);
			connection = dataSource.getConnection();
			connection.createStatement().executeUpdate("CREATE DATABASE " + databaseName);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (SQLException e) {
				// ignore
			}
		}
	}
	
	/**
	 * The contexts string picks which changesets run. The schema-name parameter is set to the
	 * database's default schema, so the changelog's schema placeholder resolves to that schema.
	 */
	private void createSchemaFromXml(String changeLogFile, String liquibaseContexts) throws Exception {
		ResourceAccessor resourceAccessor = new FileSystemResourceAccessor();
		Database database = DatabaseFactoryImpl.getDatabase();
		Liquibase liquibase = new Liquibase(changeLogFile, resourceAccessor, database);
		liquibase.setChangeLogParameter(IDatabaseExportSvc.LIQUIBASE_SCHEMA_NAME_PARAMETER, database.getDefaultSchemaName());
		liquibase.update(liquibaseContexts);
	}

	public static void main(String[] args) {
	}
}

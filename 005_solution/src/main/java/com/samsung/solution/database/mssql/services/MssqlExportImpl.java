/*
 * Exports a SQL Server database as two XML files: its schema as a Liquibase changelog and its data
 * as a flat DbUnit data set. The schema export takes its Liquibase Database from
 * DatabaseFactoryImpl. The data export uses that same Database only for the default schema name,
 * and opens its JDBC connection from a new pool built from the stored connection parameters. Both
 * exports post-process the written file with XmlParserUtil once writing is done.
 */
package com.samsung.solution.database.mssql.services;

import com.samsung.solution.database.factory.DatabaseFactoryImpl;
import com.samsung.solution.database.model.DatabaseConnectionParameters;
import com.samsung.solution.database.mssql.IMssqlExportSvc;
import com.samsung.solution.database.util.CustomXmlDataSetWriter;
import com.samsung.solution.database.util.XmlParserUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;

import javax.sql.DataSource;

import liquibase.database.Database;
import liquibase.integration.commandline.CommandLineUtils;

import org.apache.commons.dbcp.BasicDataSource;
import org.dbunit.database.DatabaseConfig;
import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.DatabaseSequenceFilter;
import org.dbunit.database.ForwardOnlyResultSetTableFactory;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.dataset.FilteredDataSet;
import org.dbunit.ext.mssql.MsSqlDataTypeFactory;

public class MssqlExportImpl implements IMssqlExportSvc {
	private DatabaseConnectionParameters connectionParameters;

	public MssqlExportImpl(DatabaseConnectionParameters connectionParameters) {
		this.connectionParameters = connectionParameters;
	}

	@Override
	public void exportSchemaAsXml(String changeLogFileName) throws Exception {
		// Any earlier file at this path is removed, so the changelog holds only this run's output.
		File changeLogFile = new File(changeLogFileName);
		if (changeLogFile.exists()) {
			changeLogFile.delete();
		}

		CommandLineUtils.doGenerateChangeLog(changeLogFileName, 
				DatabaseFactoryImpl.getDatabase(), 
				null, null, "", null, null);
		
		XmlParserUtil.createParameterForSchemaName(changeLogFileName);
		XmlParserUtil.createLiquibaseContexts(changeLogFileName);
	}

	@Override
	public void exportDataAsXml(String xmlDataFileName) throws Exception{
		Database database = DatabaseFactoryImpl.getDatabase();
		Connection connection = getDataSource().getConnection();
		FileOutputStream outputStream = null;
		try {
			IDatabaseConnection databaseConnection = new DatabaseConnection(connection, database.getDefaultSchemaName());
			DatabaseConfig config = databaseConnection.getConfig();
			// The forward-only factory streams each table's rows instead of holding a whole table
			// in memory.
			config.setProperty(DatabaseConfig.PROPERTY_RESULTSET_TABLE_FACTORY, new ForwardOnlyResultSetTableFactory());
			config.setProperty(DatabaseConfig.PROPERTY_DATATYPE_FACTORY, new MsSqlDataTypeFactory());
			
			// The sequence filter orders tables by their foreign-key dependencies, so referenced
			// tables come before the tables that point to them.
			DatabaseSequenceFilter sequenceFilter = new DatabaseSequenceFilter(databaseConnection);
			FilteredDataSet tableFilter = new FilteredDataSet(sequenceFilter, databaseConnection.createDataSet());
			
			outputStream = new FileOutputStream(xmlDataFileName);
			CustomXmlDataSetWriter dtdWriter = new CustomXmlDataSetWriter(outputStream,CHARSET);
			dtdWriter.write(tableFilter);
		} finally {
			// The output stream and the connection are closed whether or not writing throws.
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} finally {
				connection.close();
			}
		}
		
		// This runs only after both streams are closed, so the DTD reference is added to a
		// complete file. If writing throws, this step is skipped.
		XmlParserUtil.includeDTD(xmlDataFileName, XmlParserUtil.DtdFiles.MssqlDtdFile);
	}
	
	private DataSource getDataSource() {
		BasicDataSource dataSource = new BasicDataSource();
		dataSource.setDriverClassName(connectionParameters.getDriverClassName());
		dataSource.setUrl(connectionParameters.getUrl());
		dataSource.setUsername(connectionParameters.getUserName());
		dataSource.setPassword(connectionParameters.getPassword());
		// With zero idle connections, each connection returned to the pool is closed instead of
		// kept. Each export call builds a new pool.
		dataSource.setMaxIdle(0);
		return dataSource;
	}
}

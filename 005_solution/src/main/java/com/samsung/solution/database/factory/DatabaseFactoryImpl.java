/*
 * Registers custom Liquibase database implementations and keeps connection parameters in a static
 * field. getDatabase builds a Liquibase Database from that field for any caller.
 */
package com.samsung.solution.database.factory;

import com.samsung.solution.database.model.DatabaseConnectionParameters;

import liquibase.database.Database;
import liquibase.database.DatabaseFactory;
import liquibase.integration.commandline.CommandLineUtils;
import liquibase.sqlgenerator.SqlGeneratorFactory;

/**
 * A factory class of implementations of <code>DatabaseFactoryImpl</code>
 * to create model for different database storage implementations as PostgreSQL
 * or MSSQL database.
 * 
 */
public class DatabaseFactoryImpl {

	/**
	 * Shared by all instances; each constructor call overwrites it with its own parameters.
	 */
	private static DatabaseConnectionParameters connectionParameters;
	
	public DatabaseFactoryImpl(DatabaseConnectionParameters connectionParameters) {
		DatabaseFactory.getInstance().register(new OracleDatabaseImpl());
		DatabaseFactory.getInstance().register(new PostgresDatabaseImpl());
		SqlGeneratorFactory.getInstance().register(new SelectSequencesGeneratorPostgres12());
		DatabaseFactoryImpl.connectionParameters = connectionParameters;
	}
	
	/**
	 * Precondition: a DatabaseFactoryImpl must have been constructed first, otherwise
	 * connectionParameters is null and this throws a NullPointerException. Each call creates a new
	 * Database from the current parameters.
	 */
	public static Database getDatabase() throws Exception{
		return CommandLineUtils.createDatabaseObject(
				DatabaseFactoryImpl.class.getClassLoader(), 
				connectionParameters.getUrl(), 
				connectionParameters.getUserName(), 
				connectionParameters.getPassword(), 
				connectionParameters.getDriverClassName(), 
				null, null, null);
	}
}

package com.samsung.solution.database.factory;

import liquibase.database.core.PostgresDatabase;

/**
 * Internal implementation of the {@link PostgresDatabase} to provide the 
 * {@link PostgresDatabase#getDefaultSchemaName()} with static default "public" schema name.
 * 
 */
public class PostgresDatabaseImpl extends PostgresDatabase {
	/**
	 * Returned when Liquibase reports no default schema.
	 */
	private static final String DEFAULT_SCHEMA_NAME = "public";

	@Override
	public int getPriority() {
		return 2;
	}

	@Override
	public String getDefaultSchemaName() {
		String defaultSchemaName = super.getDefaultSchemaName();
		if (defaultSchemaName == null) {
			defaultSchemaName = DEFAULT_SCHEMA_NAME;
		}

		return defaultSchemaName;
	}

	/**
	 * No catalog: the PostgreSQL driver matches a catalog against the database name, and
	 * Liquibase 2.0 would pass the schema name, so no table would be found.
	 */
	@Override
	public String convertRequestedSchemaToCatalog(String requestedSchema) {
		return null;
	}
}

package com.samsung.solution.database.factory;

import liquibase.database.core.OracleDatabase;

/**
 * Internal implementation of the {@link OracleDatabase} to provide the 
 * {@link OracleDatabase#getDefaultSchemaName()} with connected user name.
 * 
 */
public class OracleDatabaseImpl extends OracleDatabase {

	/**
	 * Priority 2 is above Liquibase's default, so this class is chosen for Oracle connections.
	 */
	public OracleDatabaseImpl() {
		super();
	}

	public int getPriority() {
		return 2;
	}

	/**
	 * Falls back to the connected user name when Liquibase finds no default schema.
	 */
	@Override
	public String getDefaultSchemaName() {
		String defaultSchemaName = super.getDefaultSchemaName();
		String connectionUserName = getConnection().getConnectionUserName();
		System.out.println("OracleDatabaseImpl.getDefaultSchemaName()" + connectionUserName);
		if (defaultSchemaName == null) {
			defaultSchemaName = connectionUserName;
		}

		return defaultSchemaName;
	}

}

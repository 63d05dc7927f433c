/*
 * Supplies Liquibase's sequence-listing query for any PostgreSQL database, ranked one step above
 * the database-specific priority. The query reads the system catalogs and returns each sequence
 * (relkind 'S') in the session's current schema that has no auto ('a') or internal ('i')
 * dependency row in pg_depend. Sequences bound to another object that way are left out.
 */
package com.samsung.solution.database.factory;

import liquibase.database.Database;
import liquibase.database.core.PostgresDatabase;
import liquibase.exception.ValidationErrors;
import liquibase.sql.Sql;
import liquibase.sql.UnparsedSql;
import liquibase.sqlgenerator.SqlGeneratorChain;
import liquibase.sqlgenerator.core.AbstractSqlGenerator;
import liquibase.statement.core.SelectSequencesStatement;

/**
 * Lists the sequences of the current schema that no column owns, for PostgreSQL 12 and later:
 * Liquibase 2.0's own query reads pg_attrdef.adsrc, a column PostgreSQL 12 removed.
 */
public class SelectSequencesGeneratorPostgres12 extends AbstractSqlGenerator<SelectSequencesStatement> {

	@Override
	public int getPriority() {
		// One above the database-specific level, so Liquibase prefers this generator to one
		// registered at that level for the same statement.
		return PRIORITY_DATABASE + 1;
	}

	@Override
	public boolean supports(SelectSequencesStatement statement, Database database) {
		return database instanceof PostgresDatabase;
	}

	public ValidationErrors validate(SelectSequencesStatement statement, Database database, SqlGeneratorChain chain) {
		// An empty list: nothing on the statement is checked.
		return new ValidationErrors();
	}

	public Sql[] generateSql(SelectSequencesStatement statement, Database database, SqlGeneratorChain chain) {
		return new Sql[] { new UnparsedSql("SELECT c.relname AS SEQUENCE_NAME FROM pg_class c"
				+ " JOIN pg_namespace n ON c.relnamespace = n.oid"
				+ " WHERE c.relkind = 'S' AND n.nspname = current_schema()"
				+ " AND NOT EXISTS (SELECT 1 FROM pg_depend d WHERE d.objid = c.oid AND d.deptype IN ('a', 'i'))") };
	}
}

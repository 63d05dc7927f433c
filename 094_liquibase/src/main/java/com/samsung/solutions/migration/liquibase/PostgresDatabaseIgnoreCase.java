package com.samsung.solutions.migration.liquibase;

import liquibase.database.PostgresDatabase;
import liquibase.util.StringUtils;

/**
 * Postgres database that emits identifiers without quotes, so Postgres folds them to lower case.
 */
public class PostgresDatabaseIgnoreCase extends PostgresDatabase {

    public String escapeTableName(String schemaName, String tableName) {
        // A blank or whitespace-only schema name is treated as absent and the bare table name is
        // returned.
        if (StringUtils.trimToNull(schemaName) != null
                && supportsSchemas()) {
            return schemaName + "." + tableName;
        }
        return tableName;
    }

    /**
     * Index and sequence names follow the same unquoted schema.name form as tables.
     */
    public String escapeIndexName(String schemaName, String indexName) {
        return escapeTableName(schemaName, indexName);
    }

    public String escapeSequenceName(String schemaName, String sequenceName) {
        return escapeTableName(schemaName, sequenceName);
    }

    /**
     * Constraint and column names pass through unchanged, with no quoting or schema prefix.
     */
    public String escapeConstraintName(String constraintName) {
        return constraintName;
    }

    public String escapeColumnName(String schemaName, String tableName, String columnName) {
        return columnName;
    }

    public String escapeColumnNameList(String columnNames) {
        return columnNames;
    }

    /**
     * No catalog: the PostgreSQL driver matches a catalog against the database name, and
     * Liquibase 1.9 would pass the schema name, so no table would be found.
     */
    public String convertRequestedSchemaToCatalog(String requestedSchema) {
        return null;
    }
}

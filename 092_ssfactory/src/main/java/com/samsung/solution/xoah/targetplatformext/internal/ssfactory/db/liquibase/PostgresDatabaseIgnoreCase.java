package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.liquibase;

import liquibase.database.PostgresDatabase;
import liquibase.util.StringUtils;

/**
 * Special Postgres overwritten class to support lower case db columns in referencedColumnNames of foreignkey tags.
 */
public class PostgresDatabaseIgnoreCase extends PostgresDatabase
{
    /**
     * Names are returned unquoted so Postgres folds them to lower case, letting lower case foreign
     * key column references match.
     */
    public String escapeTableName(String schemaName, String tableName)
    {
        // A blank or whitespace-only schema is treated as absent and the bare table name is
        // returned.
        if ((StringUtils.trimToNull(schemaName) != null) && supportsSchemas()) {
            return schemaName + "." + tableName;
        }
        return tableName;
    }
    
    public String escapeIndexName(String schemaName, String indexName)
    {
        return escapeTableName(schemaName, indexName);
    }
    
    public String escapeSequenceName(String schemaName, String sequenceName)
    {
        return escapeTableName(schemaName, sequenceName);
    }

    /**
     * Constraint, column and column-list names are passed through unquoted for the same
     * case-folding reason.
     */
    public String escapeConstraintName(String constraintName)
    {
        return constraintName;
    }

    public String escapeColumnName(String schemaName, String tableName, String columnName)
    {
        return columnName;
    }
    
    public String escapeColumnNameList(String columnNames)
    {
        return columnNames;
    }

    /** No catalog: the PostgreSQL driver matches a catalog against the database name (as 094's copy). */
    public String convertRequestedSchemaToCatalog(String requestedSchema) {
        return null;
    }
}

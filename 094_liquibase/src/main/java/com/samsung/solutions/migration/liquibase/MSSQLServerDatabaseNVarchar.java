package com.samsung.solutions.migration.liquibase;

import liquibase.database.DataType;
import liquibase.database.MSSQLDatabase;

/**
 * Liquibase database that maps varchar columns to NVARCHAR and TEXT columns to NTEXT, so character
 * columns hold Unicode text on SQL Server.
 */
public class MSSQLServerDatabaseNVarchar extends MSSQLDatabase {

    private static final DataType NVARCHAR_TYPE =  new DataType("NVARCHAR",true);

    public DataType getVarcharType() {
        return NVARCHAR_TYPE;
    }

    @Override
    public String getColumnType(String columnType, Boolean autoIncrement) {
        // "TEXT" in any letter case is remapped; any other columnType, including null, is passed on.
        if ("TEXT".equalsIgnoreCase(columnType)){
            return "NTEXT"; //special type for TEXT columns
        }
        return super.getColumnType(columnType, autoIncrement);
    }
}

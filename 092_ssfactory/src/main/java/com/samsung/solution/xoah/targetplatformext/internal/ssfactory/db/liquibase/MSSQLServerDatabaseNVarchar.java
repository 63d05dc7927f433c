package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.liquibase;

import liquibase.database.DataType;
import liquibase.database.MSSQLDatabase;

/**
 * Liquibase dialect for SQL Server that maps varchar columns to NVARCHAR and TEXT to NTEXT, so
 * string columns hold Unicode.
 */
public class MSSQLServerDatabaseNVarchar extends MSSQLDatabase {
    private static final DataType NVARCHAR_TYPE = new DataType("NVARCHAR", true); 

    public DataType getVarcharType() {
        return NVARCHAR_TYPE;
    }
    
    @Override
    public String getColumnType(String columnType, Boolean autoIncrement) {
        // "TEXT" in any letter case is remapped; any other columnType, including null,
        // is passed on to the superclass.
        if("TEXT".equalsIgnoreCase(columnType))
            return "NTEXT";
        else
            return super.getColumnType(columnType, autoIncrement);
    }
}

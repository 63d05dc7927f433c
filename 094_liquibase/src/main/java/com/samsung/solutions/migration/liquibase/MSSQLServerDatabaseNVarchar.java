/*
 * Liquibase SQL Server database that gives varchar columns the Unicode NVARCHAR type and turns
 * TEXT columns into NTEXT, handing every other column type to the parent class.
 */
package com.samsung.solutions.migration.liquibase;

import liquibase.database.DataType;
import liquibase.database.MSSQLDatabase;

public class MSSQLServerDatabaseNVarchar extends MSSQLDatabase {

    private static final DataType NVARCHAR_TYPE =  new DataType("NVARCHAR",true);

    public DataType getVarcharType() {
        return NVARCHAR_TYPE;
    }

    @Override
    public String getColumnType(String columnType, Boolean autoIncrement) {
        // The match is exact and case-sensitive, so a column typed "text" goes to the parent
        // unchanged.
        if (columnType.equals("TEXT")){
            return "NTEXT"; //special type for TEXT columns
        }
        return super.getColumnType(columnType, autoIncrement);
    }
}

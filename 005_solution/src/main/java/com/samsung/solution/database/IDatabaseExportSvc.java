package com.samsung.solution.database;

/**
 * <code>IDatabaseExportSvc</code> provides different contracts 
 * to export the database structure and/ore data to a XML file.
 * It uses <code>Liquibase</code> and <code>DbUnit</code> API to make the changes.
 * 
 * 
 */
public interface IDatabaseExportSvc {
	
	/**
	 * Attribute names in the generated change log XML, so the schema can be swapped in at import.
	 */
	public final static String SCHEMA_NAME_ATTRIBUTE = "schemaName";
	public final static String BASE_TABLE_SCHEMA_NAME_ATTRIBUTE = "baseTableSchemaName";
	public final static String REFERENCED_TABLE_SCHEMA_NAME_ATTRIBUTE = "referencedTableSchemaName";
	
	/**
	 * Change log parameter that import sets to the target database's default schema name.
	 */
	public final static String LIQUIBASE_SCHEMA_NAME_PARAMETER = "schema.name";
	public final static String DATABASE_BACKUP_FOLDER_NAME = "data";
	
	public final static String HIBERNATE_SEQUENCE_NAME = "hibernate_sequence";
	
	public static final String CHARSET = "UTF-8";

	/**
	 * Liquibase bookkeeping tables. Import leaves them out of the bulk data load, and only the
	 * listed columns are stripped when the change log table is loaded.
	 */
	public enum ExcludedTableDefinitions {
	
		/**
		 * These two columns are dropped from the change log rows on import, and the same columns
		 * are dropped from the live table afterwards.
		 */
		DATABASECHANGELOG(new String[] { "ORDEREXECUTED", "EXECTYPE" }),
		DATABASECHANGELOGLOCK(new String[] {});
		
		private String[] excludedColumns;
		
		ExcludedTableDefinitions(String[] excludedFields) {
			this.excludedColumns = excludedFields;
		}

		public String[] getExcludedColumns() {
			return excludedColumns;
		}
		
		/**
		 * Returns names in declaration order. The array backs the table exclusion filter used on
		 * import.
		 */
		public static String[] getExcludedTables(){
			String[] tables = new String[ExcludedTableDefinitions.values().length];
			int i = 0;
			for (ExcludedTableDefinitions table : ExcludedTableDefinitions.values()) {
				tables[i++] = table.name();
			}
			return tables;
		}
	}
	
	public enum ExcludedColumns {
		DATABASECHANGELOG, DATABASECHANGELOGLOCK,
	}

	/**
	 * Exports the database structure to a XML file as a change log.
	 * 
	 * @param changeLogFileName
	 * @throws Exception
	 */
	public void exportSchemaAsXml(String changeLogFileName) throws Exception;

	/***
	 * Exports the complete database with data contents to a XML file. All
	 * tables, which need to be excluded, from the data export are defined in
	 * {@link ExcludedTableDefinitions}.
	 * 
	 * @param xmlDataFileName
	 * @throws Exception
	 */
	public void exportDataAsXml(String xmlDataFileName) throws Exception;
}

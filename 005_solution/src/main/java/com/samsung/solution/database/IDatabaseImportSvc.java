/*
 * Creates a database schema from a changelog, then imports XML data.
 */
package com.samsung.solution.database;

public interface IDatabaseImportSvc {

		public void createSchemaFromXml(String changeLogFileName) throws Exception;
		public void importDataFromXml(String xmlDataFileName) throws Exception;
}

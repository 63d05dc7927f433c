package com.samsung.solution.database.restore.client;

import com.samsung.solution.database.factory.DatabaseFactoryImpl;
import com.samsung.solution.database.model.DatabaseConnectionParameters;
import com.samsung.solution.database.mssql.IMssqlImportSvc;
import com.samsung.solution.database.mssql.services.MssqlImportImpl;

import java.io.File;
import java.net.URL;

/**
 * Restores an MSSQL database from an unpacked backup folder by rebuilding the schema and then
 * loading the data from two XML files.
 */
public class MssqlDatabaseRestoreSvc {
	private DatabaseConnectionParameters connectionParameters;
	private static final String MSSQL_EXPORTED_SCHEMA_FILE_NAME = "db.schema-mssql.xml";
	private static final String MSSQL_EXPORTED_DATA_FILE_NAME = "db.data-mssql.xml";
	
	public MssqlDatabaseRestoreSvc(DatabaseConnectionParameters connectionParameters) {
		super();
		this.connectionParameters = connectionParameters;
		new DatabaseFactoryImpl(connectionParameters);
		
	}
	
	/**
	 * A null URL, or one that is not an existing directory, makes this return without doing
	 * anything. A failure is printed and rethrown, so the caller knows the restore failed.
	 */
	public void restoreDatabase(URL backupPath) throws Exception{
		try {
			if(backupPath != null){
				File backupLocation = new File(backupPath.toURI());
				if(backupLocation.exists() && backupLocation.isDirectory()){
					// The folder's absolute path is used, so the files are read from where the
					// folder really is. For a folder "/x/backup" this gives
					// "/x/backup/data/db.schema-mssql.xml".
					StringBuilder fileNameBuilder = new StringBuilder(backupLocation.getAbsolutePath())
										.append(File.separator).append("data").append(File.separator);
					IMssqlImportSvc mssqlImportSvc = new MssqlImportImpl(this.connectionParameters);
					// The schema must exist before the data import, so these two calls must stay
					// in this order.
					mssqlImportSvc.createSchemaFromXml(fileNameBuilder.toString().concat(MSSQL_EXPORTED_SCHEMA_FILE_NAME));
					mssqlImportSvc.importDataFromXml(fileNameBuilder.toString().concat(MSSQL_EXPORTED_DATA_FILE_NAME));
				}
			}
			
		} catch (Exception exc) {
			exc.printStackTrace();
			throw exc;
		}
	}
}

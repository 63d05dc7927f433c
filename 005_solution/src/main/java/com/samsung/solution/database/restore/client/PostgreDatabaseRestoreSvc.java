package com.samsung.solution.database.restore.client;

import com.samsung.solution.database.factory.DatabaseFactoryImpl;
import com.samsung.solution.database.model.DatabaseConnectionParameters;
import com.samsung.solution.database.postgre.IPostGreImportSvc;
import com.samsung.solution.database.postgre.services.PostGreImportImpl;

import java.io.File;
import java.net.URL;

/**
 * Restores a PostgreSQL database from an unpacked backup folder by rebuilding the schema and then
 * loading the data from two XML files.
 */
public class PostgreDatabaseRestoreSvc {
	private DatabaseConnectionParameters connectionParameters;
	private static final String POSTGRE_EXPORTED_SCHEMA_FILE_NAME = "db.schema-postgre.xml";
	private static final String POSTGRE_EXPORTED_DATA_FILE_NAME = "db.data-postgre.xml";
	
	public PostgreDatabaseRestoreSvc(DatabaseConnectionParameters connectionParameters) {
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
					// The folder's absolute path is used, so the folder may be located anywhere.
					// For a folder "/work/backup" this gives
					// "/work/backup/data/db.data-postgre.xml".
					StringBuilder fileNameBuilder = new StringBuilder(backupLocation.getAbsolutePath())
										.append(File.separator).append("data").append(File.separator);
					IPostGreImportSvc postGreImportSvc = new PostGreImportImpl(this.connectionParameters);
					// The schema is created first so the tables exist when the data import runs.
					postGreImportSvc.createSchemaFromXml(fileNameBuilder.toString().concat(POSTGRE_EXPORTED_SCHEMA_FILE_NAME));
					postGreImportSvc.importDataFromXml(fileNameBuilder.toString().concat(POSTGRE_EXPORTED_DATA_FILE_NAME));
				}
			}
			
		} catch (Exception exc) {
			exc.printStackTrace();
			throw exc;
		}
	}
}

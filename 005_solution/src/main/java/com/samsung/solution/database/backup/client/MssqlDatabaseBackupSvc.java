/*
 * Backs up an MSSQL database into backup/data under the working directory. The constructor builds
 * a DatabaseFactoryImpl only for its side effects: it registers Liquibase implementations and
 * stores the connection parameters that the exporter later reads. backupDatabase exports the
 * schema and the data to temporary files in the working directory, then copies them into a freshly
 * emptied backup folder. It then deletes the temporary files and returns the folder's URL, or null
 * if any step threw.
 */
package com.samsung.solution.database.backup.client;

import com.samsung.solution.configuration.IConfigurationBackupRetsoreSvc;
import com.samsung.solution.database.IDatabaseExportSvc;
import com.samsung.solution.database.factory.DatabaseFactoryImpl;
import com.samsung.solution.database.model.DatabaseConnectionParameters;
import com.samsung.solution.database.mssql.IMssqlExportSvc;
import com.samsung.solution.database.mssql.services.MssqlExportImpl;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.FileUtils;

public class MssqlDatabaseBackupSvc {
	private DatabaseConnectionParameters connectionParameters;
	private final static String MSSQL_EXPORTED_SCHEMA_FILE_NAME = "db.schema-mssql.xml";
	private final static String MSSQL_EXPORTED_DATA_FILE_NAME = "db.data-mssql.xml";

	public MssqlDatabaseBackupSvc(DatabaseConnectionParameters connectionParameters) {
		this.connectionParameters = connectionParameters;
		new DatabaseFactoryImpl(connectionParameters);
	}

	public URL backupDatabase() {
		URL backupLoc = null;
		File schemaSrc = new File(MSSQL_EXPORTED_SCHEMA_FILE_NAME);
		File dataSrc = new File(MSSQL_EXPORTED_DATA_FILE_NAME);
		try {
			IMssqlExportSvc mssqlExportSvc = new MssqlExportImpl(connectionParameters);
			mssqlExportSvc.exportSchemaAsXml(MSSQL_EXPORTED_SCHEMA_FILE_NAME);
			mssqlExportSvc.exportDataAsXml(MSSQL_EXPORTED_DATA_FILE_NAME);
			File backupDirectory = new File(IConfigurationBackupRetsoreSvc.BACKUP_FOLDER_NAME + File.separator + IDatabaseExportSvc.DATABASE_BACKUP_FOLDER_NAME);
			if (!backupDirectory.exists()) {
				backupDirectory.mkdirs();
			} else {
				// Ignore if the directory was not clean
				try {
					FileUtils.cleanDirectory(backupDirectory);
				} catch (IOException e) {
				}
			}

			// Both files are copied only when both exist, and their modification dates are kept;
			// otherwise the folder's URL is still returned while the folder stays empty.
			if (schemaSrc.exists() && dataSrc.exists()) {
				
				FileUtils.copyFileToDirectory(schemaSrc, backupDirectory, true);
				FileUtils.copyFileToDirectory(dataSrc, backupDirectory, true);
			}

			backupLoc = backupDirectory.toURI().toURL();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure alike, so the exported files survive only as copies
			// in the backup folder.
			FileUtils.deleteQuietly(schemaSrc);
			FileUtils.deleteQuietly(dataSrc);
		}

		return backupLoc;

	}

}

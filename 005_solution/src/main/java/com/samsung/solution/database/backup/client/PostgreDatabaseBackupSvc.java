/*
 * Backs up a PostgreSQL database into backup/data relative to the working directory. Constructing
 * a DatabaseFactoryImpl here matters only for its side effects: it registers the custom Liquibase
 * database classes and keeps the connection parameters that the exporter reads through the
 * factory. backupDatabase writes schema and data exports to temporary files, empties or creates
 * the backup folder, copies the exports into it, removes the temporary files and returns the
 * folder's URL, or null when something threw.
 */
package com.samsung.solution.database.backup.client;

import com.samsung.solution.configuration.IConfigurationBackupRetsoreSvc;
import com.samsung.solution.database.IDatabaseExportSvc;
import com.samsung.solution.database.factory.DatabaseFactoryImpl;
import com.samsung.solution.database.model.DatabaseConnectionParameters;
import com.samsung.solution.database.postgre.IPostGreExportSvc;
import com.samsung.solution.database.postgre.services.PostGreExportImpl;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.FileUtils;

public class PostgreDatabaseBackupSvc {
	private DatabaseConnectionParameters connectionParameters;
	private final static String POSTGRE_EXPORTED_SCHEMA_FILE_NAME = "db.schema-postgre.xml";
	private final static String POSTGRE_EXPORTED_DATA_FILE_NAME = "db.data-postgre.xml";

	public PostgreDatabaseBackupSvc(DatabaseConnectionParameters connectionParameters) {
		this.connectionParameters = connectionParameters;
		new DatabaseFactoryImpl(connectionParameters);
	}

	public URL backupDatabase() {
		URL backupLoc = null;
		File schemaSrc = new File(POSTGRE_EXPORTED_SCHEMA_FILE_NAME);
		File dataSrc = new File(POSTGRE_EXPORTED_DATA_FILE_NAME);
		try {
			IPostGreExportSvc postGreExportSvc = new PostGreExportImpl(connectionParameters);
			postGreExportSvc.exportSchemaAsXml(POSTGRE_EXPORTED_SCHEMA_FILE_NAME);
			postGreExportSvc.exportDataAsXml(POSTGRE_EXPORTED_DATA_FILE_NAME);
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

			// The copy happens only if both exports exist, and the file dates are preserved; if
			// either is absent the empty folder's URL is still returned.
			if (schemaSrc.exists() && dataSrc.exists()) {
				FileUtils.copyFileToDirectory(schemaSrc, backupDirectory, true);
				FileUtils.copyFileToDirectory(dataSrc, backupDirectory, true);
			}

			backupLoc = backupDirectory.toURI().toURL();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Executed whether or not the export succeeded, leaving no export files behind in the
			// working directory.
			FileUtils.deleteQuietly(schemaSrc);
			FileUtils.deleteQuietly(dataSrc);
		}

		return backupLoc;

	}
}

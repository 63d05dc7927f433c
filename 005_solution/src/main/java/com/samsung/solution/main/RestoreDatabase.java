/*
 * Restores an installation from a backup archive: the archive is unzipped into a "backup" folder
 * in the working directory, connection settings are read from the installation's db.properties,
 * and the driver class name picks the MSSQL or PostgreSQL restore service, which reads schema and
 * data from that folder. Configuration files are restored next, and the temporary folder is
 * deleted at the end whether or not the steps succeeded. Failures are printed, not thrown.
 */
package com.samsung.solution.main;

import com.samsung.solution.configuration.client.ConfigurationBackupRetsoreClient;
import com.samsung.solution.database.model.DatabaseConnectionParameters;
import com.samsung.solution.database.restore.client.MssqlDatabaseRestoreSvc;
import com.samsung.solution.database.restore.client.PostgreDatabaseRestoreSvc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class RestoreDatabase {
	private static final String TARGET_PLATFORM_PATH = "UniThruTargetPlatform";
	private static final String DB_PROPS_FILE_NAME = "db.properties";
	private static final String MSSQL_DRIVER_CLASS = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
	private static final String POSTGRE_DRIVER_CLASS = "org.postgresql.Driver";
	private static final String ORACLE_DRIVER_CLASS = "oracle.jdbc.driver.OracleDriver";
	/**
	 * Both db.properties and the configuration restore are found under this root's
	 * UniThruTargetPlatform subfolder.
	 */
	private String solutionPlatformRoot;

	public RestoreDatabase(String platformRoot) throws IllegalArgumentException{
		if (platformRoot != null && platformRoot.length() > 0) {
			this.solutionPlatformRoot = platformRoot;
		} else {
			throw new IllegalArgumentException("RestoreDatabase: Invalid Solution installation root path: " + platformRoot);
		}
	}

	public void restore(String backupPath) {
		// This is the folder unpackArchive writes into, so cleaning it first keeps files from an
		// earlier run out of this restore.
		File backupLocation = new File("backup");
		try {
			if(backupLocation.exists()){
				try{
					FileUtils.cleanDirectory(backupLocation);
				}catch(IOException io){
					//ignore silently
				}
			}
			URL backupFile = new File(backupPath).toURI().toURL();
			// The URL names the "backup" folder itself, and the services add "data" plus their
			// file names, so the archive must hold entries such as
			// "backup/data/db.schema-mssql.xml".
			URL rootBackupLocation = unpackArchive(backupFile);
			DatabaseConnectionParameters parameters = createSourceConnectionParams();
			String driverClassName = parameters.getDriverClassName();
			if(driverClassName.equalsIgnoreCase(MSSQL_DRIVER_CLASS)){
				MssqlDatabaseRestoreSvc mssqlDbRestoreSvc = new MssqlDatabaseRestoreSvc(parameters);
				mssqlDbRestoreSvc.restoreDatabase(rootBackupLocation);
			}
			if(driverClassName.equalsIgnoreCase(POSTGRE_DRIVER_CLASS)){
				PostgreDatabaseRestoreSvc postgreDbRestoreSvc = new PostgreDatabaseRestoreSvc(parameters);
				postgreDbRestoreSvc.restoreDatabase(rootBackupLocation);
			}
			if(driverClassName.equalsIgnoreCase(ORACLE_DRIVER_CLASS)){
				System.out.println("RestoreDatabase.restore() Oracle restore unavailable in this version!");
				// Returning here still runs the finally block, so the unpacked folder is removed
				// and configuration is not restored.
				return;
			}
			System.out.println("Database Restore Completed!");
			//restore the configuration files now
			ConfigurationBackupRetsoreClient configBackupSvc = new ConfigurationBackupRetsoreClient();
			System.out.println("RestoreDatabase.restore() Solution Installation Root = " + this.solutionPlatformRoot);
			File rootLocation = new File(this.solutionPlatformRoot + File.separator +TARGET_PLATFORM_PATH);
			// Configuration is restored only when the UniThruTargetPlatform folder exists under
			// the root; otherwise only a message is printed.
			if(rootLocation.exists()){
				configBackupSvc.restoreConfiguration(this.solutionPlatformRoot);
				System.out.println("Configuration Files restore completed!");
			}else{
				System.out.println("Configuration Files not restored since Solution Installation root not found: "+rootLocation);
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		} finally{
			try {
				FileUtils.deleteDirectory(backupLocation);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * This is the beef of the operation; here the incoming backup file will be unzipped to produce
	 * 2 folders in a temp location. One of them containing the database backup and schema information.
	 * The other containing the files which need to be restored to the target installation.
	 * 
	 * @param sourceURL
	 * @return location of the unpacked backup folder
	 * @throws IOException
	 */
	private static URL unpackArchive(URL sourceURL) throws IOException {
		File destinationDir = new File("backup");
		URL destinationURL = destinationDir.toURI().toURL();
		// Ready ZipInputStream for extraction
		ZipInputStream zipin = null;
		OutputStream fo = null;
		try {
			zipin = new ZipInputStream(sourceURL.openStream());
			ZipEntry zipEntry = zipin.getNextEntry();
			// Copying from a ZipInputStream stops at the end of the current entry, so each file
			// receives only its own bytes.
			while (zipEntry != null) {
				String filename = zipEntry.getName();
				File entryFile = resolveEntryFile(destinationDir, filename);

				// Create the file together with any missing parent folders
				if (!filename.endsWith(File.separator) && !zipEntry.isDirectory()) {
					try {
						// touch creates any missing parent folders; a failure here is left to the
						// FileOutputStream below to report.
						FileUtils.touch(entryFile);
					} catch (IOException e) {
						//ignore silently
					}
					fo = new FileOutputStream(entryFile);
					IOUtils.copy(zipin, fo);
					fo.flush();
					IOUtils.closeQuietly(fo);
				} else {
					File dirLocation = entryFile;
					FileUtils.forceMkdir(dirLocation);
				}
				zipEntry = zipin.getNextEntry();
			}
		} finally {
			if (fo != null) {
				fo.flush();
				IOUtils.closeQuietly(fo);
			}
			if (zipin != null) {
				IOUtils.closeQuietly(zipin);
			}
		}

		return destinationURL;
	}

	/**
	 * Resolves the name against the working directory, not baseDir, and accepts it only if it is
	 * baseDir or inside it. With working directory /w, "backup/data/x.xml" gives
	 * /w/backup/data/x.xml and passes, while "../x" (/x) and "backupX/y" (/w/backupX/y) throw; the
	 * separator added to basePath rejects the second.
	 */
	private static File resolveEntryFile(File baseDir, String entryName) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		File target = new File(entryName).getCanonicalFile();
		String targetPath = target.getPath();
		if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
			throw new IOException("Archive entry is outside of the backup folder: " + entryName);
		}
		return target;
	}
	
	/**
	 * A key absent from the file leaves its parameter null; a missing file fails before any stream
	 * is opened.
	 */
	private DatabaseConnectionParameters createSourceConnectionParams() throws Exception{
		
		File file = new File(this.solutionPlatformRoot + File.separator + TARGET_PLATFORM_PATH, DB_PROPS_FILE_NAME);
		if(!file.exists()){
			throw new RuntimeException("RestoreDatabase.createSourceConnectionParams Unable to locate DB properties file in location: "+file.getAbsolutePath());
		}
		Properties props = new Properties();
		FileInputStream propsIn = new FileInputStream(file);
		try {
			props.load(propsIn);
		} finally {
			IOUtils.closeQuietly(propsIn);
		}
		DatabaseConnectionParameters connectionParameters = new DatabaseConnectionParameters();
		connectionParameters.setDriverClassName(props.getProperty("db.driver.classname"));
		connectionParameters.setUrl(props.getProperty("db.url"));
		connectionParameters.setUserName(props.getProperty("db.username"));
		connectionParameters.setPassword(props.getProperty("db.password"));
		return connectionParameters;
	}
}

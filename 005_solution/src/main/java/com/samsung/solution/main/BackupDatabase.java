package com.samsung.solution.main;

import com.samsung.solution.configuration.client.ConfigurationBackupRetsoreClient;
import com.samsung.solution.database.backup.client.MssqlDatabaseBackupSvc;
import com.samsung.solution.database.backup.client.PostgreDatabaseBackupSvc;
import com.samsung.solution.database.model.DatabaseConnectionParameters;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Properties;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Backs up the configured database and the installation's configuration files into one zip file in
 * the working directory.
 */
public class BackupDatabase {
	private static final String TARGET_PLATFORM_PATH = "UniThruTargetPlatform";
	private static final String DB_PROPS_FILE_NAME = "db.properties";
	private static final String MSSQL_DRIVER_CLASS = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
	private static final String POSTGRE_DRIVER_CLASS = "org.postgresql.Driver";
	private static final String ORACLE_DRIVER_CLASS = "oracle.jdbc.driver.OracleDriver";
	private static final String BACKUP_FILE_PREFIX = "backup";
	private static final String BACKUP_FILE_EXTENSION = ".bk";

	private String solutionPlatformRoot;
	public BackupDatabase(String platformRoot) throws IllegalArgumentException{
		if (platformRoot != null && platformRoot.length() > 0) {
			this.solutionPlatformRoot = platformRoot;
		} else {
			throw new IllegalArgumentException("BackupDatabase: Invalid Solution installation root path: " + platformRoot);
		}
	}

	/**
	 * Order: clear the temporary "backup" folder, back up the database, back up the configuration,
	 * zip the folder, then always delete the folder. Errors are only printed.
	 */
	public void backup() {
		URL configBackupLocation = null;
		URL dbBackupLocation = null;
		// The path is relative to the working directory, which must be the same one the backup
		// services write into for the zip to pick up their output.
		File backupLocation = new File(BACKUP_FILE_PREFIX);
		try {
			if(backupLocation.exists()){
				try{
					// Leftovers from an earlier run are removed so they do not end up in the new
					// archive.
					FileUtils.cleanDirectory(backupLocation);
				}catch(IOException io){
					//ignore silently
				}
			}
			DatabaseConnectionParameters parameters = createSourceConnectionParams();
			String driverClassName = parameters.getDriverClassName();
			// The driver class name from db.properties picks the backup service and is compared
			// ignoring case. Oracle stops the run before anything is zipped.
			if(driverClassName.equalsIgnoreCase(MSSQL_DRIVER_CLASS)){
				MssqlDatabaseBackupSvc mssqlDbBackupSvc = new MssqlDatabaseBackupSvc(parameters);
				//Backup the database
				dbBackupLocation = mssqlDbBackupSvc.backupDatabase();
			}
			if(driverClassName.equalsIgnoreCase(POSTGRE_DRIVER_CLASS)){
				PostgreDatabaseBackupSvc postGreDbBackupSvc = new PostgreDatabaseBackupSvc(parameters);
				//Backup the database
				dbBackupLocation = postGreDbBackupSvc.backupDatabase();
			}
			if(driverClassName.equalsIgnoreCase(ORACLE_DRIVER_CLASS)){
				System.out.println("BackupDatabase.backup() Oracle backup unavailable in this version!");
				return;
			}
			
			//backup the configuration files now
			ConfigurationBackupRetsoreClient configBackupSvc = new ConfigurationBackupRetsoreClient();
			System.out.println("BackupDatabase.backup() Solution Installation Root = " + this.solutionPlatformRoot);
			configBackupLocation = configBackupSvc.backupConfiguration(this.solutionPlatformRoot);
			//zip the contents of both the backups
			System.out.println("Location of Database backup folder: "+dbBackupLocation.getPath());
			System.out.println("Location of Configuration backup folder: "+configBackupLocation.getPath());
			URL backupFile = writeFoldersToZip(backupLocation);
			System.out.println("Location of backup file: "+backupFile.getPath());
		} catch (Exception exc) {
			exc.printStackTrace();
		} finally{
			try {
				// Runs on success and on failure alike, so only the zip file stays behind.
				FileUtils.deleteDirectory(backupLocation);
			} catch (Exception e) {
				//Ignore this silently
			}
		}
	}

	/**
	 * Reads db.driver.classname, db.url, db.username and db.password from
	 * <root>/UniThruTargetPlatform/db.properties. Missing keys come back as null.
	 */
	private DatabaseConnectionParameters createSourceConnectionParams() throws Exception{
		
		File file = new File(this.solutionPlatformRoot + File.separator + TARGET_PLATFORM_PATH, DB_PROPS_FILE_NAME);
		if(!file.exists()){
			throw new RuntimeException("BackupDatabase.createSourceConnectionParams Unable to locate DB properties file in location: "+file.getAbsolutePath());
		}
		Properties props = new Properties();
		FileInputStream propsStream = new FileInputStream(file);
		try {
			props.load(propsStream);
		} finally {
			IOUtils.closeQuietly(propsStream);
		}
		DatabaseConnectionParameters connectionParameters = new DatabaseConnectionParameters();
		connectionParameters.setDriverClassName(props.getProperty("db.driver.classname"));
		connectionParameters.setUrl(props.getProperty("db.url"));
		connectionParameters.setUserName(props.getProperty("db.username"));
		connectionParameters.setPassword(props.getProperty("db.password"));
		return connectionParameters;
	}
	
	/**
	 * This method will create a zip of the folder containing the backup of database and config files,
	 * written to a uniquely named backup file in the working directory.
	 * 
	 * @param rootLocation folder to be zipped
	 * @return location of the zip file, or null if nothing was written
	 * @throws IOException
	 */
	private static URL writeFoldersToZip(File rootLocation) throws IOException{
		URL retval = null;
		ZipOutputStream outStream = null;
		try{
			if(rootLocation != null && rootLocation.exists() && rootLocation.isDirectory()){
				UUID id = UUID.randomUUID();
				// Gives a name like "backup_<random UUID>.bk", so repeated runs do not overwrite
				// each other.
				String zipFileName = new StringBuilder("backup").append("_").append(id.toString()).append(BACKUP_FILE_EXTENSION).toString();
				retval = new File(zipFileName).toURI().toURL();
				// Returns null without writing anything if the folder is missing or is not a
				// directory.
				outStream = new ZipOutputStream(new FileOutputStream(zipFileName));
				createZipEntry(rootLocation, "", outStream);
				outStream.close();
			}
		}catch (IOException io) {
			io.printStackTrace();
			throw io;
		}finally{
			if(outStream != null){
				try {
					outStream.close();
				} catch (IOException e) {
					//Ignore this silently
				}
			}
		}
		
		return retval;
	}
	
	/**
	 * This recursive method will read the contents of the root location 
	 * and then create its parent path and write to the output stream passed
	 * 
	 * @param rootLocation
	 * @param parent
	 * @param outStream
	 * @throws UnsupportedEncodingException
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private static void createZipEntry(File rootLocation, String parent, ZipOutputStream outStream) throws UnsupportedEncodingException, FileNotFoundException, IOException{
		// Entry names are built from the parent prefix and "/". For example, the file
		// backup/data/x.xml becomes the entry "backup/data/x.xml", so the root
		// folder's own name is part of every path.
		StringBuilder entryNameBuilder = new StringBuilder(parent).append(rootLocation.getName());
		if(rootLocation.isDirectory()){
			entryNameBuilder.append('/');
			File [] childFiles = rootLocation.listFiles();
			for(File child:childFiles){
				createZipEntry(child, entryNameBuilder.toString(), outStream);
			}
		}else{
			// Only files get entries. An empty directory leaves nothing in the archive.
			outStream.putNextEntry(new ZipEntry(entryNameBuilder.toString()));
			FileInputStream inStream = new FileInputStream(rootLocation);
			IOUtils.copy(inStream,outStream);
			IOUtils.closeQuietly(inStream);
			outStream.flush();
			//now close this entry
			outStream.closeEntry();
		}
	}
}

package com.samsung.solution.configuration;

import java.net.URL;

/**
 * <code>IConfigurationBackupRetsoreSvc</code> provides contracts to perform the 
 * back-up a restore of the application configuration related files.
 * 
 */
public interface IConfigurationBackupRetsoreSvc {

	/**
	 * All three names are relative paths, so they resolve against the process working directory,
	 * not against any source or target location.
	 */
	public String CONFIGURATION_PROPERTY_FILE = "configuration_files.properties";
	public String CONFIG_BACKUP_FOLDER_NAME = "config";
	/**
	 * The backup lands in backup/config, and database backups use backup/data under the same root.
	 */
	public String BACKUP_FOLDER_NAME = "backup";
	
	/**
	 * Backs up the core application configuration files for the given location
	 * and returns a URL to access to the backup files if exists.
	 * 
	 * @param backupSrcLocation source absolute folder location of the configuration files.
	 * @return <code>URL</code> pointing to the stored configuration backup files
	 * @throws Exception
	 */
	public URL backupConfiguration(String backupSrcLocation) throws Exception;
	
	/**
	 * Restores the core application configuration files to a given destination folder.
	 * 
	 * @param targetLocation target absolute folder location to restore the configuration files.
	 * @throws Exception
	 */
	public void restoreConfiguration(String targetLocation) throws Exception;
}

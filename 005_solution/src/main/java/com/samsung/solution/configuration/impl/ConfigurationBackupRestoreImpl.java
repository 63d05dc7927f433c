package com.samsung.solution.configuration.impl;

import com.samsung.solution.configuration.IConfigurationBackupRetsoreSvc;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * This service performs the backup and restoration of the application configuration files. 
 * It reads the list of configuration files, which it needs to backup, from a property file '{@link IConfigurationBackupRetsoreSvc#CONFIGURATION_PROPERTY_FILE}'.
 * 
 */
public class ConfigurationBackupRestoreImpl implements IConfigurationBackupRetsoreSvc {

	
	public ConfigurationBackupRestoreImpl() {
	}
	
	/**
	 * Each line of the property file is a path relative to backupSrcLocation, and the same
	 * relative path is recreated under backup/config.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public URL backupConfiguration(String backupSrcLocation) throws Exception {
		File configBackupFolder = new File(BACKUP_FOLDER_NAME + File.separator + CONFIG_BACKUP_FOLDER_NAME);
		// An existing folder is emptied first so files from an earlier backup cannot survive; if
		// emptying fails, the backup carries on over the leftovers.
		if (!configBackupFolder.exists()) {
			configBackupFolder.mkdirs();
		} else {
			// Ignore if the directory was not clean
			try {
				FileUtils.cleanDirectory(configBackupFolder);
			} catch (IOException e) {
			}
		}

		// Throws if the property file is missing from the working directory, before any file is
		// copied. Blank lines resolve to the source folder itself and are skipped, as only
		// files are copied.
		List<String> rows = FileUtils.readLines(new File(CONFIGURATION_PROPERTY_FILE));
		for (String row : rows) {
			String fileName = new File(row).getName();
			File src = new File(backupSrcLocation, row);
			// Listed files that do not exist are skipped silently, so a partial backup is not
			// reported.
			if (src != null && src.isFile()) {
				// For example, row "conf/app/server.xml" gives "conf/app/" plus separator, so the
				// file is stored at backup/config/conf/app/server.xml.
				String backupSubDirectory = getPathFromString(row, fileName);
				File backupDestinationDirectory = new File(configBackupFolder, backupSubDirectory);
				FileUtils.forceMkdir(backupDestinationDirectory);
				FileUtils.copyFileToDirectory(src, backupDestinationDirectory);
			}
		}

		// The URL is returned even when no listed file existed and the folder is empty.
		return configBackupFolder.toURI().toURL();
	}

	/**
	 * Mirrors backup: each row is looked up under backup/config and copied to the same relative
	 * path under targetLocation, overwriting existing files.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void restoreConfiguration(String targetLocation) throws Exception {
		List<String> rows = FileUtils.readLines(new File(CONFIGURATION_PROPERTY_FILE));
		for (String row : rows) {
			File src = new File(BACKUP_FOLDER_NAME + File.separator + CONFIG_BACKUP_FOLDER_NAME, row);
			if (src != null && src.isFile()) {
				String restoreSubDirectory = getPathFromString(row, src.getName());
				File restoreDestinationDirectory = new File(targetLocation, restoreSubDirectory);
				FileUtils.forceMkdir(restoreDestinationDirectory);
				FileUtils.copyFileToDirectory(src, restoreDestinationDirectory);
			}
		}
	}

	/**
	 * Splits on "/" only, so rows must use forward slashes. Only the last segment is dropped when
	 * it equals the file name, case-insensitive, so "a/x/x" yields "a/x/".
	 */
	private String getPathFromString(String row, String fileName) {
		String[] splited = row.split("/");
		StringBuilder sb = new StringBuilder("");
		for (int i = 0; i < splited.length; i++) {
			String string = splited[i];
			if (i != splited.length - 1 || !string.equalsIgnoreCase(fileName)) {
				sb.append(string).append(File.separator);
			}
		}
		return sb.toString();
	}

}

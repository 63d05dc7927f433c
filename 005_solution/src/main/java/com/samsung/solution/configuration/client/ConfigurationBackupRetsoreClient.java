package com.samsung.solution.configuration.client;

import com.samsung.solution.configuration.impl.ConfigurationBackupRestoreImpl;

import java.net.URL;

/**
 * Backup swallows every failure from the service and returns null, so callers detect it through
 * the null URL; restore passes its failures on to the caller.
 */
public class ConfigurationBackupRetsoreClient {

	/**
	 * @see '{@link IConfigurationBackupRetsoreSvc#backupConfiguration(String)}'.
	 * 
	 * @param backupSrcLocation root absolute folder location of the configuration files.
	 * @return <code>URL</code> pointing to the stored configuration backup files
	 */
	public URL backupConfiguration(String backupSrcLocation) {
		try {
			// A fresh service instance per call; the implementation keeps no state between calls.
			return new ConfigurationBackupRestoreImpl().backupConfiguration(backupSrcLocation);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @see '{@link IConfigurationBackupRetsoreSvc#restoreConfiguration(String)}'.
	 * 
	 * @param targetLocation root absolute folder location to restore the configuration files.
	 */
	
	public void restoreConfiguration(String targetLocation) throws Exception {
		new ConfigurationBackupRestoreImpl().restoreConfiguration(targetLocation);
	}

}

/*
 * Backs up and restores the usage tracker's configuration for the platform's cloning framework,
 * handling only the PROGRAMS data set. Backup writes the text exported by the configuration DAO to
 * the target stream as UTF-8 bytes. Restore reads the whole source stream back as UTF-8 and passes
 * it to the DAO's import. Any other data set is ignored: backup writes nothing and restore returns
 * false.
 */
package com.samsung.solution.bcps.usagetracker.core;

import com.samsung.solution.bcps.usagetracker.core.api.IUsageTracker;
import com.samsung.solution.bcps.usagetracker.core.impl.config.ConfigDao;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import net.obsalio.app.clone.CloningException;
import net.obsalio.app.clone.ConfigurationCloning;
import net.obsalio.app.clone.DataSet;
import net.obsalio.app.clone.TargetAction;
import net.obsalio.ce.logging.Logging;

import org.apache.commons.io.IOUtils;

public class UsageTrackerConfigurationCloning implements ConfigurationCloning {

	@Override
	public String getName() {
		return IUsageTracker.AppId;
	}

	@Override
	public void backup(DataSet dataSet, OutputStream target) throws CloningException {

		// Only PROGRAMS produces output; for every other data set the empty default leaves the
		// target stream untouched.
		switch (dataSet) {
			case PROGRAMS:
				// backup application contents under the programs data set.
				Logging.printv(30000, "[UT-Core][backup] start");
				try {
					String configData = ConfigDao.getInstance().exportConfiguration();
					// A null or empty export writes nothing and does not throw, so the caller
					// receives an empty backup.
					if(configData != null && configData.length() > 0) {
						// The encoding must match the UTF-8 decoding in restore, or non-ASCII
						// configuration text would not round-trip.
						target.write(configData.getBytes(Charset.forName("UTF-8")));
						Logging.printv(30000, "[UT-Core][backup] success");
					} else {
						Logging.printv(40000, "[UT-Core][backup] no data to backup");
					}
				} catch (IOException e) {
					// The IOException is logged and reported to the caller as a CloningException.
					Logging.printv(40000, "[UT-Core][backup] failed : %s", e.getMessage());
					throw new CloningException("[UT-Core][backup] failed : " + e.getMessage());
				}
				break;

			default:
		}
	}

	@Override
	public boolean restore(DataSet dataSet, TargetAction action, InputStream source) throws CloningException {
		// Stays false unless an import actually succeeds, so every failure path below reports
		// false.
		boolean ret = false;
		
		switch(dataSet) {
		case PROGRAMS:
			// restore configuration
			Logging.printv(30000, "[UT-Core][restore] start");
			try {
				// Reads the source to its end; the stream is not closed here.
				String configData = IOUtils.toString(source, "UTF-8");
				if(configData != null && configData.length() > 0) {
					if( true == ConfigDao.getInstance().importConfiguration(configData) ) {
						Logging.printv(30000, "[UT-Core][restore] success");
						ret = true;
					} else {
						Logging.printv(40000, "[UT-Core][restore] failed to import");
					}
				} else {
					Logging.printv(40000, "[UT-Core][restore] no data to restore");
				}
			} catch (IOException e) {
				Logging.printv(40000, "[UT-Core][restore] failed to restore : %s", e.getMessage());
			}
			break;
		default:
		}
		
		return ret;
	}
}

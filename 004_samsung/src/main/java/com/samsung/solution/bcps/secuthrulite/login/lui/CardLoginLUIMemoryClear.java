/*
 * Answers a data-clear request for the login UI by deleting the recent-users file in the bundle's
 * private system-partition storage. The mode, attributes and callback are not used. The method
 * returns true whether or not storage was injected, the file existed, or the delete succeeded.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui;

import java.io.File;
import java.net.URI;
import java.util.List;

import net.obsalio.app.lifecycle.DataClearAttribute;
import net.obsalio.app.lifecycle.DataClearCompleteStatusCallback;
import net.obsalio.app.lifecycle.DataClearMode;
import net.obsalio.app.lifecycle.XOALifeCycle;
import net.obsalio.ce.logging.Logging;
import net.obsalio.persistence.EPartitionType;
import net.obsalio.persistence.FileStorage;
import net.obsalio.types.NotImplementedEx;

/**
 * Class to call when signal received to clear data
 */

public class CardLoginLUIMemoryClear extends XOALifeCycle {
	
	/**
	 * Returned by getApplicationId so the lifecycle framework can tie clear requests to this
	 * application.
	 */
	private static final String applicationID = "secuthrulite.login.lui";
	
	private FileStorage fileStorage;
		
	public void setFileStorage(FileStorage fileStorage) {
		this.fileStorage = fileStorage;
	}
	
	@Override
	public String getApplicationId() {
		return applicationID;
	}
	
	/** This method resets the data. */
	@Override
	public boolean resetData(DataClearMode mode, List<DataClearAttribute> attributes, DataClearCompleteStatusCallback callback) throws NotImplementedEx
	{	
		// Without injected storage nothing is deleted, yet true is still returned below.
		if(fileStorage != null){
			URI bundleURI = fileStorage.getPrivateStorage(EPartitionType.HDD_SYS);
			File folder = new File(bundleURI);

			// delete recent-users file
			String recentUserFile = folder.getAbsolutePath() + "/recent_users.bin";
			File file = new File(recentUserFile);
			// A missing file is skipped. The boolean result of delete is only logged and does not
			// change the return value.
			if (file.exists()) {
				boolean result = file.delete();
				Logging.printv(20000,"CardLoginLUIMemoryClear resetData file.delete ",result);
			}
			Logging.printv(20000,"recent users file was deleted ");
		}
		return true;
	}
	
	
}

/*
 * Carries the settings map handed to a file manager and reports which setting keys are recognised,
 * namely "ConnectionTimeout" and "FileLocationUri".
 */
package com.samsung.solution.xoah.spireq.central.fileconnectors.settings;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.obsalio.fileconnector.FileConnectorParam;

public class FileConnectorParamImpl implements FileConnectorParam {

	public FileConnectorParamImpl(){
		
	}
	
	private Map<String, Object> fileConnectorParams;

	public HashMap<String, Object> getFileConnectorParams() {
		// The cast holds because the setter only accepts a HashMap; the map is returned as stored,
		// and it is null until the setter runs.
		return (HashMap<String, Object>) fileConnectorParams;
	}

	public boolean isSupports(String param) {
		// The key set is rebuilt on every call. Any other key, including null, gives false.
		Set<String> keySet = new HashSet<String>();
		keySet.add("ConnectionTimeout");
		keySet.add("FileLocationUri");
		boolean retValue = false;
		if(keySet.contains(param)){
			retValue = true;
		}
		return retValue;
	}

	public void setFileConnectorParams(HashMap<String, Object> fcParams) {
		fileConnectorParams = fcParams;
	}



}

/*
 * A minimal FileConnectorParam backed by a HashMap. The getter returns the live map, not a copy,
 * the setter swaps in the caller's map, and isSupports reports whether a key is present.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.joblogsender;

import java.util.HashMap;

import net.obsalio.fileconnector.FileConnectorParam;

class FileConnectorParamImpl implements
        FileConnectorParam {
    private HashMap<String, Object> params;

    public FileConnectorParamImpl()
    {
        params = new HashMap<String, Object>();
    }

    @Override
    public HashMap<String, Object> getFileConnectorParams() {
        return params;
    }

    public boolean isSupports(String key) {
        return (params.containsKey(key));
    }

	@Override
	public void setFileConnectorParams(HashMap<String, Object> fcParams) {
		this.params=fcParams;		
	}
}

/*
 * Clears the SecuThru authentication table when the platform reports lifecycle events. resetData
 * drops the table only in factory-reset mode, and prepareUninstall drops it on every call. Both go
 * through dbClear, which rethrows any failure as a RuntimeException so that each caller can turn
 * it into a false return.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.filestorage.db;

import java.util.List;

import net.obsalio.app.lifecycle.DataClearAttribute;
import net.obsalio.app.lifecycle.DataClearCompleteStatusCallback;
import net.obsalio.app.lifecycle.DataClearMode;
import net.obsalio.app.lifecycle.UninstallPrepareCompleteStatusCallback;
import net.obsalio.app.lifecycle.XOALifeCycle;
import net.obsalio.ce.logging.Logging;

public class SecuThruAuthDBLifeCycle extends XOALifeCycle {
    /**
     * The id given by the creator, returned unchanged by getApplicationId.
     */
    private final String _applicationId;
    private final SecuThruAuthDBImpl _secuThruAuthDBImpl;

    public SecuThruAuthDBLifeCycle(String applicationId, SecuThruAuthDBImpl secuThruAuthDBImpl) {
        _applicationId = applicationId;
        _secuThruAuthDBImpl = secuThruAuthDBImpl;
    }

    public String getApplicationId() {
        return _applicationId;
    }

    @Override
    public boolean resetData(DataClearMode mode, List<DataClearAttribute> dataClearAttribute, DataClearCompleteStatusCallback callback) {
    	boolean result;
    	
    	try {
    		// Any other mode leaves the table untouched and still returns true.
    		if(DataClearMode.FactoryReset.equals(mode)){
    			dbClear();
    		}
    		result = true;
    	} catch(Exception ex) {
    		ex.printStackTrace();
    		// Reports failure here when the drop fails, because dbClear rethrows its
    		// exceptions.
    		Logging.printv(40000, "[CardID] Cannot excute %s , because of %s",mode.name(),ex.getMessage());
    		result = false;
    	}
    	
    	return result;
    }

    @Override
    public boolean prepareUninstall(UninstallPrepareCompleteStatusCallback callback) {
        // Returns false when the drop fails; the error is also printed.
        try {
            dbClear();
        } catch(Exception ex) {
            return false;
        }
        return true;
    }
	
    private void dbClear(){
		try{
			_secuThruAuthDBImpl.dropSecuThruAuthTable();	
		} catch(Exception e){
			e.printStackTrace();
			// Wrapping the failure as unchecked keeps dbClear free of a throws clause while still
			// reaching the catch blocks of both callers.
			throw new RuntimeException(e);
		}
	}
}

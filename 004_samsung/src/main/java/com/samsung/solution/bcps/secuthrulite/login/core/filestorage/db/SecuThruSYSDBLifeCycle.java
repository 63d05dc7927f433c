/*
 * Lifecycle hook for the SYS store alone: it drops its table on a factory reset or before
 * uninstall, and reports a failed drop as a false return. Unlike the multi-store lifecycle, a
 * system reset leaves this table in place.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.filestorage.db;

import java.util.List;

import net.obsalio.app.lifecycle.DataClearAttribute;
import net.obsalio.app.lifecycle.DataClearCompleteStatusCallback;
import net.obsalio.app.lifecycle.DataClearMode;
import net.obsalio.app.lifecycle.UninstallPrepareCompleteStatusCallback;
import net.obsalio.app.lifecycle.XOALifeCycle;
import net.obsalio.ce.logging.Logging;

public class SecuThruSYSDBLifeCycle extends XOALifeCycle {
    private final String _applicationId;
    private final SecuThruSYSDBImpl _secuThruSYSDBImpl;

    public SecuThruSYSDBLifeCycle(String applicationId, SecuThruSYSDBImpl secuThruSYSDBImpl) {
        _applicationId = applicationId;
        _secuThruSYSDBImpl = secuThruSYSDBImpl;
    }

    @Override
    public String getApplicationId() {
        return _applicationId;
    }

    @Override
    public boolean resetData(DataClearMode mode, List<DataClearAttribute> dataClearAttribute, final DataClearCompleteStatusCallback callback) {
        try {
            // Only a factory reset clears; a null or other mode returns true without touching the
            // table.
            if (DataClearMode.FactoryReset.equals(mode)) {
                dbClear();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logging.printv(40000, "[CardID] Cannot excute %s , " +
                    "because of %s", new Object[]{mode.name(), ex.getMessage()});
            return false;
        }
        return true;
    }

    @Override
    public boolean prepareUninstall(final UninstallPrepareCompleteStatusCallback callback) {
        // Returns false if the drop throws.
        try {
            dbClear();
        } catch (Exception e) {
            // The failure is not logged on this path, only turned into false.
            return false;
        }
        return true;
    }

    /**
     * The impl is not null-checked; a null impl throws inside the try and is rethrown to the caller.
     */
    private void dbClear() {
        try {
            _secuThruSYSDBImpl.dropSecuThruSYSTable();

        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping keeps the original exception as the cause, so resetData logs the wrapper's
            // message, which carries the cause's text.
            throw new RuntimeException(e);
        }
    }

}

/*
 * Tables of up to four SecuThru stores, held in final fields set by the constructor, are dropped
 * when the platform asks for a factory or system reset or prepares an uninstall. Both entry points
 * go through dbClear, which tries every non-null store and then throws if any drop failed. The two
 * entry points turn that exception into a false return, so no exception reaches the lifecycle
 * caller.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.filestorage.db;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruAuthDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSYSDB;

import java.util.List;

import net.obsalio.app.lifecycle.DataClearAttribute;
import net.obsalio.app.lifecycle.DataClearCompleteStatusCallback;
import net.obsalio.app.lifecycle.DataClearMode;
import net.obsalio.app.lifecycle.UninstallPrepareCompleteStatusCallback;
import net.obsalio.app.lifecycle.XOALifeCycle;
import net.obsalio.ce.logging.Logging;

public class SecuThruDBLifeCycle extends XOALifeCycle {
    private final String _applicationId;
    private final SecuThruDB _secuThruDB;
    private final SecuThruAuthDB _secuThruAuthDB;
    private final SecuThruSYSDB _secuThruSYSDB;
    private final SecuThruSPPDB _secuThruSPPDB;

    public SecuThruDBLifeCycle(String applicationId, SecuThruDB secuThruDB, SecuThruAuthDB secuThruAuthDB,SecuThruSYSDB secuThruSYSDB, SecuThruSPPDB secuThruSPPDB) {
        _applicationId = applicationId;
        _secuThruDB = secuThruDB;
        _secuThruAuthDB = secuThruAuthDB;
        _secuThruSYSDB = secuThruSYSDB;
        _secuThruSPPDB = secuThruSPPDB;
    }

    @Override
    public String getApplicationId() {
        return _applicationId;
    }

    @Override
    public boolean resetData(DataClearMode mode, List<DataClearAttribute> dataClearAttribute, final DataClearCompleteStatusCallback callback) {
        try {
            // Only these two modes clear data; any other mode, including a null one, skips dbClear
            // and still returns true.
            if (DataClearMode.FactoryReset.equals(mode)
                    || DataClearMode.SystemReset.equals(mode)) {
                dbClear();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Mode cannot be null here, since dbClear only runs after mode equals one of the two
            // reset values.
            Logging.printv(40000, "[CardID] Cannot excute %s , " +
                    "because of %s", new Object[]{mode.name(), ex.getMessage()});
            return false;
        }
        return true;
    }

    @Override
    public boolean prepareUninstall(final UninstallPrepareCompleteStatusCallback callback) {
        // Tables are dropped unconditionally before uninstall, and false is returned if a drop
        // fails.
        try {
            dbClear();
        } catch (Exception ex) {
            Logging.printv(40000, "[SecuThruDBLifeCycle] prepareUninstall failed: %s", new Object[]{ex.getMessage()});
            return false;
        }
        return true;
    }

    /**
     * Each store is optional; a null one is skipped. Every drop is attempted, and if any drop
     * fails an exception is thrown after all of them have run.
     */
    private void dbClear() {
        // Each failing drop overwrites this, so the thrown exception wraps only the last failure;
        // earlier ones are seen only through their printed stack traces.
        Exception failure = null;
        if (_secuThruDB != null) {
            try {
                Logging.printv(30000, "[SecuThruDBLifeCycle] dropSecuThruTable!", new Object[0]);
                _secuThruDB.dropSecuThruTable();
            } catch (Exception e) {
                e.printStackTrace();
                failure = e;
            }
        }
        if (_secuThruAuthDB != null) {
            try {
                Logging.printv(30000, "[SecuThruDBLifeCycle] dropSecuThruAuthTable!", new Object[0]);
                _secuThruAuthDB.dropSecuThruAuthTable();
            } catch (Exception e) {
                e.printStackTrace();
                failure = e;
            }
        }
        if (_secuThruSYSDB != null) {
            try {
                Logging.printv(30000, "[SecuThruDBLifeCycle] dropSecuThruSYSTable!", new Object[0]);
                _secuThruSYSDB.dropSecuThruSYSTable();
            } catch (Exception e) {
                e.printStackTrace();
                failure = e;
            }
        }
        if (_secuThruSPPDB != null) {
            try {
                Logging.printv(30000, "[SecuThruDBLifeCycle] dropsecuThruSPPDBTable!", new Object[0]);
                _secuThruSPPDB.dropTable();
            } catch (Exception e) {
                e.printStackTrace();
                failure = e;
            }
        }
        // Throwing after all four blocks means a failure in the first store does not stop the
        // later drops.
        if (failure != null) {
            throw new IllegalStateException(failure);
        }
    }

}

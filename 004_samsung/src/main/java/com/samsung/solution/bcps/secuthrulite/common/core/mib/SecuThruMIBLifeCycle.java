/*
 * Lifecycle hooks for this app: on a factory reset it deletes every entry of the bundle
 * configuration held by the activator, and before uninstall it asks the activator to uninstall.
 * The application ID comes from the MIB key enum.
 */
package com.samsung.solution.bcps.secuthrulite.common.core.mib;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBKey;

import java.util.List;

import net.obsalio.app.lifecycle.DataClearAttribute;
import net.obsalio.app.lifecycle.DataClearCompleteStatusCallback;
import net.obsalio.app.lifecycle.DataClearMode;
import net.obsalio.app.lifecycle.UninstallPrepareCompleteStatusCallback;
import net.obsalio.app.lifecycle.XOALifeCycle;
import net.obsalio.ce.logging.Logging;
import net.obsalio.configuration.BundleConfiguration;

/**
 * Clears the MIB settings on a factory reset and releases the MIB services before uninstall.
 */
public class SecuThruMIBLifeCycle extends XOALifeCycle {
    private final SecuThruSNMPActivator _activator;

    public SecuThruMIBLifeCycle(SecuThruSNMPActivator activator) {
        _activator = activator;
    }

    public String getApplicationId() {
        return SecuThruMIBKey.SECUTHRU_ID.getKey();
    }

    @Override
    public boolean resetData(DataClearMode mode, List<DataClearAttribute> dataClearAttribute, DataClearCompleteStatusCallback callback) {
        try {
            // Only a factory reset clears anything; any other mode, including null, returns true
            // and leaves the configuration as it is, and a null configuration also gives true.
            if (DataClearMode.FactoryReset.equals(mode)) {
                BundleConfiguration bConf = _activator.getBConf();
                if (bConf != null) {
                    bConf.deleteAll();
                }
            }
            return true;
        } catch (Exception ex) {
            Logging.printv(40000, "[SecuThruMIBLifeCycle] Cannot excute %s , because of %s", mode.name(), ex.getMessage());
            // An exception while reading or clearing the configuration gives false; it is logged,
            // not rethrown.
            return false;
        }
    }

    @Override
    public boolean prepareUninstall(UninstallPrepareCompleteStatusCallback callback) {
        try {
            _activator.uninstall();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True is returned whether or not uninstall threw, and the callback argument is never
        // used.
        return true;
    }
}

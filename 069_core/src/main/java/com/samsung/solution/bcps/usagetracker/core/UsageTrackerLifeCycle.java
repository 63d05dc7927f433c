/*
 * Lifecycle hooks for the usage tracker: reports its application ID and data groups, prepares for
 * uninstall and clears data on reset requests. Clearing deletes the private HDD_SYS storage folder
 * with a shell "rm -rf". Factory reset and uninstall also stop the usage DAO and move its database
 * to a history directory, tagged "FactoryClear" or "Uninstall". prepareUninstall blocks until its
 * worker thread finishes. resetData returns at once, and MemoryClearWorker reports completion
 * later through the supplied callback.
 */
package com.samsung.solution.bcps.usagetracker.core;

import com.samsung.solution.bcps.usagetracker.core.api.IUsageTracker;
import com.samsung.solution.bcps.usagetracker.core.api.utils.ServiceManager;
import com.samsung.solution.bcps.usagetracker.core.impl.usagedb.UsageDao;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

import net.obsalio.app.lifecycle.DataClearAttribute;
import net.obsalio.app.lifecycle.DataClearCompleteStatusCallback;
import net.obsalio.app.lifecycle.DataClearMode;
import net.obsalio.app.lifecycle.DataGroup;
import net.obsalio.app.lifecycle.SystemCountryCode;
import net.obsalio.app.lifecycle.UninstallPrepareCompleteStatusCallback;
import net.obsalio.app.lifecycle.XOALifeCycle;
import net.obsalio.ce.logging.Logging;
import net.obsalio.persistence.EPartitionType;
import net.obsalio.persistence.FileStorage;

public class UsageTrackerLifeCycle extends XOALifeCycle {

    @Override
    public String getApplicationId() {
        return IUsageTracker.AppId;
    }

    /**
     * Does nothing when no FileStorage is available; otherwise removes the whole folder, itself
     * included, and prints rather than rethrows any error.
     */
    public void resetAllData() {
        FileStorage fileStorage = ServiceManager.getInstance().getFileStorage();
        if (fileStorage != null) {
            URI bundleURI = fileStorage.getPrivateStorage(EPartitionType.HDD_SYS);
            File folder = new File(bundleURI);
            try {
                Process p = Runtime.getRuntime().exec("rm -rf " + folder.getAbsolutePath());
                // Blocks until the removal finishes, so callers run only after the folder is gone;
                // the exit code is not checked.
                p.waitFor();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fixed-size list returned to the platform as this application's data groups.
     */
    private static final List<DataGroup> dataGroups =
            Arrays.asList(DataGroup.EngineData, DataGroup.FaxData, DataGroup.ApplicationData);

    @Override
    public boolean prepareUninstall(UninstallPrepareCompleteStatusCallback completeStatusCallback) {
        // The work runs on a new thread; this waits for it, so true is returned only after the DAO
        // is stopped and its database moved.
        Thread worker = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Logging.printv(30000, "[UT-Core][prepareUninstall] start");
                    UsageDao dao = UsageDao.getInstance();
                    dao.stop();
                    dao.moveDBToHistoryDir("Uninstall");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // True is returned even if the worker threw or the join was interrupted, since both cases
        // are only printed.
        return true;
    }

    @Override
    public List<DataGroup> getApplicationDataGroup() {
        return dataGroups;
    }

    @Override
    public boolean resetData(DataClearMode mode, List<DataClearAttribute> dataClearAttribute,
            DataClearCompleteStatusCallback completeStatusCallback) {
        MemoryClearWorker worker =
                new MemoryClearWorker(mode, dataClearAttribute, completeStatusCallback);
        worker.start();
        // False signals that clearing is not finished yet; MemoryClearWorker calls the callback
        // once its work is done.
        return false;
    }

    /**
     * Non-static inner class so run can call the enclosing instance's resetAllData on the worker
     * thread.
     */
    class MemoryClearWorker extends Thread {
        private DataClearMode mode;

        private DataClearCompleteStatusCallback completeStatusCallback;

        /**
         * Both stay null when no attribute of that type is passed; with several of one type the
         * last one wins.
         */
        private SystemCountryCode countryCode = null;
        private DataGroup dataGroup = null;

        public MemoryClearWorker(DataClearMode clearMode,
                List<DataClearAttribute> attributes,
                DataClearCompleteStatusCallback callback) {
            this.mode = clearMode;
            this.completeStatusCallback = callback;

            for (DataClearAttribute attr : attributes) {
                if (attr instanceof SystemCountryCode) {
                    this.countryCode = (SystemCountryCode) attr;
                } else if (attr instanceof DataGroup) {
                    this.dataGroup = (DataGroup) attr;
                }
            }
        }

        @Override
        public void run() {
            switch (mode) {
                case SystemReset:
                    UsageTrackerLifeCycle.this.resetAllData();
                    Logging.printv(30000, "[UT-Core][MemoryClearWorker] Memory Clear");
                    break;
                // Files are removed first; only then is the DAO stopped and its database moved to
                // history.
                case FactoryReset:
                    UsageTrackerLifeCycle.this.resetAllData();
                    Logging.printv(30000, "[UT-Core][MemoryClearWorker] Factory Clear");
                    UsageDao dao = UsageDao.getInstance();
                    dao.stop();
                    dao.moveDBToHistoryDir("FactoryClear");
                    break;
                case DataGroupReset:
                    clearDataGroup(this.countryCode, this.dataGroup);
                    break;
                default:
                    break;
            }
            // Runs after every mode, including unhandled ones, unless an earlier step throws.
            completeStatusCallback.callback();
        }

        private void clearDataGroup(SystemCountryCode countryCode, DataGroup dataGroup) {
            // Only ApplicationData clears anything; EngineData and FaxData, though reported as
            // groups, fall to the default and are left as they are.
            switch (dataGroup) {
                case ApplicationData:
                    UsageTrackerLifeCycle.this.resetAllData();
                    break;
                default:
                    break;
            }
        }
    }

}

package com.samsung.solution.xoah.spireq.central.business.taskmanagement.rollover;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.ICompletedTaskDao;

import net.obsalio.configuration.Configuration;

import org.osgi.service.log.LogService;

/**
 * The CompletedTaskManualClearStrategy is responsible for providing active rollover id functionality.
 * The active rollover id i.e the rollover id under which the new completed task (log) will be placed into
 * the store (the rolloverid field of a completedtask row).  Active rollover id is determined by
 * looking at property "entriesPerRolloverId"  and the current total entries for a rolloverid (which is
 * determined at runtime by looking at the completedtask store itself).
 */
public class CompletedTaskManualClearStrategy extends ManualClearStoragePolicyStrategy {

    /**
     * Used to check sizing information to check if we need to switch over to a new rolloverId
     */
    private ICompletedTaskDao completedTaskDao;

    private LogService logService;

    public CompletedTaskManualClearStrategy(ICompletedTaskDao completedTaskDao_p, LogService logService_p) {
        completedTaskDao = completedTaskDao_p;
        logService = logService_p;
    }

    /**
     * This only delegates. Until it has been called, bc is null and getActiveRolloverId fails.
     */
    public boolean configureAppConfiguration(String bundleConfiguration_p, Configuration configuration_p) {
       return super.configureAppConfiguration(bundleConfiguration_p, configuration_p);
    }

    /**
    *
    * Determines the activeRolloverId that new completed task (log) should be inserted with.  The current active
    * rollover id value is found in the bundle configuration.  When the active rollover id changes,
    * the current active rollover id is updated in the bundle configuration.
    *
    * - If the entries for the current active rollover id (key: activeRolloverId) has not yet reached the current entries per
    * rolloverid value, then nothing to do, use the currently activeRolloverIdSetting.
    * - Else current entries per rolloverid value has been reached, increment the active rolloverid and use that rolloverid.
    *
    * return activeRolloverId
    */
    @Override
    public String getActiveRolloverId() {
        int currentTotalNoOfEntriesForActiveRolloverId;
        int isMaxEntriesReached;
        boolean result ;
        String activeRolloverId ="";

        // The inherited fields start out holding the key names, but each call overwrites them with
        // the values read from the bundle configuration, so later code sees values, not keys.
        maxRolloverEntriesValue = bc.get("maxRolloverEntries");
        activeRolloverIdValue = bc.get("activeRolloverId");
        entriesPerRolloverIdValue = bc.get("entriesPerRolloverId");
        // This runs on every call, so the switch decision always reflects the current store
        // contents and never relies on a cached count.
        currentTotalNoOfEntriesForActiveRolloverId = completedTaskDao.queryEntriesPerRolloverId(activeRolloverIdValue);
        // A difference of zero or less means the active id is full. With 100 entries per id and
        // 100 stored, this gives 0 and forces a switch.
        isMaxEntriesReached = Integer.parseInt(entriesPerRolloverIdValue) - currentTotalNoOfEntriesForActiveRolloverId;

        if (isMaxEntriesReached > 0) {
            //we are fine, current total entries (from bundle configuration ) have not been reached, no need to change active rolloverid
            activeRolloverId = activeRolloverIdValue;
        } else {
            //max maxentriesperrollover has been reached , need to increment rolloverid
            boolean  overWrite = true;
            result = false;
            // Rollover ids must be decimal integer strings. A non-numeric value makes parseInt
            // throw NumberFormatException.
            int nextRolloverIdInt =  Integer.parseInt(activeRolloverIdValue);
            nextRolloverIdInt += 1;  //go to next activerolloverid

            //set up the next activeRolloverId
            activeRolloverIdValue = String.valueOf(nextRolloverIdInt);
            // The new id is persisted before it is returned, so the next call counts entries under
            // the new id. If the write fails, the caller gets an exception instead of an id that
            // was never recorded.
            result = bc.put("activeRolloverId", activeRolloverIdValue, overWrite);

            if (!result) {
                logService.log(LogService.LOG_ERROR, "Failed to update activeRolloverId to value "+ activeRolloverIdValue);
                throw new RuntimeException("CompletedTaskRolloverStrategy getActiveRolloverId() Failed to set activeRolloverId");
            }

            activeRolloverId = activeRolloverIdValue;
        }

        return activeRolloverId;
    }

    public void initialized() {
        logService.log(LogService.LOG_DEBUG, "CompletedTaskManualClearStrategy(initialized): "
                +" CompletedTaskManualClearStrategy initialized.");
    }
}

package com.samsung.solution.xoah.spireq.central.business.taskmanagement.rollover;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.ICompletedTaskDao;

import net.obsalio.configuration.Configuration;
import net.obsalio.scheduler.TaskManagerException;

import org.osgi.service.log.LogService;

/**
 * The CompletedTaskRolloverStrategy is responsible for providing active rollover id functionality.
 * The active rollover id i.e the rollover id under which the new completed task (log) will be placed into
 * the store (the rolloverid field of a completedtask row).  Active rollover id is determined by
 * looking at properties "maxRolloverEntries" "entriesPerRolloverId"  and
 * the current total entries for a rolloverid (which is
 * determined at runtime by looking at the completedtask store itself).
 *
 * When the active rollover id is incremented past "maxRolloverEntries", the rollover id that is
 * "maxRolloverEntries" behind the new one is cleared from the store.
 */
public class CompletedTaskRolloverStrategy extends RolloverStoragePolicyStrategy {

    /**
     * Used to check sizing information to check if we need to switch over to a new rolloverId
     */
    private ICompletedTaskDao completedTaskDao;

    private LogService logService;

    public CompletedTaskRolloverStrategy(ICompletedTaskDao completedTaskDao_p, LogService logService_p) {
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
        int maxRolloverEntriesValueInt;
        String rolloverIdToClearValue;
        boolean result;
        String activeRolloverId = "";

        // These assignments replace the inherited key-name strings with the configured values. A
        // missing key leaves null, which makes the parseInt calls below throw.
        maxRolloverEntriesValue = bc.get("maxRolloverEntries");
        activeRolloverIdValue = bc.get("activeRolloverId");
        entriesPerRolloverIdValue = bc.get("entriesPerRolloverId");

        currentTotalNoOfEntriesForActiveRolloverId = completedTaskDao.queryEntriesPerRolloverId(activeRolloverIdValue);

        // A result of zero or less means the active id has reached its entry limit. For example, a
        // limit of 50 with 50 stored rows gives 0, so the code advances to the next id.
        isMaxEntriesReached = Integer.parseInt(entriesPerRolloverIdValue) - currentTotalNoOfEntriesForActiveRolloverId;

        if (isMaxEntriesReached > 0) {
            //we are fine, current total entries (from bundle configuration ) have not been reached, no need to change active rolloverid
            activeRolloverId = activeRolloverIdValue;
        } else {
            //max maxentriesperrollover has been reached , need to increment rolloverid
            boolean  overWrite = true;
            result = false;
            int nextRolloverIdInt =  Integer.parseInt(activeRolloverIdValue);
            nextRolloverIdInt += 1;  //go to next activerolloverid

            //set up the next activeRolloverId
            activeRolloverIdValue = String.valueOf(nextRolloverIdInt);
            // The new id is stored before any old id is cleared. If this write fails, nothing is
            // deleted and the call throws.
            result = bc.put("activeRolloverId", activeRolloverIdValue, overWrite);

            if (!result) {
                logService.log(LogService.LOG_ERROR, "Failed to update activeRolloverId to value "+ activeRolloverIdValue);
                throw new RuntimeException("CompletedTaskRolloverStrategy getActiveRolloverId() Failed to set activeRolloverId");
            }

            maxRolloverEntriesValueInt = Integer.parseInt(maxRolloverEntriesValue);

            // Only the newest maxRolloverEntries ids are kept. With a maximum of 20, moving to id
            // 21 clears id 1, and moving to id 22 clears id 2. Up to and including id 20, nothing
            // is cleared.
            if (nextRolloverIdInt > maxRolloverEntriesValueInt) {
                // when the nextRolloverIdInt > maxentries (keep the current and 19 entries prior to it)
                //say if max entries is 20 then when the nextRolloverId is 21 , remove rolloverid 1
                //  if the max entries is 16 then (17 -16) = 1
                int rolloverIdToClearInt = nextRolloverIdInt - maxRolloverEntriesValueInt;
                rolloverIdToClearValue = String.valueOf(rolloverIdToClearInt);
                try {
                    // A false result here is logged. Only a TaskManagerException stops
                    // the call. Because the active id is already updated at that point, a failed
                    // clear still leaves the switch in place.
                    result = completedTaskDao.clearRolloverId(rolloverIdToClearValue);
                    if (!result) {
                        logService.log(LogService.LOG_ERROR, "Failed to clear rolloverId "+ rolloverIdToClearValue);
                    }
                } catch (TaskManagerException e) {
                    // The checked exception is wrapped because getActiveRolloverId declares no
                    // checked exceptions, and the original cause is not attached.
                    throw new RuntimeException("CompletedTaskRolloverStrategy getActiveRolloverId() Failed to clearRolloverId");
                }
            }

            activeRolloverId = activeRolloverIdValue;
        }

        return activeRolloverId;
    }

    public void initialized() {
        logService.log(LogService.LOG_DEBUG, "CompletedTaskRolloverStrategy(initialized): "
                +" CompletedTaskRolloverStrategy initialized.");
    }
}

package net.obsalio.solutionplatform.devicemgt;

import net.obsalio.scheduler.ITask;

/**
 * Util to get adjusted task priority
 *
 */
public interface IDeviceDataCollectionTaskPriorityAdjust {
    /**
     * Priority used when no adjustment applies.
     */
    public static final int DEFAULT_PRIORITY = 50;

    /**
     * Get adjusted task priority
     *
     * @param sourceTask
     * @return adjusted priority
     */
    int getAdjustedTaskPriority(ITask sourceTask);
}

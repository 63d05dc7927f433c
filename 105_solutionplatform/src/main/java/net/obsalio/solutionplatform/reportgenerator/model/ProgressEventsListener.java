/*
 * Callback receiving how many rows have been written out of the expected total.
 */
package net.obsalio.solutionplatform.reportgenerator.model;

public interface ProgressEventsListener {
    void rowsCompleted(long currentProgressRow, long rowsCount);
}

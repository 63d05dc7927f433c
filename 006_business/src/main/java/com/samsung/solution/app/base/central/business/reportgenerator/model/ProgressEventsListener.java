/*
 * Callback interface through which report generation reports finished row ranges, given as start
 * and end.
 */
package com.samsung.solution.app.base.central.business.reportgenerator.model;

public interface ProgressEventsListener {
    void rowsCompleted(long start, long end);
}

/*
 * Report generator that also accepts a listener for row-progress callbacks through
 * setProgressListener.
 */
package com.samsung.solution.app.base.central.business.reportgenerator.model;

import net.obsalio.reportgenerator.ReportGenerator;

public interface ReportGeneratorWithProgress extends ReportGenerator {
    void setProgressListener(ProgressEventsListener progressListener);
}

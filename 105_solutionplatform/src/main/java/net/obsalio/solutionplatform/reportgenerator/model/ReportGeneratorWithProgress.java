/*
 * A report generator that can report paged-row progress to a listener set beforehand.
 */
package net.obsalio.solutionplatform.reportgenerator.model;

import net.obsalio.reportgenerator.ReportGenerator;

public interface ReportGeneratorWithProgress extends ReportGenerator {

    void setProgressListener(ProgressEventsListener progressListener);

}

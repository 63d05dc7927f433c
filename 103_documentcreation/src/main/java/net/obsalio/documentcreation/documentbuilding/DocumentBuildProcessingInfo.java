/*
 * Abstract base for processing information from document building joblets; severity and time of
 * occurrence go to JobletProcessingInfo, and the package-private constructor keeps subclasses
 * inside this package.
 */
package net.obsalio.documentcreation.documentbuilding;

import net.obsalio.dci.jobs.attributes.JobletProcessingInfo;
import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;

public abstract class DocumentBuildProcessingInfo
                                                 extends
                                                     JobletProcessingInfo {

    /*pkg*/ DocumentBuildProcessingInfo(ProcessingSeverity processingSeverity_p,
                                        PointInTime timeOccurred_p) {
        super(processingSeverity_p, timeOccurred_p);
    }

    private static final long serialVersionUID = -5125015063330215531L;
}

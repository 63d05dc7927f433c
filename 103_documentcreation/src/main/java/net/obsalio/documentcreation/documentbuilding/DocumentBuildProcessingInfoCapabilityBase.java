/*
 * Abstract base for capability descriptions of document building processing information, passing
 * the allowed severities and times to JobletProcessingInfoCapabilityBase. These are the entries
 * DocumentBuildProcessingInfoCapability collects, and only classes in this package can extend it.
 */
package net.obsalio.documentcreation.documentbuilding;

import net.obsalio.dci.jobs.attributes.JobletProcessingInfoCapabilityBase;
import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;

public abstract class DocumentBuildProcessingInfoCapabilityBase
                                                                   extends
                                                                       JobletProcessingInfoCapabilityBase {

    /*pkg*/ DocumentBuildProcessingInfoCapabilityBase(ProcessingSeverityCapability processingSeverityCapabilities_p, PointInTimeCapability timeOccurredCapabilities_p) {
        super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
    }

    private static final long serialVersionUID = 48104383558736001L;
}

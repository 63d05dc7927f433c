package net.obsalio.dci.jobs.attributes;

import net.obsalio.types.PointInTimeCapability;
import net.obsalio.types.support.StructuredDataType;

/**
 * Capabilities for reporting processing information with severity and time of occurrence.
 */
public abstract class JobletProcessingInfoCapabilityBase extends StructuredDataType {

    /**
     * The serialVersionUID must stay fixed while the serialized form is unchanged, or previously
     * stored or transmitted instances fail to deserialize.
     */
    private static final long serialVersionUID = -6150718182745900586L;


    // severities this joblet can report.
    public final ProcessingSeverityCapability processingSeverityCapabilities;

    // capabilities for the time of occurrence this joblet can report
    public final PointInTimeCapability timeOccurredCapabilities;

    /**
     * Both capabilities are required. The null checks are Java asserts, so they only run when
     * assertions are enabled. Otherwise a null is stored silently.
     */
    public JobletProcessingInfoCapabilityBase(ProcessingSeverityCapability processingSeverityCapabilities_p,
        PointInTimeCapability timeOccurredCapabilities_p) {
        assert processingSeverityCapabilities_p != null : "processingSeverityCapabilities is not optional";
        processingSeverityCapabilities = processingSeverityCapabilities_p;
        assert timeOccurredCapabilities_p != null : "timeOccurredCapabilities is not optional";
        timeOccurredCapabilities = timeOccurredCapabilities_p;
    }
}

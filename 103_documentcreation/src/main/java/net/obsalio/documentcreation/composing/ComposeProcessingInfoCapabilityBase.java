/*
 * Abstract base for capabilities of compose processing info, forwarding a severity capability and
 * a time capability to JobletProcessingInfoCapabilityBase. ComposeProcessingInfoCapability
 * collects instances of these.
 */
package net.obsalio.documentcreation.composing;

import net.obsalio.dci.jobs.attributes.JobletProcessingInfoCapabilityBase;
import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;

/**
 * <p>The base class for capabilities of the {@link ComposeProcessingInfo}.</p>
 * 
 * @see ComposeProcessingInfo
 */
public abstract class ComposeProcessingInfoCapabilityBase extends JobletProcessingInfoCapabilityBase {
    
    private static final long serialVersionUID = 4506809984588935198L;


    /**
     * Convenience constructor.
     */
    ComposeProcessingInfoCapabilityBase (ProcessingSeverityCapability processingSeverityCapabilities_p, PointInTimeCapability timeOccurredCapabilities_p) {
        
        // The constructor is package-private, so only classes in this package can subclass this
        // type; both arguments go to the superclass unchanged.
        super (processingSeverityCapabilities_p, timeOccurredCapabilities_p);
    }
}

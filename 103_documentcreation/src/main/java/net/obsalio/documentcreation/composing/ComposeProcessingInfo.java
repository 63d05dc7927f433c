package net.obsalio.documentcreation.composing;

import net.obsalio.dci.jobs.attributes.JobletProcessingInfo;
import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;

/**
 * <p>The class used to store protocol-specific processing status information, capable of customization.</p>
 */
public abstract class ComposeProcessingInfo extends JobletProcessingInfo {
 
    private static final long serialVersionUID = -1827762149294351100L;
    
    /**
     * Package-private, so processing info subclasses can only be defined in this package.
     */
    ComposeProcessingInfo (ProcessingSeverity processingSeverity_p, PointInTime timeOccurred_p) {
        
        super (processingSeverity_p, timeOccurred_p);
    }
}

package net.obsalio.dci.scan.scanning;

import net.obsalio.dci.jobs.attributes.JobletProcessingInfoCapabilityBase;
import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;

/**
  * Capabilities specification for digitization events that might be of interest outside of status event occurrence.
 * <p>
 * Common base class for all capabilities of scan processing information.
 */
public abstract class ScanProcessingInfoCapabilityBase extends JobletProcessingInfoCapabilityBase {

    /**
     * Package-private, so subclasses of this base can only be declared in this package. Both
     * capability arguments are passed through unchanged to the joblet-level base class.
     */
    ScanProcessingInfoCapabilityBase(
        ProcessingSeverityCapability processingSeverityCapabilities_p, 
        PointInTimeCapability timeOccurredCapabilities_p) 
    {
        super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
    }
        
    private static final long serialVersionUID = 8854702892009672389L;
   
}

package net.obsalio.dci.scan.scanning;

import net.obsalio.dci.jobs.attributes.JobletProcessingInfo;
import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;

/**
  * Digitization events that might be of interest outside of status event occurrence.
 * <p>
 * Discrete types of data that do not represent the output of scanning processes.
 */
public abstract class ScanProcessingInfo extends JobletProcessingInfo {
    
    /**
     * The constructor is package-private, so the concrete kinds of scan processing information can
     * only be defined in this package.
     */
    ScanProcessingInfo(ProcessingSeverity processingSeverity_p, PointInTime timeOccurred_p) {
        super(processingSeverity_p, timeOccurred_p);        
    }

    private static final long serialVersionUID = 4698116710053230141L;
   
}

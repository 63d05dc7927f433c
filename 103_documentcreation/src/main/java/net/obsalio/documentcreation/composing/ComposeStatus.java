package net.obsalio.documentcreation.composing;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * Abstract class representing protocol-specific status of messages issued from
 * {@link Composer}. Subclasses 
 * to be used for any information related to the Job. No assumption about the
 * origination of the status is allowed.<br>
 * This class is not meant to be capability enabled, subclasses should be used to encode specifics.
 * 
 */
public abstract class ComposeStatus extends ObjectStatus {
    
    private static final long serialVersionUID = 7466245505982545078L;
    
    
    
    /**
     * Standard constructor.
     * 
     * @param source_p the source of the status
     * @param statusSeverity_p the severity of the status
     * @param externalInterventionRequired_p true if external intervention is required
     * @param timeOccurred_p the time the status was triggered.
     */
    ComposeStatus (StatusedInterface source_p, StatusSeverity statusSeverity_p, boolean externalInterventionRequired_p, PointInTime timeOccurred_p) {
        
        // Package-private, so status subclasses can only be defined in this package. All four
        // values are passed through to ObjectStatus unchanged.
        super (source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
    }
}

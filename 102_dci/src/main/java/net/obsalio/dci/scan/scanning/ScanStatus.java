/*
 * Abstract base for scan status events; it passes a source, a severity, an intervention flag and a
 * time of occurrence unchanged to ObjectStatus.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * Digitization status events yielding information about the process of scanning.
 */
public abstract class ScanStatus extends ObjectStatus {

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    ScanStatus(
        StatusedInterface source_p,
        StatusSeverity statusSeverity_p, 
        boolean externalInterventionRequired_p, 
        PointInTime timeOccurred_p) 
    {
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
    }
    
    // Serialization
    
    private static final long serialVersionUID = 7102606401118953793L;
}

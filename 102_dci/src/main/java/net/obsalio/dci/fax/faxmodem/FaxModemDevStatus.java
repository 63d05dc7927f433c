/*
 * Abstract base for fax modem device statuses, forwarding the source, severity, intervention flag
 * and occurrence time unchanged to ObjectStatus.
 */
package net.obsalio.dci.fax.faxmodem;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * Base type for device statuses.
 */
public abstract class FaxModemDevStatus 
    extends ObjectStatus 
{
    /**
     * Package-private, so only classes in this package can extend this status type.
     */
    FaxModemDevStatus(StatusedInterface source_p, 
        StatusSeverity statusSeverity_p, boolean externalInterventionRequired_p, 
        PointInTime timeOccurred_p) 
    {
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
    }

    private static final long serialVersionUID = -970934524817121554L;
}

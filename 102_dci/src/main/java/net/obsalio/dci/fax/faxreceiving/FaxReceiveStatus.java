/*
 * Abstract base for fax receive status reports. It adds no state and passes the source, severity,
 * intervention flag and occurrence time unchanged to ObjectStatus.
 */
package net.obsalio.dci.fax.faxreceiving;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

public abstract class FaxReceiveStatus extends ObjectStatus
{
    /**
     * Package-private, so only classes in this package can subclass it.
     */
    FaxReceiveStatus(
           StatusedInterface source_p,
           StatusSeverity statusSeverity_p,
           boolean externalInterventionRequired_p,
           PointInTime timeOccurred_p)
    {
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
    }

    private static final long serialVersionUID = 8080611568242146726L;
}

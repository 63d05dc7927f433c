package net.obsalio.dci.devices;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * Base type for statuses that are associated with a device.<br>
 * <b>Notes:</b><br>
 * The definite cause is described by the actual subclass.
 */
public abstract class DeviceStatus extends ObjectStatus
{
    /**
     * Version id for serialization
     */
    private static final long serialVersionUID = 1564725013368950968L;

    /**
     * Package private, so only statuses in this package can extend it.
     */
    DeviceStatus(final StatusedInterface source_p,
                 final StatusSeverity statusSeverity_p,
                 final boolean externalInterventionRequired_p,
                 final PointInTime timeOccurred_p)
    {
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
    }
}

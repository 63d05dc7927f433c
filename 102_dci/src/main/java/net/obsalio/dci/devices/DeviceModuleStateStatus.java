package net.obsalio.dci.devices;

import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * Base class for statuses indicating the state a device module is in.
 * <br>
 * <br>
 * <b>Notes:</b><br>
 * The device module concerned can be determined via {@link ObjectStatus#source()}.
 */
public abstract class DeviceModuleStateStatus extends DeviceModuleStatus
{
    /**
     * Version id for serialization
     */
    private static final long serialVersionUID = 134517475382966976L;

    /**
     * Package private, so only the state statuses in this package can extend it.
     */
    DeviceModuleStateStatus(final StatusedInterface source_p,
                            final StatusSeverity statusSeverity_p,
                            final boolean externalInterventionRequired_p,
                            final PointInTime timeOccurred_p)
    {
        // All arguments pass straight to ObjectStatus, which holds the common status fields.
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
    }
}

package net.obsalio.dci.devices;

import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * Status indicating a {@link DeviceModule} is in the warning state.
 * <br>
 * <br>
 * <b>Notes:</b><br>
 * The device module experiencing the warning condition can be determined via {@link ObjectStatus#source()}.
 */
public final class DeviceModuleWarningStateStatus extends DeviceModuleStateStatus
{
    /** Version UID for Java Serializable */
    private static final long serialVersionUID = -4452669490092564886L;

    /**
     * Adds no fields. Subscribers identify the affected module through the status source.
     */
    public DeviceModuleWarningStateStatus(final StatusedInterface source_p,
                                          final StatusSeverity statusSeverity_p,
                                          final boolean externalInterventionRequired_p,
                                          final PointInTime timeOccurred_p)
    {
        // Unlike the locked variant, this status carries no clearing callback.
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
    }
}

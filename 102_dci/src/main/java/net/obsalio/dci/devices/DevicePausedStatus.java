package net.obsalio.dci.devices;

import net.obsalio.dci.statusbasics.StatusClearingCallback;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * Status indicating a device has been paused.
 * <ul>
 * <li>The cause can be cleared with {@link #resume}</li>
 * </ul>
 * <br>
 * <br>
 * <b>Notes:</b><br>
 * The paused device can be determined via {@link ObjectStatus#source()}.
 */
public final class DevicePausedStatus extends DeviceStatus
{
    /**
     * Version id for serialization
     */
    private static final long serialVersionUID = 352030060407246671L;

    /**
     * Callback to resume the paused device.
     */
    public final StatusClearingCallback resume;

    /**
     * Constructor
     * @param resume_p Callback to resume the paused device.
     */
    public DevicePausedStatus(final StatusedInterface source_p,
                              final StatusSeverity statusSeverity_p,
                              final boolean externalInterventionRequired_p,
                              final PointInTime timeOccurred_p,
                              final StatusClearingCallback resume_p)
    {
        // The resume callback is mandatory, because it is the only way this status names to clear
        // the pause.
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
        // Enforced only with assertions enabled.
        assert resume_p != null : "resume is not optional";
        this.resume = resume_p;
    }
}

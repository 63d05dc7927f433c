package net.obsalio.dci.devices;

import net.obsalio.dci.statusbasics.StatusClearingCallback;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * Status indicating {@link DeviceModule} is in the warning locked state.
 * <ul>
 * <li>The cause can be cleared with the provided callback interface.</li>
 * </ul>
 * <br>
 * <br>
 * <b>Notes:</b><br>
 * The device module experiencing the warning locking condition can be determined via {@link ObjectStatus#source()}.
 */
public final class DeviceModuleWarningLockedStateStatus extends DeviceModuleStateStatus
{
    /**
     * Version id for serialization
     */
    private static final long serialVersionUID = 4489794615321029160L;

    /**
     * Callback to clear device warning locking.
     */
    public final StatusClearingCallback clearCallback;

    /**
     * Constructor
     * @param clearCallback_p Callback to clear device warning locking.
     */
    public DeviceModuleWarningLockedStateStatus(final StatusedInterface source_p,
                                                final StatusSeverity statusSeverity_p,
                                                final boolean externalInterventionRequired_p,
                                                final PointInTime timeOccurred_p,
                                                final StatusClearingCallback clearCallback_p)
    {
        // The clearing callback is mandatory, because this status is cleared through it rather
        // than by the module itself.
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
        // Checked only with assertions enabled. A null callback would otherwise leave the status
        // impossible to clear.
        assert clearCallback_p != null : "clearCallback is not optional";
        this.clearCallback = clearCallback_p;
    }
}

package net.obsalio.dci.devices;

import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * Status indicating a {@link DeviceModule} is in an errored state.
 * <br>
 * <br>
 * <b>Notes:</b><br>
 * The device module experiencing the error can be determined via {@link ObjectStatus#source()}.
 */
public final class DeviceModuleErroredStateStatus extends DeviceModuleStateStatus
{
    /** Version UID for Java Serializable */
    private static final long serialVersionUID = -4478635823163646260L;

    /**
     * Errored state of the module
     */
    public final DeviceModuleStateValue state;

    /**
     * Constructor
     * @param state_p Errored state of the module
     */
    public DeviceModuleErroredStateStatus(final StatusedInterface source_p,
                                          final StatusSeverity statusSeverity_p,
                                          final boolean externalInterventionRequired_p,
                                          final PointInTime timeOccurred_p,
                                          final DeviceModuleStateValue state_p)
    {
        // Severity, intervention flag and time go to ObjectStatus. The errored state value is the
        // only field this class adds.
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
        // The state is mandatory, but the check runs only with assertions enabled.
        assert state_p != null : "state is not optional";
        this.state = state_p;
    }
}

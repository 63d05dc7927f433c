package net.obsalio.dci.devices;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * Base type for statuses which relate to a {@link DeviceModule}.
 */
public abstract class DeviceModuleStatus extends ObjectStatus
{
    /**
     * Version id for serialization
     */
    private static final long serialVersionUID = -5608428260048321000L;

    /**
     * Constructor. Should be called by status constructors of sub-classes.
     *
     * @param source_p
     *            Object the status relates to.
     * @param statusSeverity_p
     *            Severity of the status. This parameter is mandatory.
     * @param externalInterventionRequired_p
     *            Flag to indicate whether external intervention is required to solve the cause of the status.
     * @param timeOccurred_p
     *            The moment in time when the status was asserted. This parameter is mandatory.
     */
    /* package private by intention; must not be instantiated directly. */
    DeviceModuleStatus(final StatusedInterface source_p,
                       final StatusSeverity statusSeverity_p,
                       final boolean externalInterventionRequired_p,
                       final PointInTime timeOccurred_p)
    {
        // Sole constructor. Package-private access limits subclasses to this package, and
        // ObjectStatus receives every argument unchanged.
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
    }
}

/*
 * Status describing a device module moving from one green state to another, alongside the source,
 * severity, intervention flag and time that the base status stores.
 */
package net.obsalio.dci.devices;

import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * Extends DeviceModuleStatus directly rather than DeviceModuleStateStatus.
 */
public final class DeviceModuleGreenStateTransitioningStatus extends DeviceModuleStatus
{
    /**
     * Version id for serialization
     */
    private static final long serialVersionUID = 2665434216900347570L;

    public final DeviceGreenState oldState;
    public final DeviceGreenState newState;

    public DeviceModuleGreenStateTransitioningStatus(final StatusedInterface source_p,
                                                     final StatusSeverity statusSeverity_p,
                                                     final boolean externalInterventionRequired_p,
                                                     final PointInTime timeOccurred_p,
                                                     final DeviceGreenState oldState_p,
                                                     final DeviceGreenState newState_p)
    {
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
        // Both states are required, but these asserts run only when assertions are enabled;
        // otherwise a null is stored as given.
        assert oldState_p != null : "oldState is not optional";
        this.oldState = oldState_p;
        assert newState_p != null : "newState is not optional";
        this.newState = newState_p;
    }
}

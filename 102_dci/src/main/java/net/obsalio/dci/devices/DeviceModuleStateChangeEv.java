/*
 * Device module event carrying the module's new DeviceModuleState, whose general state is always
 * set.
 */
package net.obsalio.dci.devices;

import net.obsalio.dci.events.Observable;

public final class DeviceModuleStateChangeEv extends DeviceModuleEvent
{
    private static final long serialVersionUID = -7438563827577550911L;

    public final DeviceModuleState newState;

    public DeviceModuleStateChangeEv(final Observable source_p, final DeviceModuleState newState_p)
    {
        super(source_p);
        // A null state passes unchecked when assertions are disabled.
        assert newState_p != null : "newState is not optional";
        this.newState = newState_p;
    }
}

/*
 * Device event carrying a device's new DeviceState: general state, optional green state and lease
 * flag.
 */
package net.obsalio.dci.devices;

import net.obsalio.dci.events.Observable;

public final class DeviceStateChangeEv extends DeviceEvent
{
    /** Version UID for Java Serializable */
    private static final long serialVersionUID = 4172155854370823849L;

    public final DeviceState newState;

    public DeviceStateChangeEv(final Observable source_p,
                               final DeviceState newState_p)
    {
        super(source_p);
        // Required, but checked only when assertions are enabled.
        assert newState_p != null : "newState is not optional";
        this.newState = newState_p;
    }
}

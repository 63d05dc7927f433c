/*
 * Device event carrying a device's new parameter values as a DeviceParameterValues map.
 */
package net.obsalio.dci.devices;

import net.obsalio.dci.events.Observable;

public final class DeviceParameterValuesChangeEv extends DeviceEvent
{
    /** Version UID for Java Serializable */
    private static final long serialVersionUID = -7938266975343707048L;

    public final DeviceParameterValues newValues;

    public DeviceParameterValuesChangeEv(final Observable source_p,
                                         final DeviceParameterValues newValues_p)
    {
        super(source_p);
        // The values are mandatory, enforced only by an assert, so with assertions disabled a null
        // is stored.
        assert newValues_p != null : "newValues is not optional";
        this.newValues = newValues_p;
    }
}

/*
 * Counterpart of DeviceParameterValuesCapability: concrete subclasses capture into that capability
 * type, and the capability's uncapture returns this type, so the two convert back and forth.
 */
package net.obsalio.dci.devices;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

public abstract class DeviceParameterValuesCapabilityCreator extends ValueSetMapCreator
{
    /** Version UID for Java Serializable */
    private static final long serialVersionUID = -9069911201760488225L;

    public DeviceParameterValuesCapabilityCreator()
    {
        super();
    }

    protected DeviceParameterValuesCapabilityCreator(final ValueSetMapBase other)
    {
        super(other);
    }

    @Override
    public abstract DeviceParameterValuesCapability capture();
}

/*
 * Abstract capability map for device parameter values, built from another ValueSetMapBase.
 * Subclasses must return the matching creator type from uncapture.
 */
package net.obsalio.dci.devices;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

public abstract class DeviceParameterValuesCapability extends ValueSetMap
{
    /** Version UID for Java Serializable */
    private static final long serialVersionUID = 1261089533302237117L;

    /**
     * Protected, so only subclasses can build one.
     */
    protected DeviceParameterValuesCapability(final ValueSetMapBase other)
    {
        super(other);
    }

    @Override
    public abstract DeviceParameterValuesCapabilityCreator uncapture();
}

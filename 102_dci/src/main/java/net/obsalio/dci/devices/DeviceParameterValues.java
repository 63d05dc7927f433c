package net.obsalio.dci.devices;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

/**
 * Value map holding the parameter values of a device.
 */
public abstract class DeviceParameterValues extends ValueMap
{
    /** Version UID for Java Serializable */
    private static final long serialVersionUID = -6749251726284292965L;

    /**
     * Copy-constructs from another value map of any kind. Subclasses fix the concrete type.
     */
    protected DeviceParameterValues(final ValueMapBase other)
    {
        super(other);
    }

    /**
     * The return type is narrowed so that uncapture yields the matching creator type.
     */
    @Override
    public abstract DeviceParameterValuesCreator uncapture();
}

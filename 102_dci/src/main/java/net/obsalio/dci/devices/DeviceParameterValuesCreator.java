package net.obsalio.dci.devices;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

/**
 * Concrete subtypes of this class serve as type-safe instrument for creating subtypes of {@link DeviceParameterValues}
 */
public abstract class DeviceParameterValuesCreator extends ValueMapCreator
{
    /** Version UID for Java Serializable */
    private static final long serialVersionUID = 8138681114689375439L;

    /**
     * Starts an empty builder.
     */
    public DeviceParameterValuesCreator()
    {
        super();
    }

    /**
     * Seeds the builder from existing values, which is how uncapture round-trips a value map.
     */
    protected DeviceParameterValuesCreator(final ValueMapBase other)
    {
        super(other);
    }

    /**
     * Narrowed so that the result is typed as DeviceParameterValues.
     */
    @Override
    public abstract DeviceParameterValues capture();
}

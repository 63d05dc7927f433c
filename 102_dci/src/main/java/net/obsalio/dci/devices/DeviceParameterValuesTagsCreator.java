package net.obsalio.dci.devices;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

/**
 * Concrete subtypes of this class serve as type-safe instrument for creating subtypes of {@link DeviceParameterValuesTags}
 */
public abstract class DeviceParameterValuesTagsCreator extends ValueTagSetCreator
{
    /** Version UID for Java Serializable */
    private static final long serialVersionUID = -1575289015550194133L;

    /**
     * Starts an empty tag builder.
     */
    public DeviceParameterValuesTagsCreator()
    {
        super();
    }

    /**
     * Seeds the builder from existing tags, so uncapture can return an editable copy.
     */
    protected DeviceParameterValuesTagsCreator(final ValueTagSetBase other)
    {
        super(other);
    }

    /**
     * Narrowed to DeviceParameterValuesTags.
     */
    @Override
    public abstract DeviceParameterValuesTags capture();
}

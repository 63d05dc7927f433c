/*
 * Declares an abstract tag set built from another ValueTagSetBase, whose uncapture must yield a
 * DeviceParameterValuesTagsCreator.
 */
package net.obsalio.dci.devices;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * Tag set for {@link DeviceParameterValues}.
 */
public abstract class DeviceParameterValuesTags extends ValueTagSet
{
    /** Version UID for Java Serializable */
    private static final long serialVersionUID = 5272056770351221617L;

    /**
     * Protected, so only subclasses construct it.
     */
    protected DeviceParameterValuesTags(final ValueTagSetBase other)
    {
        super(other);
    }

    @Override
    public abstract DeviceParameterValuesTagsCreator uncapture();
}

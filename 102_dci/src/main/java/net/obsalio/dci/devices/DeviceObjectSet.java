package net.obsalio.dci.devices;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Wrapper around a set of device objects.
 */
public final class DeviceObjectSet extends StructuredDataType
{
    /** Version UID for Java Serializable */
    private static final long serialVersionUID = 480867958519578276L;

    /**
     * This field is mandatory.
     */
    public final XOASet<DeviceObject> devices;

    /**
     * Constructor
     * @param devices_p Device Objects.
     */
    public DeviceObjectSet(final Collection<DeviceObject> devices_p)
    {
        assert devices_p != null : "devices is not optional";
        // An empty collection is accepted, since the lower bound is 0.
        this.devices = new XOASet<DeviceObject>(devices_p, 0, Integer.MAX_VALUE);
    }
}

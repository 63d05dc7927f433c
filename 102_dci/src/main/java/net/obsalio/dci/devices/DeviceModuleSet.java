/*
 * Structured value holding device modules, the type returned by a device object's module query.
 */
package net.obsalio.dci.devices;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class DeviceModuleSet extends StructuredDataType
{
    /** Version UID for Java Serializable */
    private static final long serialVersionUID = -2197914129566424061L;

    /**
     * This field is mandatory.
     */
    public final XOASet<DeviceModule> modules;

    public DeviceModuleSet(final Collection<DeviceModule> modules_p)
    {
        assert modules_p != null : "modules is not optional";
        // The field holds a new XOASet built from the given collection, not the collection itself.
        this.modules = new XOASet<DeviceModule>(modules_p, 0, Integer.MAX_VALUE);
    }
}

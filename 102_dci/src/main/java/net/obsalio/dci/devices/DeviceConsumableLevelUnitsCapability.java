package net.obsalio.dci.devices;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Represents capabilities of {@link DeviceConsumableLevelUnits} type.
 */
public final class DeviceConsumableLevelUnitsCapability extends StructuredDataType {
    /**
     * Fixed serialization version; changing it breaks reading of previously stored values.
     */
    private static final long serialVersionUID = 4075251793571581521L;

    /**
     * Constructor for creating a new instance of the class.
     * @param allowedValues_p Allowed values for the parameter of corresponding type.
     */
    public DeviceConsumableLevelUnitsCapability(final Collection<DeviceConsumableLevelUnits> allowedValues_p) {
        assert (allowedValues_p != null) : "allowedValues is not optional";
        // Bounds of 0 to Integer.MAX_VALUE allow an empty set of allowed units.
        allowedValues = new XOASet<DeviceConsumableLevelUnits>(
                         allowedValues_p,
                         0, Integer.MAX_VALUE);
    }


    /**
     * Allowed values for the parameter of corresponding type.
     */
    public final XOASet<DeviceConsumableLevelUnits> allowedValues;

}

package net.obsalio.dci.devices;

import net.obsalio.types.support.StructuredDataType;

/**
 * Consumable state.
 */
public class DeviceConsumableState extends StructuredDataType {
    /**
     * Fixed serialization version; the class is not final, so subclasses inherit these serialized
     * fields.
     */
    private static final long serialVersionUID = 7156606169360959470L;

    /**
     * Constructor for creating a new instance of the class.
     * @param generalState_p General consumable state.
     */
    public DeviceConsumableState(final DeviceConsumableStateValue generalState_p) {
        // Null state is rejected only when assertions are enabled.
        assert (generalState_p != null) : "generalState is not optional";
        generalState = generalState_p;
    }


    /**
     * General consumable state.
     */
    public final DeviceConsumableStateValue generalState;

}

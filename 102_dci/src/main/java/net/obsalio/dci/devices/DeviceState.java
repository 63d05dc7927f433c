package net.obsalio.dci.devices;

import net.obsalio.types.support.StructuredDataType;

/**
 * Device state is returned as an attribute value for the device object instance. Please refer to {@link DeviceStateChangeEv} for more information.<br>
 * <br>
 * <b>Notes:</b><br>
 * For description of green states, refer to {@link DeviceGreenState} class.
 */
public class DeviceState extends StructuredDataType
{
    /**
     * Version id for serialization
     */
    private static final long serialVersionUID = -2253705611173492325L;

    /**
     * General state of the device. This is a mandatory field.
     */
    public final DeviceStateValue generalState;

    /**
     * Green state of the device. Set to null if the green state of the device is not available.
     */
    public final DeviceGreenState greenState;

    /**
     * Whether the device is currently leased.
     */
    public final boolean isLeased;

    /**
     * Constructor
     */
    public DeviceState(final DeviceStateValue generalState_p,
                       final DeviceGreenState greenState_p,
                       final boolean isLeased_p)
    {
        // generalState is required. greenState may be null when the device has no green state.
        assert generalState_p != null : "generalState is not optional";
        this.generalState = generalState_p;
        this.greenState = greenState_p;
        // Stored as a primitive, so it is never null and defaults to nothing; the caller must
        // always pass it.
        this.isLeased = isLeased_p;
    }
}

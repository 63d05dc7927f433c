package net.obsalio.dci.devices;

import net.obsalio.types.support.StructuredDataType;

/**
 * This class represents state of the device module. The general state is always specified.
 */
public class DeviceModuleState extends StructuredDataType
{
    /**
     * Version id for serialization
     */
    private static final long serialVersionUID = 6240154011225427876L;

    /**
     * General state of the module. This is mandatory field.
     */
    public final DeviceModuleStateValue generalState;

    /**
     * Green state of the module. Set to null if the green state of the module is not available.
     */
    public final DeviceGreenState greenState;

    /**
     * Constructor.
     */
    public DeviceModuleState(final DeviceModuleStateValue generalState_p, final DeviceGreenState greenState_p)
    {
        // generalState is required; greenState may be null when the module has no green state.
        assert generalState_p != null : "generalState is not optional";
        this.generalState = generalState_p;
        this.greenState = greenState_p;
    }
}

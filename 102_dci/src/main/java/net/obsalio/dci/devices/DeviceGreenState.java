package net.obsalio.dci.devices;

/**
 * Device green states, from lowest power consumption up to full power.
 */
public enum DeviceGreenState {

    /**
     * Very low power consumption level.
     */
    DGS_VERY_LOW_POWER,

    /**
     * Low power consumption level.
     */
    DGS_LOW_POWER,

    /**
     * Normal state of operation with the device being fully powered.
     */
    DGS_FULL_POWER,

    /**
     * Green state is not known.
     */
    DGS_UNKNOWN
}

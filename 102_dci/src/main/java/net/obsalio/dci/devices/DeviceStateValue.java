package net.obsalio.dci.devices;

/**
 * A device is only ever idle or busy.
 */
public enum DeviceStateValue
{
    /**
     * Device is available.
     */
    DS_IDLE,
    /**
     * Device is processing data.
     */
    DS_BUSY,
}

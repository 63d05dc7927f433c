package net.obsalio.dci.devices;

/**
 * Device module states
 */
public enum DeviceModuleStateValue
{
    /**
     * Correctly adjusted module.
     */
    DMS_VALID,
    /**
     * Invalid module till locking is solved by a user.
     */
    DMS_INVALID_LOCKED,
    /**
     * Invalid until a warning is cleared.
     */
    DMS_INVALID_WARNING,
    /**
     * Locked till locking is solved by a user.
     */
    DMS_LOCKED,
    /**
     * Adjusted state was lost; internal or external intervention required.
     */
    DMS_ERRORED,
    /**
     * No module installed.
     */
    DMS_REMOVED,
    /**
     * A different consumable found, current state of the module is lost.
     */
    DMS_CONSUMABLE_CHANGED,
    /**
     * Valid module that is still being initialized.
     */
    DMS_VALID_INITIALIZING
}

package net.obsalio.dci.devices;

/**
 * Describes possible actions when an "exhausted" state reached.
 */
public enum DeviceConsumableExhaustedAction {

    /**
     * Just report an exhausted "state" status.
     */
    DCEA_REPORT,

    /**
     * Report an exhausted "state" status and stop the job completely.
     */
    DCEA_STOP,

    /**
     * Do not react to an exhausted state.
     */
    DCEA_IGNORE
}

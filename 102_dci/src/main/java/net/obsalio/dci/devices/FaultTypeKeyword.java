package net.obsalio.dci.devices;

/**
 * Possible values of FaultDescription.faultType. The keywords give a coarse level of detail, while the fault field gives the concrete cause.
 */
public enum FaultTypeKeyword
{
    /**
     * Load failure.
     */
    FTK_LOAD_FAILURE,
    /**
     * Device is locked.
     */
    FTK_LOCKED,
    /**
     * Mechanical device jam(s).
     */
    FTK_JAM,
}

package net.obsalio.app.lifecycle;

/**
 * Mandatory enum class which indicates to the client what termination mode is
 * used
 */
public enum TerminationMode {
    /**
     * Normal power-down approach. System goes down because user/firmware request
     * such action.
     */
    Normal,
    /**
     * This state is used in preparation for snapshoting process. On request,
     * bundle shall go into this termination mode, no more connections
     * to outside world must be kept
     */
    ForSnapshotStoring;
}

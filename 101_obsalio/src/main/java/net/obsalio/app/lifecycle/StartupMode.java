package net.obsalio.app.lifecycle;

/**
 * Mandatory enum class which indicates to the client what start is used
 */
public enum StartupMode {
    /**
     * Setup complition
     */
    Initialization,
    /**
     * All application-specific data loading should be done here. The real start
     * mean when client enter in a ready state
     */
    DataLoading;
}

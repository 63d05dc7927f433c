package net.obsalio.dci.lifecycle;

public enum LifecycleState {
    // Default state of object after creation
    LS_CREATED,

    /**
     * Between LS_CREATED and LS_DESTROYED; the order of the constants follows the object's life.
     */
    LS_BEING_DESTROYED,
    LS_DESTROYED,
}

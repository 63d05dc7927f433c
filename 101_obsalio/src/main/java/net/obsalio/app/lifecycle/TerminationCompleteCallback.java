package net.obsalio.app.lifecycle;

/**
 * Callback used by terminating client to notify that the terminating task is
 * complete
 */
public interface TerminationCompleteCallback {
    /**
     * When called means terminating task completed
     */
    void callback();
}

package net.obsalio.app.lifecycle;

/**
 * Callback used by starting client to notify that the starting task is complete
 */
public interface StartupCompleteCallback {
    /**
     * When called means starting task completed
     */
    void callback();
}

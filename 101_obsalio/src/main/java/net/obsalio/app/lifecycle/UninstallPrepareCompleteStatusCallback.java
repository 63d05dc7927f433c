package net.obsalio.app.lifecycle;

/**
 * Callback used by the uninstall preparation client to notify that the
 * preparation task is complete
 */
public interface UninstallPrepareCompleteStatusCallback {
    /**
     * When called means preparation task completed
     */
    void callback();
}

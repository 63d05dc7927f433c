package net.obsalio.app.lifecycle;

/**
 * Callback used by reset data client to notify that the clearing task is
 * complete
 */
public interface DataClearCompleteStatusCallback {
    /**
     * When called means clearing task completed
     */
    void callback();
}

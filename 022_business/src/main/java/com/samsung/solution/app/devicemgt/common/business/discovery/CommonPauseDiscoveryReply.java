package com.samsung.solution.app.devicemgt.common.business.discovery;

/**
 * Site answer to a request to pause a discovery task: whether it succeeded, and why not.
 */
public class CommonPauseDiscoveryReply {

    private boolean success;
    private String reason;

    public CommonPauseDiscoveryReply(boolean success) {
        this.success = success;
    }

    public CommonPauseDiscoveryReply(boolean success, String reason) {
        this.success = success;
        this.reason = reason;
    }

    public CommonPauseDiscoveryReply() {
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Why the request failed; null when no reason was given.
     */
    public String getReason() {
        return this.reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}

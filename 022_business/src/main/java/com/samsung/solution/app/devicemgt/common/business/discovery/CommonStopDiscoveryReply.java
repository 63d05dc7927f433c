package com.samsung.solution.app.devicemgt.common.business.discovery;

/**
 * Site answer to a request to stop a discovery task: whether it succeeded, and why not.
 */
public class CommonStopDiscoveryReply {

    private boolean success;
    private String reason;

    public CommonStopDiscoveryReply(boolean success) {
        this.success = success;
    }

    public CommonStopDiscoveryReply(boolean success, String reason) {
        this.success = success;
        this.reason = reason;
    }

    public CommonStopDiscoveryReply() {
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

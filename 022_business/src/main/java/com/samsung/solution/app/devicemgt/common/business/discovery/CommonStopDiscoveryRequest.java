package com.samsung.solution.app.devicemgt.common.business.discovery;

/**
 * Central request to the site to stop the discovery task with the given id.
 */
public class CommonStopDiscoveryRequest {

    private Long discoveryTaskId;

    public CommonStopDiscoveryRequest(Long discoveryTaskId) {
        this.discoveryTaskId = discoveryTaskId;
    }

    public CommonStopDiscoveryRequest() {
    }

    public Long getDiscoveryTaskId() {
        return this.discoveryTaskId;
    }

    public void setDiscoveryTaskId(Long discoveryTaskId) {
        this.discoveryTaskId = discoveryTaskId;
    }
}

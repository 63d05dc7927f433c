package com.samsung.solution.app.devicemgt.common.business.discovery;

/**
 * Central request to the site to pause the discovery task with the given id.
 */
public class CommonPauseDiscoveryRequest {

    private Long discoveryTaskId;

    public CommonPauseDiscoveryRequest(Long discoveryTaskId) {
        this.discoveryTaskId = discoveryTaskId;
    }

    public CommonPauseDiscoveryRequest() {
    }

    public Long getDiscoveryTaskId() {
        return this.discoveryTaskId;
    }

    public void setDiscoveryTaskId(Long discoveryTaskId) {
        this.discoveryTaskId = discoveryTaskId;
    }
}

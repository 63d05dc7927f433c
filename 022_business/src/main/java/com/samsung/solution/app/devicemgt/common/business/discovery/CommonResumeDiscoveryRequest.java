package com.samsung.solution.app.devicemgt.common.business.discovery;

/**
 * Central request to the site to resume the discovery task with the given id.
 */
public class CommonResumeDiscoveryRequest {

    private Long discoveryTaskId;

    public CommonResumeDiscoveryRequest(Long discoveryTaskId) {
        this.discoveryTaskId = discoveryTaskId;
    }

    public CommonResumeDiscoveryRequest() {
    }

    public Long getDiscoveryTaskId() {
        return this.discoveryTaskId;
    }

    public void setDiscoveryTaskId(Long discoveryTaskId) {
        this.discoveryTaskId = discoveryTaskId;
    }
}

/*
 * Reports the outcome of discovering one device under a tracked task. It carries a SUCCESS or
 * FAILED flag, the task track id, the discovered device in its sendable form and an optional
 * description. Values come from either constructor, or from the no-argument constructor followed
 * by the setters.
 */
package com.samsung.solution.app.devicemgt.common.business.discovery;

public class CommonDiscoveryResultMessage {

    public enum DiscoveryResult {
        SUCCESS,
        FAILED
    }

    /**
     * The track id is a boxed Long, so it can be null, for example after the no-argument
     * constructor.
     */
    private Long taskTrackId;
    private PreliminaryDataCollectionSendableDevice device;
    private String description;
    private DiscoveryResult result;

    /**
     * Leaves description null; use the four-argument form or setDescription to add one.
     */
    public CommonDiscoveryResultMessage(DiscoveryResult result, Long taskTrackId,
            PreliminaryDataCollectionSendableDevice device) {
        super();
        this.result = result;
        this.taskTrackId = taskTrackId;
        this.device = device;
    }

    public CommonDiscoveryResultMessage(DiscoveryResult result, Long taskTrackId,
            PreliminaryDataCollectionSendableDevice device, String description) {
        super();
        this.result = result;
        this.taskTrackId = taskTrackId;
        this.device = device;
        this.description = description;
    }
    
    public CommonDiscoveryResultMessage() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getTaskTrackId() {
        return taskTrackId;
    }

    public PreliminaryDataCollectionSendableDevice getDevice() {
        return device;
    }

    public DiscoveryResult getResult() {
        return result;
    }
    
    public void setTaskTrackId(Long taskTrackId) {
        this.taskTrackId = taskTrackId;
    }
    
    public void setDevice(PreliminaryDataCollectionSendableDevice device) {
        this.device = device;
    }
    
    public void setResult(DiscoveryResult result) {
        this.result = result;
    }
}

package com.samsung.solution.app.devicemgt.common.business.discovery;

import net.obsalio.devicemanagement.DeviceManagementException;

/**
 * Site report on a running discovery task: progress in percent, whether it finished, and the
 * failure of one discovery algorithm when there was one.
 */
public class CommonDiscoveryTaskStatusMessage {

    private Long taskTrackId;
    private boolean discoveryFinished;
    private int discoveryProgress;
    private DeviceManagementException.DeviceManagementExceptionCode executionExceptionCode;
    private String executionExceptionAlgorithm;

    /**
     * A finished (or not) task with no progress reported.
     */
    public CommonDiscoveryTaskStatusMessage(Long taskTrackId, boolean discoveryFinished) {
        this.taskTrackId = taskTrackId;
        this.discoveryFinished = discoveryFinished;
    }

    public CommonDiscoveryTaskStatusMessage(Long taskTrackId, boolean discoveryFinished, int discoveryProgress) {
        this.taskTrackId = taskTrackId;
        this.discoveryFinished = discoveryFinished;
        this.discoveryProgress = discoveryProgress;
    }

    /**
     * Reports that the given algorithm failed with the given code.
     */
    public CommonDiscoveryTaskStatusMessage(Long taskTrackId, boolean discoveryFinished, int discoveryProgress,
            DeviceManagementException.DeviceManagementExceptionCode executionExceptionCode, String executionExceptionAlgorithm) {
        this.taskTrackId = taskTrackId;
        this.discoveryFinished = discoveryFinished;
        this.discoveryProgress = discoveryProgress;
        this.executionExceptionCode = executionExceptionCode;
        this.executionExceptionAlgorithm = executionExceptionAlgorithm;
    }

    public CommonDiscoveryTaskStatusMessage() {
    }

    public Long getTaskTrackId() {
        return this.taskTrackId;
    }

    public boolean isDiscoveryFinished() {
        return this.discoveryFinished;
    }

    public int getDiscoveryProgress() {
        return this.discoveryProgress;
    }

    /**
     * Null unless an algorithm failed.
     */
    public DeviceManagementException.DeviceManagementExceptionCode getExecutionExceptionCode() {
        return this.executionExceptionCode;
    }

    public String getExecutionExceptionAlgorithm() {
        return this.executionExceptionAlgorithm;
    }
}

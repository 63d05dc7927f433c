/*
 * Plain bean of six fields with pass-through accessors and no persistence mapping.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model;

/**
 * Per-task totals of the file storage actions run on one device.
 */
public class FileStorageSummary {

    /**
     * Boxed Long, so it is null when unset rather than 0.
     */
    private Long creationDateMillis;
    private String userId;
    private String taskName;
    private String info;
    /**
     * failed and succeed are Strings, not numbers. The totals are carried as text, so any
     * arithmetic on them needs parsing first, and a null means the value was never set.
     */
    private String failed;
    private String succeed;

    public Long getCreationDateMillis() {
        return this.creationDateMillis;
    }

    public void setCreationDateMillis(Long creationDateMillis) {
        this.creationDateMillis = creationDateMillis;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTaskName() {
        return this.taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getInfo() {
        return this.info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getFailed() {
        return this.failed;
    }

    public void setFailed(String failed) {
        this.failed = failed;
    }

    public String getSucceed() {
        return this.succeed;
    }

    public void setSucceed(String succeed) {
        this.succeed = succeed;
    }

}

/*
 * Mutable record of one report generation: newReportResult fills in the task, type, model URL,
 * parameters and status, and the id and repository id are added later through setters.
 */
package com.samsung.solution.app.base.central.localapi.reportmgt.model;

/**
 * Stored result of a report task: the task, the report type, the parameters used, the URL of
 * the generated model and the repository entry holding it.
 */
public class ReportResult {

    /** State of the report generation. */
    public enum Status {
        /**
         * The states a result can carry; the factory stores whatever status it is given, null
         * included.
         */
        Started, Success, Failed
    }

    private Long id;
    private Long taskId;
    private String reportType;
    private String modelUrl;
    /**
     * The byte array is stored and returned as the same reference, never copied, so a caller that
     * changes it changes this record.
     */
    private byte[] parameters;
    private Status status;
    private String repositoryId;

    /**
     * Leaves id and repositoryId null. For example, newReportResult(7L, type, url, bytes, Started)
     * yields a result with task 7, status Started and no id yet.
     */
    public static ReportResult newReportResult(Long taskId, String reportType, String modelUrl, byte[] parameters,
            Status status) {
        ReportResult result = new ReportResult();
        result.taskId = taskId;
        result.reportType = reportType;
        result.modelUrl = modelUrl;
        result.parameters = parameters;
        result.status = status;
        return result;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getModelUrl() {
        return modelUrl;
    }

    public void setModelUrl(String modelUrl) {
        this.modelUrl = modelUrl;
    }

    public byte[] getParameters() {
        return parameters;
    }

    public void setParameters(byte[] parameters) {
        this.parameters = parameters;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getRepositoryId() {
        return repositoryId;
    }

    public void setRepositoryId(String repositoryId) {
        this.repositoryId = repositoryId;
    }
}

/*
 * Mutable bean for a saved report template: id, name, report type and parameter bytes.
 */
package com.samsung.solution.app.base.central.localapi.reportmgt.model;

/**
 * Stored report template: name, report type and its parameters as JSON bytes.
 */
public class ReportTemplate {
    /**
     * There is no setter for id, so on an instance made with new it reads null.
     */
    private Long id;
    /**
     * The parameter bytes are stored and returned as the same array, without a copy.
     */
    private byte[] reportTemplateParametersBinary;
    private String name;
    private String reportType;

    public Long getId() {
        return id;
    }

    public byte[] getReportTemplateParametersBinary() {
        return reportTemplateParametersBinary;
    }

    public void setReportTemplateParametersBinary(byte[] reportTemplateParametersBinary) {
        this.reportTemplateParametersBinary = reportTemplateParametersBinary;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}

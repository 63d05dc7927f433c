package com.samsung.solution.app.base.central.web.reportmgt;

import com.samsung.solution.app.base.central.localapi.reportmgt.model.ReportTemplate;

import java.util.Map;

/**
 * A report template as handed to the report screen: name, report type and its parameters.
 */
public class ReportTemplateDto {
    private Long id;
    private String name;
    private String reportType;
    private Map<String,Object> reportTemplateParameters;

    public ReportTemplateDto(ReportTemplate template) {
        this.id = template.getId();
        this.name = template.getName();
        this.reportType = template.getReportType();
    }

    /** A template read from a file, named after it. */
    public ReportTemplateDto(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getReportType() {
        return reportType;
    }

    public Map<String,Object> getReportTemplateParameters() {
        return reportTemplateParameters;
    }

    public void setReportTemplateParameters(Map<String,Object> reportTemplateParameters) {
        this.reportTemplateParameters = reportTemplateParameters;
    }
}

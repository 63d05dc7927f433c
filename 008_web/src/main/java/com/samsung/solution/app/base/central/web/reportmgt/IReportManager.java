/*
 * Declares the report-management operations the web layer calls: starting report generation from a
 * parameter map, reading back the input and result parameters kept for a task id, emailing
 * results, and loading, saving, deleting and importing report templates. Every method declares
 * checked exceptions that callers must handle.
 */
package com.samsung.solution.app.base.central.web.reportmgt;

import com.samsung.solution.app.base.central.web.reportmgt.model.ReportStatusResult;

import java.util.Collection;
import java.util.Map;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.notification.NotificationException;
import net.obsalio.scheduler.TaskManagerException;

public interface IReportManager {
    /**
     * Returns a ReportStatusResult; besides ReportException it can raise TaskManagerException from
     * the scheduler.
     */
    ReportStatusResult generateReport(Map<String, Object> parameters) throws ReportException, TaskManagerException;

    Map<String, Object> getReportParametersByTaskId(Number taskId) throws ReportException;

    Map<String, Object> getResultParametersByTaskId(Number taskId) throws ReportException;

    void sendEmail(Number taskId, Map<String, Object> mailParameters) throws ReportException, NotificationException;

    /**
     * Unlike the task-id overload, this one picks the email by template id and takes a separate
     * map of extra parameters.
     */
    void sendEmail(String emailTemplateId, Map<String, Object> mailParameters, Map<String, Object> emailExtraParameters) throws ReportException, NotificationException;

    ReportTemplateDto loadReportTemplate(Long id) throws AbstractBaseException;

    Collection<ReportTemplateDto> loadReportTemplates(String reportType) throws AbstractBaseException;

    void saveNewReportTemplate(String reportType, String name, Map<String, Object> originalReportTemplateParameters) throws AbstractBaseException;

    void rewriteReportTemplate(String reportType, String name, Map<String, Object> originalReportTemplateParameters) throws AbstractBaseException;

    void deleteReportTemplate(Long reportTemplateId) throws AbstractBaseException;

    /**
     * Takes the template content from a file path rather than from a parameter map.
     */
    ReportTemplateDto createReportTemplateFromFile(String reportType, String packageTempPath) throws AbstractBaseException;
}

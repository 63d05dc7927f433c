/*
 * Interface that stores report templates: save takes the type, name, parameter bytes and an
 * overwrite flag, templates load by type or by id, and save and delete may throw
 * TemplateException.
 */
package com.samsung.solution.app.base.central.localapi.reportmgt;

import com.samsung.solution.app.base.central.localapi.reportmgt.model.ReportTemplate;
import java.util.Collection;

public interface IReportTemplateRepository {

    void saveTemplate(String reportType, String name, byte[] parameters, boolean overwrite) throws TemplateException;

    Collection<ReportTemplate> loadTemplates(String reportType);

    ReportTemplate loadTemplate(Long templateId);

    void deleteTemplate(Long templateId) throws TemplateException;
}

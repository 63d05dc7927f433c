/*
 * Streams a stored report template back to the browser as a file download. Spring binds the
 * request into a Command holding the template id, and handle() uses that id to load the template
 * from the repository. It then names the download after the template plus the fixed suffix and
 * writes the template's stored parameter bytes straight to the response. Because handle() returns
 * null, no view is rendered and the bytes written here are the whole response.
 */
package com.samsung.solution.app.base.central.web.reportmgt;

import com.samsung.solution.app.base.central.localapi.reportmgt.IReportTemplateRepository;
import com.samsung.solution.app.base.central.localapi.reportmgt.model.ReportTemplate;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

public class ExportTemplateController extends AbstractCommandController {

    /**
     * Appended to the template name to build the download file name, so a template named "Q1"
     * arrives as "Q1.reporttemplate".
     */
    public final static String templateFileSuffix = ".reporttemplate";

    /**
     * Request binding target; handle() casts the bound command to this type, so the controller
     * must be built with Command.class.
     */
    public static class Command {
        private Long templateId;

        public Long getTemplateId() {
            return templateId;
        }

        public void setTemplateId(Long templateId) {
            this.templateId = templateId;
        }
    }

    private IReportTemplateRepository reportTemlateRepository;

    public ExportTemplateController(Class<?> commandClass, IReportTemplateRepository reportTemlateRepository) {
        super(commandClass);
        this.reportTemlateRepository = reportTemlateRepository;
    }

    @Override
    protected ModelAndView handle(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception {

        Command cmd = (Command) command;

        response.setContentType("application/json");
        response.setCharacterEncoding("UTF-8");

        // The id comes straight from the bound request parameter; a missing parameter leaves it
        // null.
        ReportTemplate template = reportTemlateRepository.loadTemplate(cmd.getTemplateId());

        // The quoted filename in an attachment disposition makes the browser save the body as a
        // file rather than display it.
        response.setHeader("Content-Disposition", new StringBuilder().append("attachment;filename=\"").append(template.getName()).append(templateFileSuffix).append("\"")
                .toString());
        ServletOutputStream outStream = response.getOutputStream();
        if (outStream == null) {
            throw new RuntimeException("Response returns null output stream");
        }
        // The body is the template's stored binary as-is, sent under the JSON content type set
        // above.
        outStream.write(template.getReportTemplateParametersBinary());
        outStream.flush();
        // A null ModelAndView tells Spring MVC the response is complete, so the bytes written
        // above are all the client gets.
        return null;
    }
}

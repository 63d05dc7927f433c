/*
 * Serves one discovery template as an XML file download. handle reads the template id and an
 * optional name from the bound Command and sets the download headers. It then loads and converts
 * the template inside a transaction and writes the XML straight into the response. It returns
 * null, so no view is rendered afterwards.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.ext.types.AbstractBaseException;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

public class ExportController extends AbstractCommandController {
    
    private final IDiscoveryManagementService discoveryManagementService;
    /**
     * Built from the injected transaction manager with default settings; each request runs its
     * load and conversion in one execute call.
     */
    private final TransactionTemplate transactionTemplate;

    /** Command parameters for this controller */
    public static class Command
	{
    	private Long templateId;
    	private String name;

		public Long getTemplateId() {
			return templateId;
		}

		public void setTemplateId(Long templateId) {
			this.templateId = templateId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

    /**
     * commandClass must be Command or a subclass, because handle casts the bound object to
     * Command.
     */
    public ExportController(Class<?> commandClass, IDiscoveryManagementService discoveryManagementService, PlatformTransactionManager transactionManager) {
        super(commandClass);
        this.discoveryManagementService = discoveryManagementService;
        this.transactionTemplate = new TransactionTemplate(transactionManager);        
    }

    @Override
    public ModelAndView handle(final HttpServletRequest request, final HttpServletResponse response, Object command, BindException errors)
        throws Exception
    {
        // load command object for this page
        final Command cmd = (Command) command;
        final Long templateId = cmd.getTemplateId();
        
        // Content type and charset are set before getWriter, the point at which the servlet
        // container fixes the writer's encoding.
        response.setContentType("application/xml");
        response.setCharacterEncoding("UTF-8");
        
        if (cmd.getName() == null)
        {
            // Without a name, the download is offered as discovery.discoverytemplate.
            response.setHeader("Content-Disposition", "attachment;filename=\"discovery.discoverytemplate\"");        	
        }
        else
        {
            // keep line breaks and quotes out of the header value
            String safeName = cmd.getName().replaceAll("[\\r\\n\"]", "_");
            // Example: the name Site"A becomes the file name Site_A.discoverytemplate.
            response.setHeader("Content-Disposition", "attachment;filename=\"" + safeName + ".discoverytemplate\"");
        }
        
        PrintWriter writer = response.getWriter();
        if(writer == null) {
            throw new RuntimeException("Response returns null output stream");
        }

        // The callback returns the checked AbstractBaseException instead of throwing it, because
        // doInTransaction cannot throw checked exceptions. Returning normally lets the transaction
        // finish before the error is rethrown below.
        Object result = transactionTemplate.execute(new TransactionCallback()
		{
            public Object doInTransaction(TransactionStatus status)
			{
                try
					{
						return discoveryManagementService.loadAndConvertDiscoveryTemplateToXml(templateId);
					}
				catch (AbstractBaseException ex)
					{
						return ex;
					}
			}
		});

        // A null result matches neither branch and leaves the response body empty.
        if (result instanceof String)
        {
        	writer.write((String)result);
        	writer.flush();
        }
        else if (result instanceof Exception)
        {
        	// Wraps the service exception as unchecked so it propagates out of handle, after the
        	// headers have already been set.
        	throw new RuntimeException((Exception) result);
        }
        
        // Null tells the MVC framework that the response is complete and no view should be
        // rendered.
        return null;
    }
}

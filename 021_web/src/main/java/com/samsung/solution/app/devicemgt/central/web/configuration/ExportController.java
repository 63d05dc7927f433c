/*
 * Sends a stored configuration template to the client as an XML file download. handle sets the
 * content type, the encoding and an attachment header, then gets the response writer. It loads and
 * converts the template inside a transaction through the management service and writes the
 * resulting string to the response.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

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
	private final IDeviceConfigurationManagementService deviceConfigurationManagementService;
	private final TransactionTemplate transactionTemplate;

	/**
	 * Command bound from the request; templateId selects the template and the optional name
	 * becomes the download file name.
	 */
	public static class Command {
		private String name;
		private Long templateId;

		public Command() {
		}

		public Long getTemplateId() {
			return this.templateId;
		}

		public void setTemplateId(Long templateId) {
			this.templateId = templateId;
		}

		public String getName() {
			return this.name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}


	/**
	 * commandClass must be Command or a subclass, because handle casts the bound command to
	 * Command.
	 */
	public ExportController(Class<?> commandClass,
			IDeviceConfigurationManagementService deviceConfigurationManagementService,
			PlatformTransactionManager transactionManager) {
		super(commandClass);
		this.deviceConfigurationManagementService = deviceConfigurationManagementService;
		this.transactionTemplate = new TransactionTemplate(transactionManager);
	}

	@Override
	public ModelAndView handle(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception {
		final Command cmd = (Command) command;
		final Long templateId = cmd.getTemplateId();

		response.setContentType("application/xml");
		response.setCharacterEncoding("UTF-8");
		if (cmd.getName() == null) {
			response.setHeader("Content-Disposition", "attachment;filename=\"discovery.dconfigtemplate\"");
		}
		else {
			// keeps the file name inside the quoted header value
			String fileName = cmd.getName().replaceAll("[\"\\r\\n]", "_");
			// Example: a name of a"b yields a_b.dconfigtemplate; the extension is appended after
			// the replacement.
			response.setHeader("Content-Disposition", "attachment;filename=\"" + fileName + ".dconfigtemplate\"");
		}
		PrintWriter writer = response.getWriter();
		if (writer == null) {
			throw new RuntimeException("Response returns null output stream");
		}

		// doInTransaction cannot throw the checked AbstractBaseException, so the exception is
		// returned as the result. The callback ends normally, and the exception is rethrown
		// wrapped after the transaction.
		Object result = this.transactionTemplate.execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				try {
					return deviceConfigurationManagementService.loadAndConvertConfigurationTemplateToXml(templateId);
				}
				catch (AbstractBaseException e) {
					return e;
				}
			}
		});

		// A null result writes nothing, leaving an empty body with the headers already set.
		// Returning null tells Spring the response is complete and no view is rendered.
		if (result instanceof String) {
			writer.write((String) result);
			writer.flush();
		}
		else if (result instanceof Exception) {
			throw new RuntimeException((Exception) result);
		}

		return null;
	}
}

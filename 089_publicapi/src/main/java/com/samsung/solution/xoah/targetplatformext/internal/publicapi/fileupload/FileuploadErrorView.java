/*
 * Renders a fixed error code and message into the HTTP response as a formatted XML document. The
 * constructor turns a null code or message into an empty string. Each render call fills an Error
 * object made by the package's ObjectFactory and marshals it with a JAXB context built from this
 * package.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.springframework.web.servlet.View;

public class FileuploadErrorView implements View {
	private static final String CONTEXT_PATH = "com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload";
	private static final String RESPONSE_CHAR_ENCODING = "UTF-8";

	private String code;
	private String message;

	public FileuploadErrorView(String code, String message) {
		this.code = null != code ? code : "";
		this.message = null != message ? message : "";
	}

	public String getContentType() {
		return "application/xml;charset=" + RESPONSE_CHAR_ENCODING;
	}

	public void render(@SuppressWarnings("rawtypes") Map model, HttpServletRequest request,
					   HttpServletResponse response) throws Exception {
		ObjectFactory objFactory = new ObjectFactory();
		Error error = objFactory.createError();
		error.setCode(this.code);
		error.setMessage(this.message);
		// The JAXB context path is this package, so the package must supply the ObjectFactory and
		// bound classes that JAXB loads from a context path.
		JAXBContext jaxbContext = JAXBContext.newInstance(CONTEXT_PATH);
		Marshaller marshaller = jaxbContext.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(true));
		// Content type and encoding are set before getWriter, because the servlet writer's
		// encoding is fixed once it is obtained.
		response.setContentType(getContentType());
		response.setCharacterEncoding(RESPONSE_CHAR_ENCODING);
		marshaller.marshal(error, response.getWriter());
	}
}

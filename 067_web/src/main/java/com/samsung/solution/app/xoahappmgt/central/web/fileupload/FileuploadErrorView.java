/*
 * Writes a fixed error code and message to the HTTP response as a formatted UTF-8 XML document,
 * ignoring the model and request. The constructor stores the pair, and render fills an Error
 * object from this package's ObjectFactory and marshals it with JAXB.
 */
package com.samsung.solution.app.xoahappmgt.central.web.fileupload;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.springframework.web.servlet.View;

public class FileuploadErrorView implements View {
	private static final String CONTEXT_PATH = "com.samsung.solution.app.xoahappmgt.central.web.fileupload";
	private static final String RESPONSE_CHAR_ENCODING="UTF-8";
	private String code;
	private String message;
	
	public FileuploadErrorView(String code, String message) {
		// Nulls become empty strings, so render never passes null to the setters.
		this.code = code!=null?code:"";
		this.message = message!=null?message:"";
	}

	@Override
	public String getContentType() {
		return "application/xml;charset=" + RESPONSE_CHAR_ENCODING;
	}

	@Override
	public void render(Map model, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		ObjectFactory objFactory = new ObjectFactory();
		Error error = objFactory.createError();
		error.setCode(code);
		error.setMessage(message);
		
		// The context is built from the package name on every render.
		JAXBContext jaxbContext = JAXBContext.newInstance(CONTEXT_PATH);
		Marshaller marshaller = jaxbContext.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT , new Boolean(true));
		// Both headers must be set before getWriter, or the writer would not use UTF-8.
		response.setContentType(getContentType());
		response.setCharacterEncoding(RESPONSE_CHAR_ENCODING);
		marshaller.marshal(error, response.getWriter());
	}
	
	
}

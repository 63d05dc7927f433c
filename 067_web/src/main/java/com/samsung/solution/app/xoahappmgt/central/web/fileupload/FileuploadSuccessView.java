/*
 * Answers a successful upload by writing a fixed success element as the entire response body, then
 * flushing and closing the response writer so the client receives it at once.
 */
package com.samsung.solution.app.xoahappmgt.central.web.fileupload;

import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.View;

public class FileuploadSuccessView implements View {

	private static final String SUCCESS_ELEMENT = "<success/>";

	@Override
	public String getContentType() {
		// This view supplies no content type and never reads the model.
		return null;
	}

	@Override
	public void render(Map model, HttpServletRequest request, HttpServletResponse response) throws Exception {
		PrintWriter writer = response.getWriter();
		writer.println(SUCCESS_ELEMENT);
		writer.flush();
		writer.close();
	}

}

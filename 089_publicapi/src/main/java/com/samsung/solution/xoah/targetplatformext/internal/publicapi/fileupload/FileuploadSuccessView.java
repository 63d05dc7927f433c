/*
 * Answers a successful upload by writing one success element line as the response body; the model
 * is ignored.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload;

import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.View;

/**
 * Answers a successful upload with a success element.
 */
public class FileuploadSuccessView implements View {

	private static final String SUCCESS_ELEMENT = "<success/>";

	public String getContentType() {
		// Returning null declares no content type for this view.
		return null;
	}

	public void render(@SuppressWarnings("rawtypes") Map model, HttpServletRequest request,
					   HttpServletResponse response) throws Exception {
		PrintWriter writer = response.getWriter();
		writer.println(SUCCESS_ELEMENT);
		writer.flush();
		// Closing the writer ends the response body, so nothing more can be written after this
		// view.
		writer.close();
	}
}

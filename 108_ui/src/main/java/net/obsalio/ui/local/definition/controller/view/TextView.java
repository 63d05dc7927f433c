package net.obsalio.ui.local.definition.controller.view;

import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.view.AbstractView;

/**
 * View writing a fixed text as the whole response, encoded in UTF-8.
 */
public class TextView extends AbstractView {

	private final String text;

	public TextView(final String text) {
		this.text = text;
		setContentType("text/plain; charset=UTF-8");
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void renderMergedOutputModel(final Map model, final HttpServletRequest request,
			final HttpServletResponse response) throws Exception {
		response.setContentType(getContentType());
		response.setHeader("Cache-Control", "no-cache");
		PrintWriter out = response.getWriter();
		out.write(text == null ? "" : text);
		out.flush();
	}
}

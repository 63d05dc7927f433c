/*
 * Writes a bound command's rows straight into the response as a bordered UTF-8 HTML table and
 * returns null, so no view is rendered. An ILineList supplies the columns and rows: titles form
 * the header row, and each row's cells are computed by the ICellProvider in key order and
 * HTML-escaped.
 */
package net.obsalio.solutionplatform.reportgenerator.controller;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.validation.BindException;
import org.springframework.web.bind.ServletRequestDataBinder;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

public class CommonPrintController<C, O> extends AbstractCommandController {
	private ILineList<C, O> lineList;
	private ICellProvider cellProvider;

    public ICellProvider getCellProvider() {
        return cellProvider;
    }

    public void setCellProvider(ICellProvider cellProvider) {
        this.cellProvider = cellProvider;
    }

    public ILineList<C, O> getLineList() {
        return lineList;
    }

    public void setLineList(ILineList<C, O> lineList) {
        this.lineList = lineList;
    }

    @Override
    protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // Set before binding so request parameters decode as UTF-8.
        request.setCharacterEncoding("UTF-8");
        return super.handleRequestInternal(request, response);
    }
	
	@Override
	@SuppressWarnings("unchecked")
	protected ModelAndView handle(HttpServletRequest req, HttpServletResponse resp,
			Object command, BindException bindingExc) throws Exception {

		C parameters = (C) command;
		resp.setContentType("text/html; charset=utf-8");

		OutputStream stream = resp.getOutputStream();
		// Wraps the stream in a UTF-8 writer to match the declared charset.
		Writer writer = new OutputStreamWriter(stream, Charset.forName("UTF-8"));
		// A null iterator yields a table with only the header row.
		Iterator<O> iterator = lineList.getIterator(parameters);
		LinkedHashMap<String, String> columns = lineList.getColumns(parameters);
		
		writer.write("<html><body><table border='1'>");
		writer.write("<tr>");
		writer.write(getHeader(columns.values()));
		writer.write("</tr><tbody>");
		if (iterator != null) {
			while (iterator.hasNext()) {
				writer.write("<tr>");
				List<String> line = new ArrayList<String>();
				O data2 = iterator.next();
				
				for (String column : columns.keySet()) {
				    // The value is then escaped for HTML, e.g. a<b is written as a&lt;b.
				    String fieldValue = cellProvider.getPropertyValue(data2, column);
					// escape html special characters in cell text
					fieldValue = StringEscapeUtils.escapeHtml(fieldValue);
					line.add(fieldValue);
                }
				
				writer.write(getLine(line));
				writer.write("</tr>");
			}
		}
		writer.write("</tbody></table></body></html>");
		// Closing the writer also closes the response output stream.
		writer.flush();
		writer.close();

		// Null return: the response is already written.
		return null;
	}

	/**
	 * Header cells follow the titles in map value order, matching the keySet order used for row
	 * cells.
	 */
	private String getHeader(Collection<String> titles) {
		StringBuilder buff = new StringBuilder();
		for (String title : titles) {
			buff.append("<th>" + title + "</th>");
		}
		return buff.toString();

	}

	private String getLine(Collection<String> cells) {
		StringBuilder buff = new StringBuilder();
		for (String cell : cells) {
			// Null, empty and whitespace-only cells are written as &nbsp; so no cell is empty,
			// e.g. "  " gives <td>&nbsp;</td>.
			if (cell != null && !StringUtils.isBlank(cell)) {
				buff.append("<td>" + cell + "</td>");
			} else {
				buff.append("<td>&nbsp;</td>");
			}
		}
		return buff.toString();
	}
	
	@Override
    protected void initBinder(HttpServletRequest request, ServletRequestDataBinder binder) throws Exception {
        super.initBinder(request, binder);
        // Number-typed command properties bind through LongPropertyEditor.
        binder.registerCustomEditor(Number.class, new LongPropertyEditor());
    }
}

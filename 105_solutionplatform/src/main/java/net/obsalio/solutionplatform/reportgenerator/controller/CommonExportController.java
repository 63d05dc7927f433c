/*
 * Exports a list as a downloadable file from a Spring MVC request. The bound command object is
 * handed to the configured line list, which supplies the column map (property key to header label)
 * and an iterator over row objects; the cell provider turns each row and column key into text.
 * With a report exporter set, rows are wrapped lazily as key-to-value maps and passed to it in the
 * requested format; without one, rows are written directly as CSV. The response is always written
 * directly, so no view is rendered.
 */
package net.obsalio.solutionplatform.reportgenerator.controller;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.mfptypes.InternetMediaType;
import net.obsalio.mfptypes.PaperSize;
import net.obsalio.solutionplatform.reportgenerator.IReportExporter;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.reportgenerator.helper.ExportHelper;
import net.obsalio.solutionplatform.reportgenerator.utils.CsvUtils;
import net.obsalio.solutionplatform.utils.csv.CsvWriter;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.springframework.validation.BindException;
import org.springframework.web.bind.ServletRequestDataBinder;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

/**
 * Common Export controller.<br>
 * Usage example: <pre>
 * {@code
 * <beans id="exportDeviceQueueController" class="net.obsalio.solutionplatform.reportgenerator.controller.CommonExportController">
   <property name="lineList" ref="exportDeviceQueueLineList" />
   <property name="cellProvider" ref="deviceJobCellProvider" />
   <property name="reportExporter" ref="reportExporterService" />
 *  </beans>
 * }
 * </pre>
 * 
 * Request parameters:
 * <ul>
 *   <li>title - report title</li>
 *   <li>fileName - name of the exported file</li>
 *   <li>format - export format, must be supported by the report exporter</li>
 *   <li>orientation - page orientation</li>
 *   <li>paperSize - paper size</li>
 *   <li>details - optional report parameters line</li>
 * </ul>
 * If no report exporter is set, the list is exported as csv.
 */
public class CommonExportController<C, O> extends AbstractCommandController {

	public static final Logger logger = Logger.getLogger(CommonExportController.class);
	private static final String DEFAULT_EXPORT_FILE_NAME = "export";
	private ILineList<C, O> lineList;
	private ICellProvider cellProvider;
	private IReportExporter reportExporter;
	/**
	 * Defaults to true, so the CSV path writes a header row of column labels unless configured
	 * otherwise.
	 */
	private boolean printHeader = true;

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

	public IReportExporter getReportExporter() {
		return reportExporter;
	}

	public void setReportExporter(IReportExporter reportExporter) {
		this.reportExporter = reportExporter;
	}

	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Must run before any parameter is read, including during command binding, so that
		// parameters such as title and fileName are decoded as UTF-8.
		request.setCharacterEncoding("UTF-8");
		return super.handleRequestInternal(request, response);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ModelAndView handle(
			HttpServletRequest req, 
			HttpServletResponse resp,
			Object command, 
			BindException bindingExc) throws Exception {

		if (reportExporter == null) {
			return handleSimple(req, resp, command, bindingExc);
		}
		else {
			// The cast is unchecked, so a command of the wrong type is not caught here but only
			// where the line list uses it.
			C csvExportControllerCommand = (C) command;
			final Map<String, String> columns = lineList.getColumns(csvExportControllerCommand);
			// Cell values are not computed yet; the cell provider is called only when the exporter
			// pulls each row.
			final Iterator<Map<String, String>> rawData = new PropertyValueIterator<>(lineList.getIterator(csvExportControllerCommand), columns.keySet(), cellProvider);
			
			// Required parameters
			String title = req.getParameter("title");
			if (title == null) title = "";
						
			String fileName = req.getParameter("fileName");
			// A given name is URL-encoded for the header, so "my report" becomes "my+report".
			if (fileName == null) fileName = DEFAULT_EXPORT_FILE_NAME;
			else fileName = URLEncoder.encode(fileName, "UTF-8");
			
			String mediaTypeName = req.getParameter("format");			
			if (!reportExporter.isSupportedFormat(mediaTypeName)) {
				// Exporting in an unsupported type
				resp.sendError(HttpServletResponse.SC_BAD_REQUEST);
				return null;
			}
			// Reached only for formats the exporter accepted; otherwise the request has already
			// ended with 400 and nothing else written.
			InternetMediaType format = InternetMediaType.findOrCreate(mediaTypeName);
			
			// Optional parameters
			String landscapeOption = req.getParameter("orientation");
			PaperSize selectedPaperSize = ExportHelper.newPaperSize(mediaTypeName, req.getParameter("paperSize"), landscapeOption);
			// Both the paper size and the portrait flag come from the same orientation parameter.
			boolean orientation = ExportHelper.isOrientationPortrait(landscapeOption);
			
			String formatUnderCase = mediaTypeName.toLowerCase();
			// Any format other than html is sent as an attachment: for format "PDF" the type is
			// "application/pdf" and the file "my+report.pdf". HTML is served inline as UTF-8 text
			// with no file name.
			if (!formatUnderCase.equals("html")) {
				resp.setContentType(MessageFormat.format("application/{0}", formatUnderCase));				
				resp.setHeader("Content-Disposition", MessageFormat.format("attachment;filename=\"{0}.{1}\"", fileName, formatUnderCase));
			} else {
				resp.setContentType("text/html; charset=utf-8");
			}
			
			try (ServletOutputStream out = resp.getOutputStream()) {
				if (out == null) {
					throw new RuntimeException("Response returns null output stream");
				}
				
				Map<String, Object> additionalParams = new HashMap<>();					
				final String details = req.getParameter("details");
				if(details!=null) {						
					// The exporter receives the details line as a one-element list under
					// "parameters"; the key is absent when no details were sent.
					additionalParams.put("parameters", Collections.singletonList(details));	
				}
				additionalParams.put("title", title);
				try {
					// Export failures are logged and not rethrown, so the method still returns
					// null and the stream is closed.
					reportExporter.exportReport(getDescriptors(columns), additionalParams, rawData,	format, orientation, selectedPaperSize, null, out);
				} catch (Exception e) {
					logger.error("Failed to export a report", e);
				}
			}
			
			return null;
		}
	}
	
	private ModelAndView handleSimple(HttpServletRequest req, HttpServletResponse resp, Object command, BindException bindingExc) throws Exception {
		@SuppressWarnings("unchecked")
		final C csvExportControllerCommand = (C) command;
		resp.setContentType("text/csv");

		String fileName = req.getParameter("fileName");
		if (fileName == null)
			fileName = DEFAULT_EXPORT_FILE_NAME;
		else
			fileName = URLEncoder.encode(fileName, "UTF-8");
		
		// Save as file
		resp.setHeader("Content-Disposition", MessageFormat.format("attachment;filename=\"{0}_{1,number,#}.csv\"",
				fileName, (Long) (Calendar.getInstance().getTimeInMillis() / 1000)));

		try (CsvWriter writer = CsvUtils.createWriter(resp.getOutputStream())) {
			// write list data to csv
			final Map<String, String> columns = lineList.getColumns(csvExportControllerCommand);
			final Iterator<O> iterator = lineList.getIterator(csvExportControllerCommand);
			// The array size and the header come from the same column map as the keys read per
			// row, so each cell lands under its label.
			int columnCount = columns.values().size();

			if (isPrintHeader()) {
				writer.writeRecord(columns.values().toArray(new String[columnCount]));
			}

			// With no iterator the file holds only the header row, or nothing when printHeader is
			// false.
			if (iterator != null) {
				while (iterator.hasNext()) {
					String [] line = new String[columnCount]; // put line to array
					O data2 = iterator.next(); //get next line

					int i = 0;
					for (String column : columns.keySet()) {
						// process manually one by one to catch any strings that
						// require it. Ask cells provider to calculate field
						// value
                        String fieldValue = cellProvider.getPropertyValue(data2, column);
                        // escape cell text to get correct view in
						// external program
						fieldValue = StringEscapeUtils.escapeCsv(fieldValue);
						line[i++] = fieldValue;
					}						

					writer.writeRecord(line);
				}
			}
			// Pushes buffered records to the response before the writer is closed.
			writer.flush();
		}
		// The CSV is already in the response, so Spring renders no view.
		return null; // no renders needed
	}

	/**
	 * Builds one descriptor per column, key as field name and label as title, in the map's
	 * iteration order.
	 */
	private Collection<ReportContentEntry.FieldDescriptor> getDescriptors(Map<String, String> columns) {
		List<ReportContentEntry.FieldDescriptor> result = new ArrayList<>();
		for (Map.Entry<String, String> column : columns.entrySet()) {
			result.add(new ReportContentEntry.FieldDescriptor(column.getKey(), column.getValue()));
		}
		return result;
	}

	public boolean isPrintHeader() {
		return printHeader;
	}

	public void setPrintHeader(boolean printHeader) {
		this.printHeader = printHeader;
	}
	
	@Override
	protected void initBinder(HttpServletRequest request, ServletRequestDataBinder binder) throws Exception {
	    super.initBinder(request, binder);
	    // Command properties typed Number are bound through LongPropertyEditor instead of the
	    // default editors.
	    binder.registerCustomEditor(Number.class, new LongPropertyEditor());
	}
	
	/**
	 * Wrapper for ICellProvider for usage with IReportExporter.
	 */
	private static class PropertyValueIterator<O> implements Iterator<Map<String, String>> 
	{
		private final Iterator<O> baseIterator;
		private final Set<String> columnKeys;
		private final ICellProvider cellProvider;

		/**
		 * 
		 * @param baseIterator
		 * @param columnKeys All provided columns
		 */
		private PropertyValueIterator(Iterator<O> baseIterator, Set<String> columnKeys, ICellProvider cellProvider) 
		{
			this.baseIterator = baseIterator;
			this.columnKeys = columnKeys;
			this.cellProvider = cellProvider;
		}
		
		@Override
		public boolean hasNext() {
			return baseIterator.hasNext();
		}

		@Override
		public Map<String, String> next() 
		{
			final O row = baseIterator.next();
			// A new map per row, so the exporter may keep earlier rows without them being
			// overwritten.
			final Map<String, String> result = new HashMap<>();
			for (String columnKey : columnKeys)
				try {
					result.put(columnKey, cellProvider.getPropertyValue(row, columnKey));
				} catch (Exception e) {
					// Any cell provider failure ends iteration with a RuntimeException naming the
					// column, so the exporter sees which field failed.
					throw new RuntimeException("Cell provider failed to get property value of field \"" +  
							columnKey + "\"", e);
				}
			return result;
		}

		@Override
		public void remove() {
			// Delegates to the row iterator, so removal is supported only if the line list's
			// iterator supports it.
			baseIterator.remove();
		}
	}
}

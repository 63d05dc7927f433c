/*
 * Streams one report export straight into the HTTP response. The bound command's type picks one of
 * the injected data providers, and its options become the report parameters. Its format, page size
 * and orientation then choose the media type, paper size and response headers. Both setters must
 * run before the first request. The handler returns no view because the body is already written
 * and closed.
 */
package com.samsung.solution.app.base.central.web.analysismgt;

import com.samsung.solution.app.base.central.web.reportmgt.helper.ExportHelper;
import com.samsung.solution.app.base.central.web.reportmgt.helper.ReportParameterHelper;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Map;

import net.sf.json.JSONSerializer;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.mfptypes.InternetMediaType;
import net.obsalio.mfptypes.PaperSize;
import net.obsalio.reportgenerator.ReportType;
import net.obsalio.solutionplatform.reportgenerator.IReportDataModel;
import net.obsalio.solutionplatform.reportgenerator.IReportDataProvider;
import net.obsalio.solutionplatform.reportgenerator.IReportExporter;
import net.obsalio.solutionplatform.reportgenerator.utils.ReportDataProviderDataModelAdapter;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

public class ExportController extends AbstractCommandController {
	private Collection<IReportDataProvider> reportDataProviders;
	private IReportExporter reportExporter;
	
	public void setReportDataProviders(Collection<IReportDataProvider> reportDataProviders) {
		this.reportDataProviders = reportDataProviders;
	}

	public void setReportExporter(IReportExporter reportExporter) {
		this.reportExporter = reportExporter;
	}

	@Override
	public ModelAndView handle(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception {
		ExportCommand cmd = (ExportCommand)command;
		
		ReportType reportType = new ReportType(cmd.getType());
		
		IReportDataProvider dataProvider = null;
		// The first provider whose report type string equals the requested one is used, and any
		// later match is ignored.
		for (IReportDataProvider entry : reportDataProviders) {
			if (reportType.type.equals(entry.getReportType().type)) {
				dataProvider = entry;
				break;
			}
		}
		
		// An unknown type throws here, before any header or byte is written to the response.
		if (dataProvider == null) {
			throw new RuntimeException("No data provider for report type: " + reportType.type);
		}
				
		
		// A report parameter that is a structure (the target group and devices, the period) comes in the query as its
		// JSON text, and is read as that structure.
		if (cmd.getOptions() != null) {
			// Values are replaced in place in the command's own options map, and only strings
			// whose first character is { or [ are parsed. For example, "[1,2]" becomes a JSON
			// array, while " [1,2]" with a leading space stays text.
			for (Map.Entry<String, Object> option : cmd.getOptions().entrySet()) {
				if (option.getValue() instanceof String && (((String) option.getValue()).startsWith("{")
						|| ((String) option.getValue()).startsWith("["))) {
					option.setValue(JSONSerializer.toJSON(option.getValue()));
				}
			}
		}
		IReportDataModel model = new ReportDataProviderDataModelAdapter(dataProvider, ReportParameterHelper.newReportParameterValues(cmd.getOptions()));
		InternetMediaType mediaType = InternetMediaType.findOrCreate(cmd.getFormat());
		PaperSize paperSize = ExportHelper.newPaperSize(cmd.getFormat(), cmd.getPageSize(), cmd.getOrientation());
		// Any format other than "html" is sent as a download: "PDF" gives content type
		// application/pdf and the file name report.pdf.
		String format = cmd.getFormat().toLowerCase();
		if (!format.equals("html")) {
			response.setContentType(MessageFormat.format("application/{0}", format));
			response.setHeader("Content-Disposition", MessageFormat.format("attachment;filename=\"report.{0}\"", format));
		} else {
			response.setContentType("text/html; charset=utf-8");
		}
		
		// The headers above are set before the stream is taken, since nothing can change them once
		// the body starts.
		ServletOutputStream outputStream = response.getOutputStream();		
		if (outputStream == null) {
			throw new RuntimeException("Response returns null output stream");
		}
		reportExporter.exportReport(model, mediaType, ExportHelper.isOrientationPortrait(cmd.getOrientation()), paperSize, null, request.getSession(), outputStream);
		// The stream is flushed and closed here after the exporter has written the whole report.
		outputStream.flush();
		outputStream.close();
		return null;
	}
}

/*
 * Configures the JasperReports HTML exporter for viewing in a browser. Generated images go into an
 * in-memory map and are referenced through a per-instance URI. Page margins and empty gaps between
 * rows are dropped, and a small marker separates pages.
 */
package net.obsalio.solutionplatform.reportgenerator.exporter.jasper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.export.JRHtmlExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;

public class JasperHtmlExporter extends JRHtmlExporter {

	/**
	 * Maps the report font name sansserif to a CSS font-family list.
	 */
	private static final Map<String, String> FONT_MAP = new HashMap<>();
	static {
		FONT_MAP.put("sansserif", "Tahoma, Arial, Sans-Serif");
	}

	/**
	 * Filled by the exporter with the images it generates; read back through getImagesMap so they
	 * can be served under the image URI.
	 */
	private Map<?, ?> imagesMap = new HashMap<>();

	public JasperHtmlExporter() {
		super();

		// A fresh random UUID makes each exporter's image URI prefix distinct, and the image name
		// is appended after image=.
		setParameter(JRHtmlExporterParameter.IMAGES_URI, "/app.base.central.web/reportimages/reportimage?_=" + UUID.randomUUID().toString() + "&image=");
		setParameter(JRHtmlExporterParameter.IMAGES_MAP, imagesMap);
		setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, false);
		setParameter(JRHtmlExporterParameter.FONT_MAP, FONT_MAP);
		setParameter(JRHtmlExporterParameter.IGNORE_PAGE_MARGINS, true);
		setParameter(JRHtmlExporterParameter.BETWEEN_PAGES_HTML, "<p><font face='sans-serif' size='1'>Next Page</font></p>");
		setParameter(JRHtmlExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, true);
	}

	public Map<?, ?> getImagesMap() {
		return imagesMap;
	}


	// Renders empty cells as non-breaking spaces and keeps them visible in the report table
	private static class EmptyCellStringProvider implements JRHtmlExporter.StringProvider {
		@Override
		public String getStringForCollapsedTD(Object gridCell, int rowSpan, int colSpan) {
			return " style=\"width: " + rowSpan + "; height: " + colSpan + ";\">";
		}
		@Override
		public String getStringForEmptyTD(Object gridCell) {
			return "&nbsp;";
		}
		@Override
		public String getReportTableStyle() {
			return "empty-cells: show";
		}
		
	}

	@Override
	protected void exportReportToWriter() throws JRException, IOException {
		// Installed just before export, because the parent class uses emptyCellStringProvider
		// while it writes the report.
		emptyCellStringProvider = new EmptyCellStringProvider();
		super.exportReportToWriter();
	}
}

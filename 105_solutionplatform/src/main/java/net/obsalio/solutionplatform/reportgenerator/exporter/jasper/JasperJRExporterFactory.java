/*
 * Picks and configures a JasperReports exporter from a case-insensitive format name, and also
 * tells callers whether a format is paged or HTML. newReportExporter upper-cases the name and
 * switches on it. PDF gets a subclass that builds each text run through a font selector sized from
 * the text's size attribute. CSV gets a subclass that filters title-band elements and, at export
 * time, applies the encoding, wrapped stream and delimiter from CsvUtils. Other formats use
 * library exporters or JasperHtmlExporter.
 */
package net.obsalio.solutionplatform.reportgenerator.exporter.jasper;

import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.FontSelector;

import java.awt.font.TextAttribute;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.export.ExporterFilter;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRCsvExporterParameter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXmlExporter;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import net.sf.jasperreports.engine.type.BandTypeEnum;
import net.sf.jasperreports.engine.util.JRStyledText;
import net.obsalio.solutionplatform.reportgenerator.utils.CsvUtils;
import net.obsalio.solutionplatform.reportgenerator.utils.EncodingEnum;

/**
 * Utility class for Report exporter factory
 * 
 */
class JasperJRExporterFactory {

	private static final String PDF = "PDF";
	private static final String CSV = "CSV";
	private static final String XML = "XML";
	private static final String HTML = "HTML";
	private static final String XLS = "XLS";
	private static final String XLSX = "XLSX";
	/**
	 * Holds the same six names that newReportExporter accepts, so a format added to the switch
	 * needs adding here too.
	 */
	public static final Set<String> SupportedFormats;
	static
	{
		SupportedFormats = new HashSet<>();
		SupportedFormats.add(CSV);
		SupportedFormats.add(HTML);
		SupportedFormats.add(PDF);
		SupportedFormats.add(XLS);
		SupportedFormats.add(XLSX);
		SupportedFormats.add(XML);
	}

	static boolean isPagedReport(String reportFormat) {
		// Locale.ENGLISH keeps upper-casing independent of the default locale's case rules; a null
		// format throws NullPointerException here.
		String fmt = reportFormat.toUpperCase(Locale.ENGLISH);
		return fmt.equals(PDF) || fmt.equals(HTML);
	}

	static boolean isHtmlReport(String reportFormat) {
		return reportFormat.toUpperCase(Locale.ENGLISH).equals(HTML);
	}

	/**
	 * Create a new report exporter
	 * 
	 * @param format
	 *            the report format, case-insensitive. The format must be one of:
	 *            <ul>
	 *            <li>PDF</li>
	 *            <li>CSV</li>
	 *            <li>XML</li>
	 *            <li>HTML</li>
	 *            <li>XLS</li>
	 *            <li>XLSX</li>
	 *            </ul>
	 * @return JRExporter
	 */
	static JRExporter newReportExporter(String format) {
		// Checked before upper-casing so a null format fails with a descriptive message rather
		// than a bare NullPointerException.
		if (format == null) {
			throw new NullPointerException("Format for report cannot be null");
		}

		JRExporter exporter = null;
		format = format.toUpperCase(Locale.ENGLISH);
		switch (format) {
		case PDF:
			JasperFontSelectorProvider fontSelectorProvider = new JasperFontSelectorProvider();
			exporter = new PdfExporter(fontSelectorProvider);
			break;
		case CSV:
			exporter = new JRConfigurableCsvExporter();
			break;
		case XML:
			exporter = new JRXmlExporter();
			break;
		case XLS:
			exporter = new JRXlsExporter();
			break;
		case XLSX:
			exporter = new JRXlsxExporter();
			break;
		case HTML:
			exporter = new JasperHtmlExporter();
			break;
		default:
			// Any other name ends here; for example "docx" is reported as "Wrong format DOCX
			// specified".
			throw new IllegalArgumentException("Wrong format " + format + " specified");
		}
		return exporter;
	}

	private static final class PdfExporter extends JRPdfExporter {
		private final JasperFontSelectorProvider fontSelectorProvider;

		private PdfExporter(JasperFontSelectorProvider fontSelectorProvider) {
			this.fontSelectorProvider = fontSelectorProvider;
		}

		@Override
		protected Phrase getPhrase(JRStyledText styledText, JRPrintText textElement) {
			String text = styledText.getText();
			// The cast assumes the size attribute, when present, is a Float.
			Float size = (Float) styledText.getGlobalAttributes().get(TextAttribute.SIZE);
			if (size == null) {
				// Falls back to 10 points when the styled text carries no size.
				size = Float.valueOf(10F);
			}

			FontSelector fontSelector = fontSelectorProvider.getFontSelector(size.floatValue());
			// The selector splits the text into chunks, each set in the first of its fonts that
			// has the character, so mixed scripts can render.
			return fontSelector.process(text);
		}
		
	}
	
	// Skips title band elements except the column headers
	private static class Filter implements ExporterFilter {

		@Override
		public boolean isToExport(JRPrintElement element) {

			// Keeps every element outside the title band; inside it keeps only keyed column
			// headers, for example key "COLUMN_HEADER_name" is kept while a null or "logo" key is
			// dropped.
			return element.getOrigin().getBandTypeValue() != BandTypeEnum.TITLE
					|| (element.getKey() != null && element.getKey().startsWith("COLUMN_HEADER_"));
		}
		
	}
	private static class JRConfigurableCsvExporter extends JRCsvExporter {
		
		public JRConfigurableCsvExporter() {
			// Set in the constructor so every CSV export made by this class applies the filter.
			setParameter(JRExporterParameter.FILTER, new Filter());
		}

		@Override
        public void exportReport() throws JRException {
		    // Fetched once so the stream wrapper and the declared character encoding use the same
		    // charset.
		    EncodingEnum encoding = CsvUtils.getEncoding();
            // Reads the stream the caller supplied, so OUTPUT_STREAM must be set before
            // exportReport is called.
            OutputStream outputStream = (OutputStream) getParameter(JRExporterParameter.OUTPUT_STREAM);
            setParameter(JRExporterParameter.OUTPUT_STREAM, CsvUtils.getOutputStream(outputStream, encoding));
            setParameter(JRExporterParameter.CHARACTER_ENCODING, encoding.getCharset().name());
            setParameter(JRCsvExporterParameter.FIELD_DELIMITER, CsvUtils.getCsvDelimiter());
            
		    // Runs after the parameters are replaced so the parent export writes through the
		    // wrapped stream with the chosen delimiter.
		    super.exportReport();
		}
	}
}

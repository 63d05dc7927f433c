/*
 * Builds a JasperReports exporter from a format name and reports whether a format is paged or
 * HTML. PDF output picks a font for each run of text from a selector sized by the text's own size
 * attribute. CSV output writes a UTF-16 little-endian byte order mark, then exports in that
 * encoding, dropping most band-type-2 elements.
 */
package com.samsung.solution.app.base.central.business.reportgenerator.exporter.jasper;

import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.FontSelector;

import java.awt.font.TextAttribute;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.export.ExporterFilter;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.JRXmlExporter;
import net.sf.jasperreports.engine.util.JRStyledText;

class JasperJRExporterFactory {

	private static final String PDF = "PDF";
	private static final String CSV = "CSV";
	private static final String XML = "XML";
	private static final String HTML = "HTML";

	static boolean isPagedReport(String reportFormat) {
		// The English locale keeps matching independent of the default locale; a null format
		// throws NullPointerException here.
		String fmt = reportFormat.toUpperCase(Locale.ENGLISH);
		return fmt.equals(PDF) || fmt.equals(HTML);
	}

	static boolean isHtmlReport(String reportFormat) {
		return reportFormat.toUpperCase(Locale.ENGLISH).equals(HTML);
	}

	/**
	 * Matching ignores case, so "pdf" also yields the PDF exporter; every call returns a new
	 * exporter, and unknown names throw IllegalArgumentException.
	 */
	static JRExporter newReportExporter(String format) {
		if (format == null) {
			throw new NullPointerException("Format for report cannot be null");
		}
		if (format.toUpperCase(Locale.ENGLISH).equals(PDF)) {
			final JasperFontSelectorProvider fontSelectorProvider = new JasperFontSelectorProvider();
			return new PdfExporter(fontSelectorProvider);
		} else if (format.toUpperCase(Locale.ENGLISH).equals(CSV)) {
			return new JRUTF16CsvExporter();
		} else if (format.toUpperCase(Locale.ENGLISH).equals(XML)) {
			return new JRXmlExporter();
		} else if (format.toUpperCase(Locale.ENGLISH).equals(HTML)) {
			return new JasperHtmlExporter();
		} else {
			throw new IllegalArgumentException("Wrong format " + format + " specified");
		}
	}

	private static final class PdfExporter extends JRPdfExporter {
		private final JasperFontSelectorProvider fontSelectorProvider;

		private PdfExporter(JasperFontSelectorProvider fontSelectorProvider) {
			this.fontSelectorProvider = fontSelectorProvider;
		}

		@Override
		protected Phrase getPhrase(JRStyledText styledText, JRPrintText textElement) {
			String text = styledText.getText();
			// Falls back to size 10 when the text has no SIZE attribute.
			Float size = ((Float) styledText.getGlobalAttributes().get(TextAttribute.SIZE));
			if (size == null) {
				size = 10F;
			}
			FontSelector fontSelector = fontSelectorProvider.getFontSelector(size);
			return fontSelector.process(text);
		}
	}

	private static class Filter implements ExporterFilter {

		// Skips elements of band type 2, except the keyed column header cells.
		@Override
		public boolean isToExport(JRPrintElement element) {
			// && binds tighter than ||, so elements outside band type 2 always pass; the null
			// check keeps startsWith off unkeyed elements.
			return element.getOrigin().getBandType() != 2 || element.getKey() != null
					&& element.getKey().startsWith("COLUMN_HEADER_");
		}
	}

	private static class JRUTF16CsvExporter extends JRCsvExporter {

		public JRUTF16CsvExporter() {
			setParameter(JRExporterParameter.FILTER, new Filter());
		}

		@Override
		public void exportReport() throws JRException {
			// OUTPUT_STREAM must be set before export, or the write below fails on null.
			OutputStream stream = (OutputStream) getParameter(JRExporterParameter.OUTPUT_STREAM);
			// The byte order mark for UTF-16 little-endian must precede the rows so readers detect
			// their encoding.
			byte[] marker = new byte[] { (byte) 0xFF, (byte) 0xFE };
			try {
				stream.write(marker);
			} catch (IOException ex) {
				throw new JRException("Error writing marker for report", ex);
			}
			// Set before super.exportReport so the rows match the mark, replacing any encoding the
			// caller set.
			setParameter(JRExporterParameter.CHARACTER_ENCODING, "UTF-16LE");
			super.exportReport();
		}
	}
}

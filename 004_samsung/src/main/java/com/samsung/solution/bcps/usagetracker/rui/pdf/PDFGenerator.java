/*
 * Writes a PDFContents table to a PDF file. generate loads a TrueType font from the classpath into
 * a new document and hands it to the contents. draw then splits the rows into pages, each with its
 * own content stream, before the document is saved to the path and closed.
 */
package com.samsung.solution.bcps.usagetracker.rui.pdf;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import net.obsalio.ce.logging.Logging;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.util.Matrix;

public class PDFGenerator {
	private static PDFGenerator instance = null;
	
	public static synchronized PDFGenerator getInstance() {
		if(instance == null){
			instance = new PDFGenerator();
		}

		return instance;
	}

	public void generate(PDFContents contents, String path) throws IOException {
		PDDocument doc = null;
		
		try {
			doc = new PDDocument();

			URL url = getClass().getClassLoader().getResource("WEB-INF/font/SeoulNamsanvert.ttf");
			// The stream is closed once the font has been read.
			PDFont font;
			try (InputStream is = url.openStream()) {
				font =  PDType0Font.load(doc, is);
			}
			Logging.printv(30000, "[UT-RUI][generate] (url) font loading: %s", url);
			
			if(font != null){
				contents.setTextFont(font);
				draw(doc, contents);

				// Only reached when the font loaded; otherwise no file is written.
				doc.save(path);
			}else{
				Logging.printv(40000, "[UT-RUI][generate] font is null.");
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if(doc != null){
				try {
					doc.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void draw(PDDocument doc, PDFContents contents) throws IOException {
		// Rows that fit on one page: floor(height / rowHeight), e.g. 500 / 20 gives 25.
		Integer rowsPerPage = new Double(Math.floor(contents.getHeight() / contents.getRowHeight())).intValue();
		// Pages needed: ceil(rows / rowsPerPage), e.g. 60 rows at 25 per page gives 3; zero rows
		// gives none.
		Integer numberOfPages = new Double(Math.ceil(contents.getNumberOfRows().floatValue() / rowsPerPage)).intValue();
		
		for (int pageCount = 0; pageCount < numberOfPages; pageCount++) {
			PDPage page = generatePage(doc, contents);
			PDPageContentStream contentStream = generateContentStream(doc, page, contents);

			int startIdx = pageCount * rowsPerPage;
			int endIdx = startIdx + rowsPerPage;
			// Clamps the last page to the real row count, e.g. the third page of 60 rows ends at
			// 60, not 75.
			endIdx = endIdx > contents.getNumberOfRows() ? contents.getNumberOfRows() : endIdx;

			contents.draw(contentStream, startIdx, endIdx);
			contentStream.close();
		}
	}

	private PDPage generatePage(PDDocument doc, PDFContents contents) {
		PDPage page = new PDPage();
		page.setMediaBox(contents.getPageSize());
		page.setRotation(contents.isLandscape() ? 90 : 0);
		doc.addPage(page);

		return page;
	}

	private PDPageContentStream generateContentStream(PDDocument doc, PDPage page, PDFContents contents) throws IOException {
		// The two false flags mean existing page content is not appended to, and the stream is
		// written uncompressed.
		PDPageContentStream contentStream = new PDPageContentStream(doc, page, false, false);

		if (contents.isLandscape()) {
			// A quarter-turn transform shifted by the page width, so drawing on the rotated page
			// stays inside the media box.
			contentStream.transform(new Matrix(0, 1, -1, 0, contents.getPageSize().getWidth(), 0));
		}

		contentStream.setFont(contents.getTextFont(), contents.getFontSize());

		return contentStream;
	}
}

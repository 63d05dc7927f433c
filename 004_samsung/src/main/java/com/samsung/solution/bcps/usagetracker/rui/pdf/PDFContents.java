/*
 * Holds an ordered list of rows, each a line of text or a table row of columns, plus the page
 * geometry and font used to draw them with PDFBox. A caller adds rows, sets the text font, and
 * then calls draw once per page with the index range of rows that fit on it. Each row occupies
 * rowHeight points, counted down from the top margin. Text rows are written at the left margin;
 * table rows get a horizontal rule and centred column texts.
 */
package com.samsung.solution.bcps.usagetracker.rui.pdf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.obsalio.ce.logging.Logging;

import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;

public class PDFContents {

    private float margin;
    private float width;
    private float height;
    private PDRectangle pageSize;
    private float rowHeight;
    private boolean isLandscape;
    private PDFont textFont;
    private float fontSize;
    private float cellMargin;
    private float lineWidth;

    private List<_PDFObject> contents;

    public PDFContents() {
	setMargin(20);
	setLandscape(false);
	setTextFont(null);
	setPageSize(PDRectangle.A4);
	setRowHeight(15f);
	setFontSize(8f);
	setCellMargin(0f);
	setLineWidth(0.5f);
	// Width and height are the usable area inside the margins, computed once here from the A4
	// portrait defaults: 595.28 - 40 = 555.28 wide and 841.89 - 40 = 801.89 high. Later setter
	// calls do not recompute them.
	setWidth(isLandscape() ? getPageSize().getHeight() - (2 * getMargin()) : getPageSize().getWidth() - (2 * getMargin()));
	setHeight(isLandscape() ? getPageSize().getWidth() - (2 * getMargin()) : getPageSize().getHeight() - (2 * getMargin()));

	contents = new ArrayList<>();
    }

    public float getMargin() {
	return margin;
    }

    public void setMargin(float margin) {
	this.margin = margin;
    }

    public float getWidth() {
	return width;
    }

    public void setWidth(float width) {
	this.width = width;
    }

    public float getHeight() {
	return height;
    }

    public void setHeight(float height) {
	this.height = height;
    }

    public PDRectangle getPageSize() {
	return pageSize;
    }

    public void setPageSize(PDRectangle pageSize) {
	this.pageSize = pageSize;
    }

    public float getRowHeight() {
	return rowHeight;
    }

    public void setRowHeight(float rowHeight) {
	this.rowHeight = rowHeight;
    }

    public boolean isLandscape() {
	return isLandscape;
    }

    public void setLandscape(boolean isLandscape) {
	this.isLandscape = isLandscape;
    }

    public PDFont getTextFont() {
	return textFont;
    }

    public void setTextFont(PDFont textFont) {
	this.textFont = textFont;
    }

    public float getFontSize() {
	return fontSize;
    }

    public void setFontSize(float fontSize) {
	this.fontSize = fontSize;
    }

    public float getCellMargin() {
	return cellMargin;
    }

    public void setCellMargin(float cellMargin) {
	this.cellMargin = cellMargin;
    }

    public float getLineWidth() {
	return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
	this.lineWidth = lineWidth;
    }

    public Integer getNumberOfRows() {
	return contents != null ? contents.size() : 0;
    }

    public void addContent(_PDFObject pdfObject) {
	contents.add(pdfObject);
    }

    public void draw(PDPageContentStream contentStream, int startIdx, int endIdx) throws IOException {
	// Draws rows startIdx up to endIdx - 1; if endIdx exceeds the row count, nothing is drawn.
	if (contents != null && endIdx <= contents.size()) {
	    for (int i = startIdx; i < endIdx; i++) {
		drawCurrentPage(contentStream, startIdx, endIdx, i);
	    }
	}
    }

    private void drawCurrentPage(PDPageContentStream contentStream, int startIdx, int endIdx, int i) throws IOException {
	_PDFObject pdfObject = contents.get(i);

	float startX = getMargin();
	float startY = isLandscape() ? getPageSize().getWidth() - getMargin() : getPageSize().getHeight() - getMargin();
	// Each row sits one rowHeight below the previous one on this page. With the defaults, the
	// page's third row (i - startIdx = 2) starts at 821.89 - 30 = 791.89.
	startY -= (getRowHeight() * (i - startIdx));

	PDRectangle fontRect = getTextFont().getFontDescriptor().getFontBoundingBox();
	if (fontRect != null) {
		float textX = startX;
		// The text font must already be set; its bounding box, in 1/1000 em units, places the
		// baseline half a row down plus a quarter of the scaled box height. A box 1000 units high
		// at size 8 gives 7.5 + 2 = 9.5 points below the row top.
		float textY = startY - ((getRowHeight() / 2) + (((fontRect.getHeight() / 1000) * getFontSize()) / 4));

		if (pdfObject instanceof _PDFString) {
			_PDFString pdfString = (_PDFString) pdfObject;
			drawText(contentStream, textX, textY, pdfString.getText());
		} else if (pdfObject instanceof _PDFTable) {
			_PDFTable pdfTable = (_PDFTable) pdfObject;
			List<_Column> columns = pdfTable.getColumns();
			// Only a table row that is the last row drawn on the page gets the extra bottom rule.
			boolean endLine = i == endIdx - 1;

			drawColGrid(contentStream, startY, columns, endLine);
			drawColTexts(contentStream, textY, columns);
		}
	} else {
	    Logging.printv(40000, "[UT-RUI][drawCurrentPage] font rectangle is null.");
	}
    }
    
    private void drawColTexts(PDPageContentStream contentStream, float textY, List<_Column> columns) throws IOException {
	float colTextX = getMargin();
	float colTextY = textY;
	for (int i = 0; i < columns.size(); i++) {
	    String text = columns.get(i).getText();
	    float colWidth = PDFContents._colWidth(getWidth(), columns.get(i).getRatio());
	    float txtWidth = (getTextFont().getStringWidth(text) / 1000) * getFontSize();
	    // Centres the text in its column: a 25% column of 555.28 is 138.82 wide, and text 40
	    // points wide starts 69.41 - 20 = 49.41 in.
	    float centerOffset = ((colWidth / 2) - (txtWidth / 2));
	    drawText(contentStream, colTextX + centerOffset, colTextY, text);

	    // Each column starts where the previous one ended.
	    colTextX += colWidth;
    	}
    }

    private void drawColGrid(PDPageContentStream contentStream, float startY, List<_Column> columns, boolean endLine) throws IOException {
	contentStream.setLineWidth(getLineWidth());

	// Draws one rule at the row top, or two when closing the table, the second one row lower.
	int _line = endLine ? 2 : 1;

	for (int i = 0; i < _line; i++) {
	    contentStream.moveTo(getMargin(), startY - (i * getRowHeight()));
	    contentStream.lineTo(getMargin() + getWidth(), startY - (i * getRowHeight()));
	    contentStream.closeAndStroke();
	}
    }

    private void drawText(PDPageContentStream contentStream, float textX, float textY, String text) throws IOException {
	contentStream.beginText();
	contentStream.newLineAtOffset(textX, textY);
	contentStream.showText(text);
	contentStream.endText();
    }
    
    public static float _colWidth(float width, float percent) {
	return width * (percent / 100);
    }

}

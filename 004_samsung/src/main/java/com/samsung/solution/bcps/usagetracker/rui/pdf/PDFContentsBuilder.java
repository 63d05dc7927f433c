/*
 * Collects rows into a new PDFContents in the order appended, text lines and table rows alike.
 * build returns that same instance, so appends made after build still reach it.
 */
package com.samsung.solution.bcps.usagetracker.rui.pdf;

import java.util.List;

public class PDFContentsBuilder {
    private PDFContents contents;

    public PDFContentsBuilder() {
	contents = new PDFContents();
    }

    public PDFContentsBuilder append(String text) {
	_PDFString pdfString = new _PDFString(text);
	contents.addContent(pdfString);

	return this;
    }

    public PDFContentsBuilder append(List<_Column> columns) {
	_PDFTable pdfTable = new _PDFTable(columns);
	contents.addContent(pdfTable);

	return this;
    }

    public PDFContents build() {
	return contents;
    }

}

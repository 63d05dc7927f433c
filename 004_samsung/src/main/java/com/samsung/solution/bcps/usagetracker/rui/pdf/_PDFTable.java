/*
 * Table row for the PDF contents: it keeps the given column list reference and hands that same
 * list back.
 */
package com.samsung.solution.bcps.usagetracker.rui.pdf;

import java.util.List;

/**
 * A table row made of columns.
 */
public class _PDFTable extends _PDFObject {
    private List<_Column> columns;

    public _PDFTable(List<_Column> columns) {
	this.columns = columns;
    }

    public List<_Column> getColumns() {
	return columns;
    }
}

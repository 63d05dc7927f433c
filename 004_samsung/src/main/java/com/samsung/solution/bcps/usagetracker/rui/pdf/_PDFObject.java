package com.samsung.solution.bcps.usagetracker.rui.pdf;

/**
 * One row of the PDF contents: a line of text or a table row.
 */
public abstract class _PDFObject {
}

package com.samsung.solution.bcps.usagetracker.rui.pdf;

/**
 * A row holding one line of text.
 */
public class _PDFString extends _PDFObject {
    private String text;

    public _PDFString(String text) {
	this.text = text;
    }

    public String getText() {
	return text;
    }
}

package com.samsung.solution.bcps.usagetracker.rui.pdf;

/**
 * A column of a table row: its text and its width in percent of the usable page width.
 */
public class _Column {
    private String text;
    private float ratio;

    public _Column(String text, float ratio) {
	this.text = text;
	this.ratio = ratio;
    }

    public String getText() {
	return text;
    }

    public float getRatio() {
	return ratio;
    }
}

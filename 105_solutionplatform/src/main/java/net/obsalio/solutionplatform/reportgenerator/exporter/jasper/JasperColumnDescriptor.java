package net.obsalio.solutionplatform.reportgenerator.exporter.jasper;

import java.util.Collection;

/**
 * Column of a jasper report: field id, header text, width and, for a group column, the columns
 * it spans.
 */
public class JasperColumnDescriptor {

	private final String id;

	private String text;

	private int width;

	private final Collection<JasperColumnDescriptor> children;

	/**
	 * @param id field id of the column
	 * @param text header text
	 * @param width column width, -1 when not known yet
	 * @param children spanned columns of a group column, null for a value column
	 */
	public JasperColumnDescriptor(String id, String text, int width, Collection<JasperColumnDescriptor> children) {
		this.id = id;
		this.text = text;
		this.width = width;
		this.children = children;
	}

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Adds delta (negative to shrink) to the width.
	 */
	public void correctWidth(int delta) {
		this.width += delta;
	}

	public Collection<JasperColumnDescriptor> getChildren() {
		return children;
	}

	/**
	 * @return a new descriptor with the same id, text and width, sharing the children
	 */
	public JasperColumnDescriptor copy() {
		return new JasperColumnDescriptor(id, text, width, children);
	}
}

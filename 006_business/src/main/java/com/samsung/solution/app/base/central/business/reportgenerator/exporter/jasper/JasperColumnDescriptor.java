package com.samsung.solution.app.base.central.business.reportgenerator.exporter.jasper;

import java.util.Collection;

/**
 * One column of a Jasper report: field id, header text, width and, for grouped headers, the
 * child columns.
 */
public class JasperColumnDescriptor {

    private final String id;

    private String text;

    private int width;

    private final Collection<JasperColumnDescriptor> children;

    public JasperColumnDescriptor(String id, String text, int width, Collection<JasperColumnDescriptor> children) {
        this.id = id;
        this.text = text;
        this.width = width;
        this.children = children;
    }

    /** Copy of this column sharing the same children. */
    public JasperColumnDescriptor copy() {
        return new JasperColumnDescriptor(id, text, width, children);
    }

    /** Adds {@code delta} (negative to shrink) to the width. */
    public void correctWidth(int delta) {
        this.width += delta;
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

    public Collection<JasperColumnDescriptor> getChildren() {
        return children;
    }
}

/*
 * Carries a view's width and length from XML and gives them to callers as an AWT Rectangle.
 */
package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import java.awt.Rectangle;

import javax.xml.bind.annotation.XmlElement;

public class DimensionXml {
    private int width;
    private int length;

    public DimensionXml() {
    }

    @XmlElement(name = "length", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setLength(int length) {
        this.length = length;
    }

    @XmlElement(name = "width", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * x and y are fixed at -1, and length becomes the rectangle's height. For example, width 800
     * and length 600 give Rectangle(-1, -1, 800, 600). A new Rectangle is made on each call, so
     * changing it does not affect this object.
     */
    public Rectangle getDimension() {
        return new Rectangle(-1, -1, width, length);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // getX and getY return doubles, so this prints "x: -1.0 y: -1.0".
        sb.append("x: " + getDimension().getX() + " y: " + getDimension().getY() + " width: " + width
                + " length: " + length + "\n");
        return sb.toString();
    }
}

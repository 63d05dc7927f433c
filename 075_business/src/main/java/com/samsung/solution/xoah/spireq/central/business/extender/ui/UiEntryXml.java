/*
 * Wraps one UI entry bound from XML, which is either a menu or a perspective, and records which of
 * the two it is.
 */
package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class UiEntryXml {

	private AbstractUiEntry uiEntry;
	private boolean bPerspective;

	public AbstractUiEntry getUiEntry() {
		return uiEntry;
	}

	@XmlElements( {
			@XmlElement(name = "menu", type = MenuXml.class, namespace = "http://www.samsung.com/schema/xoa-s/remoteui"),
			@XmlElement(name = "perspective", type = PerspectiveXml.class, namespace = "http://www.samsung.com/schema/xoa-s/remoteui") })
	public void setUiEntry(AbstractUiEntry uiEntry) {
		this.uiEntry = uiEntry;

		// The flag is recomputed on every set, so a menu entry or a null entry gives false.
		if (this.uiEntry instanceof PerspectiveXml) {
			bPerspective = true;
		} else {
			bPerspective = false;
		}
	}

	public boolean isPerspective() {
		return bPerspective;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();

		// No separator is placed between the flag text and the entry's own text.
		sb.append("isPerspective: " + isPerspective());
		sb.append(uiEntry.toString());

		return sb.toString();
	}

}

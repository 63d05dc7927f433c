/*
 * Collects UI entries read from XML by a binding framework, with each bound uiEntry element
 * appended through the setter.
 */
package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.annotation.XmlElement;

public class UiEntriesXml {

	private List<UiEntryXml> uiEntries = new Vector<UiEntryXml>();

	@XmlElement(name = "uiEntry", type = UiEntryXml.class, namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
	public void setUiEntry(UiEntryXml uiEntry_p) {
		// Appends rather than replaces, so repeated elements pile up in document order.
		uiEntries.add(uiEntry_p);
	}

	public List<UiEntryXml> getUiEntries() {
		return uiEntries;
	}

}

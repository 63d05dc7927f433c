/*
 * Holds one layout bound from XML, with the element name choosing the concrete type: basicLayout
 * or resourceLayout.
 */
package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

import net.obsalio.ext.ui.remote.view.IUiLayout;

public class UiLayoutXml {

	/**
	 * Stays null until the binding framework, or a caller, invokes the setter.
	 */
	private IUiLayout iUiLayout = null;

	@XmlElements( {
			@XmlElement(name = "basicLayout", type = BasicLayoutXml.class, namespace = "http://www.samsung.com/schema/xoa-s/remoteui"),
			@XmlElement(name = "resourceLayout", type = ResourceLayoutXml.class, namespace = "http://www.samsung.com/schema/xoa-s/remoteui") })
	public void setiUiLayout(IUiLayout iUiLayout_p) {
		iUiLayout = iUiLayout_p;
	}

	public IUiLayout getiUiLayout() {
		return iUiLayout;
	}

}

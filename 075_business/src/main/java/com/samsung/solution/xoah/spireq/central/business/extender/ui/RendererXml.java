/*
 * Holds the text of whichever renderer child is present, standard or custom, in one string.
 */
package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class RendererXml {

	private String renderer;
	 
	public RendererXml() {
			}
	
	public String getRenderer() {
		return this.renderer;
	}

	/**
	 * Both element names map to the same property, so after unmarshalling the stored string does
	 * not show which of the two was used.
	 */
	@XmlElements({
		@XmlElement(name = "standardRenderer", namespace = "http://www.samsung.com/schema/xoa-s/remoteui"),
		@XmlElement(name = "customRenderer", namespace = "http://www.samsung.com/schema/xoa-s/remoteui"),
	})
	public void setRenderer(String renderer) {
		this.renderer = renderer;
	}
	
	   @Override
	    public String toString() {
	        StringBuffer sb = new StringBuffer();
	        sb.append(" renderer: " + getRenderer());
	        return sb.toString();
	    }
}

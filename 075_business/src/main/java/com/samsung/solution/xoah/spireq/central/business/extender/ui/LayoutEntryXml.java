/*
 * Holds one view's URI and optional dimension as JAXB binds them; the layout classes read both to
 * build their panel targets.
 */
package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import javax.xml.bind.annotation.XmlElement;

public class LayoutEntryXml {
    
    private String uri;
    private DimensionXml dimension;

    public LayoutEntryXml() {
    }

    @XmlElement(name = "uri", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setUri(String uri) {
        this.uri = uri;
    }
    
    public String getUri() {
	return uri;
    }

    @XmlElement(name = "dimension", type=DimensionXml.class, namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setDimension(DimensionXml dimension) {
        this.dimension = dimension;
    }
    
    public DimensionXml getDimension() {
	return dimension;
    }
}

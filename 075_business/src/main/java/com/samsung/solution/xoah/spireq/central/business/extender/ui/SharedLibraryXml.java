package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import javax.xml.bind.annotation.XmlElement;

/**
 * A shared library declared by a remote UI descriptor: the library at url is shared with the
 * entries of an extension point and resource class.
 */
public class SharedLibraryXml {

	private String extensionPoint;

	private String resourceClassName;

	private String url;

	public String getExtensionPoint() {
		return extensionPoint;
	}

	@XmlElement(name = "extensionPoint", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
	public void setExtensionPoint(String extensionPoint) {
		this.extensionPoint = extensionPoint;
	}

	public String getResourceClassName() {
		return resourceClassName;
	}

	@XmlElement(name = "resourceClassName", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
	public void setResourceClassName(String resourceClassName) {
		this.resourceClassName = resourceClassName;
	}

	public String getUrl() {
		return url;
	}

	@XmlElement(name = "url", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return " extensionPoint: " + getExtensionPoint() + " resourceClassName: " + getResourceClassName() + " url: "
				+ getUrl();
	}
}

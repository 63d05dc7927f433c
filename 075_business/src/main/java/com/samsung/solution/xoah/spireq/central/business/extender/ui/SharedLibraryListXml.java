/*
 * Collects the sharedLibrary elements of a descriptor into a Vector.
 */
package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.annotation.XmlElement;

public class SharedLibraryListXml {

	private List<SharedLibraryXml> sharedLibraryList = new Vector<SharedLibraryXml>();
	
	/**
	 * The annotation sits on the getter of a list, so JAXB adds each unmarshalled item straight
	 * into this live list.
	 */
	@XmlElement(name = "sharedLibrary", type=SharedLibraryXml.class, namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
	public List<SharedLibraryXml> getSharedLibrary(){
		return sharedLibraryList;
	}
	
	/**
	 * Appends rather than replacing, so each call adds one more library.
	 */
	public void setSharedLibrary(SharedLibraryXml sharedLibrary){
		sharedLibraryList.add(sharedLibrary);
	}
}

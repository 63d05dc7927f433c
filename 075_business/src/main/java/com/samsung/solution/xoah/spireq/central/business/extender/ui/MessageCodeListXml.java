/*
 * Gathers the messageCode elements of one list into an in-memory List of MessageCodeXml objects.
 */
package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class MessageCodeListXml {
	private List<MessageCodeXml> messageCodeList;

	public MessageCodeListXml() {
		// Created in the constructor and never reassigned, so getMessageCodeList never returns
		// null.
		messageCodeList = new ArrayList<MessageCodeXml>();
	}

	public List<MessageCodeXml> getMessageCodeList() {
		return messageCodeList;
	}

	@XmlElement(name = "messageCode", type = MessageCodeXml.class, namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
	public void setMessageCode(MessageCodeXml messageCode) {
		messageCodeList.add(messageCode);
	}
	
	 @Override
     public String toString() {
	    	StringBuffer sb = new StringBuffer();
	    	// The entries are joined with no separator between them.
	    	for(MessageCodeXml messageCode: messageCodeList){
	    		sb.append(messageCode);
	    	}
	    	return sb.toString();
	    }
        
}

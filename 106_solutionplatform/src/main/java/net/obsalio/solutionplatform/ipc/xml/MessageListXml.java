/*
 * Collects the Message entries of a descriptor's message list into a HashSet of MessageXml and
 * renders them as one string. Entries arrive either one at a time through the setter or all at
 * once from a map of message code infos. Because MessageXml equality uses only id and number,
 * entries that repeat both are kept once.
 */
package net.obsalio.solutionplatform.ipc.xml;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;

import net.obsalio.ext.app.application.IMessageCodeInfo;

/**
 * Parser class of MessageInfo tag of application descriptor XML file
 * 
 */
public class MessageListXml 
{
	   private Set<MessageXml> messageList;

	    public MessageListXml()
	    {
	    	this.messageList = new HashSet<MessageXml>();
	    }
	    
	    /**
	     * Only the map's values are used, each copied into a new MessageXml; a null value throws
	     * NullPointerException at getId.
	     */
	    public MessageListXml(Map<String, IMessageCodeInfo> messageMap_p)
	    {
	        this();
	        Iterator<String> iterator = messageMap_p.keySet().iterator();
	        while(iterator.hasNext())
	        {
	            IMessageCodeInfo messageCodeInfo = messageMap_p.get(iterator.next());
	            messageList.add(new MessageXml(messageCodeInfo.getId(), messageCodeInfo.getNumber(), messageCodeInfo.getFormatKey()));
	        }
	    }  

	    @XmlElement(name = "Message")
	    public Set<MessageXml> getMessageList()
	    {
	        return messageList;
	    }

	    /**
	     * Adds one message rather than replacing the set; a duplicate by id and number leaves the
	     * set unchanged.
	     */
	    public void setMessageList(MessageXml messageList_p)
	    {
	        this.messageList.add(messageList_p);
	    }
	    
	    /**
	     * {@inheritDoc}
	     */
	    @Override
	    public String toString()
	    {
	        // Concatenates each message's own text in HashSet iteration order, which need not
	        // match insertion order; an empty set gives an empty string.
	        StringBuffer sb = new StringBuffer();

	        IMessageCodeInfo message;
	        Iterator<MessageXml> iterator = this.getMessageList().iterator();
	        while (iterator.hasNext()) 
	        {
	            message = iterator.next();
	            sb.append(message);
	        }

	        return sb.toString();
	    }
	}

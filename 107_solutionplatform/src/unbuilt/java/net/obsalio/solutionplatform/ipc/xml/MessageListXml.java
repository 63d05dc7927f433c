/*
 * Holds a set of messages, each bound as a repeated Message element with id, number and format key
 * attributes. One constructor builds the set from a map of message-code infos. The setter adds a
 * single message. Because MessageXml equality uses id and number only, entries sharing both
 * collapse to one.
 */
package net.obsalio.solutionplatform.ipc.xml;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;

import net.obsalio.ext.app.application.IMessageCodeInfo;

public class MessageListXml {

    public MessageListXml() {

    }

    /**
     * Each map value becomes one MessageXml with its id, number and format key copied. The keys
     * serve only for lookup, and a null value would fail when its getters are called.
     */
    public MessageListXml(Map<String, IMessageCodeInfo> messageMap_p) {
        this();
        IMessageCodeInfo messageCodeInfo;
        for (String key : messageMap_p.keySet()) {
            messageCodeInfo = messageMap_p.get(key);
            messageList.add(new MessageXml(messageCodeInfo.getId(), messageCodeInfo.getNumber(), messageCodeInfo.getFormatKey()));
        }
    }

    /**
     * @return the messageList
     */
    @XmlElement(name = "Message")
    public Set<MessageXml> getMessageList() {
        return messageList;
    }

    /**
     * @param message_p
     *            the message to set
     */
    public void setMessageList(MessageXml message_p) {
        // Adds rather than replaces; a message equal to one already held is ignored by the set.
        this.messageList.add(message_p);
    }

    /**
     * HashSet gives no iteration order, so serialization and toString may list messages in any
     * order.
     */
    private Set<MessageXml> messageList = new HashSet<MessageXml>();

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (IMessageCodeInfo message : getMessageList()) {
            sb.append(message);
        }
        return sb.toString();
    }
}

package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.MessageCodeRequestMessage;

/**
 * Lets a site get message codes from the message code service of central.
 */
public interface IMessageCodeServiceHelper {

    /**
     * @return the serialized message code, or null if central cannot be asked
     */
    String getMessageCodeByMessageId(MessageCodeRequestMessage messageCodeRequestMessage);

    /**
     * @param type name of the message type
     * @param severity name of the severity level
     * @param id message id
     * @return the serialized message code, or null if central cannot be asked
     */
    String getMessageCode(String type, String severity, String id);
}

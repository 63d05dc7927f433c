package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services;

import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

/**
 * Looks up message codes of the message code manager.
 */
public interface IMessageCodeRetriever {

    /**
     * @return the code of the message with the given type, severity and id
     */
    String getCode(MessageTypeEnum messageTypeEnum, SeverityLevelEnum severityLevelEnum, String messageId);

    /**
     * @return the text of the message with the given type, severity and id, filled with obj
     */
    String getMessage(MessageTypeEnum messageTypeEnum, SeverityLevelEnum severityLevelEnum, String messageId, Object obj);
}

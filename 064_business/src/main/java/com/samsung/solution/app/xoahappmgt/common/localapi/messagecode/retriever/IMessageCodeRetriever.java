package com.samsung.solution.app.xoahappmgt.common.localapi.messagecode.retriever;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

/**
 * Gives message codes by type, severity and id.
 */
public interface IMessageCodeRetriever {

	IMessageCode instance(MessageTypeEnum messageType, SeverityLevelEnum severityLevel, String messageId);
}

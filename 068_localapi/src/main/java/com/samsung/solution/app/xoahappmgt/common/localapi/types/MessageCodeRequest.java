/*
 * An immutable serializable request whose three keys are fixed in the constructor and never
 * checked for null.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.types;

import java.io.Serializable;

import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

/**
 * Asks the central manager for the message code of the given type, severity and id.
 */
public class MessageCodeRequest implements Serializable {

	private static final long serialVersionUID = 3309215787163447251L;

	private final MessageTypeEnum messageType;

	private final SeverityLevelEnum severityLevel;

	/**
	 * Together with the type and the severity, this identifies the message code requested.
	 */
	private final String messageId;

	public MessageCodeRequest(MessageTypeEnum messageType, SeverityLevelEnum severityLevel, String messageId) {
		this.messageType = messageType;
		this.severityLevel = severityLevel;
		this.messageId = messageId;
	}

	public MessageTypeEnum getMessageType() {
		return messageType;
	}

	public SeverityLevelEnum getSeverityLevel() {
		return severityLevel;
	}

	public String getMessageId() {
		return messageId;
	}
}

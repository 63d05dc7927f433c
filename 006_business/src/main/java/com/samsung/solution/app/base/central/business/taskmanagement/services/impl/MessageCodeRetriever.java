/*
 * Resolves message codes through a message-code manager service. getCode returns a code's
 * serialized form as a String, and getMessage formats an argument with the code's message format.
 * Both return null when the service yields no code. The service comes from the constructor or the
 * setter and must be set before either lookup runs.
 */
package com.samsung.solution.app.base.central.business.taskmanagement.services.impl;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

public class MessageCodeRetriever implements IMessageCodeRetriever {

	/**
	 * Null after the no-argument constructor until setMessageCodeManagerService is called; both
	 * lookups dereference it.
	 */
	private IMessageCodeManagerService messageCodeManagerService;

	public MessageCodeRetriever() {

	}

	public MessageCodeRetriever(IMessageCodeManagerService messageCodeManagerService) {
		this.messageCodeManagerService = messageCodeManagerService;
	}

	@Override
	public String getCode(MessageTypeEnum messageTypeEnum, SeverityLevelEnum severityLevelEnum, String messageId) {
		String code = null;
		IMessageCode messageCode = messageCodeManagerService.instance(messageTypeEnum, severityLevelEnum, messageId);
		if (null != messageCode) {
			code = new String(messageCode.serialize());
		}
		return code;
	}

	@Override
	public String getMessage(MessageTypeEnum messageTypeEnum, SeverityLevelEnum severityLevelEnum, String messageId, Object obj) {
		String message = null;
		IMessageCode messageCode = messageCodeManagerService.instance(messageTypeEnum, severityLevelEnum, messageId);
		if (null != messageCode) {
			message = messageCode.getMessageFormat().format(obj);
		}
		return message;
	}

	public void setMessageCodeManagerService(IMessageCodeManagerService messageCodeManagerService) {
		this.messageCodeManagerService = messageCodeManagerService;
	}

	public IMessageCodeManagerService getMessageCodeManagerService() {
		return messageCodeManagerService;
	}
}

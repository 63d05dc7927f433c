package com.samsung.solution.app.xoahappmgt.central.business.messagecode.retriever.impl;

import com.samsung.solution.app.xoahappmgt.common.localapi.messagecode.retriever.IMessageCodeRetriever;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

/**
 * This class is to retrieve messageCode via connecting service implementation
 */
public class MessageCodeRetriever implements IMessageCodeRetriever {
    /** Message code management service instance */
    private IMessageCodeManagerService messageCodeManagerService;

    /**
     * Constructor
     *
     * @param messageCodeManagerService IMessageCodeManagerService
     */
    public MessageCodeRetriever(IMessageCodeManagerService messageCodeManagerService) {
        // No null check here, so a null service only shows up as a NullPointerException on the
        // first instance() call.
        this.messageCodeManagerService = messageCodeManagerService;
    }

    /**
     * Get instance of messageCode
     *
     * @param messageType MessageTypeEnum
     * @param severityLevel SeverityLevelEnum
     * @param messageId (String)
     * @return messageCode IMessageCode
     */
    public IMessageCode instance(MessageTypeEnum messageType, SeverityLevelEnum severityLevel,
                                 String messageId) {
        // Arguments pass through unchanged, null ones included, and nothing is cached: every call
        // reaches the service.
        IMessageCode messageCode = messageCodeManagerService.instance(messageType, severityLevel,
                messageId);

        // Returned as received, so a null from the service reaches the caller.
        return messageCode;
    }
}

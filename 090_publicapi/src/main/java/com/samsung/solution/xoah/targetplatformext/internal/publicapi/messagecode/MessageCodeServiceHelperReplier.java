/*
 * Answers message code requests, the same request and reply types that MessageCodeServiceHelper
 * sends. It turns the request's type and severity strings into enum constants, asks the message
 * code manager for a matching code and returns its serialized form as a string.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.MessageCodeRequestMessage;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public class MessageCodeServiceHelperReplier implements
        IReplier<MessageCodeRequestMessage, String> {

    private IMessageCodeManagerService messageCodeManagerService;
    
    public MessageCodeServiceHelperReplier(IMessageCodeManagerService messageCodeManagerService) {
        this.messageCodeManagerService = messageCodeManagerService;
    }
    
    @Override
    public String onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
            MessageCodeRequestMessage request) {
        String result = null;
        
        String typeEnumValue = request.getMessageTypeEnumValue();
        String severityEnumValue = request.getSeverityLevelEnumValue();
        String messageId = request.getMessageId();
        // If any of the three values is null, the reply is null and the manager is never called.
        if ((null != typeEnumValue) && (null != severityEnumValue) && (null != messageId)) {
            // Enum.valueOf needs the exact constant name; a value that matches no constant throws
            // IllegalArgumentException out of onRequest.
            MessageTypeEnum typeEnum = MessageTypeEnum.valueOf(typeEnumValue);
            SeverityLevelEnum severityEnum = SeverityLevelEnum.valueOf(severityEnumValue);
            IMessageCode messageCode = messageCodeManagerService.instance(typeEnum, severityEnum, messageId);
            if (null != messageCode) {
                result = new String(messageCode.serialize());
            }
        }
        
        return result;
    }

}

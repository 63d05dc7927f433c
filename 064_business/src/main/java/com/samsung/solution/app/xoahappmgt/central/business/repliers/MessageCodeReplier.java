/*
 * Serves message-code requests by handing the request's message type, severity level and message
 * id to the message code manager service. It returns the code instance that the service builds,
 * and the connection setting is not used.
 */
package com.samsung.solution.app.xoahappmgt.central.business.repliers;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.MessageCodeRequest;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public class MessageCodeReplier implements IReplier<MessageCodeRequest, IMessageCode>
{
    private IMessageCodeManagerService messageCodeManagerService;

    public MessageCodeReplier(IMessageCodeManagerService messageCodeManagerService_p) {
        super();
        this.messageCodeManagerService = messageCodeManagerService_p;
    }

    @Override
    public IMessageCode onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
        MessageCodeRequest request) {

        // Arguments go in the order type, then severity, then id, matching the service's instance
        // method.
        return messageCodeManagerService.instance(request.getMessageType(),request.getSeverityLevel(),request.getMessageId());

    }

}

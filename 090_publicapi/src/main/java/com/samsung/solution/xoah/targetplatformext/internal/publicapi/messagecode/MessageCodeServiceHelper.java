/*
 * Fetches a message code string from a remote service through a requester addressed to the host id
 * "central". Both lookup methods send one request and read its reply. A communication failure,
 * interruption or timeout prints the stack trace and returns null, so callers must treat null as
 * meaning no code was obtained.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.MessageCodeRequestMessage;

import java.util.concurrent.TimeoutException;

import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IReply;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public class MessageCodeServiceHelper implements
        IMessageCodeServiceHelper {

    private static final String CENTRAL = "central";
    private IRequester<MessageCodeRequestMessage, String> messageCodeRequestor;
    private IXoaSiteConnectionSetting centralConnectionSetting;

    public MessageCodeServiceHelper(IRequester<MessageCodeRequestMessage, String> messageCodeRequestor) {
        this.messageCodeRequestor = messageCodeRequestor;

        // One fixed connection setting is reused for every request; only getHostId is overridden,
        // and it returns the central host id.
        this.centralConnectionSetting = new IXoaSiteConnectionSetting() {
            @Override
            public String getHostId() {
                return CENTRAL;
            }
        };
    }

    @Override
    public String getMessageCodeByMessageId(MessageCodeRequestMessage messageCodeRequestMessage) {
        String result = null;
        try {
            IReply<String> reply = messageCodeRequestor.sendRequest(this.centralConnectionSetting,
                                                                    messageCodeRequestMessage);
            // The reply handle's get is where the InterruptedException and TimeoutException
            // handled below can arise.
            result = reply.get();
        } catch (CommunicationException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt status, which is cleared when InterruptedException is thrown,
            // so callers further up can still see the interruption.
            Thread.currentThread().interrupt();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        
        return result;
    }

    /**
     * Builds the request from its three parts and then behaves exactly like
     * getMessageCodeByMessageId, including returning null on failure.
     */
    public String getMessageCode(String type, String severity, String id) {
        String result = null;
        try {
            MessageCodeRequestMessage messageCodeRequestMessage = new MessageCodeRequestMessage(type, severity, id);
            IReply<String> reply = messageCodeRequestor.sendRequest(this.centralConnectionSetting,
                                                                    messageCodeRequestMessage);
            result = reply.get();
        } catch (CommunicationException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        
        return result;
    }
}

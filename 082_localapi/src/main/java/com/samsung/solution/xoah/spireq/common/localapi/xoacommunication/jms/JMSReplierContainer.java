/*
 * Answers requests. A JMSHandlerContainer consumes requests from one destination and hands each
 * one to an IReplier; a JMSSender then posts the reply to the reply destination, with the
 * request's session id as correlation id. The reply is addressed to the requesting client's host
 * id, so that client's message selector picks it out.
 */
package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IReplierContainer;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;
import org.springframework.beans.factory.DisposableBean;

public class JMSReplierContainer implements IReplierContainer, DisposableBean {

    private final JMSHandlerContainer handlerContainer;
    private final JMSSender<?> sender;
    private final LogService logger;

    public <Rqt, Rpl> JMSReplierContainer(final JMSConnectionFactoryService connectionContext,
            final String requestSource, final String replyDestination, final IReplier<Rqt, Rpl> replyRequest,
            final int maxConcurrentRepliers, final LogService logService) {
        this.logger = logService;
        JMSSender<Rpl> jmsSender = new JMSSender<Rpl>(connectionContext, replyDestination, logService);
        this.sender = jmsSender;
        final JMSSender<Rpl> jmsSender1 = jmsSender;
        // The handler runs once per request; the replier's class loader is passed so that request
        // types resolve from its bundle.
        this.handlerContainer = new JMSHandlerContainer(connectionContext, requestSource, new IJMSHandler<Rqt>() {
            @Override
            public void onMessage(IXoaSiteConnectionSetting siteConnectionSetting, Rqt message, String sessionId) {
                JMSReplierContainer.this.logger.log(LogService.LOG_DEBUG, "Received message from: "
                        + siteConnectionSetting.getHostId() + " in session: " + sessionId);
                Rpl reply = null;
                try {
                    reply = replyRequest.onRequest(siteConnectionSetting, message);
                    // Uses the same site setting and session id as the request, so the reply goes
                    // to the requester's host id and JMSRequester can match it to its pending
                    // future.
                    jmsSender1.send(siteConnectionSetting, reply, sessionId);
                } catch (CommunicationException e) {
                    logService.log(LogService.LOG_ERROR, "Communication exception during reply sending: ", e);
                } finally {
                    // A reply that implements DisposableBean is destroyed after sending, even when
                    // sending failed.
                    if (reply != null && reply instanceof DisposableBean) {
                        try {
                            ((DisposableBean) reply).destroy();
                        } catch (Exception e) {
                            logService.log(LogService.LOG_ERROR, "Exception during reply disposal: ", e);
                        }
                    }
                }
            }
        }, replyRequest.getClass().getClassLoader(), maxConcurrentRepliers, logger);
    }

    /*
     * (non-Javadoc)
     * @see org.springframework.beans.factory.DisposableBean#destroy()
     */
    @Override
    public void destroy() throws Exception {
        // The sender is destroyed first, which tears down its dead-letter listener; then the
        // request listener is destroyed.
        this.sender.destroy();
        this.handlerContainer.destroy();
    }
}

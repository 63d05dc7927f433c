/*
 * Answers JMS requests. A JMSHandlerContainer consumes requests from the request queue and passes
 * each one to the supplied IReplier. A JMSSender then posts the result to the reply destination
 * under the request's session id. After sending, the reply is disposed if it is a DisposableBean.
 * destroy shuts down the sender first and then the listening container.
 */
package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import net.obsalio.solutionplatform.xoacommunication.IJMSHandler;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IReplierContainer;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.DisposableBean;

public class JMSReplierContainer implements IReplierContainer, DisposableBean {

    private final Logger logger = Logger.getLogger(JMSReplierContainer.class);

    private JMSHandlerContainer handlerContainer;
    private JMSSender<?> sender;

    /**
     * maxConcurrentRepliers sets the listener's maximum consumers and the size of its task pool,
     * so at most that many onRequest calls run at once. Classes in incoming requests are resolved
     * through the replier's class loader first.
     */
    public <Rqt, Rpl> JMSReplierContainer(final JMSConnectionFactoryService connectionContext, final String requestSource,
            final String replyDestination, final IReplier<Rqt, Rpl> replyRequest, final int maxConcurrentRepliers) {
        final JMSSender<Rpl> jmsSender = new JMSSender<Rpl>(connectionContext, replyDestination);
        this.sender = jmsSender;
        this.handlerContainer =
                new JMSHandlerContainer(connectionContext, requestSource, false, new IJMSHandler<Rqt>() {

                    public void onMessage(final IXoaSiteConnectionSetting siteConnectionSetting, final Rqt message,
                            final String sessionId) {
                        JMSReplierContainer.this.logger.debug("Received message from: " + siteConnectionSetting.getHostId()
                                + " in session: " + sessionId);
                        Rpl reply = null;
                        try {
                            reply = replyRequest.onRequest(siteConnectionSetting, message);
                            // The reply is sent with the session id taken from the request's
                            // correlation id, so the requesting side can match it to its pending
                            // request. The setting's host id is the request's "unithru_source"
                            // client id.
                            jmsSender.send(siteConnectionSetting, reply, sessionId);
                        } catch (SiteManagerDisconnectedException e) {
                            // cannot send reply - log the problem
                            JMSReplierContainer.this.logger.warn("Site Manager Disconnected exception during reply sending: ", e);
                        } catch (CommunicationException e) {
                            // cannot send reply - log the problem
                            JMSReplierContainer.this.logger.error("Communication exception during reply sending: ", e);
                        } finally {
                            // This runs whether or not sending succeeded, so a disposable reply is
                            // released even after a send failure. Exceptions other than the two
                            // caught above still reach the container's message listener, which
                            // logs them.
                            if (reply != null && reply instanceof DisposableBean) {
                                try {
                                    ((DisposableBean) reply).destroy();
                                } catch (Exception e) {
                                    JMSReplierContainer.this.logger.error("Exception during reply disposal: ", e);
                                }
                            }
                        }
                    }
                }, replyRequest.getClass().getClassLoader(), maxConcurrentRepliers);
    }

    public void destroy() throws Exception {
        this.sender.destroy();
        this.handlerContainer.destroy();
    }
}

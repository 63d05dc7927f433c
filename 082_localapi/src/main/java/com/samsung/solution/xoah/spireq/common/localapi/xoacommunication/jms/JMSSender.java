/*
 * Posts messages to one destination through a Spring JmsTemplate, as non-persistent messages whose
 * time-to-live is the sender's timeout. A JMSHandlerContainer watches the dead-letter queue named
 * after that destination and passes expired messages to an optional handler. Each send picks an
 * encoding: a serialized SerializableContainer when the target host or this client is the local
 * site manager, XStream XML text otherwise. It also stamps the routing properties that
 * JMSHandlerContainer's selector and listener read.
 */
package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.largedataclient.InputStreamConverter;
import com.thoughtworks.xstream.XStream;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TextMessage;

import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.jms.JmsException;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.core.MessageCreator;

public class JMSSender<M> implements ISender<M>, DisposableBean {
	
	private final LogService logger;
	
    private static final String DEAD_LETTER_QUEUE_PREFIX = "ActiveMQ.DLQ.";

    private final JmsTemplate jmsTemplate;
    
    /**
     * In milliseconds; used as the JMS time-to-live, so by default a message not consumed within
     * 30 s expires.
     */
    private int timeout = 30000;

    private final JMSHandlerContainer expirationHandlerContainer;
    
    private final XStream xstream;
    
    private final IJMSConnectionFactoryService connectionFactoryService;
    
    public JMSSender(final IJMSConnectionFactoryService connectionContext, final String destination, final LogService logService) {
        this(connectionContext, destination, null, logService);
    }

    public JMSSender(final IJMSConnectionFactoryService connectionFactoryService, final String destination, final IJMSHandler<M> expirationHandler, final LogService logService) {
    	this.connectionFactoryService = connectionFactoryService;
    	
    	this.logger = logService;
    	
        this.jmsTemplate = new JmsTemplate(connectionFactoryService.getConnectionFactory());
        this.jmsTemplate.setTimeToLive(this.timeout);
        // JmsTemplate applies time-to-live and delivery mode only when explicit QoS is enabled;
        // otherwise the settings on the lines around this one would have no effect.
        this.jmsTemplate.setExplicitQosEnabled(true);
        this.jmsTemplate.setDeliveryPersistent(false);
        this.jmsTemplate.setDefaultDestinationName(destination);

        // Without a handler, expired messages are consumed and dropped by this no-op handler.
        final IJMSHandler<M> expirationHandler1 = expirationHandler != null ? expirationHandler : new IJMSHandler<M>(){
            @Override
            public void onMessage(IXoaSiteConnectionSetting sourceConnectionSetting, M message, String sessionId) {
            	
            }
        };
        // Listens on the prefix plus the destination, e.g. "ActiveMQ.DLQ.requests" for destination
        // "requests"; the null class loader makes the container use the handler's loader.
        this.expirationHandlerContainer = new JMSHandlerContainer(connectionFactoryService, DEAD_LETTER_QUEUE_PREFIX
                + destination, expirationHandler1, null, logService);
        try {
            this.expirationHandlerContainer.afterPropertiesSet();
        } catch (Exception e) {
            this.logger.log(LogService.LOG_ERROR, "Expiration handler container setup error", e);
        }
        
        // Used only for toXML, so no class loader is set; it registers the same converter type as
        // the listener side, bound to this service's large-data client.
        this.xstream = new XStream();
        this.xstream.registerConverter(new InputStreamConverter(connectionFactoryService.getLargeDataHandlingClient()));
    }

    @Override
    public void send(final IXoaSiteConnectionSetting xoaSiteConnectionSetting, final M message) throws CommunicationException {
        // Without a session id no correlation id is set, so a reply or expiry notice cannot be
        // matched to a request.
        this.send(xoaSiteConnectionSetting, message, null);
    }

    public void send(final IXoaSiteConnectionSetting xoaSiteConnectionSetting,
            final M message, final String sessionId) throws CommunicationException {
        try {
            this.jmsTemplate.send(new MessageCreator() {
                @Override
                public Message createMessage(final Session session) throws JMSException {
                    // The message is built inside JmsTemplate.send, so the client id is read on
                    // every send.
                    final String clientId = connectionFactoryService.getClientId();
                    final String localSiteManagerId = JMSConstants.LOCAL_SITE_CONNECTION_SETTING.getHostId(); 
                	
                	final Message jmsMessage;
                	// Local-site traffic goes as Java serialization; every other target gets
                	// XStream XML text, which the receiving listener decodes with its combined
                	// class loader.
                	if (localSiteManagerId.equals(xoaSiteConnectionSetting.getHostId()) 
                			|| localSiteManagerId.equals(clientId)){
                        final ObjectMessage objectMessage = session.createObjectMessage(new SerializableContainer<M>(message));
                        jmsMessage = objectMessage;
                        logger.log(LogService.LOG_DEBUG, "Sending local message " + message);
                	}
                	else{
	                	final String result = xstream.toXML(message);
	                    final TextMessage textMessage = session.createTextMessage();
	                    textMessage.setText(result);
	                    jmsMessage = textMessage;
	                    logger.log(LogService.LOG_DEBUG, "Sending payload (" + result.length() +" bytes): " + result);
                	}
                    
                    // Always set to the target host id; receivers other than the central manager
                    // select on this property.
                    jmsMessage.setStringProperty("unithru_destination", xoaSiteConnectionSetting.getHostId());
                    if (clientId != null) {
                        jmsMessage.setStringProperty("unithru_source", clientId);
                    }
                    if (sessionId != null) {
                        jmsMessage.setJMSCorrelationID(sessionId);
                    }
                    logger.log(LogService.LOG_DEBUG, "Message sent: " + jmsMessage);

                    return jmsMessage;
                }
            }
            );
        } catch (JmsException e) {
            // Spring's unchecked JmsException is wrapped; other runtime exceptions, such as those
            // from XStream, propagate unwrapped.
            throw new CommunicationException(e);
        }
    }


    @Override
    public int getTimeout() {
        return this.timeout;
    }
    
    @Override
    public void setTimeout(final int timeout) {
        // Affects only messages sent afterwards, and only futures that JMSRequester creates
        // afterwards.
        this.timeout = timeout;
        this.jmsTemplate.setTimeToLive(this.timeout);
    }

    /*
     * (non-Javadoc)
     * @see org.springframework.beans.factory.DisposableBean#destroy()
     */
    @Override
    public void destroy() throws Exception {
        // Destroys the dead-letter listener, whose shutdown runs on a separate thread.
        this.expirationHandlerContainer.destroy();
    }
}

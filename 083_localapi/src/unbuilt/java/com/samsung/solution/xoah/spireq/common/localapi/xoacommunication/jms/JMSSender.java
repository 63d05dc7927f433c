package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.largedataclient.InputStreamConverter;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;
import com.thoughtworks.xstream.XStream;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;
import javax.jms.TextMessage;

import net.obsalio.solutionplatform.xoacommunication.IJMSConnectionFactoryService;
import net.obsalio.solutionplatform.xoacommunication.IJMSHandler;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.jms.JmsException;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.core.MessageCreator;

/**
 * The JMS sender - sends commands and events to SiteManager and Central. Note
 * that it registers also expiration handler container to detect if some of the
 * messages are not delivered in the expected time.
 * 
 * Site Manager reachability is checked via
 * {@link IJMSConnectionFactoryService#isDestinationReachable(String)}
 * before sending.
 */
public class JMSSender<M> implements ISender<M>, DisposableBean {
    private static final Logger logger = Logger.getLogger(JMSSender.class);

    /**
     * Prefix used to send messages to queue when they are not acknowledged
     * during a specified time.
     */
    public static final String DEAD_LETTER_QUEUE_PREFIX = "ActiveMQ.DLQ.Queue.";

    /**
     * Prefix used to send messages to topic when they are not acknowledged
     * during a specified time. (Similar to {@link JMSSender#DEAD_LETTER_QUEUE_PREFIX} for queues)
     */
    public static final String DEAD_LETTER_TOPIC_PREFIX = "ActiveMQ.DLQ.Topic.";

    /**
     * JmsTemplate that will be used to send messages to the queue.
     */
    private final JmsTemplate jmsTemplate;

    /**
     * Default timeout for messages (after this time they will be removed from
     * the queue).
     */
    private int timeout = 30000;

    /**
     * When this timeout is greater than {@link #timeout}, it is used instead.
     * The minimal timeout is useful to override too small values of {@link #timeout}, 
     * e.g. for Notifications when RestQuery defines it shorter.
     * When from some reason that RestQuery would be defining 
     * longer time (>  minimalTimeout), minimalTimeout is ignored.
     */
    private int minimalTimeout = -1;

    /**
     * Instance of the container (with JMS message handlers) used 
     * to detect expired messages (that are sent to dead letter 
     * queue/topic).
     */
    private final JMSHandlerContainer expirationHandlerContainer;

    /**
     * XStream instance used to serialize messages to XML.
     */
    private final XStream xstream;

    /**
     * JMS connection factory
     */
    private final IJMSConnectionFactoryService connectionFactoryService;

    /**
     * Name of the destination of this JMS sender.
     */
    private String destination;

    /**
     * Create sender without defined handler for expired messages.
     * 
     * @param connectionFactoryService Connection context with JMS session.
     * @param destination Destination to which messages will be sent.
     */
    public JMSSender(IJMSConnectionFactoryService connectionFactoryService,
            String destination) {
        this(connectionFactoryService, destination, null, false);
    }

    /**
     * Constructor to create sender that can be either queue or topic.
     * 
     * @param connectionFactoryService Connection factory with JMS session.
     * @param destination Destination to which messages will be sent.
     * 
     * @param isPublishSubscribe If true this sender will be topic, otherwise it
     *            will work as regular queue (P2P)
     */
    public JMSSender(IJMSConnectionFactoryService connectionFactoryService,
            String destination, boolean isPublishSubscribe) {
        this(connectionFactoryService, destination, null, isPublishSubscribe);
    }

    /**
     * Create sender that use specified expiration handler to handle expired
     * messages. Sender will be working in P2P mode;
     * 
     * @param connectionFactoryService Connection factory that will work with
     *            JSM session.
     * @param destination Queue to which messages will be sent.
     * @param expirationHandler Handler to process expired events.
     */
    public JMSSender(IJMSConnectionFactoryService connectionFactoryService,
            String destination, IJMSHandler<M> expirationHandler) {
        this(connectionFactoryService, destination, expirationHandler, false);
    }

    /**
     * Create sender that use specified expiration handler to handle expired
     * messages.
     * 
     * @param connectionFactoryService Connection context with JMS session.
     * @param destination Destination to which messages will be sent.
     * @param expirationHandler Handler to process expired events.
     * @param isPublishSubscribe If true this sender will be topic, otherwise it
     *            will work as regular queue (P2P)
     */
    public JMSSender(IJMSConnectionFactoryService connectionFactoryService,
            String destination, IJMSHandler<M> expirationHandler,
            boolean isPublishSubscribe) {
        this.connectionFactoryService = connectionFactoryService;
        this.destination = destination;
        // The template captures the TTL at construction; later changes reach it only through
        // setTimeout, which pushes getTimeout() back in.
        jmsTemplate =
                new JmsTemplate(connectionFactoryService.getConnectionFactory());
        jmsTemplate.setTimeToLive(timeout);
        // Without explicit QoS, JmsTemplate ignores the time-to-live and persistence settings and
        // the broker defaults apply.
        jmsTemplate.setExplicitQosEnabled(true);
        // Messages are non-persistent, so expired or undelivered ones are not kept across a broker
        // restart.
        jmsTemplate.setDeliveryPersistent(false);
        jmsTemplate.setPubSubDomain(isPublishSubscribe);
        jmsTemplate.setDefaultDestinationName(destination);

        if (expirationHandler == null) {
            // no-op handler that ignores expired messages
            expirationHandler = new IJMSHandler<M>() {
                @Override
                public void onMessage(
                        IXoaSiteConnectionSetting sourceConnectionSetting,
                        M message, String sessionId) {

                }
            };
        }

        // Expired messages land in a dead letter destination named by prefix plus destination,
        // e.g. "ActiveMQ.DLQ.Queue." + "X" for a queue sender to "X"; the prefix must match the
        // topic/queue mode.
        expirationHandlerContainer =
                new JMSHandlerContainer(connectionFactoryService,
                        (isPublishSubscribe ? DEAD_LETTER_TOPIC_PREFIX
                                : DEAD_LETTER_QUEUE_PREFIX) + destination,
                        expirationHandler, null);
        // A failing container setup is only logged, so the sender stays usable but expired
        // messages may go unnoticed.
        try {
            expirationHandlerContainer.afterPropertiesSet();
        }
        catch (Exception e) {
            logger.error("Expiration handler container setup error", e);
        }

        // The converter lets XStream hand InputStream fields to the large data client instead of
        // inlining them in the XML.
        xstream = new XStream();
        xstream.registerConverter(new InputStreamConverter(
                connectionFactoryService.getLargeDataHandlingClient()));
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * net.obsalio.xoacommunication.ISender#send(net.obsalio.xoacommunication.IXoaSiteConnectionSetting
     * , Object)
     */
    @Override
    public void send(final IXoaSiteConnectionSetting xoaSiteConnectionSetting,
            M message)
        throws CommunicationException {
        send(xoaSiteConnectionSetting, message, null);
    }

    private enum CommSideEnum {
        SITE, CENTRAL, UNKNOWN
    }

    /**
     * Given one of the CommSide above, extracts the GUID of either SiteManager
     * or Central from a given hostId. Examples: (SiteManager)
     * "Local-aljskdalk13-fD3141sder-dfk_sd1" -> "aljskdalk13-fD3141sder-dfk_sd1"
     * (Central) "Central-742967287328323-Bahsadsa01" ->
     * "742967287328323-Bahsadsa01"
     * 
     * @param hostSide HostSide of the given hostId
     * @param hostId HostId of the sender or destination
     * 
     * @return GUID of the devices at given hostId.
     */
    private String extractGuid(CommSideEnum hostSide, String hostId) {
        String result;
        switch (hostSide) {
        case CENTRAL:
            // Assumes detectSide already saw the "Central-" prefix; a shorter hostId would throw
            // StringIndexOutOfBoundsException.
            result = hostId.substring("Central-".length());
            break;
        case SITE:
            // Strips the length of the local prefix for every SITE id, including Host, Cluster and
            // Device ones, so those give the right GUID only if their prefixes have the same
            // length.
            result = hostId.substring(JMSConstants.LOCAL_DESTINATION_PREFIX
                    .length());
            break;
        default:
            // Shouldn't happen in any correct use of this class
            result = hostId;
            break;
        }

        return result;
    }

    /**
     * Detects the side that the given sender/receiver belongs to.
     * 
     * @param destination HostId of the sender or destination
     * @return CommSide of the device
     */
    private CommSideEnum detectSide(String destination) {
        CommSideEnum result;

        // A null hostId is treated as UNKNOWN rather than failing, so callers never need a null
        // check first.
        if (destination == null)
            result = CommSideEnum.UNKNOWN;
        else if (destination.startsWith(ISiteManager.SiteManagerType.Local.prefix())
                || destination.startsWith(ISiteManager.SiteManagerType.Host.prefix())
                || destination.startsWith(ISiteManager.SiteManagerType.Cluster.prefix())
                || destination.startsWith(ISiteManager.SiteManagerType.Device.prefix()))
            result = CommSideEnum.SITE;
        else if (destination.startsWith("Central-"))
            result = CommSideEnum.CENTRAL;
        else
            result = CommSideEnum.UNKNOWN;

        return result;
    }

    /**
     * Judge if the message should be sent using InVM transport. A message
     * should be sent using InVM between a Central and a SiteManager
     * that share the same GUID.
     * 
     * @param sourceId HostId of the sender
     * @param destinationId HostId of the destination
     * @return true if the message should be sent using InVM transport
     */
    private boolean useInVmTransport(String sourceId, String destinationId) {
        if (sourceId == null || destinationId == null)
            return false;

        CommSideEnum sourceSide = detectSide(sourceId);
        CommSideEnum destSide = detectSide(destinationId);

        // InVM is only considered between opposite sides; Central to Central or site to site
        // always goes as XML.
        if ( ! ((sourceSide.equals(CommSideEnum.CENTRAL) &&
                destSide.equals(CommSideEnum.SITE))
                || (sourceSide.equals(CommSideEnum.SITE) &&
                        destSide.equals(CommSideEnum.CENTRAL))
                ))
            return false;

        String sourceGuid = extractGuid(sourceSide, sourceId);
        String destinationGuid = extractGuid(destSide, destinationId);
        // Example: "Central-abc" to a site id whose GUID part is "abc" gives true, so the object
        // is sent without XML serialization.
        return sourceGuid.equals(destinationGuid);
    }

    /**
     * Extension of {@link #send(IXoaSiteConnectionSetting, Object)} method, that can specify the
     * XOA session id of sent message. This session id can be later used to
     * filter-out messages in listeners (it will be appear in session id field
     * on listener side).
     * 
     * @param message Message to be sent.
     * @param xoaSiteConnectionSetting Xoa site this message will send to.
     * @param sessionId Identifier that will be set as JMS correlation id of
     *            message.
     * @throws CommunicationException
     */
    public void send(final IXoaSiteConnectionSetting xoaSiteConnectionSetting,
            final M message,
            final String sessionId)
        throws CommunicationException {
        try {
            CommSideEnum destinationSide =
                    detectSide(xoaSiteConnectionSetting.getHostId());
            // The reachability check applies only to SiteManager destinations; Central and unknown
            // hosts are sent to without it.
            if (CommSideEnum.SITE.equals(destinationSide)) {

                // Check if a disconnection has already been asked
                // If that is the case, abort the sending.
                if (!connectionFactoryService
                        .isDestinationReachable(xoaSiteConnectionSetting
                                .getHostId())) {
                    // Raised before any JMS work, so nothing is queued for a site manager whose
                    // disconnection was already asked.
                    throw new SiteManagerDisconnectedException(
                            new Exception("Site manager "
                                    + xoaSiteConnectionSetting.getHostId()
                                    + " disconnected. Aborting send."));
                }
            }

            jmsTemplate.send(new MessageCreator() {
                @Override
                public Message createMessage(Session session)
                    throws JMSException {
                    Message sentMessage;
                    // Read inside the creator so each message uses the client id current at send
                    // time.
                    String clientId = connectionFactoryService.getClientId();

                    boolean useInVmTransport =
                            useInVmTransport(clientId,
                                    xoaSiteConnectionSetting.getHostId());
                    // Object messages need the receiver to hold the same classes, which holds only
                    // for the in-VM Central/site pair.
                    if (useInVmTransport) {
                        // transmit serializable object
                        sentMessage =
                                session
                                        .createObjectMessage(new SerializableContainer<M>(
                                                message));
                        logger.debug("[" + destination + "] " +
                                "Sending local message " + message);
                    } else {
                        // serialize message using xstream
                        String result = xstream.toXML(message);
                        TextMessage textMessage = session.createTextMessage();
                        textMessage.setText(result);
                        sentMessage = textMessage;
                        logger.info("[" + destination + "] " +
                                "Sending payload (" + result.length()
                                + " bytes): " + result);
                    }

                    // These properties are set for both message kinds so listeners can route and
                    // filter without reading the payload.
                    sentMessage.setStringProperty("unithru_destination",
                            xoaSiteConnectionSetting.getHostId());
                    if (clientId != null)
                        sentMessage.setStringProperty("unithru_source",
                                clientId);
                    if (sessionId != null)
                        sentMessage.setJMSCorrelationID(sessionId);
                    if (useInVmTransport) {
                        logger.debug("[" + destination + "] " +
                                "Local Message sent: " + sentMessage);
                    } else {
                        logger.info("[" + destination + "] " +
                                "Message sent: " + sentMessage);
                    }
                    return sentMessage;
                }
            });
        }
        catch (JmsException ex) {
            // Spring's unchecked JmsException is wrapped so callers only deal with
            // CommunicationException.
            throw new CommunicationException(ex);
        }
    }

    /**
     * Getter for timeout. If minimal timeout is defined to work
     * and it is greater than receiver {@link #timeout}, it is
     * used instead of it.
     * 
     * @return Default timeout for messages (by default 30000ms)
     */
    public int getTimeout() {
        // Minimal timeout -1 means unset and never wins unless timeout itself is below -1; e.g.
        // timeout 5000, minimal 20000 gives 20000.
        return timeout > minimalTimeout ? timeout : minimalTimeout;
    }

    /**
     * Set default timeout for messages.
     * 
     * @param timeout Default timeout for messages
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
        jmsTemplate.setTimeToLive(getTimeout());
    }

    /**
     * Stands for minimal timeout for messages
     * when values defined in Unithru are too 
     * small.
     * 
     * @param minimalTimeout Default minimal timeout for messages
     */
    void setMinimalTimeout(int minimalTimeout) {
        // Only stored; the template TTL changes on the next setTimeout call, so set this first.
        this.minimalTimeout = minimalTimeout;
    }
    
    /**
     * Method that should be invoked when sender is removed.
     */
    @Override
    public void destroy() throws Exception {
        // Stops the dead letter listener so it does not outlive the sender.
        expirationHandlerContainer.destroy();
    }
}

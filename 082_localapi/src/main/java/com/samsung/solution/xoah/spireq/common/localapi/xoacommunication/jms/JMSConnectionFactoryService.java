/*
 * Provides JMS messaging objects over one shared connection factory whose ActiveMQ target is
 * rebuilt whenever the connection parameters change. The constructor installs placeholder settings
 * for an in-VM broker that the vm transport is told not to create, and updateConnectionParams
 * later supplies real settings and picks a remote or local large data client from the URL scheme.
 * Each change swaps the target factory, clears the retry delay and the cached connection, then
 * notifies registered listeners and posts an update event. Handler containers, senders, requesters
 * and replier containers receive this service and are tracked so destroy can dispose of them
 * before the factory.
 */
package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.largedataclient.ILargeDataHandlingClient;
import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.largedataclient.LargeDataHandlingClientLocal;
import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.largedataclient.LargeDataHandlingClientRemote;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;

import net.obsalio.ext.types.IProperty;
import net.obsalio.xoacommunication.IHandler;
import net.obsalio.xoacommunication.IHandlerContainer;
import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IReplierContainer;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSite;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;
import net.obsalio.xoacommunication.IXoaSiteManagerService;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.commons.lang.StringUtils;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.jms.connection.SingleConnectionFactory;

public class JMSConnectionFactoryService implements IJMSConnectionFactoryService, IXoaSiteManagerService, DisposableBean {

    /**
     * Milliseconds the wrapper waits after a failed connection attempt before it tries again.
     */
    private static final long DEFAULT_RECONNECTION_TIMEOUT = 30000L;

    private final LogService logger;
    private final EventAdmin eventAdmin;

    private String clientId;
    private String key;
    private String connectionUrl;
    private String largeDataUrl;

    /**
     * Created once in the constructor and kept for the service's life; only its target factory is
     * replaced on updates, so the instance returned by getConnectionFactory stays the same across
     * reconfiguration.
     */
    private ReconnectionTimeoutSingleConnectionFactory connectionFactory;
    private ILargeDataHandlingClient largeDataHandlingClient;

    /**
     * Synchronized because create methods may run on several threads; destroy iterates it while
     * holding that lock.
     */
    private Collection<DisposableBean> createdObjects = Collections.synchronizedCollection(new HashSet<DisposableBean>());

    /**
     * A copy-on-write set ignores duplicate listeners and lets a fire iterate a snapshot, so
     * adding or removing a listener during a notification does not affect that round.
     */
    private final Set<IConfigurationUpdateListener> configurationUpdateListeners = new CopyOnWriteArraySet<IConfigurationUpdateListener>();

    /**
     * This single connection factory is used to prevent fast reconnections when there is no connection
     */

    private static final class ReconnectionTimeoutSingleConnectionFactory extends SingleConnectionFactory {
        /**
         * Time of the last attempt, starting at 0 so the first attempt is never throttled;
         * volatile so a value written on one thread is seen by others.
         */
        private volatile long lastConnectionAttemptTime = 0L;
        private long timeout;
        /**
         * Set once by destroy and never cleared, after which every connection request fails.
         */
        private AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * True after a successful attempt and false after a failed one; while true the delay is
         * skipped, so the first reconnect after a broken connection is tried at once.
         */
        private AtomicBoolean connected = new AtomicBoolean(false);

        public ReconnectionTimeoutSingleConnectionFactory(long timeout) {
            this.timeout = timeout;
        }

        @Override
        protected Connection doCreateConnection() throws JMSException {
            long currentTime = System.currentTimeMillis();
            // Parsed as destroyed OR (not connected AND within the delay). Example with the 30000
            // ms default: an attempt fails at 100000, a request at 120000 gives 20000 <= 30000 and
            // is refused without contacting the broker, while one at 130001 gives 30001 and is
            // tried.
            if (destroyed.get() || !connected.get() && currentTime - lastConnectionAttemptTime <= timeout) {
                throw new JMSException("Too fast connection refresh, waiting for connection to be reestablished");
            }
            Connection connection = null;
            try {
                // The time is recorded before the attempt, so a slow failing attempt starts the
                // delay from when it began.
                lastConnectionAttemptTime = currentTime;
                connection = super.doCreateConnection();
                connected.set(true);
            } catch (JMSException e) {
                // Marking the factory disconnected turns the delay on for the following requests
                // before the error is passed on.
                connected.set(false);
                throw e;
            }
            return connection;
        }

        public void resetTimeout() {
            long currentTime = System.currentTimeMillis();
            // Puts the last attempt timeout + 1 ms in the past, so the next check sees a
            // difference above the timeout and tries at once even right after a failure.
            lastConnectionAttemptTime = currentTime - timeout - 1;
        }

        @Override
        public void destroy() {
            // The flag is set before the parent tears down, so requests checked after this point
            // are refused.
            destroyed.set(true);
            super.destroy();
        }

    }

    /**
     * Implementation for central manager
     */
    private final static class CentralXoaSite implements IXoaSite {

        /**
         * Only the connection setting, name and resource class name are supported; every other
         * accessor throws UnsupportedOperationException.
         */
        public IXoaSiteConnectionSetting getConnectionSetting() {
            return JMSConstants.CENTRAL_MANAGER_CONNECTION_SETTING;
        }

        public String getDescription() {
            throw new UnsupportedOperationException();
        }

        public Long getUserResourceId() {
            throw new UnsupportedOperationException();
        }

        public String getName() {
            return JMSConstants.CENTRAL_MANAGER_CONNECTION_SETTING.getHostId();
        }

        public String getResourceClassName() {
            return IXoaSite.class.getName();
        }

        public Long getManagedDomainResourceId() {
            throw new UnsupportedOperationException();
        }

        public Collection<IProperty<?>> getPropertyIds() {
            throw new UnsupportedOperationException();
        }

        public <T> T getPropertyValue(IProperty<T> property) {
            throw new UnsupportedOperationException();
        }

        public Long getResourceId() {
            throw new UnsupportedOperationException();
        }

        public Event toEvent(String topic, String providerId, String serviceId) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Adapts an IHandler to the JMS handler signature by dropping the session id; the same wrapper
     * serves message handlers and sender expiration handlers.
     */
    private static class DefaultJMSHandler<M> implements IJMSHandler<M> {
        private IHandler<M> handler;

        public DefaultJMSHandler(IHandler<M> handler) {
            this.handler = handler;
        }

        public void onMessage(IXoaSiteConnectionSetting connectionSettings, M message, String sessionId) {
            handler.onMessage(connectionSettings, message);
        }
    }

    /**
     * Returns the working directory when the unithru.console property is set, else the path of
     * osgi.install.area (an unescaped one without its file: prefix), or null when that is missing.
     */
    private static String getTargetPlatformPath() {
    	String targetPlatformDir = null;
    	// if properties has the val unithru.console then we are in the console based server
    	String isHisfConsole = System.getProperties().getProperty("unithru.console");
    	if (isHisfConsole != null) {
    		targetPlatformDir = System.getProperties().getProperty("user.dir") + File.separator ;
    	} else {
    		    targetPlatformDir = System.getProperties().getProperty("osgi.install.area");
            if (targetPlatformDir != null) {
                try {
                    // URI.getPath drops the scheme and decodes escapes, so file:/opt/app/ becomes
                    // /opt/app/; a value that is not a valid URI falls back to stripping a literal
                    // file: prefix.
                    URI uri = new URI(targetPlatformDir);
                    targetPlatformDir = uri.getPath();
                } catch (URISyntaxException e) {
                    if (targetPlatformDir.startsWith("file:")) {
                        targetPlatformDir = targetPlatformDir.substring("file:".length());
                    }
                }
            }
        }
        return targetPlatformDir;
    }


    public JMSConnectionFactoryService(EventAdmin eventAdmin, LogService logService) {
        this.eventAdmin = eventAdmin;
        this.logger = logService;
        // The wrapper must exist before resetConnectionFactory runs, since that call sets its
        // target factory.
        connectionFactory = new ReconnectionTimeoutSingleConnectionFactory(DEFAULT_RECONNECTION_TIMEOUT);
        connectionFactory.setExceptionListener(new ExceptionListener() {
            public void onException(JMSException jmsException) {
                logger.log(LogService.LOG_ERROR, "Exception in connection factory: " + jmsException.toString(),
                    jmsException);
            }
        });
        // With this set, the parent factory drops its shared connection after a JMS exception so
        // the next request opens a new one, which then goes through the reconnection delay.
        connectionFactory.setReconnectOnException(true);
        resetConnectionFactory();
    }

    public JMSConnectionFactoryService(String connectionUrl, String largeDataUrl, String clientId, String key,
        EventAdmin eventAdmin, LogService logService) {
        this(eventAdmin, logService);
        updateConnectionParams(connectionUrl, largeDataUrl, clientId, key);
    }

    /**
     * The key is not checked and may be blank or null. The method holds the service's lock through
     * the factory rebuild and the listener notification, so listeners run on the calling thread
     * inside that lock.
     */
    public synchronized void updateConnectionParams(String connectionUrl, String largeDataUrl, String clientId,
        String key) {
        if (StringUtils.isBlank(connectionUrl)) {
            throw new IllegalArgumentException("Connection URL cannot be empty");
        }
        if (StringUtils.isBlank(largeDataUrl)) {
            throw new IllegalArgumentException("Large data URL cannot be empty");
        }
        if (StringUtils.isBlank(clientId)) {
            throw new IllegalArgumentException("Client ID cannot be empty");
        }
        // Fields are assigned only after the large data URL is checked, so an invalid URL leaves
        // the old values, client and connection in use.
        if (largeDataUrl.startsWith("http")) {
            // Any URL starting with http, https included, uses the remote client.
            largeDataHandlingClient = new LargeDataHandlingClientRemote(largeDataUrl, clientId, key);
        } else if (largeDataUrl.startsWith("vm")) {
            try {
                largeDataHandlingClient = new LargeDataHandlingClientLocal(largeDataUrl.substring(5));
            } catch (IOException e) {
                throw new IllegalArgumentException("Cannot create large data handler client", e);
            }
        } else {
            throw new IllegalArgumentException("Large data handling URL is not correct: " + largeDataUrl + ". Expected starting with http/https or vm");
        }
        this.connectionUrl = connectionUrl;
        this.largeDataUrl = largeDataUrl;
        this.clientId = clientId;
        this.key = key;
        updateConnectionFactory();
        fireConfigurationUpdateEvent();
    }

    public synchronized void resetConnectionParams() {
        resetConnectionFactory();
        fireConfigurationUpdateEvent();
    }

    private void resetConnectionFactory() {
        // The create=false option keeps the ActiveMQ vm transport from starting an embedded
        // broker, so a connection succeeds only if a broker of that name already runs in the JVM.
        connectionUrl = "vm://dummy_broker?create=false";
        largeDataUrl = null;
        clientId = "dummy";
        key = null;
        updateConnectionFactory();
    }

    private void updateConnectionFactory() {
        // Only ssl URLs set the trust store, and they set process-wide system properties, which
        // reach every SSL user in the JVM.
        if (connectionUrl.startsWith("ssl")) {
            configureSslContext();
        }
        ActiveMQConnectionFactory amqConnectionFactory = new ActiveMQConnectionFactory();
        amqConnectionFactory.setBrokerURL(connectionUrl);
        amqConnectionFactory.setUserName(clientId);
        amqConnectionFactory.setPassword(key);
        amqConnectionFactory.setClientID(clientId);
        // Compression and deferred object message serialization apply to every connection made
        // from this target.
        amqConnectionFactory.setUseCompression(true);
        amqConnectionFactory.setObjectMessageSerializationDefered(true);
        connectionFactory.setTargetConnectionFactory(amqConnectionFactory);
        // Clearing the delay after swapping the target lets the next request reach the new broker
        // at once instead of waiting out failures against the old one; resetConnection then drops
        // the cached connection to the old target.
        this.connectionFactory.resetTimeout();
        this.connectionFactory.resetConnection();
    }

    private void configureSslContext() {
        // The trust store file client.ts is looked up under the platform path from
        // getTargetPlatformPath.
        System.setProperty("javax.net.ssl.trustStore", getTargetPlatformPath() + File.separator + "client.ts");
        System.setProperty("javax.net.ssl.trustStorePassword", "keypass");
    }

    public <M> IHandlerContainer createHandlerContainer(String queue, IHandler<M> handler, int maxConcurrentHandlers) {
        logger.log(LogService.LOG_DEBUG, "Create handler container for queue: " + queue);
        JMSHandlerContainer container = new JMSHandlerContainer(this, queue,
            new DefaultJMSHandler<M>(handler), handler.getClass().getClassLoader(), maxConcurrentHandlers, logger);
        // Tracked until destroy disposes of it; nothing removes it from the set earlier.
        createdObjects.add(container);
        return container;
    }

    public <M> IHandlerContainer createHandlerContainer(String queue, IHandler<M> handler) {
        // Defaults to one concurrent handler; the replier overload below likewise defaults to one
        // replier.
        return createHandlerContainer(queue, handler, 1);
    }

    public <M> ISender<M> createSender(String queue, IHandler<M> expirationHandler) {
        logger.log(LogService.LOG_DEBUG, "Create sender for queue: " + queue);
        JMSSender<M> sender = new JMSSender<M>(this, queue, new DefaultJMSHandler<M>(expirationHandler), logger);
        createdObjects.add(sender);
        return sender;
    }

    public <Rqt, Rpl> IRequester<Rqt, Rpl> createRequester(String requestQueue, String responseQueue,
        ClassLoader classLoader) {
        logger.log(LogService.LOG_DEBUG, "Create requester for requestQueue: " + requestQueue + " with responseQueue: "
            + responseQueue);
        JMSRequester<Rqt, Rpl> requester = new JMSRequester<Rqt, Rpl>(this, requestQueue, responseQueue, this.logger, classLoader);
        createdObjects.add(requester);
        return requester;
    }

    public <Rqt, Rpl> IRequester<Rqt, Rpl> createRequester(String requestQueue, String responseQueue) {
        // A null class loader is passed on to the requester.
        return createRequester(requestQueue, responseQueue, null);
    }

    public <Rqt, Rpl> IReplierContainer createReplierContainer(String requestQueue, String responseQueue,
        IReplier<Rqt, Rpl> replier, int maxConcurrentRepliers) {
        logger.log(LogService.LOG_DEBUG, "Create replier container for requestQueue: " + requestQueue
            + " with responseQueue: " + responseQueue);
        JMSReplierContainer container = new JMSReplierContainer(this, requestQueue, responseQueue, replier,
            maxConcurrentRepliers, logger);
        createdObjects.add(container);
        return container;
    }

    public <Rqt, Rpl> IReplierContainer createReplierContainer(String requestQueue, String responseQueue,
        IReplier<Rqt, Rpl> replier) {
        return createReplierContainer(requestQueue, responseQueue, replier, 1);
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Synchronized, like getLargeDataUrl, so readers see values written by the latest update;
     * getClientId is not synchronized.
     */
    public synchronized ILargeDataHandlingClient getLargeDataHandlingClient() {
        return largeDataHandlingClient;
    }

    public ConnectionFactory getConnectionFactory() {
        return connectionFactory;
    }

    public synchronized String getLargeDataUrl() {
        return largeDataUrl;
    }

    public String getAlgorithm() {
        return "JMS";
    }

    public String getId() {
        return getClass().getName();
    }

    public String getProviderId() {
        return "Samsung.UniThru";
    }

    public String getServiceClassName() {
        return getClass().getName();
    }

    /**
     * Tracked objects are destroyed before the factory so they close while the connection still
     * exists; an exception from one is logged and the rest are still destroyed.
     */
    public void destroy() throws Exception {
        synchronized (createdObjects) {
            for (DisposableBean object : createdObjects) {
                try {
                    object.destroy();
                } catch (Exception e) {
                    logger.log(LogService.LOG_ERROR, "Cannot destroy object: " + e.toString(), e);
                }
            }
            createdObjects.clear();
        }
        // After this the wrapper's destroyed flag refuses every further connection request.
        connectionFactory.destroy();
    }

    public IXoaSite getCentralManager() {
        return new CentralXoaSite();
    }

    public IXoaSite getLocalSite() {
        // A new site object on each call; its name and host id read clientId when asked, so they
        // follow later parameter updates.
        return new IXoaSite() {
            public IXoaSiteConnectionSetting getConnectionSetting() {
                return new IXoaSiteConnectionSetting() {
                    public String getHostId() {
                        return clientId;
                    }
                };
            }

            public String getDescription() {
                throw new UnsupportedOperationException();
            }

            public Long getUserResourceId() {
                throw new UnsupportedOperationException();
            }

            public String getResourceClassName() {
                return IXoaSite.class.getName();
            }

            public String getName() {
                return clientId;
            }

            public Long getManagedDomainResourceId() {
                throw new UnsupportedOperationException();
            }

            public Collection<IProperty<?>> getPropertyIds() {
                throw new UnsupportedOperationException();
            }

            public <T> T getPropertyValue(IProperty<T> property) {
                throw new UnsupportedOperationException();
            }

            public Long getResourceId() {
                throw new UnsupportedOperationException();
            }

            public Event toEvent(String topic, String providerId, String serviceId) {
                throw new UnsupportedOperationException();
            }
        };
    }

    public void addConfigurationUpdateListener(IConfigurationUpdateListener listener) {
        configurationUpdateListeners.add(listener);
    }

    public void removeConfigurationUpdateListener(IConfigurationUpdateListener listener) {
        configurationUpdateListeners.remove(listener);
    }

    protected void fireConfigurationUpdateEvent() {
        // Listeners run one after another on the calling thread; an exception from one stops the
        // rest and keeps the event from being sent.
        for (IConfigurationUpdateListener listener : configurationUpdateListeners) {
            listener.configurationUpdated();
        }
        // EventAdmin.sendEvent delivers synchronously, so this returns only after event handlers
        // have run; the event carries no properties.
        this.eventAdmin.sendEvent(new Event("net/obsalio/spi/xoacommunication/connectionfactory/UPDATED", (Dictionary) null));
    }
}

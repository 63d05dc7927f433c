/*
 * Supplies ActiveMQ connections and messaging endpoints (handler containers, senders, requesters,
 * replier containers) that all share one JMS connection through a throttled single-connection
 * wrapper. Connection parameters start out pointing at an in-VM broker URL with create=false, so
 * no broker is started. Each parameter or cluster change rebuilds the ActiveMQ target factory,
 * drops the shared connection, and then notifies listeners. Listeners are notified in parallel on
 * a thread pool, and an OSGi UPDATED event is sent afterwards. Every created endpoint is recorded
 * so destroy can dispose them before closing the connection and the pool.
 */
package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;

import net.obsalio.ext.types.IProperty;
import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.solutionplatform.xoacommunication.IConfigurationUpdateListener;
import net.obsalio.solutionplatform.xoacommunication.IJMSConnectionFactoryService;
import net.obsalio.solutionplatform.xoacommunication.IJMSHandler;
import net.obsalio.solutionplatform.xoacommunication.ILargeDataHandlingClient;
import net.obsalio.xoacommunication.IHandler;
import net.obsalio.xoacommunication.IHandlerContainer;
import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IReplierContainer;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSite;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.jms.connection.SingleConnectionFactory;

/**
 * JMS based connection factory service. One connection pooled for Unithru site.
 * 
 */
public class JMSConnectionFactoryService implements IJMSConnectionFactoryService, DisposableBean {
	
	/**
	 * Minimum wait in milliseconds between connection attempts while no connection is established.
	 */
	private static final long DEFAULT_RECONNECTION_TIMEOUT = 30000;
	/**
	 * Concurrency used by the overloads that take no explicit handler or replier count.
	 */
	private static final int DEFAULT_MAX_CONCURRENT_HANDLERS = 1;
	private static final Logger logger = Logger.getLogger(JMSConnectionFactoryService.class);
	
	private final EventAdmin eventAdmin;
	
	private String clientId;
	private String key;
	private String connectionUrl;
	
	private final ReconnectionTimeoutSingleConnectionFactory connectionFactory;
	private final ILargeDataHandlingClient largeDataHandlingClient;
	/**
	 * Holds every container, sender and requester handed out, so destroy can dispose them; the
	 * HashSet ignores a second add of the same object.
	 */
	private final Collection<DisposableBean> createdObjects = Collections
			.synchronizedCollection(new HashSet<DisposableBean>());

	/**
	 * Copy-on-write lets listeners be added or removed while fireConfigurationUpdateEvent is
	 * iterating, without a ConcurrentModificationException.
	 */
	private final Set<IConfigurationUpdateListener> configurationUpdateListeners = new CopyOnWriteArraySet<IConfigurationUpdateListener>();
	
	private final IDestinationStateChecker destinationStateChecker; 
	
	private final JmsMinimalTimeoutUtility timeoutService;

	/**
	 * Used only to run listener callbacks in fireConfigurationUpdateEvent; at most 16 run at once
	 * and further ones queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(16);
	private String builtInSiteManagerName;
	private String centralManagerHostId;
	private String clusterId;
	
	/**
	 * Changed only through updateClusterStatus; together with clusterId it decides whether a
	 * reconfiguration is logged as clustered.
	 */
	private boolean clusterFilterActivated = false;
	
	@Override
	public boolean isClusterFilterActivated() {
		return clusterFilterActivated;
	}

	/**
	 * Shared connection wrapper that refuses new connection attempts until the timeout has passed
	 * since the last one, unless the previous attempt succeeded or the factory was destroyed.
	 */
	private static final class ReconnectionTimeoutSingleConnectionFactory extends SingleConnectionFactory {
		private volatile long lastConnectionAttemptTime = 0l;
		private final long timeout;
		/**
		 * Once set, every later attempt to create a connection fails.
		 */
		private final AtomicBoolean destroyed = new AtomicBoolean(false);
		/**
		 * True after a successful attempt and false after a failed one; while true, the throttle
		 * is bypassed so reconnects after a working connection are immediate.
		 */
		private final AtomicBoolean connected = new AtomicBoolean(false); 

		public ReconnectionTimeoutSingleConnectionFactory(long timeout) {
			this.timeout = timeout;
		}

		protected Connection doCreateConnection() throws JMSException {
			final long currentTime = System.currentTimeMillis();
			// With timeout 30000, a failed attempt at t=100000 and a new call at t=110000, the gap
			// of 10000 is not greater than 30000, so the call throws; a call at t=130001 has a gap
			// of 30001 and tries again.
			if (!destroyed.get() && (connected.get() || currentTime - lastConnectionAttemptTime > timeout)) {
				Connection connection = null;
				try {
					// Recorded before the attempt so that a failing attempt also starts the wait
					// period.
					lastConnectionAttemptTime = currentTime;
					connection = super.doCreateConnection();
					connected.set(true);
					return connection;
				} catch (JMSException e) {
					connected.set(false);
					throw e;
				}
			} else {
				throw new JMSException("Too fast connection refresh, waiting for connection to be reestablished");
			}
		}

		public void resetTimeout() {
			final long currentTime = System.currentTimeMillis();
			// Puts the last attempt timeout+1 ms in the past, so the next check sees a gap greater
			// than timeout and the attempt is allowed.
			lastConnectionAttemptTime = currentTime - timeout - 1;
		}

		@Override
		public void destroy() {
			destroyed.set(true);
			// The flag is set first, so a connection request racing with shutdown is refused
			// instead of opening a new connection.
			super.destroy();
		}
	}

	/**
	 * Minimal site whose host id and name are the given host id; only those and the resource class
	 * name are supported, and all other accessors throw UnsupportedOperationException.
	 */
	private static final class CentralXoaSite implements IXoaSite {
		private final String centralManafgerHostId;
		private final IXoaSiteConnectionSetting xoaSiteConnectionSetting;

		public CentralXoaSite(String centralManafgerHostId) {
			this.centralManafgerHostId = centralManafgerHostId;
			this.xoaSiteConnectionSetting = new IXoaSiteConnectionSetting(){
				@Override
				public String getHostId() {
					return centralManafgerHostId;
				}};
			
		};

		@Override
		public IXoaSiteConnectionSetting getConnectionSetting() {
			return xoaSiteConnectionSetting;
		}

		@Override
		public String getDescription() {
			throw new UnsupportedOperationException();
		}

		@Override
		public Long getUserResourceId() {
			throw new UnsupportedOperationException();
		}

		@Override
		public String getName() {
			return centralManafgerHostId;
		}

		@Override
		public String getResourceClassName() {
			return IXoaSite.class.getName();
		}

		@Override
		public Long getManagedDomainResourceId() {
			throw new UnsupportedOperationException();
		}

		@Override
		public Collection<IProperty<?>> getPropertyIds() {
			throw new UnsupportedOperationException();
		}

		@Override
		public <T> T getPropertyValue(IProperty<T> property) {
			throw new UnsupportedOperationException();
		}

		@Override
		public Long getResourceId() {
			throw new UnsupportedOperationException();
		}

		@Override
		public Event toEvent(String topic, String providerId, String serviceId) {
			throw new UnsupportedOperationException();
		}
		
	}
	
	/**
	 * Adapts a plain handler to the JMS handler interface by forwarding the connection settings
	 * and message and dropping the session id.
	 */
	private static class DefaultJMSHandler<M> implements IJMSHandler<M> {
		private final IHandler<M> handler;
		
		public DefaultJMSHandler(IHandler<M> handler) {
			this.handler = handler;
		}
		
		@Override
		public void onMessage(IXoaSiteConnectionSetting connectionSettings, M message, String sessionId) {
			handler.onMessage(connectionSettings, message);			
		}
	}	
	
	/**
	 * Returns user.dir plus a separator when the unithru.console property is set; otherwise it
	 * returns the path part of osgi.install.area, so "file:/opt/app/" becomes "/opt/app/". If that
	 * value is not a valid URI, only a leading "file:" is stripped, and the result is null when
	 * osgi.install.area is unset.
	 */
	private static String getTargetPlatformPath() {
		String targetPlatformDir = null;
		String isHisfConsole = System.getProperties().getProperty("unithru.console");
		if (isHisfConsole != null) {
			targetPlatformDir = System.getProperties().getProperty("user.dir") + File.separator;
		} else {
			targetPlatformDir = System.getProperties().getProperty("osgi.install.area");
			if (targetPlatformDir != null) {
				try {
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

	public JMSConnectionFactoryService(ILargeDataHandlingClient largeDataHandlingClient, EventAdmin eventAdmin, IDestinationStateChecker destinationStateChecker) {
		this.largeDataHandlingClient = largeDataHandlingClient;
		this.eventAdmin = eventAdmin;
		this.destinationStateChecker = destinationStateChecker;
		this.timeoutService = new JmsMinimalTimeoutUtility();
		// Must be assigned before resetConnectionFactory runs below, because
		// updateConnectionFactory configures this instance.
		this.connectionFactory = new ReconnectionTimeoutSingleConnectionFactory(DEFAULT_RECONNECTION_TIMEOUT);
		this.connectionFactory.setExceptionListener(new ExceptionListener() {
			
			@Override
			public void onException(JMSException jmsException) {
				logger.error("Exception in connection factory: " + jmsException.toString(), jmsException);
			}
		});
		// With reconnect enabled, a connection exception makes the wrapper drop the shared
		// connection so the next request builds a new one, subject to the throttle above.
		this.connectionFactory.setReconnectOnException(true);
		// Gives connectionUrl and clientId non-null values from the start, since
		// updateConnectionFactory calls connectionUrl.startsWith.
		resetConnectionFactory();
	}
	
	public JMSConnectionFactoryService(String connectionUrl, String clientId, String key,
			ILargeDataHandlingClient largeDataHandlingClient, EventAdmin eventAdmin, IDestinationStateChecker destinationStateChecker, String clusterId) {
		// The delegated constructor first installs the in-VM configuration; a blank URL or client
		// id then makes this constructor throw IllegalArgumentException.
		this(largeDataHandlingClient, eventAdmin, destinationStateChecker);
		updateConnectionParams(connectionUrl, clientId, key, clusterId);
	}

	/**
	 * Update connection parameters like broker adress and client credentials
	 * 
	 * @param connectionUrl
	 *            new URL for connection
	 * @param clientId
	 *            client id
	 * @param key
	 *            key for authentication
	 */
	public synchronized void updateConnectionParams(String connectionUrl, String clientId, String key, String clusterId) {
		// Both checks run before any field is assigned, so rejected input leaves the previous
		// configuration and connection untouched; key and clusterId may be null.
		if (StringUtils.isBlank(connectionUrl)) {
			logger.error("Connection URL cannot be empty");
			throw new IllegalArgumentException("Connection URL cannot be empty");
		}
		if (StringUtils.isBlank(clientId)) {			
			logger.error("Client ID cannot be empty");
			throw new IllegalArgumentException("Client ID cannot be empty");
		}
		
		this.connectionUrl = connectionUrl;
		this.clientId = clientId;
		this.key = key;
		this.clusterId = clusterId;
		// The factory is rebuilt before listeners are notified, so their callbacks already see the
		// new connection settings.
		updateConnectionFactory();
		
		fireConfigurationUpdateEvent();
		
		

	}

    @Override
    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
        // Notifies listeners on every call, even when the value is unchanged, and without
        // rebuilding the connection factory.
        fireConfigurationUpdateEvent();
    }
	
	public synchronized void resetConnectionParams() {
		// Only the connection fields go back to the in-VM settings; clusterId keeps its value.
		resetConnectionFactory();
		fireConfigurationUpdateEvent();
	}
	
	private synchronized void resetConnectionFactory() {
		connectionUrl = "vm://dummy_broker?create=false";
		clientId = "dummy";
		key = null;
		updateConnectionFactory();
	}

	private void updateConnectionFactory() {
		// Only URLs beginning with "ssl" change the trust store settings.
		if (connectionUrl.startsWith("ssl")) {
			configureSslContext();
		}

		final ActiveMQConnectionFactory amqConnectionFactory = new ActiveMQConnectionFactory();
		amqConnectionFactory.setBrokerURL(connectionUrl);
		amqConnectionFactory.setUserName(clientId);
		amqConnectionFactory.setPassword(key);
		amqConnectionFactory.setClientID(clientId);
		// Compression, deferred object-message serialization and asynchronous sends apply to every
		// connection made through the shared wrapper.
		amqConnectionFactory.setUseCompression(true);
		amqConnectionFactory.setObjectMessageSerializationDefered(true);
		amqConnectionFactory.setUseAsyncSend(true);

		logger.info("Connection Factory updated - connection URL is " + connectionUrl);
		this.connectionFactory.setTargetConnectionFactory(amqConnectionFactory);
		// resetConnection closes the current shared connection, so the next request creates one;
		// the timeout reset first keeps that attempt from being refused by the throttle.
		this.connectionFactory.resetTimeout();
		this.connectionFactory.resetConnection();
	}

	private void configureSslContext() {
		// These are JVM-wide system properties, so they affect the whole process, not only this
		// factory.
		String trustStoreAsFile = getTargetPlatformPath() + File.separator + "client.ts"; //$NON-NLS-1$
		System.setProperty("javax.net.ssl.trustStore", trustStoreAsFile); //$NON-NLS-1$
		System.setProperty("javax.net.ssl.trustStorePassword", "keypass"); //$NON-NLS-1$
	}

	@Override
	public <M> IHandlerContainer createHandlerContainer(final String queue, final IHandler<M> handler, int maxConcurrentHandlers) {
		return createHandlerContainer(queue, false, handler, maxConcurrentHandlers);
	}

	@Override
	public <M> IHandlerContainer createHandlerContainer(final String queue, boolean isPublishSubscribe, final IHandler<M> handler, int maxConcurrentHandlers) {
		logger.debug("Create handler container for queue: " + queue);
		// The container receives this service, the adapted handler and the handler class's class
		// loader.
		JMSHandlerContainer container = new JMSHandlerContainer(this, queue, isPublishSubscribe, new DefaultJMSHandler<M>(handler), 
				handler.getClass().getClassLoader(), maxConcurrentHandlers);
		// Registered so that destroy disposes it.
		createdObjects.add(container);
		return container;
	}

	@Override
	public <M> IHandlerContainer createHandlerContainer(final String queue, final IHandler<M> handler) {
		return createHandlerContainer(queue, handler, DEFAULT_MAX_CONCURRENT_HANDLERS);
	}

	@Override
	public <M> ISender<M> createSender(String queue, IHandler<M> expirationHandler) {
		return createSender(queue, expirationHandler, false);		
	}
	
	
	@Override
	public <M> ISender<M> createSender(String queue, IHandler<M> expirationHandler, boolean isPublishSubscribe) {
		logger.debug("Create sender for queue: " + queue);
		JMSSender<M> sender = new JMSSender<M>(this, queue, new DefaultJMSHandler<M>(expirationHandler), isPublishSubscribe);
		// Each sender gets the minimal timeout that timeoutService reports for its queue.
		sender.setMinimalTimeout(timeoutService.getMinimalTimeout(queue));
		createdObjects.add(sender);
		return sender;
	}

	@Override
	public boolean isDestinationReachable(String destinationName) {
		// When no state checker was supplied, every destination is reported as reachable.
		return destinationStateChecker != null ? destinationStateChecker.isDestinationReachable(destinationName) : true;
	}

	@Override
	public <Rqt, Rpl> IRequester<Rqt, Rpl> createRequester(String requestQueue, String responseQueue,
			ClassLoader classLoader) {
		return createRequester(requestQueue, responseQueue, classLoader, DEFAULT_MAX_CONCURRENT_HANDLERS);
	}


    @Override
    public <Rqt, Rpl> IRequester<Rqt, Rpl> createRequester(String requestQueue, String responseQueue) {
        // Passes a null class loader through to the requester.
        return createRequester(requestQueue, responseQueue, null);
    }	
	
	@Override
	public <Rqt, Rpl> IRequester<Rqt, Rpl> createRequester(String requestQueue, String responseQueue,
			ClassLoader classLoader, int maxConcurrentHandlers) {
		logger.debug("Create requester for requestQueue: " + requestQueue + " with responseQueue: " + responseQueue);
		JMSRequester<Rqt, Rpl> requester = new JMSRequester<Rqt, Rpl>(this, requestQueue, responseQueue, classLoader, maxConcurrentHandlers);
		// The minimal timeout is looked up by the request queue, not the response queue.
		requester.setMinimalTimeot(timeoutService.getMinimalTimeout(requestQueue));
		createdObjects.add(requester);
		return requester;
	}

	@Override
	public <Rqt, Rpl> IReplierContainer createReplierContainer(String requestQueue, String responseQueue,
			IReplier<Rqt, Rpl> replier, int maxConcurrentRepliers) {
		logger.debug("Create replier container for requestQueue: " + requestQueue + " with responseQueue: " + responseQueue);
		JMSReplierContainer container = new JMSReplierContainer(this, requestQueue, responseQueue, replier, maxConcurrentRepliers);
		createdObjects.add(container);
		return container;
	}

	@Override
	public <Rqt, Rpl> IReplierContainer createReplierContainer(String requestQueue, String responseQueue,
			IReplier<Rqt, Rpl> replier) {
		return createReplierContainer(requestQueue, responseQueue, replier, DEFAULT_MAX_CONCURRENT_HANDLERS);
	}

	@Override
	public String getClientId() {
		return clientId;
	}

	@Override
	public synchronized ILargeDataHandlingClient getLargeDataHandlingClient() {
		return largeDataHandlingClient;
	}

	@Override
	public ConnectionFactory getConnectionFactory() {
		return connectionFactory;
	}

	@Override
	public String getAlgorithm() {
		return "JMS";
	}

	@Override
	public String getId() {
		return getClass().getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getServiceClassName() {
		return getClass().getName();
	}

	@Override
	public String getClusterId() {
		return clusterId;
	}

	@Override
	public void destroy() throws Exception {
		// Endpoints are disposed before the shared connection is destroyed, and the executor is
		// shut down last; shutdown lets already-queued listener tasks finish.
		for (DisposableBean object : createdObjects) {
			object.destroy();
		}
		createdObjects.clear();
		connectionFactory.destroy();
		executor.shutdown();
	}

	@Override
	public IXoaSite getCentralManager() {
		// Builds a new site on each call from the host id current at that moment, which is null
		// until setCentralManagerHostId has been called.
		return new CentralXoaSite(getCentralManagerHostId());
	}

	@Override
	public IXoaSite getLocalSite() {
		return new IXoaSite() {
	
			@Override
			public IXoaSiteConnectionSetting getConnectionSetting() {
				return new IXoaSiteConnectionSetting() {
	
					@Override
					public String getHostId() {
						// Reads the outer clientId when called, so a site obtained earlier reports
						// later parameter updates.
						return clientId;
					}
				};
			}
	
			@Override
			public String getDescription() {
				throw new UnsupportedOperationException();
			}
	
			@Override
			public Long getUserResourceId() {
				throw new UnsupportedOperationException();
			}
	
			@Override
			public String getResourceClassName() {
				return IXoaSite.class.getName();
			}
	
			@Override
			public String getName() {
				return clientId;
			}
	
			@Override
			public Long getManagedDomainResourceId() {
				throw new UnsupportedOperationException();
			}
	
			@Override
			public Collection<IProperty<?>> getPropertyIds() {
				throw new UnsupportedOperationException();
			}
	
			@Override
			public <T> T getPropertyValue(IProperty<T> property) {
				throw new UnsupportedOperationException();
			}
	
			@Override
			public Long getResourceId() {
				throw new UnsupportedOperationException();
			}
	
			@Override
			public Event toEvent(String topic, String providerId, String serviceId) {
				throw new UnsupportedOperationException();
			}
		};
	}

	 @Override
	 public void addConfigurationUpdateListener(IConfigurationUpdateListener listener) {
            configurationUpdateListeners.add(listener);
     }

     @Override
     public void removeConfigurationUpdateListener(IConfigurationUpdateListener listener) {
            configurationUpdateListeners.remove(listener);
     }

     protected void fireConfigurationUpdateEvent() {
         // Affects only the log message; listeners are notified the same way in both modes.
         final boolean isClustered = clusterFilterActivated && clusterId != null;
         final List<Callable<Void>> callables = new ArrayList<Callable<Void>>();
         for (IConfigurationUpdateListener listener : configurationUpdateListeners) {
                // Each listener supplies a callable rather than doing the work itself; the
                // callables then run in parallel.
                callables.add(listener.configurationUpdated());
         }
         try {
                 // Blocks until every callable has finished; exceptions thrown inside a callable
                 // stay in its Future, and those Futures are not inspected here.
                 this.executor.invokeAll(callables);
                 logger.info("Reconfig as " + (isClustered ? "CLUSTER" : "NON CLUSTER")); //$NON-NLS-1$
         } catch (InterruptedException e) {
         		// After an interrupt the OSGi event below is still sent, even though some
         		// listeners may not have finished.
         		logger.error("Reconfiguring of JMSConnectionFactoryService failed.", e); //$NON-NLS-1$
         }
         // EventAdmin.sendEvent delivers synchronously, so this method returns only after the
         // event handlers have run.
         eventAdmin.sendEvent(OsgiUtils.createEvent("net/obsalio/spi/xoacommunication/connectionfactory/UPDATED"));
     }

     
     public String getBuiltInSiteManagerName() {
 	    return builtInSiteManagerName;
 	}

     public void setBuiltInSiteManagerName(String builtInSiteManagerName) {
 	    this.builtInSiteManagerName = builtInSiteManagerName;
 	}

    public String getCentralManagerHostId() {
        return centralManagerHostId;
    }

    public void setCentralManagerHostId(String centralManagerHostId) {
        this.centralManagerHostId = centralManagerHostId;
    }

	@Override
	public void updateClusterStatus(boolean status) {
		final boolean wasPreviouslyActivated = clusterFilterActivated;
		this.clusterFilterActivated = status;
		// Listeners are notified only when the flag actually changes, so repeating the same status
		// has no effect.
		if (clusterFilterActivated != wasPreviouslyActivated) {
			this.fireConfigurationUpdateEvent();
		}		
	}	
	
}

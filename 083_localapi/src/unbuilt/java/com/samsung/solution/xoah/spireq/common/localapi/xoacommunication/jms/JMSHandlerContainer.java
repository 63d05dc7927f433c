package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.largedataclient.InputStreamConverter;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.threadpool.BlockingThreadPoolExecutor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.threadpool.BlockingThreadPoolExecutors;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.threadpool.spring.Java15SpringExecutorAdapter;
import com.thoughtworks.xstream.XStream;

import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.TextMessage;

import net.obsalio.solutionplatform.utils.ObjectUtils;
import net.obsalio.solutionplatform.xoacommunication.IConfigurationUpdateListener;
import net.obsalio.solutionplatform.xoacommunication.IJMSConnectionFactoryService;
import net.obsalio.solutionplatform.xoacommunication.IJMSHandler;
import net.obsalio.xoacommunication.IHandlerContainer;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.jms.listener.DefaultMessageListenerContainer;

public final class JMSHandlerContainer implements IHandlerContainer, DisposableBean, InitializingBean, IConfigurationUpdateListener {

    private static final Logger logger = Logger.getLogger(JMSHandlerContainer.class);

    /**
     * The default maximum number of concurrent message handler can run.
     */
    private static final int DEFAULT_MAX_CONCURRENT_CONSUMERS = 1;

    /**
     * The default value for the recovery interval.
     */
    private static final int RECOVERY_INTERVAL = 30000;

    /**
     * The maximum number of messages per task.
     */
    private static final int MAX_MESSAGES_PER_TASK = 100;

    /**
     * The JMS container that listen to default receive queue. A message will be in the default receive queue if the
     * "unithru_destination" header is the current client id.
     */
    private final DefaultMessageListenerContainer listenerContainer;

    /**
     * The JMS container that listen to the cluster receive queue. A message will be in the cluster receive queue if the
     * "unithru_destination" header is the current client id or the cluster id.
     */
    private final DefaultMessageListenerContainer clusterListenerContainer;

    /**
     * The associated connection factory service.
     */
    private final IJMSConnectionFactoryService connectionFactoryService;

    final boolean isPublishSubscribe;

    /**
     * Our Implementation of the Java Message Service message listener interface. Here, it deserializes the message
     * content and passes it for processing to the configured handler.
     * 
     * @param <M> The type of the message passed to the handler.
     */
    private static final class XStreamMessageListener<M> implements MessageListener {

        /**
         * The handler that execute the job related to the received message.
         */
        private final IJMSHandler<M> handler;

        /**
         * Logger of the message listener.
         */
        private static final Logger logger = Logger.getLogger(XStreamMessageListener.class);

        /**
         * The xstream component used to deserialize the message content.
         */
        private final XStream xstream;

        /**
         * A typename for the source of the message. Used for logging.
         */
        private final String source;

        /**
         * Create the XStream message listener.
         * 
         * @param connectionFactoryService The {@link IJMSConnectionFactoryService} that contains the current
         *            {@link InputStreamConverter} configuration.
         * @param classLoader The class loader used to create the {@link XStream} component.
         * @param handler The {@link IJMSHandler} that will handler the message.
         * @param source The source destination of the message. Used for logging.
         */
        private XStreamMessageListener(final IJMSConnectionFactoryService connectionFactoryService, final ClassLoader classLoader,
                final IJMSHandler<M> handler, final String source) {
            this.handler = handler;
            this.source = source;
            // Create the input stream converter and bind it to the current large data handling client.
            final InputStreamConverter inputStreamConverter =
                    new InputStreamConverter(connectionFactoryService.getLargeDataHandlingClient());
            // Combine the handler's class loader with the local bundle class loader.
            final ClassLoader combinedClassLoader = prepareCombinedClassLoader(classLoader);
            // Create the xstream instance.
            this.xstream = new XStream();
            // Read only the program's own message types, the standard value types, trap PDUs and entity
            // proxies they hold.
            XStream.setupDefaultSecurity(this.xstream);
            this.xstream.allowTypesByWildcard(new String[] { "com.samsung.**", "net.obsalio.**", "org.snmp4j.**",
                    "org.hibernate.proxy.pojo.javassist.SerializableProxy" });
            // Force the use of the property/class loader that will try to load classes from the handler's class loader.
            this.xstream.setClassLoader(combinedClassLoader);
            // Register the InputStreamConverter to the XStream component
            this.xstream.registerConverter(inputStreamConverter);
            // Streams are read by the converter from the large data transfer, not built from the message.
            this.xstream.allowTypeHierarchy(InputStream.class);
        }

        /** {@inheritDoc} */
        public void onMessage(final Message jmsMessage) {
            try {
                String sourceClientId = jmsMessage.getStringProperty("unithru_source");
                String sessionId = jmsMessage.getJMSCorrelationID();

                // Create a fake connection setting object which has the clientId.
                IXoaSiteConnectionSetting siteConnectionSetting = new IXoaSiteConnectionSetting() {
                    public String getHostId() {
                        return sourceClientId;
                    }
                };

                M message = null;
                if (jmsMessage instanceof ObjectMessage) {
                    final ObjectMessage objectMessage = (ObjectMessage) jmsMessage;
                    @SuppressWarnings("unchecked")
                    final SerializableContainer<M> container =
                            (SerializableContainer<M>) ObjectUtils.uncheckedCast(objectMessage.getObject());
                    // Retrieve the string containing the serialized content.
                    if (container == null) {
                        logger.error("[" + source + "] Message content is wrong as container is null");
                        return;
                    }
                    message = container.getValue();
                } else {
                    if (jmsMessage instanceof TextMessage) {
                        final TextMessage textMessage = (TextMessage) jmsMessage;
                        final String content = textMessage.getText();

                        if (content == null) {
                            logger.error("[" + source + "] Message content is wrong: " + content);
                            return;
                        }

                        if (logger.isDebugEnabled()) {
                            logger.debug("[" + source + "] Handler received message (" + content.length() + " bytes) content from '"
                                    + sourceClientId + "': " + content);
                        }

                        // Deserialize the message into the handler argument class.
                        message = ObjectUtils.uncheckedCast(this.xstream.fromXML(content));
                    } else {
                        logger.error("[" + source + "] Message type is wrong: " + jmsMessage.getJMSType());
                        return;
                    }
                }

                this.handler.onMessage(siteConnectionSetting, message, sessionId);

            } catch (final Exception e) {
                logger.error("[" + source + "] Exception occurred during message processing", e);
            }

        }

        /**
         * Create a new class loader that first try to load classes from the handler's classloader and then, if that
         * fails, uses the class loader for the {@link JMSHandlerContainer} itself.
         * 
         * @param externalClassLoader The handler's class loader.
         * @return The new ClassLoader
         */
        private ClassLoader prepareCombinedClassLoader(final ClassLoader externalClassLoader) {
            // The local bundle classloader.
            final ClassLoader localBundleClassloader = JMSHandlerContainer.class.getClassLoader();
            // Combine the handler's classloader and the local bundle class loader.
            final ClassLoader combinedClassLoader = AccessController.doPrivileged(new PrivilegedAction<ClassLoader>() {
                public ClassLoader run() {
                    return new ClassLoader(externalClassLoader) {
                        @Override
                        @SuppressWarnings("rawtypes")
                        protected Class findClass(final String name) throws ClassNotFoundException {
                            return localBundleClassloader.loadClass(name);
                        }
                    };
                }
            });
            return combinedClassLoader;
        }

    };

    /** The executor that execute connection creation/shutdown tasks. */
    private final ExecutorService executor = Executors.newFixedThreadPool(16);

    /**
     * Build a message container instance.
     * 
     * @param connectionContext The connection context to use.
     * @param source The name of the JMS queue to listen to.
     * @param handler The {@link IJMSHandler} to execute the job related to received messages.
     * @param classLoader The class loader to use to instanciate the class of the received content, can be <code>null</code>.
     */
    public <M> JMSHandlerContainer(final IJMSConnectionFactoryService connectionContext, final String source,
            final IJMSHandler<M> handler, final ClassLoader classLoader) {
        this(connectionContext, source, false, handler, classLoader, DEFAULT_MAX_CONCURRENT_CONSUMERS);
    }

    /**
     * Build a message container instance.
     * 
     * @param connectionContext The connection context to use.
     * @param source The name of the JMS queue to listen to.
     * @param isPublishSubscribe <code>true</code> if the destination is a topic.
     * @param handler The {@link IJMSHandler} to execute the job related to received messages.
     * @param classLoader The class loader to use to instantiate the class of the received content, can be <code>null</code>.
     */
    public <M> JMSHandlerContainer(final IJMSConnectionFactoryService connectionContext, final String source,
            final boolean isPublishSubscribe, final IJMSHandler<M> handler, final ClassLoader classLoader) {
        this(connectionContext, source, isPublishSubscribe, handler, classLoader, DEFAULT_MAX_CONCURRENT_CONSUMERS);
    }

    /**
     * Build a message container instance.
     * 
     * @param connectionFactoryService The connection factory service to use.
     * @param source The name of the JMS queue to listen to.
     * @param isPublishSubscribe <code>true</code> if the destination is a topic.
     * @param handler The {@link IJMSHandler} to execute the job related to received messages.
     * @param classLoader The class loader to use to instantiate the class of the received content, can be <code>null</code>
     *            .
     * @param maxConcurrentConsumers The maximum number of concurrent consumers that can be maintained by the listener
     *            container.
     */
    public <M> JMSHandlerContainer(final IJMSConnectionFactoryService connectionFactoryService, final String source,
            final boolean isPublishSubscribe, final IJMSHandler<M> handler, final ClassLoader classLoader,
            final int maxConcurrentConsumers) {

        // Save construction parameters that are used later.
        this.isPublishSubscribe = isPublishSubscribe;
        this.connectionFactoryService = connectionFactoryService;

        // Create the listener container instance for the default receive queue.
        this.listenerContainer =
                createListenerContainer("JMS-", source, handler, classLoader, maxConcurrentConsumers);
        // Create the listener container instance for the cluster receive queue
        this.clusterListenerContainer =
                createListenerContainer("JMS-Cluster-", source, handler, classLoader, maxConcurrentConsumers);
        // Automatically set the message selector
        resetListenerContainerMessageSelector();
        // Initialize the listener container instance so that it can be started later.
        this.listenerContainer.initialize();
        // Initialize the cluster listener container instance so that it can be started later.
        this.clusterListenerContainer.initialize();
        // Asynchronously launch the connection of the listener container to the broker
        final Runnable runnable = new Runnable() {
            public void run() {
                // Start the listener container.
                JMSHandlerContainer.this.listenerContainer.start();

                logger.debug("JMSHandlerContainer for " + JMSHandlerContainer.this.listenerContainer.getDestinationName()
                        + " initialized");

                // We do not start the cluster listener container now.
                // see configurationUpdated() for the first time we start it.
            }
        };

        this.executor.submit(runnable);
    }

    private <M> DefaultMessageListenerContainer createListenerContainer(final String prefix, final String source,
            final IJMSHandler<M> handler, final ClassLoader classLoader, final int maxConcurrentConsumers) {
        final DefaultMessageListenerContainer listenerContainer = new DefaultMessageListenerContainer();
        listenerContainer.setBeanName(prefix + source);

        // Set the connection factory
        listenerContainer.setConnectionFactory(this.connectionFactoryService.getConnectionFactory());
        listenerContainer.setDestinationName(source);
        if (this.isPublishSubscribe) {
            listenerContainer.setPubSubDomain(true);
        } else {
            listenerContainer.setMaxConcurrentConsumers(maxConcurrentConsumers);
        }
        listenerContainer.setConcurrentConsumers(DEFAULT_MAX_CONCURRENT_CONSUMERS);
        listenerContainer.setRecoveryInterval(RECOVERY_INTERVAL);

        final BlockingThreadPoolExecutor taskExecutor =
                BlockingThreadPoolExecutors.createExecutorWithArray(prefix + source, maxConcurrentConsumers, 60L,
                        TimeUnit.SECONDS, maxConcurrentConsumers);
        listenerContainer.setTaskExecutor(new Java15SpringExecutorAdapter(taskExecutor));
        this.connectionFactoryService.addConfigurationUpdateListener(this);
        final ClassLoader currentClassLoader =
                (classLoader != null ? classLoader : handler.getClass().getClassLoader());
        listenerContainer.setMessageListener(new XStreamMessageListener<M>(this.connectionFactoryService, currentClassLoader, handler, source));
        listenerContainer.setAutoStartup(false);
        return listenerContainer;
    }

    /** {@inheritDoc} */
    public void destroy() throws Exception {
        this.connectionFactoryService.removeConfigurationUpdateListener(this);
        // Asynchronously destroy the listener containers
        final Runnable runnable = new Runnable() {
            public void run() {
                // Destroy the listener container
                JMSHandlerContainer.this.listenerContainer.destroy();
                // Destroy the cluster listener container
                JMSHandlerContainer.this.clusterListenerContainer.destroy();
            }
        };

        this.executor.submit(runnable);
        this.executor.shutdown();
    }

    /** {@inheritDoc} */
    public void afterPropertiesSet() throws Exception {
    }

    /** {@inheritDoc} */
    @Nonnull
    public Callable<Void> configurationUpdated() {
        return new Callable<Void>() {
            public Void call() {
                // Stop the listener container.
                JMSHandlerContainer.this.listenerContainer.stop();
                boolean clusterFilterActivated = JMSHandlerContainer.this.connectionFactoryService.isClusterFilterActivated();
                if (clusterFilterActivated) {
                    JMSHandlerContainer.this.clusterListenerContainer.stop();
                }

                // Re-set the message Selector (to reflect the (new) cluster id).
                resetListenerContainerMessageSelector();

                if (clusterFilterActivated) {
                    JMSHandlerContainer.this.clusterListenerContainer.start();
                }

                // Start the listener container (that has a new message selector now).
                JMSHandlerContainer.this.listenerContainer.start();
                return null;
            }
        };
    }

    /**
     * Update the message selector of the listener containers to reflect the current connection client/cluster id. This
     * method perform no action for publish/subscribe destinations.
     */
    private void resetListenerContainerMessageSelector() {

        if (!this.isPublishSubscribe) {
            final String destination = "unithru_destination";
            final String clientId = this.connectionFactoryService.getClientId();
            final String clusterId = this.connectionFactoryService.getClusterId();
            // If the cluster id is not <code>null</code> then modify the cluster listener container.
            if (clusterId != null) {
                this.clusterListenerContainer.setMessageSelector(destination + " = '"
                        + this.connectionFactoryService.getClientId() + "' OR " + destination + " = '" + clusterId + "'");
            }
            // Modify the listener container.
            this.listenerContainer.setMessageSelector(destination + " = '" + clientId + "'");
        }
    }
}

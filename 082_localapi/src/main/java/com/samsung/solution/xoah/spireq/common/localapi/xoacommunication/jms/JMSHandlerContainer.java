/*
 * Receives messages from one JMS destination through a Spring DefaultMessageListenerContainer,
 * turns each into a value and passes it to an IJMSHandler. A serialized container object or
 * XStream XML text becomes that value. The handler also gets the sender's client id as host id and
 * the JMS correlation id as session id. The constructor configures and initializes the container,
 * then starts it on a separate thread. Configuration updates re-apply the message selector with a
 * stop and start, and destroy tears the container down; both run on their own threads.
 */
package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.largedataclient.InputStreamConverter;
import com.thoughtworks.xstream.XStream;

import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.TextMessage;

import net.obsalio.xoacommunication.IHandlerContainer;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.jms.listener.DefaultMessageListenerContainer;

public final class JMSHandlerContainer implements IHandlerContainer, DisposableBean, InitializingBean,
        IConfigurationUpdateListener {
    /**
     * Consumer count used by the five-argument constructor.
     */
    private static final int DEFAULT_MAX_CONCURRENT_CONSUMERS = 1;
    /**
     * Passed to setRecoveryInterval, which Spring reads as milliseconds, so reconnect attempts are
     * 10 seconds apart.
     */
    private static final int RECOVERY_INTERVAL = 10000;
    /**
     * Passed to setMaxMessagesPerTask, capping how many messages one consumer task handles before
     * it is rescheduled.
     */
    private static final int MAX_MESSAGES_PER_TASK = 100;
    private final DefaultMessageListenerContainer listenerContainer;
    private final IJMSConnectionFactoryService connectionFactoryService;

    /**
     * Decodes each incoming JMS message into a value of type M and forwards it to the wrapped
     * handler, logging and dropping anything it cannot decode.
     */
    private static final class XStreamMessageListener<M> implements MessageListener {

        private final IJMSHandler<M> handler;
        private final LogService logService;
        private final XStream xstream;

        /**
         * Builds one XStream instance per listener, which is reused for every text message this
         * listener receives.
         */
        private XStreamMessageListener(final IJMSConnectionFactoryService connectionFactoryService,
                final ClassLoader classLoader, final IJMSHandler<M> handler, final LogService logService) {
            this.handler = handler;
            this.logService = logService;
            final InputStreamConverter inputStreamConverter = new InputStreamConverter(
                    connectionFactoryService.getLargeDataHandlingClient());
            // Lets XStream resolve classes visible to the handler's loader and also classes
            // visible to this bundle.
            final ClassLoader combinedClassLoader = prepareCombinedClassLoader(classLoader);
            this.xstream = new XStream();
            // Reads only the program's own message types, the standard value types, trap PDUs and entity
            // proxies they hold.
            XStream.setupDefaultSecurity(this.xstream);
            this.xstream.allowTypesByWildcard(new String[] { "com.samsung.**", "net.obsalio.**", "org.snmp4j.**",
                    "org.hibernate.proxy.pojo.javassist.SerializableProxy" });
            this.xstream.setClassLoader(combinedClassLoader);
            // Registered before any message arrives, so every InputStream field in incoming XML
            // goes through this converter.
            this.xstream.registerConverter(inputStreamConverter);
            // The standard types leave out the InputStream hierarchy; streams are read by the
            // converter above from the large data transfer, not built from the message.
            this.xstream.allowTypeHierarchy(InputStream.class);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onMessage(final Message jmsMessage) {
            try {
                // The sender's client id comes from the "unithru_source" property and becomes the
                // host id the handler sees.
                final String sourceClientId = jmsMessage.getStringProperty("unithru_source");
                final String sessionId = jmsMessage.getJMSCorrelationID();
                // The setting exposes only the host id; it is built per message, so each handler
                // call sees its own sender.
                final IXoaSiteConnectionSetting siteConnectionSetting = new IXoaSiteConnectionSetting() {
                    @Override
                    public String getHostId() {
                        return sourceClientId;
                    }
                };

                final M message;
                // An object payload must be a SerializableContainer; any other type raises
                // ClassCastException, which the catch below logs.
                if (jmsMessage instanceof ObjectMessage) {
                    final ObjectMessage objectMessage = (ObjectMessage) jmsMessage;
                    final SerializableContainer<M> container = (SerializableContainer<M>) objectMessage.getObject();
                    if (container == null) {
                        logService.log(LogService.LOG_ERROR, "Message content is wrong as container is null");
                        return;
                    }
                    message = container.getValue();
                } else if (jmsMessage instanceof TextMessage) {
                    final TextMessage textMessage = (TextMessage) jmsMessage;
                    final String content = textMessage.getText();

                    if (content == null) {
                        logService.log(LogService.LOG_ERROR, "Message content is wrong: null");
                        return;
                    }

                    // The reported size is content.length(), a count of characters.
                    logService.log(LogService.LOG_DEBUG, "Handler received message (" + content.length() + " bytes)"
                            + " content from '" + sourceClientId + "': " + content);

                    // The cast is unchecked, so a decoded value of the wrong type only fails
                    // later, where the handler uses it.
                    message = (M) this.xstream.fromXML(content);
                } else {
                    logService.log(LogService.LOG_ERROR, "Message type is wrong: " + jmsMessage.getJMSType());
                    return;
                }
                // Reached only when a message was decoded; each failure case above returns early
                // after logging.
                this.handler.onMessage(siteConnectionSetting, message, sessionId);
            } catch (final Exception e) {
                logService.log(LogService.LOG_ERROR, "Exception occurred during message processing." + e.getMessage(),
                        e);
            }
        }

        /**
         * Loading is parent-first: the external loader is asked first, and findClass runs only
         * when it fails, falling back to the loader of this bundle's classes.
         */
        private ClassLoader prepareCombinedClassLoader(final ClassLoader externalClassLoader) {
            final ClassLoader localBundleClassloader = JMSHandlerContainer.class.getClassLoader();
            // Creating a ClassLoader needs a permission check under a security manager, so it is
            // done inside doPrivileged.
            final ClassLoader combinedClassLoader = AccessController.doPrivileged(new PrivilegedAction<ClassLoader>() {
                @Override
                public ClassLoader run() {
                    return new ClassLoader(externalClassLoader) {
                        /*
                         * This method is invoked when current class is not
                         * visible from external bundle
                         */
                        @Override
                        protected Class<?> findClass(final String name) throws ClassNotFoundException {
                            return localBundleClassloader.loadClass(name);
                        }
                    };
                }
            });

            return combinedClassLoader;
        }
    }

    /**
     * Same as the main constructor with a single concurrent consumer.
     */
    public <M> JMSHandlerContainer(final IJMSConnectionFactoryService connectionContext, final String source,
            final IJMSHandler<M> handler, final ClassLoader classLoader, final LogService logService) {
        this(connectionContext, source, handler, classLoader, DEFAULT_MAX_CONCURRENT_CONSUMERS, logService);
    }

    /**
     * Sets up the container fully but does not start it on the calling thread; listening begins
     * once the starter thread runs.
     */
    public <M> JMSHandlerContainer(final IJMSConnectionFactoryService connectionFactoryService, final String source,
            final IJMSHandler<M> handler, final ClassLoader classLoader, final int maxConcurrentConsumers,
            final LogService logService) {
        this.connectionFactoryService = connectionFactoryService;
        this.listenerContainer = new DefaultMessageListenerContainer();
        // For example a source of "replies" gives the bean name "JMS-replies".
        this.listenerContainer.setBeanName("JMS-" + source);
        this.listenerContainer.setConnectionFactory(connectionFactoryService.getConnectionFactory());
        this.listenerContainer.setDestinationName(source);
        this.listenerContainer.setMaxConcurrentConsumers(maxConcurrentConsumers);
        this.listenerContainer.setMaxMessagesPerTask(MAX_MESSAGES_PER_TASK);
        this.listenerContainer.setRecoveryInterval(RECOVERY_INTERVAL);

        // Sets the selector before initialize, so the first consumers already filter by
        // destination client.
        this.resetListenerContainerMessageSelector();

        // Registering here means configurationUpdated can fire as soon as the constructor returns,
        // even before the starter thread has run.
        this.connectionFactoryService.addConfigurationUpdateListener(this);

        // Without an explicit loader, the handler implementation's own loader is used to resolve
        // message classes.
        final ClassLoader currentClassLoader = classLoader != null ? classLoader : handler.getClass().getClassLoader();
        this.listenerContainer.setMessageListener(new XStreamMessageListener<M>(connectionFactoryService,
                currentClassLoader, handler, logService));
        // Auto-startup is off and start runs on a new thread, so the constructor returns without
        // waiting for the broker connection.
        this.listenerContainer.setAutoStartup(false);
        this.listenerContainer.initialize();

        final Runnable runnable = new Runnable() {

			@Override
			public void run() {
				listenerContainer.start();
                logService.log(LogService.LOG_DEBUG, "JMSHandlerContainer for "
                        + listenerContainer.getDestinationName() + " initialized");
			}
		};

		Thread t = new Thread(runnable,
				"HandlerContainerInitializer-" + listenerContainer.getDestinationName());
		t.start();
    }

    /*
     * (non-Javadoc)
     * @see org.springframework.beans.factory.DisposableBean#destroy()
     */
    @Override
    public void destroy() throws Exception {
        // Unregisters first so configuration updates stop reaching this container before it is
        // torn down.
        this.connectionFactoryService.removeConfigurationUpdateListener(this);

		// Runs on its own thread, so destroy returns before the container has finished shutting
		// down.
		final Runnable runnable = new Runnable() {

			@Override
			public void run() {
		        listenerContainer.destroy();
			}
		};
		
		Thread t = new Thread(runnable,
				"HandlerContainerDestructor-" + listenerContainer.getDestinationName());
		t.start();
    }

    /**
     * Empty: all setup is done in the constructor.
     */
    @Override
    public void afterPropertiesSet() throws Exception {

    }

    /**
     * The client id may have changed, so the container is stopped, the selector rebuilt from the
     * current id and the container restarted. This happens on a new thread, so the caller does not
     * wait.
     */
    @Override
    public void configurationUpdated() {
		final Runnable runnable = new Runnable() {

			@Override
			public void run() {
		        listenerContainer.stop();
		        resetListenerContainerMessageSelector();
		        listenerContainer.start();
			}
		};

		Thread t = new Thread(runnable,
				"HandlerContainerResetter-" + listenerContainer.getDestinationName());
		t.start();
	}

	/**
	 * Example: a client id of "site7" gives the selector "unithru_destination = 'site7'". When the
	 * id equals the central manager's host id, the selector is null and every message on the
	 * destination is received.
	 */
	private void resetListenerContainerMessageSelector() {
		/* Only accept messages addressed to this client, unless it is the central manager */
		if (!JMSConstants.CENTRAL_MANAGER_CONNECTION_SETTING.getHostId().equals(
				connectionFactoryService.getClientId())) {
            this.listenerContainer.setMessageSelector("unithru_destination = '"
                    + connectionFactoryService.getClientId() + "'");
		} else {
			this.listenerContainer.setMessageSelector(null);
		}
	}
}

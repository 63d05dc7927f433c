/*
 * Builds, starts and stops the in-process ActiveMQ broker named broker, along with the connection
 * factory the central manager uses. The constructor sets queue policies, adds vm, http and tcp
 * connectors, generates a one-time central manager key and installs the authorization and
 * expiration plugins. It then starts the broker, and only after that creates the factory with the
 * same key so its logins pass AuthorizationFilter. The http connector and the logger sit in static
 * fields that EmbeddedHttpTunnelServlet reads.
 */
package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.broker;

import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.JMSConnectionFactoryService;
import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.JMSConstants;

import java.net.URI;
import java.security.SecureRandom;
import java.util.Arrays;

import net.obsalio.security.keystore.IKeyStoreService;
import net.obsalio.spi.xoacommunication.IConnectionFactorySpiService;

import org.apache.activemq.broker.Broker;
import org.apache.activemq.broker.BrokerPlugin;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.SslBrokerService;
import org.apache.activemq.broker.TransportConnector;
import org.apache.activemq.broker.region.policy.IndividualDeadLetterStrategy;
import org.apache.activemq.broker.region.policy.PolicyEntry;
import org.apache.activemq.broker.region.policy.PolicyMap;
import org.apache.activemq.broker.region.policy.RoundRobinDispatchPolicy;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.beans.factory.DisposableBean;

/**
 * Class containing configuration of embedded JMS broker service.
 */
public class BrokerConfiguration implements DisposableBean {

  /**
   * 10 * 1024 * 1024 = 10,485,760 bytes, the memory limit given to each queue through the
   * catch-all policy.
   */
  private static final int MEMORY_LIMIT = 10 * 1024 * 1024;

  /**
   * create=false makes this vm URL attach to the already running broker named broker rather than
   * start a new one, which is why the factory is built only after the broker has started; a
   * prefetch of 1 hands each consumer one message at a time.
   */
  private static final String DEFAULT_CM_URL =
          "vm://broker?create=false&jms.prefetchPolicy.all=1";

  private static final String DEFAULT_LARGEDATA_URL = "vm://largedatastore";

  private final JMSConnectionFactoryService connectionFactoryService;
  private final BrokerService brokerService;

  /**
   * Written by setupHttpConnector and destroy and read by EmbeddedHttpTunnelServlet.init; it is
   * not set when adding the http connector fails.
   */
  private static volatile TransportConnector httpTransportConnector;

  private static LogService logger;

  private static final class AuthorizationBrokerPlugin implements BrokerPlugin {

    private final String centralManagerKey;
    private final ISiteManagerAuthenticator siteManagerAuthenticator;
    private final LogService logger;

    public AuthorizationBrokerPlugin(final String centralManagerKey,
                                     final ISiteManagerAuthenticator siteManagerAuthenticator,
                                     final LogService logger) {
      this.centralManagerKey = centralManagerKey;
      this.siteManagerAuthenticator = siteManagerAuthenticator;
      this.logger = logger;
    }

    @Override
    public Broker installPlugin(final Broker broker) throws Exception {
      return new AuthorizationFilter(broker, centralManagerKey, siteManagerAuthenticator, logger);
    }
  }

  private static final class ExpirationRemovalBrokerPlugin implements BrokerPlugin {
    @Override
    public Broker installPlugin(final Broker broker) throws Exception {
      return new ExpirationRemovalBrokerFilter(broker);
    }
  }

  /**
   * Constructor.
   * 
   * @param siteManagerAuthenticator authenticator of site managers
   * @param keyStoreService key store service
   * @param eventAdmin OSGi event admin
   * @param logger OSGi log service
   */
  public BrokerConfiguration(final ISiteManagerAuthenticator siteManagerAuthenticator,
                             final IKeyStoreService keyStoreService, final EventAdmin eventAdmin,
                             final LogService logger) throws Exception {
    // Set first because the connector setup methods below log failures through getLogger.
    setLogger(logger);
    brokerService = new SslBrokerService();
    brokerService.setBrokerName("broker");
    brokerService.setPersistent(false);
    brokerService.setUseJmx(true);

    // Queue configuration.
    IndividualDeadLetterStrategy deadLetterStrategy = new IndividualDeadLetterStrategy();
    // Dead messages from a queue go to a dead letter queue of their own rather than a shared one.
    deadLetterStrategy.setUseQueueForQueueMessages(true);

    PolicyEntry policyEntry = new PolicyEntry();
    // The wildcard > matches every queue, so this one entry applies to all of them.
    policyEntry.setQueue(">");
    policyEntry.setMemoryLimit(MEMORY_LIMIT);
    policyEntry.setDeadLetterStrategy(deadLetterStrategy);
    policyEntry.setDispatchPolicy(new RoundRobinDispatchPolicy()); // Receiver load-balancing
    PolicyMap policyMap = new PolicyMap();
    policyMap.setPolicyEntries(Arrays.asList(policyEntry));
    brokerService.setDestinationPolicy(policyMap);

    // Internal connection.
    setupVmConnector();

    // HTTP connector (used by the EmbeddedHttpTunnelServlet).
    setupHttpConnector();
    setupTcpConnector();

    // Setup password used by central manager. One-time password for this session of the CM.
    SecureRandom random = new SecureRandom();
    // Decimal form of a random long, possibly negative such as -42, valid for this broker's
    // lifetime and handed to both the authorization plugin and the factory below.
    final String centralManagerKey = Long.toString(random.nextLong());

    brokerService.setPlugins(new BrokerPlugin[] {
            // Security plugin used to authenticate site managers.
            new AuthorizationBrokerPlugin(centralManagerKey, siteManagerAuthenticator, getLogger()),
            new ExpirationRemovalBrokerPlugin()});

    brokerService.start();
    // The factory below connects with create=false, so the broker must be fully started first.
    brokerService.waitUntilStarted();
    // The factory logs in with the central manager host id and the generated key, the pair
    // AuthorizationFilter.addConnection accepts.
    connectionFactoryService =
            new JMSConnectionFactoryService(DEFAULT_CM_URL,
                    DEFAULT_LARGEDATA_URL,
                    JMSConstants.CENTRAL_MANAGER_CONNECTION_SETTING.getHostId(),
                    centralManagerKey, eventAdmin, getLogger());
  }

  /**
   * @return connection factory service for central manager
   */
  public final IConnectionFactorySpiService getCentralManagerConnectionContext() {
    return connectionFactoryService;
  }

  /**
   * @return This broker's internal http transport connector.
   */
  public static TransportConnector getSimpleHttpTransportConnector() {
    return httpTransportConnector;
  }

  /**
   * Set the HTTP transport connector.
   * 
   * @param connector the connector to set
   */
  private static void setSimpleHttpTransportConnector(TransportConnector connector) {
    BrokerConfiguration.httpTransportConnector = connector;

  }

  /**
   * Each connector setup logs and swallows its own failure, so the constructor goes on and the
   * broker starts with whichever connectors were added.
   */
  private void setupVmConnector() {
    try {
      brokerService.addConnector("vm://broker?copyMessageOnSend=false");
    } catch (Exception e) {
      getLogger().log(LogService.LOG_ERROR, "Cannot start vm connection", e);
    }
  }

  private void setupHttpConnector() {
    try {
      // SimpleHttpTransportServer opens no socket; EmbeddedHttpTunnelServlet later takes its
      // accept listener from this stored connector.
      setSimpleHttpTransportConnector(brokerService
              .addConnector(new SimpleHttpTransportServer(new URI("http://broker"))));
    } catch (Exception e) {
      getLogger().log(LogService.LOG_ERROR, "Cannot start http connection", e);
    }
  }

  private void setupTcpConnector() {
    try {
      // Listens on port 61616 on all interfaces; connectionTimeout 600000 ms is 10 minutes and
      // soTimeout 60000 ms is 60 seconds.
      brokerService.addConnector("tcp://[::]:61616?connectionTimeout=600000&soTimeout=60000");
    } catch (Exception e) {
      getLogger().log(LogService.LOG_ERROR, "Cannot start tcp connection", e);
    }
  }

  /**
   * Destroy the connection factory service for central manager and stop the broker service.
   * 
   * @throws Exception throws an exception for any issues
   */
  @Override
  public final void destroy() throws Exception {
    // The factory is destroyed while the broker still runs, then the broker stops and the static
    // connector is cleared so a later servlet init sees null.
    connectionFactoryService.destroy();
    brokerService.stop();
    setSimpleHttpTransportConnector(null);
  }

  /**
   * Set the LogService.
   * 
   * @param logger the logger to set
   */
  public static void setLogger(LogService logger) {
    BrokerConfiguration.logger = logger;
  }

  /**
   * Get the LogService for this object.
   * 
   * @return Returns the logger.
   */
  public static LogService getLogger() {
    return logger;
  }

}

/*
 * Broker filter that checks callers before passing each connection and consumer on to the next
 * broker. A login as the central manager host id must carry the central manager key, and other
 * logins over non-vm connectors go to the site manager authenticator. Queue consumers other than
 * the central manager must select only messages addressed to their own user name. Rejections are
 * logged and thrown as SecurityException.
 */
package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.broker;

import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.JMSConstants;

import org.apache.activemq.broker.Broker;
import org.apache.activemq.broker.BrokerFilter;
import org.apache.activemq.broker.ConnectionContext;
import org.apache.activemq.broker.region.Subscription;
import org.apache.activemq.command.ConnectionInfo;
import org.apache.activemq.command.ConsumerInfo;
import org.osgi.service.log.LogService;

/**
 * Filter responsible for broker authorization.
 */
final class AuthorizationFilter extends BrokerFilter {

  private final LogService logger;
  private final ISiteManagerAuthenticator siteManagerAuthenticator;

  /**
   * Compared with the password of any connection whose user name is the central manager host id.
   */
  private final String centralManagerKey;

  public AuthorizationFilter(final Broker next, final String centralManagerKey,
                             final ISiteManagerAuthenticator siteManagerAuthenticator,
                             final LogService logger) {
    super(next);
    this.siteManagerAuthenticator = siteManagerAuthenticator;
    this.logger = logger;
    this.centralManagerKey = centralManagerKey;
  }

  /**
   * The selector must equal the built string exactly, so for user sm1 only unithru_destination =
   * 'sm1' passes; topic consumers and the central manager skip the check.
   */
  @Override
  public Subscription addConsumer(final ConnectionContext context, final ConsumerInfo info)
      throws Exception {

    String clientId = context.getUserName();

    if (!JMSConstants.CENTRAL_MANAGER_CONNECTION_SETTING.getHostId().equals(clientId) &&
        info.getDestination().isQueue()) {
      String destination = "unithru_destination = '" + clientId + "'";
      String selector = info.getSelector();
      if (!destination.equals(selector)) {
        String error = "Consumer selector " + selector + " does not match its clientId: " + clientId;
        logger.log(LogService.LOG_ERROR, error);
        throw new SecurityException(error);
      }
    }

    return super.addConsumer(context, info);
  }

  @Override
  public void addConnection(final ConnectionContext context, final ConnectionInfo info)
      throws Exception {

    if (JMSConstants.CENTRAL_MANAGER_CONNECTION_SETTING.getHostId().equals(info.getUserName())) {

      // A missing password fails this equals check and is rejected.
      if (!centralManagerKey.equals(info.getPassword())) {
        String error = "Someone is trying to login as central";
        logger.log(LogService.LOG_ERROR, error);
        throw new SecurityException(error);
      }
    } else if (!context.getConnector().getBrokerInfo().getBrokerURL().startsWith("vm://")) {

      String siteManagerId = info.getUserName();
      String key = info.getPassword();

      if (!siteManagerAuthenticator.authenticate(siteManagerId, key)) {
        String error = "Wrong credentials for site manager: " + siteManagerId;
        logger.log(LogService.LOG_ERROR, error);
        throw new SecurityException(error);
      }
    }

    logger.log(LogService.LOG_DEBUG, "New connection established with: " + context.getUserName());
    super.addConnection(context, info);
  }

}

package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.broker;

import org.apache.activemq.broker.Broker;
import org.apache.activemq.broker.BrokerFilter;
import org.apache.activemq.broker.ProducerBrokerExchange;
import org.apache.activemq.command.Message;
import org.apache.activemq.command.MessageDispatch;

/**
 * Filter removing message expiration. Required because of clock differences between the broker
 * and the XOA devices.
 */
final class ExpirationRemovalBrokerFilter extends BrokerFilter {

  public ExpirationRemovalBrokerFilter(Broker next) {
    super(next);
  }

  @Override
  public void preProcessDispatch(MessageDispatch messageDispatch) {

    next.preProcessDispatch(messageDispatch);

    Message message = messageDispatch.getMessage();

    long expirationTime = message.getExpiration();

    if (expirationTime > 0) {
      message.setExpiration(0);
    }

  }

  @Override
  public void send(final ProducerBrokerExchange producerExchange, Message messageSend)
          throws Exception {

    long expirationTime = messageSend.getExpiration();

    if (expirationTime > 0) {

      long timestamp = messageSend.getTimestamp();

      // Original time to live, measured by the sender's clock.
      long timeToLive = expirationTime - timestamp;

      long currentTime = System.currentTimeMillis();
      // Set message sending time to current time
      messageSend.setTimestamp(currentTime);
      // And expiration relative to the local clock, keeping the original time to live.
      messageSend.setExpiration(currentTime + timeToLive);
    }

    next.send(producerExchange, messageSend);
  }

}

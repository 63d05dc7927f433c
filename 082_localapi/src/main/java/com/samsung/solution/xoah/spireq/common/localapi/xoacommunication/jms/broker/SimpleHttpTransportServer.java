package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.broker;

import java.net.InetSocketAddress;
import java.net.URI;

import org.apache.activemq.command.BrokerInfo;
import org.apache.activemq.transport.TransportServerSupport;
import org.apache.activemq.util.ServiceStopper;

/**
 * Simple (empty) implementation of the TransportServer for the HTTP protocol. Does not listen in
 * any way for incoming connections; the EmbeddedHttpTunnelServlet accepts them instead.
 */
public class SimpleHttpTransportServer extends TransportServerSupport {

  public SimpleHttpTransportServer(final URI location) {
    super(location);
  }

  @Override
  protected void doStart() throws Exception {}

  @Override
  protected void doStop(final ServiceStopper stopper) throws Exception {}

  @Override
  public final InetSocketAddress getSocketAddress() {
    // not needed
    return null;
  }

  @Override
  public void setBrokerInfo(final BrokerInfo brokerInfo) {
    // do nothing instead of super-implementation
  }

}

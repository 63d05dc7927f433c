package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.broker;

import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.transport.BlockingQueueTransport;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.activemq.command.Command;
import org.apache.activemq.command.WireFormatInfo;
import org.apache.activemq.openwire.OpenWireFormat;
import org.apache.activemq.transport.TransportAcceptListener;
import org.apache.activemq.wireformat.WireFormat;
import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;

/**
 * Servlet receiving HTTP connections and providing them with transport objects which can be used to
 * inject/take messages from queue. Every connection is associated with a single transport object
 * which is kept for further usage via a client ID. If transport is not used in at least 60
 * seconds, it will disconnect.
 */
public class EmbeddedHttpTunnelServlet extends HttpServlet {

  private static final long serialVersionUID = 2491177866314129073L;

  private static LogService logger;

  private static class TransportCacheElement {

    private volatile BlockingQueueTransport transport;
    private volatile Calendar lastAccessTime;

    public void setTransport(BlockingQueueTransport transport) {
      this.transport = transport;
    }

    public BlockingQueueTransport getTransport() {
      return transport;
    }

    public void setLastAccessTime(Calendar lastAccessTime) {
      this.lastAccessTime = lastAccessTime;
    }

    public Calendar getLastAccessTime() {
      return lastAccessTime;
    }
  }

  private transient WireFormat wireFormat;
  private transient TransportAcceptListener listener;

  private static final ConcurrentHashMap<String, TransportCacheElement> CLIENTS =
          new ConcurrentHashMap<String, TransportCacheElement>();

  private static final int EXPIRATION_TIMEOUT = 60 * 1000;
  private static final long REQUEST_TIMEOUT = 30 * 1000;
  private static final short CONNECT_WAITING_TIMEOUT = 100;

  private static final int EXPIRATION_TIMER_PERIOD = 10 * 1000;

  /** Removes the clients that stopped calling; started by init, cancelled by destroy. */
  private static Timer timer;

  private static synchronized void startExpirationTimer() {
    if (timer != null) {
      return;
    }
    timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        long currentTime = Calendar.getInstance().getTimeInMillis();

        for (Iterator<Map.Entry<String, TransportCacheElement>> iterator =
                CLIENTS.entrySet().iterator(); iterator.hasNext();) {
          Map.Entry<String, TransportCacheElement> element = iterator.next();
          if (element != null
                  && element.getValue().getLastAccessTime().getTimeInMillis() + EXPIRATION_TIMEOUT < currentTime) {
            // Remove all clients which apparently failed and did not
            // notify us about it.
            // Also, make sure to close the transport object.
            try {
              element.getValue().getTransport()
                      .onException(new IOException("Apparent timeout"));
            } catch (Exception e) {
              // Complain.
              if (logger != null) {
                logger.log(LogService.LOG_ERROR, "Exception occured when closing transport", e);
              }
            }

            iterator.remove();

          }
        }
      }
    }, 0, EXPIRATION_TIMER_PERIOD);
  }

  private static synchronized void stopExpirationTimer() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  @Override
  public final void init() throws ServletException {
    super.init();

    try {
      setLogger(BrokerConfiguration.getLogger());

      SimpleHttpTransportServer server =
              (SimpleHttpTransportServer) BrokerConfiguration.getSimpleHttpTransportConnector()
                      .getServer();

      if (server == null) {
        throw new ServletException("No such attribute '"
                + "acceptListener' available in the ServletContext");
      }
      listener = server.getAcceptListener();
    } catch (IOException e) {
      throw new ServletException(e);
    } catch (URISyntaxException e) {
      throw new ServletException(e);
    }
    if (listener == null) {
      throw new ServletException("No such attribute '"
              + "acceptListener' available in the ServletContext");
    }
    wireFormat = new OpenWireFormat();
    startExpirationTimer();
  }

  @Override
  public void destroy() {
    stopExpirationTimer();
    super.destroy();
  }

  @Override
  protected final void doHead(HttpServletRequest request, HttpServletResponse response)
          throws ServletException, IOException {
    // Just create the channel.
    createTransportChannel(request, response);
  }

  @Override
  protected final void doGet(HttpServletRequest request, HttpServletResponse response)
          throws ServletException, IOException {
    try {
      BlockingQueueTransport transportChannel = getTransportChannel(request, response);
      if (transportChannel == null) {
        return;
      }

      // Attempt to read the command
      Command command =
              (Command) transportChannel.getQueue().poll(REQUEST_TIMEOUT, TimeUnit.MILLISECONDS);

      if (command != null) {
        DataOutputStream dataOutputStream = new DataOutputStream(response.getOutputStream());
        wireFormat.marshal(command, dataOutputStream);
      } else {
        // Setting a status of 408 will typically cause the
        // client
        // to re-query
        response.setStatus(HttpServletResponse.SC_REQUEST_TIMEOUT);
      }
    } catch (InterruptedException ignore) {
      // signal the client to re-query by sending a 408 status code.
      response.setStatus(HttpServletResponse.SC_REQUEST_TIMEOUT);
    }
  }

  @Override
  protected final void doPost(HttpServletRequest request, HttpServletResponse response)
          throws ServletException, IOException {
    // Unmarshall the command from the request
    DataInputStream is = null;
    Command command = null;
    try {
      is = new DataInputStream(request.getInputStream());
      command = (Command) wireFormat.unmarshal(is);

    } finally {
      IOUtils.closeQuietly(is);
    }
    // We can ignore the wireformat info since it is
    // used to establish the connection.
    if (!(command instanceof WireFormatInfo)) {
      BlockingQueueTransport transport = getTransportChannel(request, response);
      if (transport == null) {
        return;
      }
      transport.doConsume(command);
    }
  }

  /**
   * Based on the request we should be able to locate the transport channel. If we can't then
   * perhaps the session has timed out and the client is issuing a bad request.
   */
  protected final BlockingQueueTransport getTransportChannel(HttpServletRequest request,
          HttpServletResponse response) throws IOException {

    String clientID = request.getHeader("clientID");

    if (clientID == null) {
      response.sendError(HttpServletResponse.SC_BAD_REQUEST, "No clientID header specified");
      return null;
    } else {
      TransportCacheElement element = CLIENTS.get(clientID);
      if (element == null) {
        response.sendError(HttpServletResponse.SC_BAD_REQUEST, "No session for specified clientID");
        return null;
      } else {
        element.setLastAccessTime(Calendar.getInstance());
        return element.getTransport();
      }
    }
  }

  /**
   * @return Create a new unique transport channel for the request
   */
  protected final BlockingQueueTransport createTransportChannel(HttpServletRequest request,
          HttpServletResponse response) throws IOException {

    String clientID = request.getHeader("clientID");

    getLogger().log(LogService.LOG_DEBUG,
            "New transport channel created for client: " + clientID);

    if (clientID == null) {
      response.sendError(HttpServletResponse.SC_BAD_REQUEST, "No clientID header specified");
      return null;
    }

    TransportCacheElement cacheElement = new TransportCacheElement();
    cacheElement.setTransport(new BlockingQueueTransport(
            new LinkedBlockingQueue<Object>()));
    cacheElement.setLastAccessTime(Calendar.getInstance());

    TransportCacheElement oldElement = CLIENTS.putIfAbsent(clientID, cacheElement);

    if (oldElement != null) {
      response.sendError(HttpServletResponse.SC_BAD_REQUEST,
              "A session for specified clientID has already been established");
      return null;
    }

    listener.onAccept(cacheElement.getTransport());

    // Block until the transport is connected.
    long deadline = System.currentTimeMillis() + REQUEST_TIMEOUT;
    while (!cacheElement.getTransport().isConnected()) {
      if (System.currentTimeMillis() >= deadline) {
        response.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, "Transport not connected");
        return null;
      }
      try {
        Thread.sleep(CONNECT_WAITING_TIMEOUT);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        response.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, "Transport not connected");
        return null;
      }
    }

    return cacheElement.getTransport();
  }

  /**
   * Set the LogService.
   * 
   * @param logger The logger to set.
   */
  private static void setLogger(LogService logger) {
    EmbeddedHttpTunnelServlet.logger = logger;
  }

  /**
   * Get the LogService for this object.
   * 
   * @return Returns the logger.
   */
  private static LogService getLogger() {
    return logger;
  }

}

/*
 * Receives SNMP traps on UDP ports and hands each one to registered listeners, with at most one
 * server per port kept in a static map by addListener. The constructor sets up v1, v2c and v3
 * message processing, binds the transport, attaches a responder that fans each received PDU out to
 * the listener list, and starts a daemon watchdog timer. Every WATCHDOG_PERIOD milliseconds the
 * watchdog calls ensureTransport, which locks on snmp just as the constructor's own call does, so
 * only one thread at a time rebuilds the transport.
 */
package com.samsung.dpd.sopapi.snmp.trap;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcher;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class TrapServer {

  private static final Logger log = Logger.getLogger(TrapServer.class.getName());

  /**
   * Created lazily by addListener; every access goes through the static synchronized methods, so
   * the class lock guards it.
   */
  private static Map<Integer, TrapServer> servers = null;

  // The default port for SNMP Traps is 162...
  private static final int DEFAULT_PORT = 162;


  /**
   * Listeners notified of every trap received on this server's port.
   */
  private final List<TrapListener> listeners = new CopyOnWriteArrayList<TrapListener>();

  private final Snmp snmp = new Snmp();
  private DefaultUdpTransportMapping udpTransportMapping = null;
  /**
   * Milliseconds, used both as the watchdog's first delay and as the period between its runs.
   */
  public final static int WATCHDOG_PERIOD = 6000;

  /**
   * @param port The port to listen on
   */
  public TrapServer(final int port) {
    try {
      final MessageDispatcher dispatcher = snmp.getMessageDispatcher();
      // Lets the Snmp object receive PDUs from its own dispatcher and pass them on to the
      // responders added to it further down.
      dispatcher.addCommandResponder(snmp);
      dispatcher.addMessageProcessingModel(new MPv2c());
      dispatcher.addMessageProcessingModel(new MPv1());
      dispatcher.addMessageProcessingModel(new MPv3());
      SecurityProtocols.getInstance().addDefaultProtocols();

      ensureTransport(port);

      final CommandResponder trapPrinter = new CommandResponder() {
        // Synchronized on the responder, so PDUs reach listeners one at a time; the copy-on-write
        // list lets listeners be added or removed while this loop iterates.
        public synchronized void processPdu(CommandResponderEvent e) {
          // for this pdu pass it to all the listeners
          for (TrapListener listener : listeners) {
            listener.trap(e.getPeerAddress(), e.getPDU());
          }
        }
      };
      snmp.addCommandResponder(trapPrinter);
      // periodically recreate the transport if it stopped listening
      final Timer timer = new Timer("Trap watchdog", true);
      // The timer thread is a daemon, so it does not keep the JVM alive.
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          try {
            ensureTransport(port);
          } catch (IOException e) {
            log.warning("Error ensuring transport.");
          }
        }
      }, WATCHDOG_PERIOD, WATCHDOG_PERIOD);
    } catch (IOException e) {
      // The watchdog is scheduled only after the first bind succeeds, so after this failure
      // nothing retries the bind later.
      log.warning("Trap port is in use. Trap server stopped.");
    }
  }

  private void ensureTransport(final int port) throws IOException {
    synchronized (snmp) {
      // Rebuilds only when no mapping exists yet or the current one has stopped listening;
      // otherwise the call does nothing.
      if (udpTransportMapping == null || !udpTransportMapping.isListening()) {

        if (udpTransportMapping != null) {
          log.severe("Listener has died so have to refresh listener");
          // The dead mapping is detached before a fresh one is added on the same port.
          snmp.removeTransportMapping(udpTransportMapping);
        }

        Address targetAddress = GenericAddress.parse("udp:0.0.0.0/" + port);
        udpTransportMapping = new DefaultUdpTransportMapping((UdpAddress) targetAddress);
        snmp.addTransportMapping(udpTransportMapping);
        snmp.listen();
      }
    }
  }


  public static synchronized void addListener(final TrapListener listener) {
    addListener(listener, DEFAULT_PORT);
  }

  public static synchronized void addListener(final TrapListener listener, final int port) {
    if (servers == null) {
      servers = new HashMap<Integer, TrapServer>();
    }

    // A port is bound once; later calls for it reuse the same server and only add the listener.
    TrapServer server = servers.get(port);
    if (server == null) {
      server = new TrapServer(port);
      servers.put(port, server);
    }
    // Duplicate registrations are ignored, so a listener gets each trap once per port.
    if (!server.listeners.contains(listener)) {
      server.listeners.add(listener);
    }
  }

  public static synchronized void removeListener(final TrapListener listener) {
    // Removes the listener from every port's server; the servers stay in the map and keep
    // listening even with no listeners left.
    if (servers != null) {
      for (Map.Entry<Integer, TrapServer> entry : servers.entrySet()) {
        entry.getValue().listeners.remove(listener);
      }
    }
  }


}

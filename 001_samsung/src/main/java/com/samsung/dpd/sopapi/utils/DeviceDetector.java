/*
 * Probes a host with SNMP GetNext requests for versions 1, 2c and 3 and reports which versions
 * gave a usable answer. One static Snmp engine is set up once with all three message models and a
 * USM, and every call shares it; ensureTransport restarts its UDP listener if needed before each
 * send. pingHost filters the requested versions and fires one asynchronous request per version at
 * port 161, all with one shared Listener. It then blocks on the listener's latch until every
 * accepted answer arrives or the timeout passes, and returns a snapshot of the versions collected.
 */
package com.samsung.dpd.sopapi.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcher;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class DeviceDetector {

    private static final Integer SNMP_V1 = 1;
    private static final Integer SNMP_V2 = 2;
    private static final Integer SNMP_V3 = 3;
    /**
     * Default version list used when the caller gives none; these numbers are also the user
     * objects attached to each request and the values returned to callers.
     */
    private static final Collection<Integer> ALL_PROTOCOLS = Collections.unmodifiableCollection(Arrays.asList(SNMP_V1, SNMP_V2, SNMP_V3));
    private static final Logger log = Logger.getLogger(DeviceDetector.class.getName());
    /**
     * GetNext starts at 1.3.6.1.2.1.43; for v1 and v2c a reply only counts when its single
     * returned OID still lies under this prefix.
     */
    private static final OID PRINTER_OID = new OID(new int[]{1, 3, 6, 1, 2, 1, 43});
    /**
     * Used as the UDP receive buffer size: 10 * 1000 = 10000 bytes.
     */
    private static final int maximumPacketSize = 10 * 1000; // 10KB
    /**
     * Single engine shared by all calls and threads; its monitor also guards replacing the
     * transport.
     */
    private static final Snmp snmp = new Snmp();
    /**
     * Current transport; read and replaced only inside ensureTransport while holding the snmp
     * lock.
     */
    private static DefaultUdpTransportMapping udpTransportMapping = null;

    static {
        // Runs once at class load: the v2c, v1 and v3 models and a USM with a fresh local engine
        // ID must be registered before any request is sent, so the transport is opened last. An
        // IOException here becomes a RuntimeException, which fails class initialisation and makes
        // every later use of the class throw.
        try {
            MessageDispatcher dispatcher = snmp.getMessageDispatcher();
            dispatcher.addCommandResponder(snmp);

            dispatcher.addMessageProcessingModel(new MPv2c());
            dispatcher.addMessageProcessingModel(new MPv1());
            dispatcher.addMessageProcessingModel(new MPv3());
            SecurityProtocols.getInstance().addDefaultProtocols();
            USM usm = new USM(SecurityProtocols.getInstance(),
                    new OctetString(MPv3.createLocalEngineID()), 0);
            SecurityModels.getInstance().addSecurityModel(usm);
            ensureTransport();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Creates the UDP transport on first use, or swaps in a new one when the old one has stopped
     * listening. The dead mapping is removed from the engine first so it is not registered twice,
     * then listening starts again. It is called before every send so that a closed socket does not
     * break all later probes.
     */
    private static void ensureTransport() throws IOException {
        synchronized (snmp) {
            if (udpTransportMapping == null || !udpTransportMapping.isListening()) {
                if (udpTransportMapping != null) {
                    snmp.removeTransportMapping(udpTransportMapping);
                }
                udpTransportMapping = new DefaultUdpTransportMapping();
                udpTransportMapping.setReceiveBufferSize(maximumPacketSize);
                snmp.addTransportMapping(udpTransportMapping);
                snmp.listen();
            }
        }
    }

    /**
     * Collects the versions that answered acceptably for one pingHost call. Its latch starts at
     * the number of requested versions and drops only on an accepted answer, so timeouts, error
     * replies and replies from other peers leave the waiter running until its timeout.
     */
    private static class Listener implements ResponseListener {

        private final Collection<Integer> results;
        private final Address address;
        private final CountDownLatch allResponsesLatch;

        public Listener(@NotNull Address address, @NotNull Collection<Integer> results, int requestsNumber) {
            this.address = address;
            this.results = results;
            this.allResponsesLatch = new CountDownLatch(requestsNumber);
        }

        @Override
        public void onResponse(ResponseEvent event) {
            PDU response = event.getResponse();
            // The user object is the version number passed as the third argument of snmp.getNext;
            // it tells which probe this reply belongs to.
            Integer version = (Integer) event.getUserObject();
            // Only RESPONSE or REPORT PDUs from the probed address are considered; a null
            // response, as delivered on a timeout, is ignored.
            if (address.equals(event.getPeerAddress()) && response != null &&
                    (response.getType() == PDU.RESPONSE || response.getType() == PDU.REPORT)) {
                // For v3, any RESPONSE or REPORT from the host counts, with no check of error
                // status or OID; the UserTarget sent carries no security name.
                if (version == 3) {
                    results.add(version);
                    allResponsesLatch.countDown();
                } else {
                    // For v1 and v2c the reply must be error-free, hold exactly one binding, and
                    // that binding's OID must start with PRINTER_OID: a next OID of
                    // 1.3.6.1.2.1.43.5.1.1.1.1 passes, one of 1.3.6.1.2.1.44.1 does not.
                    if (response.getErrorStatus() == PDU.noError && response.size() == 1 &&
                            response.get(0).getOid().startsWith(PRINTER_OID)) {
                        results.add(version);
                        allResponsesLatch.countDown();
                    }
                }
            }
            ((Snmp) event.getSource()).cancel(event.getRequest(), this);
        }


        /**
         * Returns when all requested versions were accepted or after timeout milliseconds,
         * whichever comes first; the await result is ignored, so running out of time is not an
         * error.
         */
        public void waitForResponses(long timeout) throws InterruptedException {
            allResponsesLatch.await(timeout, TimeUnit.MILLISECONDS);
        }
    }

    public static Collection<Integer> pingHost(InetAddress inetAddress) throws InterruptedException {
        // Defaults: a 5000 ms overall wait, the community public for both v1 and v2c, and all
        // three versions.
        return pingHost(inetAddress, 5000, "public", "public");
    }

    public static Collection<Integer> pingHost(InetAddress inetAddress, long timeout, String snmp1ComunityName, String snmp2ComunityName) throws InterruptedException {
        return pingHost(inetAddress, timeout, snmp1ComunityName, snmp2ComunityName, ALL_PROTOCOLS);
    }

    /**
     * Returns the subset of {1, 2, 3} that answered; it is empty when none answered, when the
     * filtered list is empty or when protocolsToBeChecked is null.
     */
    public static Collection<Integer> pingHost(InetAddress inetAddress, long timeout, String snmp1ComunityName, String snmp2ComunityName,
                                               Collection<Integer> protocolsToBeChecked) throws InterruptedException {
        // Synchronized because the listener adds to it from SNMP callback threads while this
        // thread copies it at the end.
        Collection<Integer> result = Collections.synchronizedSet(new HashSet<Integer>());
        Collection<Integer> protocolsToBeRequested = computeProtocolsToBeRequested(protocolsToBeChecked);

        if (protocolsToBeRequested != null && protocolsToBeRequested.size() > 0) {
            // The same address object goes to every target and to the listener, whose equals check
            // drops replies from any other peer.
            UdpAddress address = new UdpAddress(inetAddress, 161);
            Listener listener = new Listener(address, result, protocolsToBeRequested.size());
            // SNMPv1 GetNext
            if (protocolsToBeRequested.contains(SNMP_V1)) {
                CommunityTarget target1 = new CommunityTarget();
                // With a null name setCommunity is skipped, and the target keeps the community it
                // was constructed with.
                if (snmp1ComunityName != null) {
                    target1.setCommunity(new OctetString(snmp1ComunityName));
                }
                // 1500 ms with 10 retries allows up to 11 sends, about 16500 ms, which can outlast
                // the overall wait; replies after pingHost returns only reach the abandoned result
                // set.
                target1.setTimeout(1500);
                target1.setRetries(10);
                target1.setVersion(SnmpConstants.version1);
                target1.setAddress(address);
                PDU snmp1Pdu = new PDU();
                snmp1Pdu.add(new VariableBinding(PRINTER_OID));
                try {
                    // A send failure is logged and skipped; that version's latch count stays, so
                    // the wait then lasts the full timeout.
                    ensureTransport();
                    snmp.getNext(snmp1Pdu, target1, SNMP_V1, listener);
                } catch (IOException e) {
                    log.log(Level.WARNING, "Error sending SNMP request: " + inetAddress.getHostName(), e);
                }
            }
            // SNMPv2 GetNext
            if (protocolsToBeRequested.contains(SNMP_V2)) {
                CommunityTarget target2 = new CommunityTarget();
                if (snmp2ComunityName != null) {
                    target2.setCommunity(new OctetString(snmp2ComunityName));
                }
                target2.setTimeout(1500);
                target2.setRetries(10);
                target2.setVersion(SnmpConstants.version2c);
                target2.setAddress(address);
                PDU snmp2Pdu = new PDU();
                snmp2Pdu.add(new VariableBinding(PRINTER_OID));
                try {
                    ensureTransport();
                    snmp.getNext(snmp2Pdu, target2, SNMP_V2, listener);
                } catch (IOException e) {
                    log.log(Level.WARNING, "Error sending SNMP request: " + inetAddress.getHostName(), e);
                }
            }
            // SNMPv3 GetNext
            if (protocolsToBeRequested.contains(SNMP_V3)) {
                Target target3 = new UserTarget();
                target3.setTimeout(1500);
                target3.setRetries(10);
                target3.setVersion(SnmpConstants.version3);
                target3.setAddress(address);
                ScopedPDU snmp3Pdu = new ScopedPDU();
                snmp3Pdu.add(new VariableBinding(PRINTER_OID));
                try {
                    ensureTransport();
                    snmp.getNext(snmp3Pdu, target3, SNMP_V3, listener);
                } catch (IOException e) {
                    log.log(Level.WARNING, "Error sending SNMP request: " + inetAddress.getHostName(), e);
                }
            }

            // Blocks the calling thread for up to timeout ms; an interrupt here propagates as
            // InterruptedException.
            listener.waitForResponses(timeout);
        }
        // Copying while holding the set's lock, as iterating a synchronized set requires, gives
        // the caller a snapshot that late callbacks can't change.
        synchronized (result) {
            return new HashSet<Integer>(result);
        }
    }

    /**
     * Keeps only the values 1, 2 and 3 from the given collection, dropping unknown versions and
     * duplicates: {2, 5, 2} becomes {2}. Null input returns null, which pingHost treats like an
     * empty list.
     */
    private static Collection<Integer> computeProtocolsToBeRequested(Collection<Integer> protocolsToBeChecked) {
        if (protocolsToBeChecked != null) {
            Collection<Integer> result = new HashSet<Integer>();
            if (protocolsToBeChecked.contains(SNMP_V1)) {
                result.add(SNMP_V1);
            }
            if (protocolsToBeChecked.contains(SNMP_V2)) {
                result.add(SNMP_V2);
            }
            if (protocolsToBeChecked.contains(SNMP_V3)) {
                result.add(SNMP_V3);
            }
            return result;
        } else {
            return null;
        }
    }
}

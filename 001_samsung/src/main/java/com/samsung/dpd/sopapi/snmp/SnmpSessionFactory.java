/*
 * Owns one snmp4j Snmp engine with v1, v2c and v3 message processing, a USM and a UDP listener,
 * and hands it to every session it creates. createSession chooses the session type from the
 * locator's class and passes the current retry count, while sessions read the timeout on demand.
 * Plugins sit in a copy-on-write list, so adding or removing one while detection iterates is
 * allowed; they supply detection requests and are then ranked by relevance to the responses.
 * ensureTransport replaces a UDP listener that has stopped, and authentication failures for
 * unknown users or engines start a re-discovery of the engine ID.
 */
package com.samsung.dpd.sopapi.snmp;

import com.samsung.dpd.sopapi.device.DeviceLocatorNetwork;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp3;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.CLP705SnmpPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.CosmosSnmpPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.DaimlerSnmpPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.NewSamsungSnmpPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.OldSamsungSnmpPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfoDb;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.ScanToSnmpPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.StandardSnmpPlugin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.Snmp;
import org.snmp4j.event.AuthenticationFailureEvent;
import org.snmp4j.event.AuthenticationFailureListener;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public final class SnmpSessionFactory {
    private static final Logger log = Logger.getLogger(SnmpSessionBase.class.getName());
    private final Snmp snmp;
    private DefaultUdpTransportMapping udpTransportMapping = null;
    /**
     * Property definitions come from the one classpath resource path given here.
     */
    private final PropertyInfoDb propertiesInfoDb = new PropertyInfoDb(Arrays.asList(new String[]{"/snmp/properties.xml"}));
    /**
     * Arrays.sort on objects is stable, so plugins with equal relevance keep this list order in
     * getPlugins.
     */
    private final List<SnmpPlugin> snmpPlugins = new CopyOnWriteArrayList<SnmpPlugin>(Arrays.asList(new StandardSnmpPlugin(), new OldSamsungSnmpPlugin(), new NewSamsungSnmpPlugin(), new CosmosSnmpPlugin(), new ScanToSnmpPlugin(), new CLP705SnmpPlugin(), new DaimlerSnmpPlugin()));
    /**
     * In milliseconds, so five seconds per try by default.
     */
    private int snmpTimeout = 5000;
    /**
     * Retries after the first try; sessions copy this value when they are created.
     */
    private int snmpRetryCount = 3;

    public SnmpSessionFactory() {
        try {
            final MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
            snmp = new Snmp(dispatcher);
            // The Snmp is registered as a responder so the dispatcher hands it incoming messages,
            // including responses to its own requests.
            dispatcher.addCommandResponder(snmp);
            dispatcher.addMessageProcessingModel(new MPv2c());
            dispatcher.addMessageProcessingModel(new MPv1());
            dispatcher.addMessageProcessingModel(new MPv3());
            dispatcher.addAuthenticationFailureListener(new AuthenticationFailureListener() {
                @Override
                public void authenticationFailure(AuthenticationFailureEvent event) {
                    // -1414 is the snmp4j MP error for an unknown USM user or engine; the engine
                    // ID is re-discovered so later requests can succeed. This runs on the transport's
                    // receive thread, which must deliver the discovery's reply, so the discovery
                    // runs on a thread of its own.
                    if(event.getError() == -1414) {
                        log.info("Device " + event.getAddress() + " returns SNMP_MP_USM_ERROR. Will try to re-discover Authoritative Engine ID.");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                snmp.discoverAuthoritativeEngineID(event.getAddress(), getSnmpTimeout());
                            }
                        }).start();
                    }
                }
            });

            // Registers snmp4j's default authentication and privacy protocols, so the IDs that
            // SnmpSession3 uses resolve.
            SecurityProtocols.getInstance().addDefaultProtocols();
            // A fresh local engine ID for each factory, with engine boots starting at 0.
            final USM usm = new USM(SecurityProtocols.getInstance(), new OctetString(MPv3.createLocalEngineID()), 0);
            // SecurityModels is a process-wide snmp4j singleton, so this registration isn't
            // private to the factory.
            SecurityModels.getInstance().addSecurityModel(usm);

            // Opens the first listener; an IOException becomes a RuntimeException, so construction
            // fails.
            ensureTransport();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Resolves the host name now, so an UnknownHostException is thrown from here, and throws
     * IllegalArgumentException for any other locator type.
     */
    public SnmpSession createSession(DeviceLocatorNetwork deviceLocator) throws UnknownHostException {
        if (deviceLocator instanceof DeviceLocatorSnmp) {
            final DeviceLocatorSnmp deviceLocatorSnmp = (DeviceLocatorSnmp)deviceLocator;
            return new SnmpSession12(this, InetAddress.getByName(deviceLocatorSnmp.getHostName()),  deviceLocatorSnmp.getProtocolVersion(), deviceLocatorSnmp.getReadCommunityName(), deviceLocatorSnmp.getWriteCommunityName(), snmpRetryCount, deviceLocatorSnmp.getPort());
        } else if (deviceLocator instanceof DeviceLocatorSnmp3) {
            final DeviceLocatorSnmp3 deviceLocatorSnmp3 = (DeviceLocatorSnmp3)deviceLocator;
            return new SnmpSession3(this, InetAddress.getByName(deviceLocatorSnmp3.getHostName()), deviceLocatorSnmp3.getUserName(), deviceLocatorSnmp3.getContextName(), deviceLocatorSnmp3.getAuthProtocol(), deviceLocatorSnmp3.getAuthPassword(), deviceLocatorSnmp3.getPrivProtocol(), deviceLocatorSnmp3.getPrivPassword(), snmpRetryCount, deviceLocatorSnmp3.getPort());
        }
        throw new IllegalArgumentException();
    }

    Snmp getSnmp() {
        return snmp;
    }


    PropertyInfoDb getPropertiesInfoDb() {
        return propertiesInfoDb;
    }

    /**
     * Concatenates each plugin's requests in list order; duplicates across plugins are kept.
     */
    Collection<SnmpRequest> getPluginDetectRequests() {
        final Collection<SnmpRequest> detectRequests = new ArrayList<SnmpRequest>();
        for (final SnmpPlugin snmpPlugin : snmpPlugins) {
            detectRequests.addAll(snmpPlugin.getDetectRequests());
        }
        return detectRequests;
    }

    /**
     * Sorts a snapshot of the plugins by relevance, highest first, and keeps the leading run with
     * relevance above 0.
     */
    List<SnmpPlugin> getPlugins(final Map<SnmpRequest, SnmpResponse> snmpDetectResponses) {
        final SnmpPlugin[] rangedPlugins = snmpPlugins.toArray(new SnmpPlugin[snmpPlugins.size()]);
        Arrays.sort(rangedPlugins, new Comparator<SnmpPlugin>() {
            @Override
            public int compare(SnmpPlugin o1, SnmpPlugin o2) {
                // Negated to sort in descending order; relevance is computed again on every
                // comparison and in the loop below.
                return -Float.compare(o1.detectPluginReleavance(snmpDetectResponses), o2.detectPluginReleavance(snmpDetectResponses));
            }
        });
        List<SnmpPlugin> result = new ArrayList<SnmpPlugin>();
        for (SnmpPlugin rangedPlugin : rangedPlugins) {
            // After the descending sort, the first plugin at 0 or below ends the run, e.g.
            // relevances 0.8, 0 and 0.5 sort to 0.8, 0.5, 0 and two plugins are returned.
            if (rangedPlugin.detectPluginReleavance(snmpDetectResponses) > 0) {
                result.add(rangedPlugin);
            }
            else {
                break;
            }
        }
        return result;
    }

    public void setSnmpTimeout(int timeout) {
        this.snmpTimeout = timeout;
    }

    public int getSnmpTimeout() {
        return snmpTimeout;
    }

    public void addSnmpPlugin(SnmpPlugin snmpPlugin) {
        snmpPlugins.add(snmpPlugin);
    }

    public void removeSnmpPlugin(SnmpPlugin snmpPlugin) {
        snmpPlugins.remove(snmpPlugin);
    }

    public int getSnmpRetryCount() {
        return snmpRetryCount;
    }

    public void setSnmpRetryCount(int snmpRetryCount) {
        // Only sessions created after this call get the new value.
        this.snmpRetryCount = snmpRetryCount;
    }

    void ensureTransport() throws IOException {
        // Locking on snmp stops two callers from each building and adding a listener.
        synchronized(snmp) {
            if(udpTransportMapping == null || !udpTransportMapping.isListening()) {
                // A mapping that exists but has stopped listening is removed before its
                // replacement is added.
                if(udpTransportMapping != null) {
                    log.severe("Listener has died so have to refresh listener");
                    snmp.removeTransportMapping(udpTransportMapping);
                }
                udpTransportMapping = new DefaultUdpTransportMapping();
                snmp.addTransportMapping(udpTransportMapping);
                // Starts listening on the mappings added to the Snmp, including the new one.
                snmp.listen();
            }
        }
    }

    public void rediscoverAuthoritativeEngineID(InetAddress inetAddress, int port) {
        // Does nothing when the Snmp reports no USM; otherwise it sends a discovery to the given
        // address and port with the current timeout.
        if (snmp.getUSM() != null) {
            snmp.discoverAuthoritativeEngineID(new UdpAddress(inetAddress, port), getSnmpTimeout());
        }
    }
}

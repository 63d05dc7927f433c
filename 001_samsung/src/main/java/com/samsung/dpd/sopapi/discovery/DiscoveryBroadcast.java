/*
 * Finds printers by broadcasting an SNMP GETNEXT on PRINTER_OID, once per enabled version, from
 * every working IPv4 address of this host. run opens one UDP session per address and sends v1 and
 * v2c requests answered through Listener. For v3 it watches raw packets on the session and accepts
 * those whose version field is 3. Each accepted reply reports a device to the base class and holds
 * a permit of stopSemaphore that a timer returns after twice the timeout. run ends once no permit
 * is out, then queues DiscoveryResultsDispatcher.lastDevice and closes every session.
 */
package com.samsung.dpd.sopapi.discovery;

import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;
import com.samsung.dpd.sopapi.snmp.SnmpAuthProtocol;
import com.samsung.dpd.sopapi.snmp.SnmpPrivProtocol;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.UserTarget;
import org.snmp4j.asn1.BER;
import org.snmp4j.asn1.BERInputStream;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.transport.TransportListener;

public class DiscoveryBroadcast extends DiscoveryBase {
    private final long timeout;
    private final int receiveBufferSize;
    private final Logger log = Logger.getLogger(DiscoveryBroadcast.class.getName());
    private final InetAddress broadcastAddress;
    /**
     * Used as a count of open waits: each pending wait holds one permit, so all Integer.MAX_VALUE
     * permits are back only when no wait is open.
     */
    private final Semaphore stopSemaphore = new Semaphore(Integer.MAX_VALUE, false);// (2^31-1 permits, unfair)
    /**
     * Runs the DelayTask releases; as a daemon thread it does not keep the JVM alive.
     */
    private final Timer timer = new Timer("DiscoveryBroadcastTimer", true);
    
    private boolean snmp1Discovery = false;
    private String snmp1ReadComunity;
    private String snmp1WriteCommunity;
    
    private boolean snmp2Discovery = false;
    private String snmp2ReadComunity;
    private String snmp2WriteCommunity;

    private boolean snmp3Discovery = false;
    private String snmp3UserName;
    private String snmp3ContextName;
    private SnmpAuthProtocol snmp3AuthProtocol;
    private String snmp3AuthPassword;
    private SnmpPrivProtocol snmp3PrivProtocol;
    private String snmp3PrivPassword;
    
    /**
     * Devices reported from broadcast replies; the denominator of getDiscoveryPercentComplete.
     */
    private final AtomicInteger deviceCount = new AtomicInteger(0);
    
    /**
     * Returns the permit that a reply, or the end of sending, took, which closes that wait window.
     */
    private class DelayTask extends TimerTask {
        @Override
        public void run() {
            stopSemaphore.release();
        }
    }

    /**
     * @param broadcastAddress - destination address of broadcast packet to discover devices, eg. 172.17.255.255
     * @param timeout - timeout for receiving a reply, in milliseconds
     * @param concurrentThreadsNumber - max number of concurrent notification threads should be used to notify about discovered devices. 
     * @param concurrentRequestsNumber - max number of concurrent broadcasting requests (the same number is used as size of internal device buffer) 
     */
    public DiscoveryBroadcast(final InetAddress broadcastAddress, long timeout, int concurrentThreadsNumber, int concurrentRequestsNumber){
        super(concurrentRequestsNumber, concurrentThreadsNumber);
        this.broadcastAddress = broadcastAddress;
        this.timeout = timeout;
        // The same number sizes both the base class's result queue and the receive buffer of every
        // UDP transport opened in run.
        this.receiveBufferSize = concurrentRequestsNumber;
    }

    public void enableSnmp1(String readComunity, String writeCounity){
        this.snmp1Discovery = true;
        this.snmp1ReadComunity = readComunity;
        this.snmp1WriteCommunity = writeCounity;
    }

    public void enableSnmp2(String readComunity, String writeCounity){
        this.snmp2Discovery = true;
        this.snmp2ReadComunity = readComunity;
        this.snmp2WriteCommunity = writeCounity;
    }
    
    public void enableSnmp3(String userName, String contextName,
            SnmpAuthProtocol authProtocol, String authPassword,
            SnmpPrivProtocol privProtocol, String privPassword) {
        this.snmp3Discovery = true;
        this.snmp3UserName = userName;
        this.snmp3ContextName = contextName;
        this.snmp3AuthProtocol = authProtocol;
        this.snmp3AuthPassword = authPassword;
        this.snmp3PrivProtocol = privProtocol;
        this.snmp3PrivPassword = privPassword;
    }

    @Override
    protected double getDiscoveryPercentComplete() {
        if (deviceCount.get() == 0){
            return 0.0d;
        } else {
            // Ratio of the dispatcher's getDeviceAddedCount to reported devices, e.g. 3 of 4 gives
            // 0.75. The zero branch avoids dividing by zero before any reply has arrived.
            return (double)discoveryResultsDispatcher.getDeviceAddedCount()/(double)deviceCount.get();
        }
    }
    
    @Override
    public void run() {
        // Every session opened below is kept here so the finally block can close it on all exit
        // paths.
        final List<Snmp> snmps = new ArrayList<Snmp>();

        // One listener per version; the version decides which community pair a Listener puts into
        // the DeviceLocator.
        ResponseListener listener1 = new Listener(1);
        ResponseListener listener2 = new Listener(2);
        ResponseListener listener3 = new Listener(3);
    
        try {
            final Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()){
                final NetworkInterface networkInterface = interfaces.nextElement();
                
                // Interfaces that fail isNetworkIntefaceWorking send nothing, so requests leave
                // only from loopback-free, up, non-virtual adapters.
                if (! isNetworkIntefaceWorking(networkInterface)) {
                    continue;
                }
                
                final Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()){
                    final InetAddress inetAddress = addresses.nextElement();
                    
                    if (inetAddress.getAddress().length != 4){// skip ipv6 address
                        continue;
                    }
                    
                    // bind to arbitrary port at each network card
                    DefaultUdpTransportMapping mapping = new DefaultUdpTransportMapping(new UdpAddress(inetAddress, 0));
                    try {
                        mapping.setReceiveBufferSize(receiveBufferSize);
                    
                        Snmp snmp = new Snmp(mapping);
                        // A USM with a fresh local engine ID is registered with the process-wide
                        // SecurityModels instance on every pass, before any v3 request goes out
                        // through this session.
                        final USM usm = new USM(SecurityProtocols.getInstance(), new OctetString(MPv3.createLocalEngineID()), 0);
                        SecurityModels.getInstance().addSecurityModel(usm);
                        
                        // The session must be listening before the sends below so that it can
                        // receive their replies.
                        snmp.listen();
                        snmps.add(snmp);
                        
                        if (snmp1Discovery){
                            PDU pdu = new PDU();
                            pdu.add(new VariableBinding(DiscoveryBase.PRINTER_OID));
                            pdu.setType(PDU.GETNEXT);
                            
                            CommunityTarget target = new CommunityTarget();
                            target.setCommunity(new OctetString(snmp1ReadComunity));
                            target.setTimeout(timeout);
                            target.setVersion(SnmpConstants.version1);
                            // Port 161 is the standard SNMP agent port.
                            target.setAddress(new UdpAddress(broadcastAddress, 161));
                            
                            // No user handle is passed; the reply arrives asynchronously at
                            // listener1, not on this thread.
                            snmp.send(pdu, target, null, listener1);
                        }
    
                        if (snmp2Discovery){
                            PDU pdu = new PDU();
                            pdu.add(new VariableBinding(DiscoveryBase.PRINTER_OID));
                            pdu.setType(PDU.GETNEXT);
                            
                            CommunityTarget target = new CommunityTarget();
                            target.setCommunity(new OctetString(snmp2ReadComunity));
                            target.setTimeout(timeout);
                            target.setVersion(SnmpConstants.version2c);
                            target.setAddress(new UdpAddress(broadcastAddress, 161));
                            
                            snmp.send(pdu, target, null, listener2);
                        }
    
                        if (snmp3Discovery){
                            ScopedPDU pdu = new ScopedPDU();
                            // A null context name leaves the PDU's default context in place.
                            if (snmp3ContextName != null) {
                                pdu.setContextName(new OctetString(snmp3ContextName));
                            }
                            pdu.add(new VariableBinding(DiscoveryBase.PRINTER_OID));
                            pdu.setType(PDU.GETNEXT);
                            
                            UserTarget target = new UserTarget();
                            target.setTimeout(timeout);
                            target.setVersion(SnmpConstants.version3);
                            // With no retries, each address sends the v3 request only once.
                            target.setRetries(0);
                            target.setAddress(new UdpAddress(broadcastAddress, 161));
                            
                            // v3 replies are caught here from the raw transport and not through
                            // listener3, because a Listener built for version 3 returns without
                            // reporting. That makes this the only path that reports v3 devices.
                            // The listener sees every packet on this mapping, including v1 and v2c
                            // replies, which is why it checks the version.
                            mapping.addTransportListener(new TransportListener() {
                                public void processMessage(TransportMapping sourceTransport,
                                        Address incomingAddress, ByteBuffer wholeMessage) {
                                    if (isSnmpV3Message(wholeMessage)){
                                        // The sender's IP and the configured v3 credentials form
                                        // the locator; nothing else in the packet is used.
                                        DeviceLocator deviceLocator = DeviceLocator.create(((UdpAddress)incomingAddress).getInetAddress().getHostAddress(),
                                                snmp3UserName, snmp3ContextName,
                                                snmp3AuthProtocol, snmp3AuthPassword,
                                                snmp3PrivProtocol, snmp3PrivPassword);
                                        newDeviceFound(deviceLocator);
                                        // As in Listener.onResponse, each v3 reply extends the
                                        // run's wait by holding a permit for twice the timeout.
                                        deviceCount.incrementAndGet();
                                        try {
                                            stopSemaphore.acquire();
                                            timer.schedule(new DelayTask(), timeout * 2);
                                        } catch (InterruptedException e) {
                                            Thread.currentThread().interrupt();// restore interrupted status
                                        }
                                    }
                                }
    
                                /**
                                 * Filters snmp v3 responses received on the transport.
                                 */
                                private boolean isSnmpV3Message(ByteBuffer wholeMessage) {
                                    // The message is a SEQUENCE whose first element is the snmp version;
                                    // for snmp v3 messages it should be "3"
                                    ByteBuffer buffer = wholeMessage.asReadOnlyBuffer();
                                    // A read-only view has its own position, so rewinding and
                                    // decoding here leave the transport's buffer untouched.
                                    buffer.rewind();
                                    BERInputStream bis = new BERInputStream(buffer);
                                    bis.mark(16);
                                    BER.MutableByte type = new BER.MutableByte();
                                    try {
                                        // read the main Sequence of the message
                                        BER.decodeHeader(bis, type, false);
                                        // decodeHeader has read the outer tag and length; an SNMP
                                        // message always starts with a SEQUENCE, so anything else
                                        // is rejected.
                                        if (type.getValue() != BER.SEQUENCE) {
                                            return false;
                                        }
                                        // The first element is the message version integer: v1 and
                                        // v2c messages carry 0 and 1, and only v3 carries 3.
                                        Integer32 snmpVersion = new Integer32(); 
                                        // read the snmp version
                                        snmpVersion.decodeBER(bis);
                                        return snmpVersion.getValue() == 3;
                                    } catch (IOException e) {
                                        // A packet that cannot be decoded is treated as not v3 and
                                        // shows up only on standard error.
                                        e.printStackTrace();
                                    }
                                    return false;
                                }
                            });
                            snmp.send(pdu, target, null, listener3);
                        }
                      
                    } catch (IOException e){
                        log.severe(e.getMessage() + inetAddress.getHostAddress());
                        continue;
                    }
    
                }
            }
    
            // The end of sending opens one more wait, so run waits at least twice the timeout even
            // when no device answers. E.g. with a timeout of 1000 ms, sending done at t=0 and one
            // reply at t=1500, permits return at 2000 and 3500, so the acquire(Integer.MAX_VALUE)
            // below returns at about 3500.
            stopSemaphore.acquire();
            timer.schedule(new DelayTask(), timeout * 2);
    
            // Now, stopSemaphore's permits count should become 0
            // wait untill listeners/DelayTasks release stopSemaphores permits count
            stopSemaphore.acquire(Integer.MAX_VALUE);
            
            // After the full acquire no permits are free. Handing them all back means a reply
            // processed after this point does not block in acquire before the sessions are closed.
            stopSemaphore.release(Integer.MAX_VALUE);
            // lastDevice enters the result queue after the devices reported during the wait, as
            // this run's final entry.
            newDeviceFound(DiscoveryResultsDispatcher.lastDevice);
            
        }catch(IOException e){
            log.severe(e.toString());
        }catch (InterruptedException e) {
            // Reached when stop cancels the run while it waits on the semaphore; lastDevice is not
            // queued on this path.
            log.severe("Broadcast discovery is terminated");
            Thread.currentThread().interrupt();
        }finally{
            for (Snmp snmp : snmps){
                try{
                    snmp.close();
                }catch(IOException e){
                    log.severe("Error during snmp.close(): " + e.toString());
                }
            }
        }
    }

    /**
     * Interface state is queried through reflection by method name, and the interface counts as
     * working if a method cannot be found or called. Otherwise the result is true only for an
     * interface that is not loopback, is up and is not virtual, and the first failing check
     * returns false.
     */
    private static boolean isNetworkIntefaceWorking(final NetworkInterface networkInterface) {
        try {
            Boolean b = (Boolean) networkInterface.getClass().getMethod("isLoopback").invoke(networkInterface);
            if (b) {
                return false;
            }
            b = (Boolean) networkInterface.getClass().getMethod("isUp").invoke(networkInterface);
            if (!b) {
                return false;
            }
            b = (Boolean) networkInterface.getClass().getMethod("isVirtual").invoke(networkInterface);
            if (!b) {
                return true;
            }
            return false;
        } catch (NoSuchMethodException e){
            return true; // check unavailable: assume that network interface is working
        } catch (InvocationTargetException e) {
            return true; // check unavailable: assume that network interface is working
        } catch (IllegalAccessException e) {
            return true; // check unavailable: assume that network interface is working
        }
    }
    
    /**
     * Handles v1 and v2c replies to the broadcast GETNEXT; the version chooses which community
     * pair goes into the DeviceLocator.
     */
    private class Listener implements ResponseListener {
        private final int version;
        
        public Listener(int version){
          this.version = version;
        }
        
        public void onResponse(ResponseEvent event) {
            PDU response = event.getResponse();
            // In this case nothing is reported and the run's wait is not extended.
            if (response == null){
                // response timed out
            } else {
                // A GETNEXT on PRINTER_OID returns the first OID after it. Only an agent with
                // objects under that subtree answers with an OID inside it; others answer with a
                // later OID and fail the prefix test. Error replies and replies with other than
                // one binding are dropped too.
                if (    (response.getErrorStatus() == PDU.noError)
                        && (response.getType() == PDU.RESPONSE) 
                        && (response.size() == 1) 
                        && response.get(0).getOid().startsWith(DiscoveryBase.PRINTER_OID) 
                        )
                {
                    UdpAddress address = (UdpAddress) event.getPeerAddress();
                    DeviceLocator deviceLocator = null;
                    switch (version){
                    case 1: deviceLocator = DeviceLocator.create(address.getInetAddress().getHostAddress(), DeviceLocatorSnmp.ProtocolVersion.SNMP1, snmp1ReadComunity, snmp1WriteCommunity); break;
                    case 2: deviceLocator = DeviceLocator.create(address.getInetAddress().getHostAddress(), DeviceLocatorSnmp.ProtocolVersion.SNMP2, snmp2ReadComunity, snmp2WriteCommunity); break;
                    // Version 3 returns without reporting; v3 devices come only from the transport
                    // listener in run.
                    default: return;
                    }
                    newDeviceFound(deviceLocator);
                    deviceCount.incrementAndGet();
                    try {
                        // Holding a permit until DelayTask returns it after twice the timeout
                        // keeps run waiting at least that long past this reply.
                        stopSemaphore.acquire();
                        timer.schedule(new DelayTask(), timeout * 2);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();// restore interrupted status
                    }    
                }
            }
        }
    }
}

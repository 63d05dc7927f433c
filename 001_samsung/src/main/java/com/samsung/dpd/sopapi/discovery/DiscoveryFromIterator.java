/*
 * Probes each host name the iterator yields and reports what answers. run resolves each name and
 * hands it to a pool of concurrentRequestsNumber threads. It first takes a permit of a semaphore
 * of the same size, so at most that many DeviceChecker tasks are queued or running. Each
 * DeviceChecker pings the host through DeviceDetector with the enabled SNMP versions and reports
 * one locator, preferring v2, then v1, then v3. Failing that, with local discovery enabled, it
 * connects to TCP port 445 and asks LocalDeviceConnector for the host's devices. After all tasks
 * end, run queues DiscoveryResultsDispatcher.lastDevice.
 */
package com.samsung.dpd.sopapi.discovery;

import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;
import com.samsung.dpd.sopapi.snmp.SnmpAuthProtocol;
import com.samsung.dpd.sopapi.snmp.SnmpPrivProtocol;
import com.samsung.dpd.sopapi.utils.DeviceDetector;
import com.samsung.dpd.sopapi.wmi.LocalDevice;
import com.samsung.dpd.sopapi.wmi.LocalDeviceConnector;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DiscoveryFromIterator extends DiscoveryBase {
    private static final Logger log = Logger.getLogger(DiscoveryIpRange.class.getName());
    private static final int SMB_PORT = 445;
    
    private final int concurrentRequestsNumber;
    private final Semaphore semaphore;
    private final long timeout;
    private final Iterator<String> iterator;
    private double percentComplete = 0d;
    /**
     * Progress added per finished check: totalCount 200 gives 0.005, so 50 finished checks make
     * 0.25.
     */
    private final double progress;
    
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
    
    private boolean localDiscovery;
    private String localAccount;
    private String localPassword;
    /**
     * Limits concurrent local lookups to the conectionLimit given to enableLocal. It is null until
     * enableLocal runs and is read only when localDiscovery is set.
     */
    private Semaphore localSeaphore;
    
    private class DeviceChecker implements Runnable {
        private final InetAddress address;
        
        DeviceChecker(InetAddress address){
            this.address = address;
        }
  
        public void run() {
            try {
                // Only the enabled versions are asked for.
                Collection<Integer> pingRequests = new ArrayList<Integer>();
                if (snmp1Discovery) {
                    pingRequests.add(1);
                }
                if (snmp2Discovery) {
                    pingRequests.add(2);
                }

                if (snmp3Discovery) {
                    pingRequests.add(3);
                }
                
                Collection<Integer> pingResults = DeviceDetector.pingHost(address, timeout, snmp1ReadComunity, snmp2ReadComunity,
                        pingRequests);
                // When several versions answer, v2 wins over v1 and v1 over v3, so a host gets at
                // most one SNMP locator.
                if (pingResults.contains(2)) {
                    newDeviceFound(DeviceLocator.create(address.getHostAddress(), DeviceLocatorSnmp.ProtocolVersion.SNMP2, snmp2ReadComunity,
                            snmp2WriteCommunity));
                } else if (pingResults.contains(1)) {
                    newDeviceFound(DeviceLocator.create(address.getHostAddress(), DeviceLocatorSnmp.ProtocolVersion.SNMP1, snmp1ReadComunity,
                            snmp1WriteCommunity));
                } else if (pingResults.contains(3)) {
                    newDeviceFound(DeviceLocator.create(address.getHostAddress(), snmp3UserName, snmp3ContextName,
                            snmp3AuthProtocol, snmp3AuthPassword,
                            snmp3PrivProtocol, snmp3PrivPassword));
                } else if (localDiscovery){
                    // acquired stays false if acquire is interrupted, so the finally below returns
                    // a permit only when one was taken.
                    boolean acquired = false;
                    try {
                        localSeaphore.acquire();
                        acquired = true;
                        
                        Socket socket = null;
                        try {
                            socket = new Socket();
                            // A connection to port 445 within the timeout is required before the
                            // local lookup. If it fails, the IOException ends this branch and the
                            // host is not reported at all.
                            socket.connect(new InetSocketAddress(address, SMB_PORT), (int)timeout);
                            socket.shutdownInput();
                            socket.shutdownOutput();
                        } finally {
                            if (socket != null) {
                                socket.close();
                            }
                        }                            
                        
                        LocalDeviceConnector connector = new LocalDeviceConnector();
                        List<LocalDevice> localDeviceList = connector.getDevices(address.getHostAddress(), localAccount, localPassword);
                        // A null list reports nothing; each returned device becomes its own
                        // locator at this host, carrying its serial number.
                        if (localDeviceList != null){
                            for (LocalDevice localDevice : localDeviceList) {
                                DeviceLocator deviceLocator = DeviceLocator.create(address.getHostAddress(), localDevice.getSerialNumber(), localAccount, localPassword);
                                newDeviceFound(deviceLocator);
                            }
                        }

                    } catch (InterruptedException e){
                        Thread.currentThread().interrupt(); // restore interrupted status
                    } catch (IOException e) {
                        // do nothing: not printer host
                    } finally {
                        if (acquired) {
                            localSeaphore.release();
                        }
                    }
                } else {
                    // With no SNMP answer and local discovery off, the host is still reported,
                    // with a null exception.
                    newDeviceFoundException(address.getHostName(), null);
                }
                    
                // Only checks that finish normally add to progress; an interrupted check does not.
                percentComplete += progress;
            } catch (InterruptedException e){
                Thread.currentThread().interrupt(); // restore interrupted status
            } finally {
                // The permit run took before submitting this task always comes back, so the submit
                // loop can go on.
                semaphore.release();
            }
        }
        
    }

    public DiscoveryFromIterator(Iterator<String> iterator, int totalCount, long timeout, int concurrentThreadsNumber, int concurrentRequestsNumber){
        super(concurrentRequestsNumber, concurrentThreadsNumber);
        this.timeout = timeout;
        this.concurrentRequestsNumber = concurrentRequestsNumber;
        this.semaphore = new Semaphore(concurrentRequestsNumber);
        this.iterator = iterator;
        this.progress = 1d/totalCount;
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
    
    public void enableLocal(String account, String password, int conectionLimit){
        this.localDiscovery = true;
        this.localAccount = account;
        this.localPassword = password;
        localSeaphore = new Semaphore(conectionLimit);
    }

    @Override
    protected double getDiscoveryPercentComplete() {
        return this.percentComplete;
    }

    public void run() {
        ExecutorService executor = Executors.newFixedThreadPool(concurrentRequestsNumber);
        
        try {
            // isStopped is tested before each host, so no new host is taken after stop.
            while (! isStopped() && iterator.hasNext()){
                String host = iterator.next();
                try{
                    InetAddress address = InetAddress.getByName(host);
                    // Blocks while concurrentRequestsNumber checks are pending; each DeviceChecker
                    // releases its permit when it ends.
                    semaphore.acquire();
                    executor.execute(new DeviceChecker(address)); 
                } catch (UnknownHostException e) {
                    // An unresolvable name is reported with its exception and takes no permit.
                    newDeviceFoundException(host, e);
                    log.log(Level.WARNING, "Wrong address", e);
                }
            }
            
            executor.shutdown();
            // Long.MAX_VALUE nanoseconds makes this an effectively unbounded wait for all
            // submitted checks.
            executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
            // lastDevice is queued only on this normal path, after every submitted check has
            // finished.
            newDeviceFound(DiscoveryResultsDispatcher.lastDevice);
            
        } catch (InterruptedException e){
            // An interrupt, as from stop's cancel(true), also interrupts running checks;
            // lastDevice is not queued on this path.
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        } catch (RejectedExecutionException e){
            executor.shutdownNow();
        }
        
        this.percentComplete = 1d; //set complete after the executor ends
    }
}

/*
 * Scans an inclusive range of IPv4 or IPv6 addresses for devices by running one checker task per
 * address on a fixed thread pool, with a semaphore capping how many are in flight. Each checker
 * probes its address over the SNMP versions that were enabled. If none answers and local discovery
 * is on, it tries a TCP connection to the SMB port and then a local-device query. Found devices go
 * to the inherited newDeviceFound; once every checker has ended, the shared
 * DiscoveryResultsDispatcher.lastDevice marker is sent the same way. The enable methods must be
 * called before run, and progress plus the lowest address not yet fully checked are updated as
 * checkers complete.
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
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

public class DiscoveryIpRange extends DiscoveryBase {

    private static final int SMB_PORT = 445;

    private static final Logger log = Logger.getLogger(DiscoveryIpRange.class.getName());

    /**
     * Addresses are held as one int per byte (0-255), most significant first. run advances
     * fromAddress as the scan cursor, and toAddress is stored one past the requested end, so the
     * range is half-open.
     */
    private final int[] fromAddress;
    private final int[] toAddress;
    private final long timeout;
    private final int concurrentRequestsNumber;
    private final Semaphore semaphore;

    /**
     * Fraction from 0 to 1 reported to the base class; each finished checker adds progress to it,
     * and run sets it to 1.0 when it ends.
     */
    private double percentComplete = 0;
    private double progress = 0;
    /**
     * Addresses that finished out of order and wait here until every lower address has finished;
     * guarded by synchronizing on this set.
     */
    private final Set<InetAddress> checkedAddresses = new HashSet<InetAddress>();
    /**
     * Lowest address whose check has not finished; it starts at fromAddress, so after a stop it
     * marks where a later scan could resume.
     */
    private InetAddress firstNonCheckedAddress;
    /**
     * IPv6 scope id copied from the start address so every generated address keeps the same
     * interface scope; 0 for IPv4.
     */
    private final int addressScopeId;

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
     * Created only by enableLocal; it limits how many SMB port probes and local queries run at
     * once.
     */
    private Semaphore tcpSemaphore;

    public DiscoveryIpRange(InetAddress fromAddress, InetAddress toAddress, long timeout, int concurrentThreadsNumber, int concurrentRequestsNumber) {
        super(concurrentRequestsNumber, concurrentThreadsNumber);
        this.timeout = timeout;
        this.concurrentRequestsNumber = concurrentRequestsNumber;
        this.semaphore = new Semaphore(concurrentRequestsNumber);
        this.firstNonCheckedAddress = fromAddress;
        this.fromAddress = addressToArray(fromAddress);
        this.toAddress = addressToArray(toAddress);
        if (fromAddress instanceof Inet6Address) {
            this.addressScopeId = ((Inet6Address) fromAddress).getScopeId();
        } else {
            this.addressScopeId = 0;
        }

        if (this.fromAddress.length != this.toAddress.length) {
            log.severe("fromAddress length is not equal to toAddress length");
            throw new IllegalArgumentException();
        }

        for (int i = 0; i < this.fromAddress.length; i++) {
            if (this.fromAddress[i] > this.toAddress[i]) {
                log.severe("fromAddress is greater than toAddress");
                throw new IllegalArgumentException();
            } else if (this.fromAddress[i] < this.toAddress[i]) {
                break;
            }
        }

        increaseAddressArray(this.toAddress);
    }

    /**
     * The read community is used for the probe, and both communities go into any locator created
     * for a responding host.
     */
    public void enableSnmp1(String readComunity, String writeCounity) {
        this.snmp1Discovery = true;
        this.snmp1ReadComunity = readComunity;
        this.snmp1WriteCommunity = writeCounity;
    }

    public void enableSnmp2(String readComunity, String writeCounity) {
        this.snmp2Discovery = true;
        this.snmp2ReadComunity = readComunity;
        this.snmp2WriteCommunity = writeCounity;
    }

    public void enableSnmp3(String userName, String contextName, SnmpAuthProtocol authProtocol, String authPassword,
            SnmpPrivProtocol privProtocol, String privPassword) {
        this.snmp3Discovery = true;
        this.snmp3UserName = userName;
        this.snmp3ContextName = contextName;
        this.snmp3AuthProtocol = authProtocol;
        this.snmp3AuthPassword = authPassword;
        this.snmp3PrivProtocol = privProtocol;
        this.snmp3PrivPassword = privPassword;
    }

    /**
     * Enables local Printer discoveries.
     *
     * @param account Windows account name
     * @param password account password
     * @param conectionLimit max connections number
     */
    public void enableLocal(String account, String password, int conectionLimit) {
        this.localDiscovery = true;
        this.localAccount = account;
        this.localPassword = password;
        this.tcpSemaphore = new Semaphore(conectionLimit);
    }

    @Override
    protected double getDiscoveryPercentComplete() {
        return percentComplete;
    }

    @Override
    public void run() {
        // Pool threads and semaphore permits are both concurrentRequestsNumber.
        ExecutorService executor = Executors.newFixedThreadPool(concurrentRequestsNumber);
        try {
            progress = 1.0/rangeSize(fromAddress, toAddress);
            while (!isStopped() && !Arrays.equals(fromAddress, toAddress)) {
                InetAddress address = arrayToAddress(fromAddress, addressScopeId);
                // Blocks until a running checker releases its permit, so at most
                // concurrentRequestsNumber addresses are in flight and the loop never queues the
                // whole range at once.
                semaphore.acquire();
                executor.execute(new DeviceChecker(address));
                // A stop request is seen between addresses; checkers already submitted are left to
                // finish.
                increaseAddressArray(fromAddress);
            }
            executor.shutdown();
            // Waiting for termination ensures the end marker below follows every checker's
            // results.
            executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
            // send EOQ
            newDeviceFound(DiscoveryResultsDispatcher.lastDevice);
        } catch (InterruptedException e) {
            // Interrupted while waiting for a permit or for termination: running checkers are
            // interrupted and the flag is restored for the caller.
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        } catch (RejectedExecutionException e) {
            executor.shutdownNow();
        }
        // Reached after normal, interrupted and rejected exits alike, so progress reads as
        // complete in each case.
        percentComplete = 1.0;
    }

    public InetAddress getFirstNonCheckedAddress() {
        return firstNonCheckedAddress;
    }

    /**
     * Masks each byte to its unsigned value, so the byte 0xC0 becomes 192 rather than -64.
     */
    private static int[] addressToArray(InetAddress address) {
        byte[] byteArray = address.getAddress();
        int[] array = new int[byteArray.length];
        for (int i = 0; i < byteArray.length; i++) {
            array[i] = (byteArray[i] & 0xff);
        }
        return array;
    }

    /**
     * Reverses addressToArray; a 16-byte address gets the scope id when it is positive, otherwise
     * the plain factory is used.
     */
    private static InetAddress arrayToAddress(int[] array, int scopeId) {
        byte[] result = new byte[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = (byte) array[i];
        }
        try {
            if (result.length == 16 && scopeId > 0) {
                return Inet6Address.getByAddress(null, result, scopeId);
            } else {
                return InetAddress.getByAddress(result);
            }
        } catch (UnknownHostException e) {
            // should not happen
            throw new RuntimeException(e);
        }
    }

    private static void increaseAddressArray(int[] array) {
        for (int i = array.length - 1; i >= 0; i--) {
            if (array[i] != 0xFF) {
                array[i]++;
                break;
            } else {
                array[i] = 0;
            }
        }
    }

    private static int rangeSize(int[] from, int[] to) {
        int m = 1;
        int result = 0;
        for (int i = from.length - 1; i >= 0; i--) {
            result += (to[i] - from[i]) * m;
            m *= 256;
        }
        return result;
    }

    /**
     * Checks one address and reports what it finds, then records the address as done and releases
     * the scan's permit.
     */
    private class DeviceChecker implements Runnable {

        private final InetAddress address;

        DeviceChecker(InetAddress address) {
            this.address = address;
        }

        @Override
        public void run() {
            try {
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

                // Probes using the read communities for the requested versions and returns the
                // versions that answered.
                Collection<Integer> pingResults = DeviceDetector.pingHost(address, timeout, snmp1ReadComunity, snmp2ReadComunity, pingRequests);
                // When several versions answer, SNMPv2 is preferred, then v1, then v3; local
                // discovery is tried only if none answered.
                if (pingResults.contains(2)) {
                    newDeviceFound(DeviceLocator.create(address.getHostAddress(), DeviceLocatorSnmp.ProtocolVersion.SNMP2, snmp2ReadComunity, snmp2WriteCommunity));
                } else if (pingResults.contains(1)) {
                    newDeviceFound(DeviceLocator.create(address.getHostAddress(), DeviceLocatorSnmp.ProtocolVersion.SNMP1, snmp1ReadComunity, snmp1WriteCommunity));
                } else if (pingResults.contains(3)) {
                    newDeviceFound(DeviceLocator.create(address.getHostAddress(), snmp3UserName, snmp3ContextName, snmp3AuthProtocol, snmp3AuthPassword,
                            snmp3PrivProtocol, snmp3PrivPassword));
                } else if (localDiscovery) {
                    tryLocal();
                }

                // Counted for every address, whether or not a device was found.
                percentComplete += progress;

                // Moves firstNonCheckedAddress over every run of finished addresses. If .1
                // finishes first the cursor moves to .2; if .3 finishes next it waits in the set;
                // when .2 finishes, both are removed and the cursor lands on .4.
                synchronized (checkedAddresses) {
                    checkedAddresses.add(address);
                    while (checkedAddresses.contains(firstNonCheckedAddress)) {
                        checkedAddresses.remove(firstNonCheckedAddress);
                        int[] bytes = addressToArray(firstNonCheckedAddress);
                        increaseAddressArray(bytes);
                        firstNonCheckedAddress = arrayToAddress(bytes, addressScopeId);
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                // Returns the permit run acquired for this address, even when the check ends with
                // an exception.
                semaphore.release();
            }
        }

        private void tryLocal() throws InterruptedException {
            // Caps concurrent SMB probes and local queries at the limit given to enableLocal.
            tcpSemaphore.acquire();
            try {
                Socket socket = null;
                try {
                    // check if window machine has port 445 open
                    socket = new Socket();
                    // A refused or timed-out connection throws IOException, which ends the attempt
                    // with no device; timeout is passed as the connect limit in milliseconds.
                    socket.connect(new InetSocketAddress(address, SMB_PORT), (int) timeout);
                    socket.shutdownInput();
                    socket.shutdownOutput();
                } finally {
                    if (socket != null) {
                        socket.close();
                    }
                }

                // The socket is already closed; it only showed that port 445 was reachable before
                // the connector is asked for devices using the stored account.
                LocalDeviceConnector connector = new LocalDeviceConnector();
                List<LocalDevice> localDeviceList = connector.getDevices(address.getHostAddress(), localAccount, localPassword);
                for (LocalDevice localDevice : localDeviceList) {
                    // Each local device gets its own locator, keyed by host and serial number.
                    DeviceLocator deviceLocator = DeviceLocator.create(address.getHostAddress(),
                            localDevice.getSerialNumber(), localAccount, localPassword);
                    newDeviceFound(deviceLocator);
                }
            } catch (IOException ex) {
                // I/O failures are treated as no device at this address.
                return;
            } finally {
                tcpSemaphore.release();
            }
        }
    }
}

/*
 * Listens on a multicast group and port, and treats each new sender of a datagram as a device to
 * probe. Each sender address is probed with the SNMP v1 community names, and depending on the
 * probe result a v1, v2 or v3 connection setting for that host is queued for the discovery
 * framework. A shared map records when each sender was first seen, and performCleaning drops
 * entries six or more hours old so those senders are probed again. performDiscovery keeps looping
 * until cancel is called from another thread.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi;

import com.samsung.dpd.sopapi.utils.DeviceDetector;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV1Setting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV2Setting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV3Setting;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;

import org.osgi.service.log.LogService;

public class PassiveDiscoverySpi implements IDeviceDiscoverySpi {

    /**
     * When the retention period is reached, entry is removed from the ip
     * cache.
     */
    private static final long RETENTION_PERIOD = 6 * 60 * 60 * 1000L;

    /**
     * Volatile so that a cancel from another thread is seen by the receive loop.
     */
    private volatile boolean stopped = false;

    private final InetAddress address;
    private final int port;
    private final ISnmpV1ConnectionSetting sV1ConnectionSetting;
    private final ISnmpV3ConnectionSetting sV3ConnectionSetting;
    private final LogService logService;

    /**
     * Maps each sender address to the time it was first seen. The receive loop writes to it and
     * performCleaning prunes it, hence the synchronized map.
     */
    private final Map<InetAddress, Date> ips = Collections
            .synchronizedMap(new HashMap<InetAddress, Date>());
    /**
     * Socket receive timeout in milliseconds; it bounds how long the loop waits before rechecking
     * the stopped flag.
     */
    private final int timeout;

    PassiveDiscoverySpi(InetAddress address, int port,
                        ISnmpV1ConnectionSetting sV1ConnectionSetting,
                        ISnmpV3ConnectionSetting sV3ConnectionSetting,
                        Integer timeout,
                        LogService logService) {
        this.address = address;
        this.port = port;
        this.sV1ConnectionSetting = sV1ConnectionSetting;
        this.sV3ConnectionSetting = sV3ConnectionSetting;
        // The Integer timeout is unboxed here, so it must not be null.
        this.timeout = timeout;
        this.logService = logService;
    }

    @Override
    public void performDiscovery(
            BlockingQueue<Result<Result.ResultEnum, IConnectionSetting>> discoveredDevicesQueue)
            throws DeviceManagementException {
        MulticastSocket sock = null;
        try {
            // Binds the listening port and joins the group so that datagrams sent to the group
            // reach this socket.
            sock = new MulticastSocket(port);
            sock.setSoTimeout(timeout);
            sock.joinGroup(address);
            // Only the sender address is used; the payload in this 1400-byte buffer is never read.
            byte[] buf = new byte[1400];
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            while (!isStopped()) {
                try {
                    sock.receive(packet);
                } catch (SocketTimeoutException e) {
                    // A timeout loops back to recheck the stopped flag. With a timeout of 0,
                    // receive blocks until a datagram arrives, so cancel takes effect only after
                    // the next one.
                    continue;
                }

                // This local shadows the group address field; from here on it holds the sender.
                final InetAddress address = packet.getAddress();
                if (!ips.containsKey(address)) {
                    // The sender is recorded before probing, so a sender that fails every probe is
                    // not probed again until performCleaning removes it.
                    ips.put(address, new Date());
                    String hostName = address.getHostAddress();
                    // probe the sender to find which SNMP version it answers
                    Collection<Integer> pingResults = DeviceDetector
                            .pingHost(address, 5000L, sV1ConnectionSetting.getGetCommunityName(), sV1ConnectionSetting.getSetCommunityName());
                    // The checks run in the order 2, 1, 3, and only the first match is queued.
                    // Both the 2 and the 1 branch build their setting from the v1 community names,
                    // timeout and retry count.
                    if (pingResults.contains(2)) {
                        discoveredDevicesQueue.add(new Result(
                                new SnmpV1Setting(hostName, sV1ConnectionSetting.getGetCommunityName(),
                                        sV1ConnectionSetting.getSetCommunityName(), sV1ConnectionSetting.getTimeOutValue(), sV1ConnectionSetting.getRetryCount()),
                                Result.ResultEnum.Ok,
                                PassiveDiscoverySpiFactoryService.class.getName(),
                                "Samsung.UniThru"));
                    } else if (pingResults.contains(1)) {
                        discoveredDevicesQueue.add(new Result(
                                new SnmpV2Setting(hostName, sV1ConnectionSetting.getGetCommunityName() ,
                                        sV1ConnectionSetting.getSetCommunityName(), sV1ConnectionSetting.getTimeOutValue(), sV1ConnectionSetting.getRetryCount()),
                                Result.ResultEnum.Ok,
                                PassiveDiscoverySpiFactoryService.class.getName(),
                                "Samsung.UniThru"));
                        // discover v3 devices
                    } else if (pingResults.contains(3)) {
                        // When no v3 setting is configured, a sender that matches only 3 is
                        // recorded but not queued.
                        if(sV3ConnectionSetting != null) {
                            SnmpV3Setting setting = new SnmpV3Setting(sV3ConnectionSetting);
                            setting.setHostId(hostName);
                            discoveredDevicesQueue.add(new Result(
                                    setting,
                                    Result.ResultEnum.Ok,
                                    PassiveDiscoverySpiFactoryService.class.getName(),
                                    "Samsung.UniThru"));
                        }
                    }
                }
            }
        } catch (IOException e) {
            // I/O failures, including failing to open or join the socket, end discovery with a log
            // entry rather than an exception to the caller.
            logService.log(LogService.LOG_ERROR, "Exception during passive discovery.", e);
        } catch (InterruptedException e) {
            logService.log(LogService.LOG_WARNING, "Passive Discovery Thread interrupted.", e);
            // Restores the interrupt flag so code further up the thread can still see it.
            Thread.currentThread().interrupt();
        } finally {
            if (sock != null) {
                // Closing the socket also releases the port and the group membership.
                sock.close();
            }
        }
    }

    /**
     * Takes effect at the next loop check, at most one receive timeout later when the timeout is
     * nonzero.
     */
    public void cancel() {
        stopped = true;
    }

    /**
     * Passive listening has no end point, so progress is always reported as 0.
     */
    public double getProgress() {
        return 0.0d;
    }

    private boolean isStopped() {
        return stopped;
    }

    /**
     * Drops senders seen at least RETENTION_PERIOD ago so they are probed again. The iterator is
     * used on a synchronized map while holding its lock.
     */
    public void performCleaning() {
        Date date = new Date();
        synchronized (ips) {
            Iterator<Map.Entry<InetAddress, Date>> it = ips.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<InetAddress, Date> entry = it.next();
                // An entry first seen 21,600,000 ms (six hours) ago or more is removed; one seen a
                // millisecond later is kept.
                if ((date.getTime() - entry.getValue().getTime()) >= RETENTION_PERIOD) {
                    it.remove();
                }
            }
        }
    }

}

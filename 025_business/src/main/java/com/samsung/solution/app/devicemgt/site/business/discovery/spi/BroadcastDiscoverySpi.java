/*
 * Runs one SNMP broadcast discovery over a preconfigured DiscoveryBroadcast and feeds its results
 * into a queue supplied by the caller. performDiscovery attaches a CommonDiscoveryListener, starts
 * the discovery and blocks until it ends. cancel, called from another thread, sets the shared
 * stopped flag and stops the discovery, and both methods touch that flag only while holding the
 * instance lock. getProgress can be polled at any time while a run is in progress.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi;

import com.samsung.dpd.sopapi.discovery.DiscoveryBroadcast;

import java.util.concurrent.BlockingQueue;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;

import org.osgi.service.log.LogService;

public class BroadcastDiscoverySpi implements IDeviceDiscoverySpi {
    private final LogService logService;
    private final IDeviceDiscoveryFactorySpiService factoryService;
    /**
     * Set by cancel and cleared at the end of each performDiscovery; a cancel that arrives before
     * performDiscovery makes that next run skip starting and return at once.
     */
    private boolean stopped = false;
    private final DiscoveryBroadcast discoveryInstance;
    private final int snmpTimeout;
    private final int snmpRetryCount;

    public BroadcastDiscoverySpi(IDeviceDiscoveryFactorySpiService factoryService, LogService logService,
            DiscoveryBroadcast discoveryInstance, int snmpTimeout, int snmpRetryCount) throws DeviceManagementException {
        super();
        this.factoryService = factoryService;
        this.logService = logService;
        this.discoveryInstance = discoveryInstance;
        this.snmpTimeout = snmpTimeout;
        this.snmpRetryCount = snmpRetryCount;
    }

    public void performDiscovery(BlockingQueue<Result<ResultEnum, IConnectionSetting>> discoveredDevicesQueue)
            throws DeviceManagementException {

        try {

            // Starting happens under the lock so cancel cannot slip in between the stopped check
            // and start. A true flag here can only come from a cancel made before this call, and
            // it is cleared so that later runs start normally.
            synchronized (this) {
                if (stopped == false) {
                    CommonDiscoveryListener commonDiscoveryListener = new CommonDiscoveryListener(discoveredDevicesQueue,
                            this.factoryService.getId(), this.factoryService.getProviderId(), snmpTimeout, snmpRetryCount);
                    discoveryInstance.addDiscoveryListener(commonDiscoveryListener);
                    discoveryInstance.start();
                    logService.log(LogService.LOG_INFO, "broadcast discovery: started");
                }
                if (stopped) {
                    stopped = false;
                    logService.log(LogService.LOG_INFO, "csv discovery: stopped. No Wait reqired");
                    return;
                }
            }
            // The wait happens outside the lock so that cancel can take the lock and call stop
            // while discovery runs.
            discoveryInstance.waitDiscovery();
            logService.log(LogService.LOG_INFO, "broadcast discovery: finished");

        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            // Reset after a finished, stopped or interrupted run, so a cancel made during the wait
            // does not make the next run skip.
            stopped = false;
        }
    }

    public void cancel() {

        try {
            logService.log(LogService.LOG_INFO, "broadcast discovery: started: cancel request received");
            synchronized (this) {
                stopped = true;
                if (discoveryInstance != null) {
                    discoveryInstance.stop();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public double getProgress() {
        if (discoveryInstance != null) {
            // Multiplies the value reported by the library by 100, so a reported 0.25 becomes
            // 25.0.
            return discoveryInstance.getPercentComplete() * 100.0;
        } else {
            return 0.0;
        }
    }

}

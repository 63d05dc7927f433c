/*
 * Runs discovery over a fixed set of IP ranges one after another, feeding each found device into
 * the caller's queue through a listener attached to each range. performDiscovery starts one range,
 * blocks until it finishes, then moves on to the next. cancel and getProgress may be called from
 * other threads while this happens. They share the stop flag, the running range and the finished
 * count with performDiscovery under this object's monitor. The run clears the stop flag at its
 * end, so the same object can be run again.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi;

import com.samsung.dpd.sopapi.discovery.DiscoveryIpRange;

import java.util.Collection;
import java.util.concurrent.BlockingQueue;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;

import org.osgi.service.log.LogService;

public class IpRangeDiscoverySpi implements IDeviceDiscoverySpi {
    private final IDeviceDiscoveryFactorySpiService factoryService;
    private final LogService logService;
    private final Collection<DiscoveryIpRange> discoveryInstances;
    private DiscoveryIpRange currentInstance;
    /**
     * Number of ranges fully waited on in the current run; getProgress reads it.
     */
    private long completedInstances = 0;
    private final long totalInstances;
    private boolean stopped = false;
    private final int snmpTimeout;
    private final int snmpRetryCount;

    public IpRangeDiscoverySpi(IDeviceDiscoveryFactorySpiService factoryService, LogService logService, Collection<DiscoveryIpRange> discoveryInstances, int snmpTimeout, int snmpRetryCount)
            throws DeviceManagementException {
        super();
        this.factoryService = factoryService;
        this.logService = logService;
        this.discoveryInstances = discoveryInstances;
        this.snmpTimeout = snmpTimeout;
        this.snmpRetryCount = snmpRetryCount;

        // An empty range collection is rejected here, so totalInstances is at least one in every
        // progress calculation.
        this.totalInstances = discoveryInstances.size();
        if (totalInstances == 0) {
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "There isn't any ip range");
        }
    }

    @Override
    public void performDiscovery(BlockingQueue<Result<Result.ResultEnum, IConnectionSetting>> discoveredDevicesQueue)
            throws DeviceManagementException {
        try {
            synchronized (this) {
                // Reset so that a second run on the same object reports progress from zero.
                this.completedInstances = 0;
            }
            for (DiscoveryIpRange discoveryInstance : discoveryInstances) {
                synchronized (this) {
                    // Checked before each range is started, so a cancel that arrives between
                    // ranges keeps the next one from starting.
                    if (stopped) {
                        logService.log(LogService.LOG_INFO, "iprange discovery: stopped. No wait reqired");
                        break;
                    }
                    CommonDiscoveryListener commonDiscoveryListener = new CommonDiscoveryListener(
                            discoveredDevicesQueue, factoryService.getId(), factoryService.getProviderId(),
                            snmpTimeout, snmpRetryCount);
                    discoveryInstance.addDiscoveryListener(commonDiscoveryListener);
                    discoveryInstance.start();
                    logService.log(LogService.LOG_INFO, "iprange discovery: started");
                    // Set under the lock so that cancel can stop this range while it runs.
                    currentInstance = discoveryInstance;
                }
                // The wait happens outside the monitor; holding the monitor here would block
                // cancel and getProgress until the range ended.
                discoveryInstance.waitDiscovery();
                synchronized (this) {
                    ++this.completedInstances;
                    this.currentInstance = null;
                }
                logService.log(LogService.LOG_INFO, "iprange discovery: range finished");
            }
            logService.log(LogService.LOG_INFO, "iprange discovery: finished");
            synchronized (this) {
                // Also reached after a cancel breaks out of the loop, so progress then reads 100.
                this.completedInstances = this.totalInstances;
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the cleanup below still runs.
            Thread.currentThread().interrupt();
        }

        synchronized (this) {
            this.currentInstance = null;
            this.stopped = false;
        }
    }

    @Override
    public void cancel() {
        try {
            logService.log(LogService.LOG_INFO, "iprange discovery: started: cancel request received");
            synchronized (this) {
                stopped = true;
                if (currentInstance != null) {
                    currentInstance.stop();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public double getProgress() {
        synchronized (this) {
            if (currentInstance != null) {
                // Adds the running range's reported completion to the count of finished ranges
                // before dividing by the total and scaling to a percentage.
                return (currentInstance.getPercentComplete() + completedInstances) / totalInstances * 100.0;
            }
            // The count is widened to double before dividing, so with 1 of 4 done it yields 25.
            return (double) completedInstances / totalInstances * 100;
        }
    }

}

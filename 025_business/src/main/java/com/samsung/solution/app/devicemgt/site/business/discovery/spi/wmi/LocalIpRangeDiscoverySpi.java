/*
 * Runs a collection of IP-range discoveries one after another, feeding found devices into a shared
 * queue, while other threads may cancel the run or poll its progress. performDiscovery attaches a
 * listener bound to the queue and the factory's ids to each range, starts the range, records it as
 * current, then blocks until it finishes. cancel sets a stop flag and stops the current range. All
 * shared fields are read and written under the object's monitor, and the flag is cleared when
 * performDiscovery exits.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi.wmi;

import com.samsung.dpd.sopapi.discovery.DiscoveryIpRange;

import java.util.Collection;
import java.util.concurrent.BlockingQueue;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;

import org.osgi.service.log.LogService;

public class LocalIpRangeDiscoverySpi implements IDeviceDiscoverySpi {
	private final IDeviceDiscoveryFactorySpiService factoryService;
	private final LogService logService;
	private final Collection<DiscoveryIpRange> discoveryInstances;
	private DiscoveryIpRange currentInstance;
	private long completedInstances = 0;
	private final long totalInstances;
	private boolean stopped = false;

	public LocalIpRangeDiscoverySpi(IDeviceDiscoveryFactorySpiService factoryService, LogService logService,
			Collection<DiscoveryIpRange> discoveryInstances) throws DeviceManagementException {
		this.factoryService = factoryService;
		this.logService = logService;
		this.discoveryInstances = discoveryInstances;
		// An empty collection is rejected, which also keeps totalInstances nonzero for the
		// divisions in getProgress.
		totalInstances = discoveryInstances.size();
		if (totalInstances == 0) {
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "There isn't any ip range");
		}
	}

	public void performDiscovery(BlockingQueue<Result<Result.ResultEnum, IConnectionSetting>> discoveredDevicesQueue) throws DeviceManagementException {
        try {
            synchronized (this) {
                // Reset so a repeated run reports progress from zero.
                completedInstances = 0;
            }
            for (DiscoveryIpRange discoveryInstance : discoveryInstances) {
                logService.log(LogService.LOG_INFO, "iprange discovery: range started");
                synchronized (this) {
                    // A cancel that stops a running range makes this check end the loop before the
                    // next range starts.
                    if (stopped) {
                        return;
                    }
                    // A new listener is made for each range, and every listener writes to the same
                    // queue.
                    LocalCommonDiscoveryListener commonDiscoveryListener = new LocalCommonDiscoveryListener(discoveredDevicesQueue, factoryService.getId(), factoryService.getProviderId());
                    discoveryInstance.addDiscoveryListener(commonDiscoveryListener);
                    discoveryInstance.start();
                    currentInstance = discoveryInstance;
                }
            
                // Blocks outside the lock so cancel and getProgress can run while the range works.
                discoveryInstance.waitDiscovery();
                synchronized (this) {
                    completedInstances++;
                    currentInstance = null;
                }
                logService.log(LogService.LOG_INFO, "iprange discovery: range finished");
            }
            logService.log(LogService.LOG_INFO, "iprange discovery: finished");
            synchronized (this) {
                completedInstances = totalInstances;
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller; the method then returns normally after
            // the finally block.
            Thread.currentThread().interrupt();
        } finally {
            logService.log(LogService.LOG_INFO, "iprange discovery: finished");
            synchronized (this) {
                currentInstance = null;
                // Resets the stop flag so the next run is not cancelled in advance.
                stopped = false;
            }
        }
	}

	public void cancel() {
		try {
			logService.log(LogService.LOG_INFO, "iprange discovery: started: cancel request received");
			synchronized (this) {
				stopped = true;
				if (currentInstance != null) {
					// Stopping under the lock keeps currentInstance from changing between the null
					// check and the call.
					currentInstance.stop();
				}
			}
		} catch (InterruptedException e) {
	        Thread.currentThread().interrupt();
	    }
	}

	public double getProgress() {
		synchronized (this) {
			if (currentInstance != null) {
				// Adds the current range's own completion to the count of finished ranges; with 1
				// of 4 ranges done and the current range reporting p, the result is (p + 1) / 4 *
				// 100.
				return (currentInstance.getPercentComplete() + completedInstances) / totalInstances * 100;
			}
			// The cast forces floating-point division, so 2 of 4 finished gives 50.0 rather than
			// 0.
			return (double) completedInstances / totalInstances * 100;
		}
	}
}

/*
 * Runs one discovery over an iterator-driven host list and passes its results into the caller's
 * queue through a LocalCommonDiscoveryListener. performDiscovery registers the listener and starts
 * the scan under the object lock, then waits for the scan outside the lock so cancel can stop it
 * in the meantime. The stopped flag, which cancel sets, is cleared again when performDiscovery
 * ends.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi.wmi;

import com.samsung.dpd.sopapi.discovery.DiscoveryFromIterator;

import java.util.concurrent.BlockingQueue;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;

import org.osgi.service.log.LogService;

public class LocalCsvDiscoverySpi implements IDeviceDiscoverySpi {
	private final IDeviceDiscoveryFactorySpiService factoryService;
	private final LogService logService;
	private final DiscoveryFromIterator discoveryInstance;
	/**
	 * Set by cancel; if it is already set when performDiscovery starts, that run returns without
	 * scanning and clears the flag.
	 */
	private boolean stopped = false;
	
	public LocalCsvDiscoverySpi(IDeviceDiscoveryFactorySpiService factoryService, LogService logService,
			DiscoveryFromIterator discoveryInstance) {
		this.factoryService = factoryService;
		this.logService = logService;
		this.discoveryInstance = discoveryInstance;
	}
	
	public void performDiscovery(BlockingQueue<Result<Result.ResultEnum, IConnectionSetting>> discoveredDevicesQueue) throws DeviceManagementException {
		try {
			synchronized (this) {
                if (stopped) {
                    stopped = false;
                    logService.log(LogService.LOG_INFO, "csv discovery: stopped. No Wait reqired");
                    return;
                }
                LocalCommonDiscoveryListener commonDiscoveryListener = new LocalCommonDiscoveryListener(discoveredDevicesQueue, factoryService.getId(), factoryService.getProviderId());
                discoveryInstance.addDiscoveryListener(commonDiscoveryListener);
                discoveryInstance.start();
                logService.log(LogService.LOG_INFO, "csv discovery: started");
            }
        
			// Waits without holding the lock so cancel can enter and stop the running scan.
			discoveryInstance.waitDiscovery();
			logService.log(LogService.LOG_INFO, "csv discovery: finished");
		} catch (InterruptedException e) {
	        Thread.currentThread().interrupt();
	    }

		// Cleared so that a cancel received during this run does not skip the next run.
		synchronized (this) {
			stopped = false;
		}
	}

	public void cancel() {
		try {
            logService.log(LogService.LOG_INFO, "csv discovery: started: cancel request received");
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
			// Multiplies the instance's completion value by 100; before any instance exists the
			// result is 0.
			return discoveryInstance.getPercentComplete() * 100;
		}
		return 0;
	}
}

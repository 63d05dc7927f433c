/*
 * Turns discovery callbacks into results on a shared blocking queue and tags each result with the
 * service and provider ids given at construction. Found network devices are deduplicated by host
 * name under a lock, and only local device locators yield an Ok result with their host, account,
 * password and serial number. Every failure callback yields a Failed result for the host. Queue
 * writes block until space is free; an interrupt during one drops that result and sets the
 * thread's interrupt flag again.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi.wmi;

import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorLocal;
import com.samsung.dpd.sopapi.device.DeviceLocatorNetwork;
import com.samsung.dpd.sopapi.discovery.DiscoveryListener;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.LocalDeviceConnectionSetting;

import java.net.ConnectException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;

import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.Result;

public class LocalCommonDiscoveryListener implements DiscoveryListener {
	private final BlockingQueue<Result<Result.ResultEnum, IConnectionSetting>> queue;
	/**
	 * Host names already seen; guarded by its own monitor so the contains check and the add happen
	 * as one step.
	 */
	private final Collection<String> foundDeviceLocators = new HashSet<String>();
	private final String serviceId;
	private final String providerId;

	/**
	 * Accepts any Queue but rejects non-blocking ones, because results are added with put, which
	 * waits for space.
	 */
	public LocalCommonDiscoveryListener(Queue<Result<Result.ResultEnum, IConnectionSetting>> queue, String serviceId, String providerId) {
		this.serviceId = serviceId;
		this.providerId = providerId;
		if (queue instanceof BlockingQueue) {
            this.queue = (BlockingQueue<Result<Result.ResultEnum, IConnectionSetting>>) queue;
		} else {
		    throw new IllegalArgumentException("Only BlockingQueue allowed");
		}
	}
	
	public void newDeviceFound(DeviceLocator deviceLocator) {
		synchronized (foundDeviceLocators) {
			// Only network locators are deduplicated: the first one seen for a host name goes on,
			// and later ones with the same name, including a null name, return here.
			if (deviceLocator instanceof DeviceLocatorNetwork) {
				String hostName = ((DeviceLocatorNetwork) deviceLocator).getHostName();
				if (foundDeviceLocators.contains(hostName)) {
					return;
				} else {
					foundDeviceLocators.add(hostName);
				}
			}
		}

		try {
			// Locators of any other type add nothing to the queue.
			if (deviceLocator instanceof DeviceLocatorLocal) {
				DeviceLocatorLocal deviceLocatorLocal = (DeviceLocatorLocal) deviceLocator;
				LocalDeviceConnectionSetting setting = new LocalDeviceConnectionSetting(deviceLocatorLocal.getHostName(),
						deviceLocatorLocal.getAccount(),
						deviceLocatorLocal.getPassword(),
						deviceLocatorLocal.getSerialNumber());
                queue.put(new Result<Result.ResultEnum, IConnectionSetting>(setting, Result.ResultEnum.Ok, serviceId, providerId));
			}
		} catch (InterruptedException e) {
	        Thread.currentThread().interrupt();
	    }
	}

	public void newDeviceFoundException(String host, Throwable exception) {
		try {
			// A null cause is reported as a new ConnectException and a non-Exception Throwable is
			// wrapped, so each Failed result carries an Exception.
			if (exception == null) {
				queue.put(new Result<Result.ResultEnum, IConnectionSetting>(new LocalDeviceConnectionSetting(host), Result.ResultEnum.Failed, serviceId, providerId, new ConnectException()));
			} else if (exception instanceof Exception) {
				queue.put(new Result<Result.ResultEnum, IConnectionSetting>(new LocalDeviceConnectionSetting(host), Result.ResultEnum.Failed, serviceId, providerId, (Exception)exception));
			} else {
				queue.put(new Result<Result.ResultEnum, IConnectionSetting>(new LocalDeviceConnectionSetting(host), Result.ResultEnum.Failed, serviceId, providerId, new Exception(exception)));
			}
		} catch (InterruptedException e) {
	        Thread.currentThread().interrupt();
	    }
	}
}

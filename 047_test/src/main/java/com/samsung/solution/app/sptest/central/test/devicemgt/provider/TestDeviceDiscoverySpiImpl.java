/*
 * Runs one injection discovery. performDiscovery reads the per-device property collections from
 * the parameter supplied by the factory. It wraps each collection in an InjectionConnectionSetting
 * and puts it on the caller's queue as an Ok result stamped with the factory's id and provider id.
 * Devices are queued in the collection's iteration order, and the call returns only after all of
 * them are queued.
 */
package com.samsung.solution.app.sptest.central.test.devicemgt.provider;

import java.util.Collection;
import java.util.concurrent.BlockingQueue;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;

import org.osgi.service.log.LogService;

public class TestDeviceDiscoverySpiImpl implements
		IDeviceDiscoverySpi {
	private IDeviceDiscoveryFactorySpiService factoryService;
	private IProperty<Collection<Collection<IProperty<?>>>> devicesProperties;

	private final LogService logService;

	public TestDeviceDiscoverySpiImpl(IDeviceDiscoveryFactorySpiService factoryService, IProperty<Collection<Collection<IProperty<?>>>> devicesProperties, LogService logService) {
		this.factoryService = factoryService;
		this.devicesProperties = devicesProperties;
		this.logService = logService;
	}

	/**
	 * Nothing is running in the background, so there is nothing to stop.
	 */
	@Override
	public void cancel() {
		// nothing to do
	}

	@Override
	public void performDiscovery(
			BlockingQueue<Result<ResultEnum, IConnectionSetting>> discoveredDevicesQueue)
			throws DeviceManagementException {
		try {
			Collection<Collection<IProperty<?>>> dProperties = devicesProperties.getValue();
			for(Collection<IProperty<?>> collection : dProperties){
				// put blocks while a bounded queue is full, which is where an InterruptedException
				// can arise.
				discoveredDevicesQueue.put(new Result<ResultEnum, IConnectionSetting>(
						new InjectionConnectionSetting(collection), ResultEnum.Ok, factoryService.getId(), factoryService.getProviderId()));
			}
		} catch (InterruptedException e) {
			this.logService.log(LogService.LOG_ERROR, "Error while adding device");
			// Restores the interrupt flag that the exception cleared, so code further up the
			// thread still sees it. Devices queued before the interruption remain on the queue.
			Thread.currentThread().interrupt();
			throw new DeviceManagementException(null,
					DeviceManagementExceptionCode.Unknown,
					"Exception prevent device discovery: " + e.getMessage());
		}
		this.logService.log(LogService.LOG_INFO, "injection discovery: finished");
	}

	/**
	 * Progress is not tracked; always returns 0.
	 */

	@Override
	public double getProgress() {
		return 0;
	}

}

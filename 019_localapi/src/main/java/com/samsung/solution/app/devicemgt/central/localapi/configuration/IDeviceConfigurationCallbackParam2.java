package com.samsung.solution.app.devicemgt.central.localapi.configuration;

import java.util.Collection;

import net.obsalio.ext.types.IProperty;
import net.obsalio.spi.types.ISerializableSpi;

/**
 * Parameters of a device configuration task: the devices to configure and the properties to set,
 * on all of them together or on each device.
 */
public interface IDeviceConfigurationCallbackParam2 extends ISerializableSpi, net.obsalio.devicemanagement.types.IDeviceServiceTypeCallBackParam {

	Collection<Long> getDeviceResourceIds();

	/**
	 * All properties set by the task, on any device.
	 */
	Collection<IProperty<?>> getProperties();

	/**
	 * The properties set on the given device.
	 */
	Collection<IProperty<?>> getProperties(Long deviceId);
}

/*
 * Serializable parameter carrying device resource ids and properties for a device configuration
 * callback; the constructor copies both collections into HashSets, so duplicates are dropped and
 * later changes to the caller's collections aren't seen, while the getters return those sets
 * themselves.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;

import net.obsalio.devicemanagement.types.IDeviceServiceTypeCallBackParam;
import net.obsalio.ext.types.IProperty;

public class DeviceConfigurationCallbackParam implements IDeviceServiceTypeCallBackParam, Serializable{
	private static final long serialVersionUID = -8211678001112489139L;
	private final HashSet<Long> deviceIds;
	private final HashSet properties;

	public DeviceConfigurationCallbackParam(Collection<Long> deviceIds,
			Collection<IProperty<?>> properties) {
		this.deviceIds = new HashSet<Long>(deviceIds);
		this.properties = new HashSet(properties);
	}

	@Override
	public Collection<Long> getDeviceResourceIds() {
		return deviceIds;
	}

	@Override
	public Collection<IProperty<?>> getProperties() {
		return properties;
	}
}

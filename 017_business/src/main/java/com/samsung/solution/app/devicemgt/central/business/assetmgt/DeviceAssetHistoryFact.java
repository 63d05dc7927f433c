/*
 * Holds one asset change for a device: its change type with the previous and new string values, on
 * top of the device id, group ids and timestamp kept by DeviceHistoryFact. It can be built from
 * explicit ids or from an IDevice, whose group ids are read from its properties. The three values
 * are stored exactly as given, with no null checks.
 */
package com.samsung.solution.app.devicemgt.central.business.assetmgt;

import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetChangeType;

import java.util.Calendar;
import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;

/**
 * This class wraps an asset history event
 */
public class DeviceAssetHistoryFact extends DeviceHistoryFact {

	private final AssetChangeType type;
	private final String oldValue;
	private final String newValue;
	
	/**
	 * DeviceFact copies the group ids into a new list, so later changes to the caller's collection
	 * do not show up here; a null collection gives an empty list.
	 */
	public DeviceAssetHistoryFact(final Long deviceId, final Collection<Long> deviceGroupIds, final AssetChangeType type, final String oldValue, final String newValue, final Calendar timeStamp) {
		super(deviceId, deviceGroupIds, timeStamp);
		this.type = type;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}
	
	public DeviceAssetHistoryFact(final IDevice device, final AssetChangeType type, final String oldValue, final String newValue, final Calendar timeStamp) {
		super(device, timeStamp);
		this.type = type;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	/**
	 * @return the type
	 */
	public AssetChangeType getType() {
		return type;
	}
	/**
	 * @return the oldValue
	 */
	public String getOldValue() {
		return oldValue;
	}

	/**
	 * @return the newValue
	 */
	public String getNewValue() {
		return newValue;
	}
	
}

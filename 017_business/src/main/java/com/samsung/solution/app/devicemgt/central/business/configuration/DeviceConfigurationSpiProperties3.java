/*
 * Holds device configuration callback data as a serializable list of device-to-property pairs,
 * along with two factory identifiers and a fixed version string. The per-device and combined
 * property lookups are built lazily from that list on the first query and kept in transient
 * fields. After deserialization those fields are null again, so the next query rebuilds them.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.IDeviceConfigurationCallbackParam2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.obsalio.ext.types.IProperty;
import net.obsalio.solutionplatform.configuration.DevicesPropertiesPair;
import net.obsalio.spi.types.AbstractSerializableSpi;

public class DeviceConfigurationSpiProperties3 extends AbstractSerializableSpi
		implements IDeviceConfigurationCallbackParam2 {

	private static final long serialVersionUID = -4944860383306084818L;

	private static final String VERSION = "1.2";

	private final String taskFactoryServiceId;

	private final String taskFactoryProviderId;

	private final ArrayList<DevicesPropertiesPair> devicesProperties;

	/**
	 * Maps each device id to its properties keyed by property id; stays null until fillPropertyMap
	 * runs.
	 */
	private transient Map<Long, Map<String, IProperty<?>>> devicesPropertyMap = null;

	private transient Map<String, IProperty<?>> allPropertiesMap = null;

	public DeviceConfigurationSpiProperties3(
			final String taskFactoryServiceId,
			final String taskFactoryProviderId,
			final Collection<DevicesPropertiesPair> devicesProperties) {
		this.taskFactoryServiceId = taskFactoryServiceId;
		this.taskFactoryProviderId = taskFactoryProviderId;
		this.devicesProperties = new ArrayList<DevicesPropertiesPair>(
				devicesProperties);
	}

	/**
	 * Builds both lookup maps in list order, so for a repeated property id the later pair wins.
	 * Example: pairs {devices 1,2; x} then {device 2; x', y} give device 1 → x, device 2 → x', y,
	 * and all properties → x', y.
	 */
	private void fillPropertyMap() {
		devicesPropertyMap = new HashMap<Long, Map<String, IProperty<?>>>();
		allPropertiesMap = new HashMap<String, IProperty<?>>();
		for (DevicesPropertiesPair pair : this.devicesProperties) {
			for (Long deviceId : pair.deviceIds) {
				Map<String, IProperty<?>> propMap = devicesPropertyMap
						.get(deviceId);
				// A device listed in a pair with no properties still gets an empty map, so its id
				// is still returned.
				if (propMap == null) {
					propMap = new HashMap<String, IProperty<?>>();
					devicesPropertyMap.put(deviceId, propMap);
				}
				for (IProperty<?> prop : pair.properties) {
					propMap.put(prop.getId(), prop);
					allPropertiesMap.put(prop.getId(), prop);
				}
			}
		}
	}

	@Override
	public Collection<Long> getDeviceResourceIds() {
		if (this.devicesPropertyMap == null) {
			fillPropertyMap();
		}
		// Returns the map's key view, not a copy.
		return devicesPropertyMap.keySet();
	}

	@Override
	public Collection<IProperty<?>> getProperties() {
		if (this.allPropertiesMap == null) {
			fillPropertyMap();
		}
		return new ArrayList<IProperty<?>>(allPropertiesMap.values());
	}

	public String getVersion() {
		return VERSION;
	}

	public String getFactoryProviderId() {
		return taskFactoryProviderId;
	}

	public String getFactoryServiceId() {
		return taskFactoryServiceId;
	}

	@Override
	public Collection<IProperty<?>> getProperties(final Long deviceId) {
		if (this.devicesPropertyMap == null) {
			fillPropertyMap();
		}
		Map<String, IProperty<?>> map = devicesPropertyMap.get(deviceId);

		// An unknown device id gives an empty list rather than null.
		return map != null ? new ArrayList<IProperty<?>>(map.values())
				: Collections.<IProperty<?>> emptyList();
	}
}

/*
 * Holds a list of DevicesPropertiesPair entries, each giving a property set to a group of devices,
 * so different devices can receive different properties. It reports version "1.1", and apart from
 * the two factory ids the list is its only non-transient state. Lookups go through two transient
 * maps that fillPropertyMap builds on the first read. After deserialization the maps are null
 * again and get rebuilt the same way.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration;

import net.obsalio.solutionplatform.configuration.DevicesPropertiesPair;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.IDeviceConfigurationCallbackParam2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.obsalio.ext.types.IProperty;
import net.obsalio.spi.types.AbstractSerializableSpi;

public class DeviceConfigurationSpiProperties2 extends AbstractSerializableSpi
														implements IDeviceConfigurationCallbackParam2{

	private static final long serialVersionUID = -5251731551126497165L;
	private static final String VERSION = "1.1";
	/** The TaskFactoryService used for creating the task with this CallBackParam */
	private final String taskFactoryServiceId;
	/** The TaskFactoryService provider */
	private final String taskFactoryProviderId;
	/** All the device ID + properties pairs for this configuration task */
	private final ArrayList<DevicesPropertiesPair> devicesProperties;

	/**
	 * Maps each device id to its properties keyed by property id, plus a merged map of all
	 * properties; both stay null until a getter first needs them.
	 */
	private transient Map<Long, Map<String, IProperty<?>>> devicesPropertyMap = null;
	private transient Map<String, IProperty<?>> allPropertiesMap = null;

	public DeviceConfigurationSpiProperties2(String taskFactoryServiceId, String taskFactoryProviderId,
			Collection<DevicesPropertiesPair> devicesProperties) {
		super();
		this.taskFactoryServiceId = taskFactoryServiceId;
		this.taskFactoryProviderId = taskFactoryProviderId;
		this.devicesProperties = new ArrayList<>(devicesProperties);
	}

	/**
	 * A repeated property id keeps the last value seen. For example, if pair A gives device 5
	 * "x"=1 and pair B gives device 5 "x"=2, device 5 ends with "x"=2. allPropertiesMap also keeps
	 * the last "x" across all devices. It is filled inside the device loop, so a pair with no
	 * device ids adds nothing to it.
	 */
	private void fillPropertyMap(){
		devicesPropertyMap = new HashMap<>();
		allPropertiesMap = new HashMap<>();

		for(DevicesPropertiesPair devicePropsPair: devicesProperties){
			for(Long deviceId: devicePropsPair.deviceIds) {
				Map<String, IProperty<?>> propMap = devicesPropertyMap.get(deviceId);
				if(propMap == null){
					propMap = new HashMap<>();
					devicesPropertyMap.put(deviceId, propMap);
				}
				for(IProperty<?> prop: devicePropsPair.properties) {
					propMap.put(prop.getId(), prop);
					allPropertiesMap.put(prop.getId(), prop);
				}
			}
		}
	}

	@Override
	public String getVersion() {
		return VERSION;
	}

	@Override
	public Collection<Long> getDeviceResourceIds() {
		if(devicesPropertyMap == null){
			fillPropertyMap();
		}
		// Returns the map's key set, so a device id listed in several pairs appears only once.
		return devicesPropertyMap.keySet();
	}

	@Override
	public Collection<IProperty<?>> getProperties(Long deviceId) {
		if(devicesPropertyMap == null){
			fillPropertyMap();
		}
		Map<String, IProperty<?>> propsForDevice = devicesPropertyMap.get(deviceId);
		// An unknown device id gives an empty list rather than null, and a known one gives a fresh
		// list, so callers cannot change the cached map.
		return propsForDevice != null ? new ArrayList<>(propsForDevice.values()) : Collections.<IProperty<?>>emptyList();
	}

	@Override
	public Collection<IProperty<?>> getProperties() {
		// This checks allPropertiesMap instead of devicesPropertyMap, which works because
		// fillPropertyMap always sets both maps together.
		if(allPropertiesMap == null){
			fillPropertyMap();
		}
		return new ArrayList<>(allPropertiesMap.values());
	}

	@Override
	public String getFactoryProviderId() {
		return taskFactoryProviderId;
	}

	@Override
	public String getFactoryServiceId() {
		return taskFactoryServiceId;
	}


}

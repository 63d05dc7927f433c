/*
 * Holds one collection of device ids with one property collection shared by all of them, plus the
 * id and provider of the task factory that created it. It reports version "1.0" and relies on
 * AbstractSerializableSpi for its binary form. Reads are delegated to a nested
 * DeviceConfigurationCallbackParam, so the per-device lookup returns the same properties for every
 * device.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.IDeviceConfigurationCallbackParam2;

import java.util.Collection;

import net.obsalio.ext.types.IProperty;
import net.obsalio.spi.types.AbstractSerializableSpi;

public class DeviceConfigurationSpiProperties extends AbstractSerializableSpi implements IDeviceConfigurationCallbackParam2 {

	
	private static final long serialVersionUID = -5497817489344288466L;
	
	private static final String VERSION = "1.0";
	
	
	// The TaskFactoryService used for creating the task with this CallBackParam
	private final String taskFactoryServiceId;
	// The TaskFactoryService provider
	private final String taskFactoryProviderId;

	/**
	 * 
	 * Specific DeviceConfigurationCallbackParam for generated IRunnableTask
	 */
	private final DeviceConfigurationCallbackParam deviceConfigurationCallbackParam;
	
	
	public DeviceConfigurationSpiProperties(Collection<Long> devices, Collection<IProperty<?>> properties, String taskFactoryServiceId, String taskFactoryProviderId) {
		super();
		this.taskFactoryServiceId = taskFactoryServiceId;
		this.taskFactoryProviderId = taskFactoryProviderId;
		// The devices and properties live only in this nested object; every device and property
		// getter below delegates to it.
		this.deviceConfigurationCallbackParam = new DeviceConfigurationCallbackParam(devices, properties);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getVersion() {
		return VERSION;
	}

	public DeviceConfigurationCallbackParam getDeviceConfigurationCallbackParam() {
		return deviceConfigurationCallbackParam;
	}

	@Override
	public String getFactoryProviderId() {
		return taskFactoryProviderId;
	}

	@Override
	public String getFactoryServiceId() {
		return taskFactoryServiceId;
	}

	public Collection<Long> getDeviceIds(){
		return deviceConfigurationCallbackParam.getDeviceResourceIds();
	}
	
	/**
	 * The deviceId argument is ignored: any id, including one not in the device list, gets the
	 * same shared property collection.
	 */
	@Override
	public Collection<IProperty<?>> getProperties(Long deviceId){
		return deviceConfigurationCallbackParam.getProperties();
	}

	/**
	 * Returns the same collection as getDeviceIds; both read the nested parameter's device list.
	 */
	@Override
	public Collection<Long> getDeviceResourceIds() {
		return getDeviceIds();
	}

	@Override
	public Collection<IProperty<?>> getProperties() {
		return deviceConfigurationCallbackParam.getProperties();
	}

}

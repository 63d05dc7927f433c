package com.samsung.solution.app.devicemgt.central.business.datacollection;

import java.util.Collection;

import net.obsalio.ext.types.IProperty;
import net.obsalio.spi.types.AbstractSerializableSpi;

/**
 * The Class DeviceDataCollectionSpiProperties for scheduled task.
 */
public class DeviceDataCollectionSpiProperties extends AbstractSerializableSpi{

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -5497817489344288466L;

	/** Factory Service Id that instanced this object */
	private final String taskFactoryServiceId;
	
	/** Factory Provider Id that instanced this object */
	private final String taskFactoryProviderId;
	
	/** The Constant VERSION. */
	private static final String VERSION = "1.0";

	/** The DeviceServiceType callback param. */
	private final DeviceDataCollectionCallbackParam deviceDataCollectionCallbackParam;

	/**
	 * Instantiates a new device data collection spi properties.
	 *
	 * @param devices : the devices
	 * @param properties : the properties
	 * @param taskFactoryServiceId the task factory service id
	 * @param taskFactoryProviderId the task factory provider id
	 */
	public DeviceDataCollectionSpiProperties(Collection<Long> devices, Collection<IProperty<?>> properties, String taskFactoryServiceId, String taskFactoryProviderId) {
		// This constructor only reorders its arguments and hands them to the other one; both
		// produce identical objects.
		this(taskFactoryServiceId, taskFactoryProviderId, devices, properties);
	}
	/**
	 * Task Properties for a device data collection.
	 * @param taskFactoryServiceId
	 * @param taskFactoryProviderId
	 * @param deviceIds
	 * @param properties
	 */
	public DeviceDataCollectionSpiProperties(String taskFactoryServiceId, String taskFactoryProviderId, 
			Collection<Long> deviceIds, Collection<IProperty<?>> properties) {
		this.taskFactoryServiceId = taskFactoryServiceId;
		this.taskFactoryProviderId = taskFactoryProviderId;
		// The device ids and properties are kept only inside the callback param, and the getters
		// below read them back from it.
		this.deviceDataCollectionCallbackParam = new DeviceDataCollectionCallbackParam(deviceIds, properties);
	}
	
	
	/**
	 * Gets the version.
	 *
	 * @return the version
	 */
	@Override
	public String getVersion() {
		// VERSION is a constant reported for the serialized form; it is separate from
		// serialVersionUID.
		return VERSION;
	}

	/**
	 * Gets the DeviceDataCollection callback param.
	 *
	 * @return the device data collection callback param
	 */
	public DeviceDataCollectionCallbackParam getDeviceDataCollectionCallbackParam() {
		return deviceDataCollectionCallbackParam;
	}
	
	
	public String getFactoryProviderId() {
		return taskFactoryProviderId;
	}

	public String getFactoryServiceId() {
		return taskFactoryServiceId;
	}
	
	public Collection<Long> getDeviceIds() {
		// This may return null. Callers read null as "all devices in the managed domain".
		return deviceDataCollectionCallbackParam.getDeviceResourceIds();
	}
	
	public Collection<IProperty<?>> getProperties(){
		return deviceDataCollectionCallbackParam.getProperties();
	}
}

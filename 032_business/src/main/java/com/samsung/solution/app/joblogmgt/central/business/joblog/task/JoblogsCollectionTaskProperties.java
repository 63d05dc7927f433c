/*
 * Serializable parameters of one joblog collection run: the ids of the devices to collect from and
 * the ids of the factory that builds the task. A null id collection means no restriction, which
 * JoblogsCollectionTask turns into collecting from every listed device.
 */
package com.samsung.solution.app.joblogmgt.central.business.joblog.task;

import java.util.ArrayList;
import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.spi.types.AbstractSerializableSpi;

public class JoblogsCollectionTaskProperties extends AbstractSerializableSpi {

	/**
	 * Stays fixed so that stored property bytes remain readable by getTaskPropertiesFromBinary
	 * while the field layout stays compatible.
	 */
	private static final long serialVersionUID = -3327222990521583514L;

	private final String taskFactoryProviderId;
	private final String taskFactoryServiceId;
	private static final String VERSION = "1.0";
	/**
	 * Stored as Long ids; with the ArrayList built below, the id data in the serialized form uses
	 * only java.lang and java.util classes, which the factory's filter admits.
	 */
	private Collection<Long> deviceIds;

	public JoblogsCollectionTaskProperties(Collection<IDevice> devices, String taskFactoryServiceId, String taskFactoryProviderId) {
		this(taskFactoryServiceId, taskFactoryProviderId,
				extractIdsFromDevices(devices));
	}

	public JoblogsCollectionTaskProperties(String taskFactoryServiceId,
			String taskFactoryProviderId, Collection<Long> deviceIds) {
		super();
		this.taskFactoryServiceId = taskFactoryServiceId;
		this.taskFactoryProviderId = taskFactoryProviderId;
		this.deviceIds = deviceIds;
	}

	/**
	 * Null devices give null, which means all devices. Devices without an id are skipped, so three
	 * devices with one null id give two ids, and devices that all lack ids give an empty list
	 * rather than null.
	 */
	private static Collection<Long> extractIdsFromDevices(
			Collection<IDevice> devices) {

		if (devices != null) {
			Collection<Long> deviceIds = new ArrayList<Long>();
			for (IDevice device : devices) {
				if (device.getResourceId() != null) {
					deviceIds.add(device.getResourceId());
				}
			}
			return deviceIds;
		}

		return null;
	}

	@Override
	public String getVersion() {
		return VERSION;
	}

	@Override
	public String getFactoryProviderId() {
		return taskFactoryProviderId;
	}

	@Override
	public String getFactoryServiceId() {
		return taskFactoryServiceId;
	}

	public Collection<Long> getDeviceIds() {
		return deviceIds;
	}
}

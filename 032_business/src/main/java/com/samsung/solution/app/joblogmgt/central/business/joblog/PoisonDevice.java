/*
 * An IDevice used as an end marker in a queue of devices. Every method throws
 * UnsupportedOperationException, so code that treats it as a real device fails at the first call.
 * JoblogsCollectionHandler keeps one shared instance and stops its loop when it takes that
 * instance off the queue.
 */
package com.samsung.solution.app.joblogmgt.central.business.joblog;

import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

import org.osgi.service.event.Event;

public class PoisonDevice implements IDevice {

	/**
	 * Each override throws instead of returning a default, so a marker that slips past the
	 * identity check cannot pass for a device with empty data.
	 */
	@Override
	public Event toEvent(String topic, String providerId, String serviceId) {
		throw new UnsupportedOperationException("You've got a poison");
	}

	@Override
	public String getResourceClassName() {
		throw new UnsupportedOperationException("You've got a poison");
	}

	@Override
	public Long getResourceId() {
		throw new UnsupportedOperationException("You've got a poison");
	}

	@Override
	public Long getManagedDomainResourceId() {
		throw new UnsupportedOperationException("You've got a poison");
	}

	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
		throw new UnsupportedOperationException("You've got a poison");
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		throw new UnsupportedOperationException("You've got a poison");
	}

	@Override
	public Long getUserResourceId() {
		throw new UnsupportedOperationException("You've got a poison");
	}

	@Override
	public Collection<IDeviceGroup> getGroups() {
		throw new UnsupportedOperationException("You've got a poison");
	}

	@Override
	public Collection<IDeviceGroup> getAllGroups() {
		throw new UnsupportedOperationException("You've got a poison");
	}

	@Override
	public Collection<IConnectionSetting> getAllConnectionSettings() {
		throw new UnsupportedOperationException("You've got a poison");
	}
}

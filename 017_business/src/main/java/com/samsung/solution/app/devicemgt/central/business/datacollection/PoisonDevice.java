/*
 * Implements IDevice with no state at all, so an instance fits wherever an IDevice is accepted,
 * such as a typed queue, but every method fails with UnsupportedOperationException rather than
 * returning a value.
 */
package com.samsung.solution.app.devicemgt.central.business.datacollection;

import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

import org.osgi.service.event.Event;

/**
 * Placeholder device whose methods all throw UnsupportedOperationException.
 */
public class PoisonDevice implements IDevice {

	/**
	 * toEvent
	 */
	@Override
	public Event toEvent(String topic, String providerId, String serviceId) {
		// Conversion to an OSGi event fails here, so an instance can never be published as a
		// device event.
		throw new UnsupportedOperationException("You've got a poison");
	}

	/**
	 * getResourceClassName
	 */
	@Override
	public String getResourceClassName() {
		throw new UnsupportedOperationException("You've got a poison");
	}

	/**
	 * getResourceId
	 */
	@Override
	public Long getResourceId() {
		// Because the id getter throws, code must recognise an instance by reference or
		// instanceof, never by resource id, and logging it by id would throw.
		throw new UnsupportedOperationException("You've got a poison");
	}

	/**
	 * getManagedDomainResourceId
	 */
	@Override
	public Long getManagedDomainResourceId() {
		// Filtering by managed domain fails here rather than matching a null domain.
		throw new UnsupportedOperationException("You've got a poison");
	}

	/**
	 * getPropertyValue
	 */
	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
		throw new UnsupportedOperationException("You've got a poison");
	}

	/**
	 * getPropertyIds
	 */
	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		// Property reads fail as well, so no empty or null property set is ever produced from an
		// instance.
		throw new UnsupportedOperationException("You've got a poison");
	}

	/**
	 * getUserResourceId
	 */
	@Override
	public Long getUserResourceId() {
		throw new UnsupportedOperationException("You've got a poison");
	}

	/**
	 * getGroups
	 */
	@Override
	public Collection<IDeviceGroup> getGroups() {
		throw new UnsupportedOperationException("You've got a poison");
	}

	/**
	 * getAllGroups
	 */
	@Override
	public Collection<IDeviceGroup> getAllGroups() {
		throw new UnsupportedOperationException("You've got a poison");
	}

	/**
	 * getAllConnectionSettings
	 */
	@Override
	public Collection<IConnectionSetting> getAllConnectionSettings() {
		// Connection settings are unavailable too, so any attempt to reach a device through an
		// instance stops at this call.
		throw new UnsupportedOperationException("You've got a poison");
	}

}

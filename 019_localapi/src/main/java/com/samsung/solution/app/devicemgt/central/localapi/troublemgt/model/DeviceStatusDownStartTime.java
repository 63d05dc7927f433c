/*
 * Holds the time a device was seen as disconnected and exposes it as a foreign resource tied to
 * that device. getPropertyValue matches the requested property id against a one-entry list, reads
 * the bean property of the same name through commons-beanutils, and turns the stored Calendar into
 * epoch milliseconds. The resource id is the record's own id, the foreign id is the device id, and
 * the resource class is reported as IDevice.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

public class DeviceStatusDownStartTime implements IForeignResource {
	
	/**
	 * The id must equal the bean property name so PropertyUtils finds
	 * getDeviceDisconnectedStartTime; it is typed Long because getPropertyValue converts the
	 * stored Calendar to milliseconds.
	 */
	public static final IProperty<Long> StartTime = new PropertyImpl<Long>("deviceDisconnectedStartTime");
	
	public static final Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(
			Arrays.<IProperty<?>>asList(StartTime) 
		);
	
	@Override
	public String getResourceClassName() {
		return IDevice.class.getName();
	}

	@Override
	public Long getResourceId() {
		return getId();
	}

	@Override
	public Long getManagedDomainResourceId() {
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
		// Properties are compared by id string, not by identity, so any IProperty carrying the id
		// "deviceDisconnectedStartTime" matches.
		for (IProperty<?> p : supportedProperties) {
			if (p.getId().equals(property.getId())) {
				try {
					Object value = PropertyUtils.getProperty(this, p.getId());
					// A Calendar set 1000 ms after the epoch comes back as Long 1000; any
					// non-Calendar value, null included, is returned unchanged.
					if (value instanceof Calendar) {
						return (T) Long.valueOf(((Calendar) value).getTimeInMillis());
					}
					return (T) value;
				}
				catch (Throwable ex) {
					// Any reflective failure, such as a missing getter or an exception inside it,
					// is rethrown unchecked with the property id attached.
					throw new RuntimeException("getProperty failed,"
							+ " property id: " + p.getId(), ex);
				}
			}
		}
		// Ids not in supportedProperties yield null rather than an error.
		return null;
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return supportedProperties;
	}

	@Override
	public Long getUserResourceId() {
		throw new NotImplementedException();
	}

	@Override
	public Long getForeignResourceId() {
		return getDeviceId();
	}

	public void setForeignResourceId(Long value) {
		
	}
	
	private Long id;
	private Long deviceId;
	private Calendar deviceDisconnectedStartTime;

	public DeviceStatusDownStartTime() {}
	
	/**
	 * The id stays null until setId is called, so getResourceId returns null for records built
	 * this way.
	 */
	public DeviceStatusDownStartTime(Long deviceId, Calendar startTime) {
		this.deviceId = deviceId;
		this.deviceDisconnectedStartTime = startTime;
	}
	
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	public Long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	public Calendar getDeviceDisconnectedStartTime() {
		return deviceDisconnectedStartTime;
	}

	public void setDeviceDisconnectedStartTime(Calendar deviceDisconnectedStartTime) {
		this.deviceDisconnectedStartTime = deviceDisconnectedStartTime;
	}

	
	

}

/*
 * Holds one device-to-template link as a plain bean and exposes it through the generic
 * foreign-resource contract. Callers read fields through the typed getters, or pass one of the
 * five keys from IDeviceAssociatedWithTemplate to getPropertyValue, which maps each key's id to
 * the matching getter. getPropertyIds returns that same key list. The link is reported under the
 * device class name and has no user resource.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model;

import java.util.Calendar;
import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;

/**
 * Links one device to one threshold template within a domain; uid doubles as the resource id of
 * the link and the device id is its foreign resource id.
 */
public class DeviceAssociatedWithTemplate implements IDeviceAssociatedWithTemplate {
	private Long uid;
	private Long deviceId;
	private Long domainId;
	private SuppliesThresholdTemplate thresholdTemplate;
	private Calendar assignedDate;

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public Long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public SuppliesThresholdTemplate getThresholdTemplate() {
		return thresholdTemplate;
	}

	public void setThresholdTemplate(SuppliesThresholdTemplate thresholdTemplate) {
		this.thresholdTemplate = thresholdTemplate;
	}

	public Calendar getAssignedDate() {
		return assignedDate;
	}

	public void setAssignedDate(Calendar assignedDate) {
		this.assignedDate = assignedDate;
	}

	@Override
	public String getResourceClassName() {
		// The class name reported is the device interface's, not this class's, so the link is
		// filed as a device-class resource.
		return IDevice.class.getName();
	}

	@Override
	public Long getResourceId() {
		return uid;
	}

	@Override
	public Long getManagedDomainResourceId() {
		return domainId;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getPropertyValue(IProperty<T> property) {
		// Keys are matched by id string, not by identity. An id outside the five, or an unset
		// field, gives null, and a null property throws NullPointerException here.
		T value = null;
		if (property.getId().equals(Uid.getId())) {
			// The casts are unchecked, so a key whose type parameter disagrees with the field type
			// compiles and fails only where the caller uses the value.
			value = (T) getUid();
		} else if (property.getId().equals(DeviceId.getId())) {
			value = (T) getDeviceId();
		} else if (property.getId().equals(DomainId.getId())) {
			value = (T) getDomainId();
		} else if (property.getId().equals(ThresholdTemplate.getId())) {
			value = (T) getThresholdTemplate();
		} else if (property.getId().equals(AssignedDate.getId())) {
			value = (T) getAssignedDate();
		}
		return value;
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return IDeviceAssociatedWithTemplate.supportedProperties;
	}

	@Override
	public Long getUserResourceId() {
		return null;
	}

	@Override
	public Long getForeignResourceId() {
		return deviceId;
	}
}

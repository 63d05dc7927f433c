/*
 * Pairs a configuration item descriptor with a DeviceConfigurationItem, forming one entry of a
 * category's descriptor list in DeviceConfigurationCategoryDto.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;

public class DeviceConfigurationDescriptorDto {
	private IDeviceConfigurationItemDescriptor descriptor;
	private DeviceConfigurationItem deviceConfigurationItem;

	/**
	 * Stores both references as given, without null checks, so either side of the pair may be
	 * null.
	 */
	public DeviceConfigurationDescriptorDto(IDeviceConfigurationItemDescriptor descriptor,
			DeviceConfigurationItem deviceConfigurationItem) {
		this.descriptor = descriptor;
		this.deviceConfigurationItem = deviceConfigurationItem;
	}

	/**
	 * Leaves both fields null for filling through the setters.
	 */
	public DeviceConfigurationDescriptorDto() {
	}

	public IDeviceConfigurationItemDescriptor getDescriptor() {
		return this.descriptor;
	}

	public void setDescriptor(IDeviceConfigurationItemDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	public DeviceConfigurationItem getDeviceConfigurationItem() {
		return this.deviceConfigurationItem;
	}

	public void setDeviceConfigurationItem(DeviceConfigurationItem deviceConfigurationItem) {
		this.deviceConfigurationItem = deviceConfigurationItem;
	}
}

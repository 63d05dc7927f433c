/*
 * Holds one node of a device configuration category tree: id, name and priority taken from a
 * DeviceConfigurationCategory, links to parent and child nodes, the configuration descriptors of
 * this category, and a supported flag.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;

import java.util.List;

public class DeviceConfigurationCategoryDto {
	private String name;
	private String id;
	private Integer priority;

	/**
	 * Defaults to true, so a category counts as supported unless a caller clears it.
	 */
	private boolean supported = true;

	private List<DeviceConfigurationCategoryDto> children;
	private DeviceConfigurationCategoryDto parent;
	private List<DeviceConfigurationDescriptorDto> configurationDescriptors;

	public DeviceConfigurationCategoryDto() {
	}

	/**
	 * Copies only id, name and priority; children, parent and descriptors stay null until set.
	 * setChildren never sets the children's parent, and setParent never adds to the parent's
	 * children, so callers link both directions themselves.
	 */
	public DeviceConfigurationCategoryDto(DeviceConfigurationCategory source) {
		this.id = source.getId();
		this.name = source.getName();
		this.priority = source.getPriority();
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getPriority() {
		return this.priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public List<DeviceConfigurationCategoryDto> getChildren() {
		return this.children;
	}

	public void setChildren(List<DeviceConfigurationCategoryDto> children) {
		this.children = children;
	}

	public DeviceConfigurationCategoryDto getParent() {
		return this.parent;
	}

	public void setParent(DeviceConfigurationCategoryDto parent) {
		this.parent = parent;
	}

	public List<DeviceConfigurationDescriptorDto> getConfigurationDescriptors() {
		return this.configurationDescriptors;
	}

	public void setConfigurationDescriptors(List<DeviceConfigurationDescriptorDto> configurationDescriptors) {
		this.configurationDescriptors = configurationDescriptors;
	}

	public boolean isSupported() {
		return this.supported;
	}

	public void setSupported(boolean supported) {
		this.supported = supported;
	}
}

/*
 * Maps the console-language setting, the prtConsoleLocalization property, to a configuration item
 * whose value is a plain String. The item sits under a General subcategory of a Device category.
 * Values pass in either direction unchanged, only checked or cast to String.
 * convertPropertiesToConfigurationItem builds the item from the reverse path and marks it
 * NotSupported when no value is found.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors.custom;

import com.samsung.solution.app.core.common.propertiesext.IDeviceAdditionalProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.LocalizedDeviceConfigurationCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

/**
 * This class implements descriptor for providing Parent -> Child Categories.
 */
public class LanguageSelectorDescriptor implements IDeviceConfigurationItemDescriptor {
	private static final String DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH = "/META-INF/configuration/ConfigurationDescriptors";
	private final Bundle bundle;
	private final LogService logger;

	@Override
	public DeviceConfigurationCategory getConfigurationItemCategory() {
		// Both categories are new objects on each call. Only the child is returned, with the
		// parent linked through setParent, so callers can reach the parent only through the child.
		DeviceConfigurationCategory parentCategory = new LocalizedDeviceConfigurationCategory("Device", "device-category", bundle, logger, "devicemgm.configuration.category.device", DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH);
		DeviceConfigurationCategory category = new LocalizedDeviceConfigurationCategory("General", "device-general-category", bundle, logger, "devicemgm.configuration.sub.categroy.general", DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH);
		category.setParent(parentCategory);
		return category;
	}

	public LanguageSelectorDescriptor(Bundle bundle, LogService logger) {
		this.bundle = bundle;
		this.logger = logger;
	}

	@Override
	public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
		Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();
		// Any input that is not a String, including null, produces an empty collection instead of
		// a property.
		if (value instanceof String) {
			String propertyValue = (String ) value ;
			result.add(IDeviceAdditionalProperties.prtConsoleLocalization.createPropertyWithValue(propertyValue));
		}
		return result;
	}

	@Override
	public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
		for (IProperty<?> property : properties) {
			if (getId().equals(property.getId())) {
				// The first property whose id matches decides the result. Its value is assumed to
				// be a String, and a null value there returns null, just as when no property
				// matches.
				String result = (String) property.getValue();
				return result;
			}
		}
		return null;
	}

	@Override
	public String getId() {
		return IDeviceAdditionalProperties.prtConsoleLocalization.getId();
	}

	@Override
	public Collection<IProperty<?>> getSupportedProperties() {
		return Arrays.asList((IProperty<?>) IDeviceAdditionalProperties.prtConsoleLocalization);
	}

	@Override
	public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {
		DeviceConfigurationItem result = new DeviceConfigurationItem();
		result.setId(getId());
		Object value = convertPropertiesToConfigurationItemValue(properties);
		// Null covers both a missing property and a matching property with a null value. Either
		// way the item is NotSupported and carries no data.
		if (value == null) {
			result.setSupported(EnabledEnum.NotSupported);
		} else {
			result.setData(value);
		}
		return result;
	}
}

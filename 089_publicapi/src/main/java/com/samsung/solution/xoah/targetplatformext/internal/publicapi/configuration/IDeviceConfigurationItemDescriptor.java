package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

import java.util.Collection;

import net.obsalio.ext.types.IProperty;

/**
 * Describes one configuration item of a device: the device properties it is made of, the category
 * it is shown in, and how its value converts from and to those properties.
 */
public interface IDeviceConfigurationItemDescriptor {

    /**
     * @return id of the configuration item
     */
    String getId();

    /**
     * @return category the item belongs to
     */
    DeviceConfigurationCategory getConfigurationItemCategory();

    /**
     * @return device properties the item is made of
     */
    Collection<IProperty<?>> getSupportedProperties();

    /**
     * @return the configuration item holding the value of the given properties
     */
    DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties);

    /**
     * @return the value of the item from the given properties, or null if they hold none
     */
    Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties);

    /**
     * @return the device properties that set the given value of the item
     */
    Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value);
}

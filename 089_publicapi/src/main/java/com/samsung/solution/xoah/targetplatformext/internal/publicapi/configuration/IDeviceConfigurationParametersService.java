package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

import java.util.Collection;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.ext.types.Result;

/**
 * The device configuration items of all providers: their categories and descriptors, and the
 * conversion between configuration items and device properties.
 */
public interface IDeviceConfigurationParametersService extends IServiceType {

    /**
     * @return the top configuration categories with their children
     */
    Collection<DeviceConfigurationCategory> getConfigurationCategoriesTree();

    /**
     * @return the category with the id, or null
     */
    DeviceConfigurationCategory getConfigurationCategoryById(String categoryId);

    /**
     * @return the descriptor with the id, or null
     */
    IDeviceConfigurationItemDescriptor getDescriptorById(String descriptorId);

    /**
     * @return the descriptor the device property belongs to, or null
     */
    IDeviceConfigurationItemDescriptor getDescriptorByPropertyId(String propertyId);

    /**
     * @return the device properties that set the values of the items
     */
    Collection<IProperty<?>> convertItemsWithValueToProperties(Collection<DeviceConfigurationItem> items);

    /**
     * @return the configuration items holding the values of the properties
     */
    Collection<DeviceConfigurationItem> convertPropertiesToItemsWithValue(Collection<IProperty<?>> properties);

    /**
     * @return the configuration items holding the values collected from a device
     */
    Collection<DeviceConfigurationItem> convertDataCollectionResultsToItemsWithValue(
            Collection<Result<Result.ResultEnum, IProperty<?>>> results);

    /**
     * @return all device properties that can be configured
     */
    Collection<IProperty<?>> getAllPropertiesAvailableForConfiguration();

    /**
     * @return a class loader that sees the classes of all descriptors, falling back to the given one
     */
    ClassLoader getConfigurationDescriptorClassLoader(ClassLoader threadLocalClassLoader);
}

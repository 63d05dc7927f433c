package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

import java.util.Collection;

import net.obsalio.ext.types.IServiceType;

/**
 * Provides device configuration item descriptors, e.g. from the descriptor files of a bundle.
 */
public interface IDeviceConfigurationParametersProvider extends IServiceType {

    /**
     * @return the descriptors of this provider
     */
    Collection<IDeviceConfigurationItemDescriptor> getConfigurationItemDescriptors();
}

package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

import java.util.Collection;
import java.util.Set;

import net.obsalio.ext.types.IProperty;

/**
 * Tells which device properties are left out of configuration templates and of the verification
 * after a configuration.
 */
public interface IDeviceConfigurationHelperSvc {

    /**
     * @return ids of the properties that are not put into configuration templates
     */
    Set<String> getNotForTemplatePropertyIds();

    /**
     * @return further properties to read back when the given properties are verified
     */
    Set<IProperty<?>> getAdditionalPropertyIdsForVerification(Collection<IProperty<?>> propertiesForCheck);

    /**
     * @return ids of the properties that cannot be verified after a configuration
     */
    Set<String> getNotVerifiablePropertyIds();
}

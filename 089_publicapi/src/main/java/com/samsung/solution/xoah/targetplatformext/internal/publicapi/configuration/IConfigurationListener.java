package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

/**
 * Is told when a configuration property of an application changes.
 */
public interface IConfigurationListener {

    /**
     * @param applicationId application the property belongs to
     * @param property name of the property
     * @param valueToBeStored the new value
     */
    void onConfigurationChange(String applicationId, String property, String valueToBeStored);
}

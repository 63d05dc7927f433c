package com.samsung.solution.app.devicemgt.central.localapi.property;

import java.util.Map;
import java.util.Set;

/**
 * This interface defines operations for data collections ids suppressed/added by SA rights.
 * 
 */
public interface IPropertyDataCollectionMappingProvider
{
    /**
     * Returns pair property id:<list of data collection method id> suppressed by SA rights.
     */
    public Map<String, Set<String>> getSuppressedDataCollectionPropertyIds();

    /**
     * Returns pair property id:<list of data collection method id> added by SA rights
     */
    public Map<String, Set<String>> getAdditionalDataCollectionPropertyIds();

    /**
     * Returns set of data collection plugin properties IDs suppressed by SA rights.
     * 
     * @return suppressed properties IDs.
     */

    public Set<String> getSuppressedDataCollectionPluginPropertyIds();

    /**
     * Returns set of data collection plugin properties IDs added by SA rights.
     * 
     * @return added properties IDs.
     */
    public Set<String> getAdditionalDataCollectionPluginPropertyIds();

    /**
     * Checks if property is supported by DMQ with given SA rights.
     */
    public boolean isConfiguredProperty(String propertyId);
    
    /**
     * Method to retrieve the predefined configured value
     * @param propertyId 
     */
    public boolean isPredefinedConfigured(String propertyId);
}

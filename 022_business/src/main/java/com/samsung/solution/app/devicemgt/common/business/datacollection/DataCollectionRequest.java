/*
 * Describes a data collection job: the SPI service id and provider id that should run it, the
 * connection settings used to reach the devices, and the ids of the properties to collect. It is a
 * mutable holder. It can be built in one step through the four-argument constructor, or built
 * empty and filled through setters.
 */
package com.samsung.solution.app.devicemgt.common.business.datacollection;

import java.util.Collection;

import net.obsalio.ext.types.IConnectionSetting;

public class DataCollectionRequest {

    private String remoteDataCollectionSpiServiceId;
    private String remoteDataCollectionSpiServiceProviderId;
    private Collection<IConnectionSetting> allConnectionSettings;
    private Collection<String> propertyIds;

    /**
     * The computePropertyIds argument is stored as propertyIds. Both collections are kept as the
     * passed references, so later changes the caller makes to them show through the getters.
     */
    public DataCollectionRequest(String remoteDataCollectionSpiServiceId,
            String remoteDataCollectionSpiServiceProviderId, Collection<IConnectionSetting> allConnectionSettings,
            Collection<String> computePropertyIds) {
        super();
        this.remoteDataCollectionSpiServiceId = remoteDataCollectionSpiServiceId;
        this.remoteDataCollectionSpiServiceProviderId = remoteDataCollectionSpiServiceProviderId;
        this.allConnectionSettings = allConnectionSettings;
        this.propertyIds = computePropertyIds;
    }
    
    /**
     * Leaves every field null until the setters are called.
     */
    public DataCollectionRequest() {
    }

    public String getRemoteDataCollectionSpiServiceId() {
        return this.remoteDataCollectionSpiServiceId;
    }

    public String getRemoteDataCollectionSpiServiceProviderId() {
        return this.remoteDataCollectionSpiServiceProviderId;
    }

    public Collection<IConnectionSetting> getAllConnectionSettings() {
        return this.allConnectionSettings;
    }

    public void setRemoteDataCollectionSpiServiceId(String remoteDataCollectionSpiServiceId) {
        this.remoteDataCollectionSpiServiceId = remoteDataCollectionSpiServiceId;
    }

    public void setRemoteDataCollectionSpiServiceProviderId(String remoteDataCollectionSpiServiceProviderId) {
        this.remoteDataCollectionSpiServiceProviderId = remoteDataCollectionSpiServiceProviderId;
    }

    public void setAllConnectionSettings(Collection<IConnectionSetting> allConnectionSettings) {
        this.allConnectionSettings = allConnectionSettings;
    }

    public Collection<String> getPropertyIds() {
        return this.propertyIds;
    }

    public void setPropertyIds(Collection<String> propertyIds) {
        this.propertyIds = propertyIds;
    }
}

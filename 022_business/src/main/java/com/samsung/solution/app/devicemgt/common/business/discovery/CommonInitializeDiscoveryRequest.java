/*
 * Bundles the inputs for starting one discovery task: a parameter map and two provider/service id
 * pairs, one for devices found on the network and one for local devices. Every value is fixed by
 * the six-argument constructor and read back through getters. No setters exist, so the no-arg
 * constructor yields an instance whose fields all stay null.
 */
package com.samsung.solution.app.devicemgt.common.business.discovery;

import java.util.Collection;
import java.util.Map;

import net.obsalio.ext.types.IProperty;

/**
 * Central request to the site to start a discovery task: the discovery parameters by algorithm,
 * the task id, and the data collection services used for network and local devices found.
 */
public class CommonInitializeDiscoveryRequest {

    /**
     * Each key maps to the property collection for one algorithm; the map and its collections are
     * stored and returned by reference, not copied.
     */
    private Map<String, Collection<IProperty<?>>> discoveryParameters;
    private Long discoveryTaskId;
    /**
     * Network and local collection are each named by a provider id and a service id, which travel
     * as separate strings and are not checked against each other.
     */
    private String networkInitialDataCollectionProviderId;
    private String networkInitialDataCollectionServiceId;
    private String localInitialDataCollectionProviderId;
    private String localInitialDataCollectionServiceId;

    /**
     * Argument order matters because four adjacent parameters are all Strings: network provider,
     * network service, local provider, local service. Swapping two of them still compiles.
     */
    public CommonInitializeDiscoveryRequest(Map<String, Collection<IProperty<?>>> discoveryParameters, Long discoveryTaskId,
            String networkInitialDataCollectionProviderId, String networkInitialDataCollectionServiceId,
            String localInitialDataCollectionProviderId, String localInitialDataCollectionServiceId) {
        this.discoveryParameters = discoveryParameters;
        this.discoveryTaskId = discoveryTaskId;
        this.networkInitialDataCollectionProviderId = networkInitialDataCollectionProviderId;
        this.networkInitialDataCollectionServiceId = networkInitialDataCollectionServiceId;
        this.localInitialDataCollectionProviderId = localInitialDataCollectionProviderId;
        this.localInitialDataCollectionServiceId = localInitialDataCollectionServiceId;
    }

    public CommonInitializeDiscoveryRequest() {
    }

    public Map<String, Collection<IProperty<?>>> getDiscoveryParameters() {
        return this.discoveryParameters;
    }

    public Long getDiscoveryTaskId() {
        return this.discoveryTaskId;
    }

    public String getNetworkInitialDataCollectionProviderId() {
        return this.networkInitialDataCollectionProviderId;
    }

    public String getNetworkInitialDataCollectionServiceId() {
        return this.networkInitialDataCollectionServiceId;
    }

    public String getLocalInitialDataCollectionProviderId() {
        return this.localInitialDataCollectionProviderId;
    }

    public String getLocalInitialDataCollectionServiceId() {
        return this.localInitialDataCollectionServiceId;
    }
}

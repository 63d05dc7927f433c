package com.samsung.solution.app.devicemgt.common.localapi;

/**
 * <p>This is used to denote Error codes that we need to show to the user</p>
 */
public interface IDeviceManagementErrorCodes {

    /**
     * <p>If we cannot connect to a device during discovery</p>
     */
    String DISCOVERY_RESULT_CONNECTION_ERROR = "device.discovery.error.cannot.connect.to.device";

    /**
     * <p>If we cannot find the host name in the result</p>
     */
    String DISCOVERY_RESULT_HOST_NOT_FOUND = "device.discovery.error.host.not.found";

    /**
     * <p>If there is an unspecified error during discovery</p>
     */
    String DISCOVERY_RESULT_DISCOVERY_GENERAL_ERROR="device.discovery.error.general.on.site";
    /**
     * <p>If Preliminary Data Collection Throws an Exception</p>
     */
    String DISCOVERY_RESULT_PRELIMINARY_DATA_COLLECTION_ERROR = "device.discovery.error.preliminary.data.collection.error";

    /**
     * <p>If Preliminary Data collection does not populate any devices</p>
     */
    String DISCOVERY_RESULT_PRELIMINARY_DATA_COLLECTION_RESULTS_EMPTY = "device.discovery.error.data.collection.results.empty";
}

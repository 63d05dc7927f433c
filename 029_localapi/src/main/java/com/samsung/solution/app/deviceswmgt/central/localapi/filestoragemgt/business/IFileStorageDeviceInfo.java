package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business;

import java.util.List;
import java.util.Map;

/**
 * Device-facing queries for File Storage Management. It offers a bulk support check over a list of
 * device IDs and a single-device check that returns a String rather than a boolean.
 */
public interface IFileStorageDeviceInfo {

    /**
     *
     * Check whether the device support File Storage Management
     *
     * @param deviceIDs
     *            targeted device(s)
     * @return whether the devices support File Storage Management
     */

    boolean isSupport(List<Integer> deviceIDs);

    /**
     *
     * Check whether the device support File Storage Management
     *
     * @param deviceid
     *            targeted device
     * @return whether the device support File Storage Management
     */

    String isSupport(Long deviceid);
    /**
     *
     * Get total storage of the device
     *
     * @param deviceid
     *            targeted device
     * @return total storage
     */

    Integer getDeviceMemory(Long deviceid);

    /**
     *
     * Get supported file type of device
     *
     * @param deviceid
     *
     * @return supported file type
     */
    Map<String, String> getFileTypeInformation(Long deviceid);

    /**
     *
     * Get IP Adress of device
     *
     * @param deviceid
     *            targeted device
     * @return IP Adress
     */

    String getIPAdress(Long deviceid);

}

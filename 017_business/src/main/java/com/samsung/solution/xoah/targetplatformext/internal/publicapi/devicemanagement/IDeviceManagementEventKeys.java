package com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Keys of the device values that device management events and listings carry.
 */
public interface IDeviceManagementEventKeys {

    /**
     * Host name of the site manager that manages the device.
     */
    IProperty<String> siteManagerHostName = new PropertyImpl<String>("siteManagerHostName");
}

package com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement;

import net.obsalio.devicemanagement.properties.types.IAlert;

/**
 * An alert that belongs to a named category and tells whether it comes from the device itself
 * or from another source.
 */
public interface ICategoryAlert extends IAlert {

    String getPrtAlertCategory();

    boolean isPrtDeviceSource();
}

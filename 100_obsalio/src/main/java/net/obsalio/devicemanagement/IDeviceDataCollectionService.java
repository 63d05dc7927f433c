/*
 * Device service type for data collection, adding no methods of its own.
 */
package net.obsalio.devicemanagement;

import net.obsalio.devicemanagement.types.IDeviceServiceType;

public interface IDeviceDataCollectionService extends IDeviceServiceType
{}

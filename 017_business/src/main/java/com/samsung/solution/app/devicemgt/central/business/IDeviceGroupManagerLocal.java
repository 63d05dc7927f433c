/*
 * Extends the device group manager contract with three callbacks for when a stored device is
 * registered, updated or deleted, each returning a DeviceManagementTransactionEvents result.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceGroupManager;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;

public interface IDeviceGroupManagerLocal extends IDeviceGroupManager{

    /**
     * Called for a device that is newly stored.
     */
    DeviceManagementTransactionEvents registerNewDevice(StorableDevice device);

    DeviceManagementTransactionEvents deviceUpdated(StorableDevice device);

    DeviceManagementTransactionEvents unregisterDeletedDevice(StorableDevice device);

}

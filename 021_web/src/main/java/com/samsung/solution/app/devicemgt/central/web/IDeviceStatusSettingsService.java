/*
 * Contract for reading and storing device status settings keyed by managed domain resource id.
 */
package com.samsung.solution.app.devicemgt.central.web;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceStatusSettings;

public interface IDeviceStatusSettingsService {

    DeviceStatusSettings loadSettings(Long managedDomainResourceId);

    void saveSettings(DeviceStatusSettings settings);

}

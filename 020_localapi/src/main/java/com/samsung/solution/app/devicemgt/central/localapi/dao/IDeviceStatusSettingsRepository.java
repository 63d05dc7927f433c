/*
 * Declares loading of DeviceStatusSettings by managed domain id and saving of a settings object.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceStatusSettings;

public interface IDeviceStatusSettingsRepository {

    DeviceStatusSettings loadSettings(Long managedDomainId);

    void saveSettings(DeviceStatusSettings settings);
}

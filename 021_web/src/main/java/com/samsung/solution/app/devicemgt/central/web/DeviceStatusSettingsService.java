/*
 * Loads and saves device status settings for a managed domain through a repository; saving also
 * pushes the new status day count to the device manager so both hold the same value.
 */
package com.samsung.solution.app.devicemgt.central.web;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceStatusSettingsRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceStatusSettings;

public class DeviceStatusSettingsService implements IDeviceStatusSettingsService {

    private final IDeviceStatusSettingsRepository settingsRepository;
    private final IDeviceManager deviceManager;

    public DeviceStatusSettingsService(IDeviceStatusSettingsRepository settingsRepository,
                                       IDeviceManager deviceManager) {
        this.settingsRepository = settingsRepository;
        this.deviceManager = deviceManager;
    }

    @Override
    public DeviceStatusSettings loadSettings(Long managedDomainResourceId) {
        return settingsRepository.loadSettings(managedDomainResourceId);
    }

    @Override
    public void saveSettings(DeviceStatusSettings settings) {
        // Persists first and only then updates the device manager; if the repository throws, the
        // device manager is left untouched.
        settingsRepository.saveSettings(settings);
        deviceManager.updateNewDevicePeriodSettings(settings.getManagedDomainResourceId(),
            settings.getNewStatusDays());
    }
    
    
}

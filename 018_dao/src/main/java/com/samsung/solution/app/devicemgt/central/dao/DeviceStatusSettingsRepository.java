package com.samsung.solution.app.devicemgt.central.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceStatusSettingsRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceStatusSettings;

import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * The device status settings of each managed domain (table devicemgt.device_status_settings),
 * written from its callers (017's DeviceManager and SuspiciousGroupManager): a domain without a row
 * has the settings' defaults.
 */
public class DeviceStatusSettingsRepository implements IDeviceStatusSettingsRepository {
    private final SessionFactory sessionFactory;

    public DeviceStatusSettingsRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public DeviceStatusSettings loadSettings(Long managedDomainId) {
        DeviceStatusSettings settings = (DeviceStatusSettings) sessionFactory.getCurrentSession()
                .get(DeviceStatusSettings.class, managedDomainId);
        if (settings == null) {
            settings = new DeviceStatusSettings();
            settings.setManagedDomainResourceId(managedDomainId);
        }
        return settings;
    }

    @Transactional
    @Override
    public void saveSettings(DeviceStatusSettings settings) {
        sessionFactory.getCurrentSession().merge(settings);
    }
}

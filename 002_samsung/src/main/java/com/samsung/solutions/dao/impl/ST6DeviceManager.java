/*
 * Creates a default settings row for every stored device in one transaction. The device iterator
 * is restarted, then each device it yields gets a new settings entity with status Unknown,
 * last-operation text Unknown and the device's resource id as its key, saved through the current
 * session.
 */
package com.samsung.solutions.dao.impl;

import com.samsung.solutions.dao.IST6DeviceManager;
import com.samsung.solutions.dao.ISimpleDeviceIterator;
import com.samsung.solutions.dao.entities.DeviceXoaeAppMgtSettings;
import com.samsung.solutions.dao.entities.IsSupportedStatus;
import com.samsung.solutions.dao.entities.SimpleDevice;

import java.util.Iterator;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

public class ST6DeviceManager implements IST6DeviceManager {
    private SessionFactory sessionFactory;
    private ISimpleDeviceIterator simpleDeviceIterator;

    /**
     * Text written to the last-operation column of each row this class creates.
     */
    private static final String LAST_OP_DATETIME_UNKNOWN = "Unknown";

    public ST6DeviceManager(SessionFactory sessionFactory, ISimpleDeviceIterator iterator) {
        this.sessionFactory = sessionFactory;
        this.simpleDeviceIterator = iterator;
    }

    @Transactional
    @Override
    public void fillDeviceSettingsTable() {
        Session session = sessionFactory.getCurrentSession();

        Iterator<SimpleDevice> it = getIterator();
        DeviceXoaeAppMgtSettings deviceSettings;
        SimpleDevice device;

        while(it.hasNext()) {
            device = it.next();

            deviceSettings =  new DeviceXoaeAppMgtSettings();
            deviceSettings.setDeviceXoaeAppMgtIsSupported(IsSupportedStatus.Unknown.toString());
            deviceSettings.setDeviceXoaeAppMgtLastOpDateTime(LAST_OP_DATETIME_UNKNOWN);
            // The settings key is not generated, so it is copied from the device before the save.
            deviceSettings.setResourceId(device.getResourceId());

            session.save(deviceSettings);
        }
    }

    private Iterator<SimpleDevice> getIterator() {
        // Resets the shared iterator so each call starts from the lowest device id again.
        simpleDeviceIterator.init();
        return simpleDeviceIterator;
    }
}

/*
 * Creates settings rows for the devices already stored.
 */
package com.samsung.solutions.dao;

public interface IST6DeviceManager {
    void fillDeviceSettingsTable();
}

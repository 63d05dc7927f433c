/*
 * Declares a single lookup that yields the connection settings to apply to a given device.
 */
package com.samsung.solution.app.devicemgt.central.localapi;

import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IConnectionSetting;

public interface IConnectionSettingsProvider {
    Collection<IConnectionSetting> getConnectionSettings(IDevice device_p);
}

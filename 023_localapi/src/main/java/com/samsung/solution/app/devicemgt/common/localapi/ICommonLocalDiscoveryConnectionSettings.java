package com.samsung.solution.app.devicemgt.common.localapi;

import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * <p>Discovery parameter carrying the connection setting used to discover locally connected devices.</p>
 */
public interface ICommonLocalDiscoveryConnectionSettings {

    /**
     * <p>Host account (and device serial number filter) used by local device discovery.</p>
     */
    IProperty<ILocalDeviceConnectionSetting> ConnectionSetting =
            new PropertyImpl<ILocalDeviceConnectionSetting>("deviceLocalDiscoveryConnectionSetting");
}

package net.obsalio.devicemanagement.types;

import net.obsalio.ext.types.IConnectionSetting;

/**
 * Base class for connection setting for all devices connected via USB
 *
 */
public interface ILocalDeviceConnectionSetting extends IConnectionSetting {

    /**
     * @return the serial number of local device
     */
    String getSerialNumber();

    /**
     * @return the account name under which device is currently accessible
     */
    String getWindowsAccountUserName();

    /**
     * @return the account password under which device is currently accessible
     */
    String getWindowsAccountPassword();
}

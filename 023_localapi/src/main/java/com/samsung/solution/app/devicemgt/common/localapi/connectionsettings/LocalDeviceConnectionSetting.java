/*
 * Connection details for a local device: a serial number and Windows account credentials, plus a
 * port, user name and password that are set only through setters. The copy constructors take the
 * host id through the base class and the three local fields from the source. The interface name
 * reported is that of ILocalDeviceConnectionSetting.
 */
package com.samsung.solution.app.devicemgt.common.localapi.connectionsettings;

import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;

/**
 * <p>Local Device connection setting</p>
 *
 */
public class LocalDeviceConnectionSetting extends ConnectionSetting implements ILocalDeviceConnectionSetting {
    private static final long serialVersionUID = -7471837574517645700L;
    private int port;
    private String userName;
    private String password;
    private String serialNumber;
    private String windowsAccountUserName;
    private String windowsAccountPassword;

    /**
     * Does the same copy as the single-argument constructor, then records the managed-domain
     * resource id. Port, userName and password are not copied, so port stays 0 and the two strings
     * stay null.
     */
    public LocalDeviceConnectionSetting(ILocalDeviceConnectionSetting connectionSetting, Long mdResourceId) {
        super(connectionSetting);
        this.setManagedDomainResourceId(mdResourceId);
        this.serialNumber = connectionSetting.getSerialNumber();
        this.windowsAccountUserName = connectionSetting.getWindowsAccountUserName();
        this.windowsAccountPassword = connectionSetting.getWindowsAccountPassword();
    }

    /**
     * The host id comes through the base constructor, which reads it from the same source; both
     * resource ids stay null.
     */
    public LocalDeviceConnectionSetting(ILocalDeviceConnectionSetting connectionSetting) {
        super(connectionSetting);
        this.serialNumber = connectionSetting.getSerialNumber();
        this.windowsAccountUserName = connectionSetting.getWindowsAccountUserName();
        this.windowsAccountPassword = connectionSetting.getWindowsAccountPassword();
    }

    public LocalDeviceConnectionSetting() {
        super();
    }

    public LocalDeviceConnectionSetting(String hostName) {
        super(hostName);
    }

    /**
     * Port, userName and password keep their defaults (0, null, null) until their setters are
     * called.
     */
    public LocalDeviceConnectionSetting(String hostName, String windowsUserName, String windowsPassword, String serialNumber) {
        super(hostName);
        this.windowsAccountUserName = windowsUserName;
        this.windowsAccountPassword = windowsPassword;
        this.serialNumber = serialNumber;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getSerialNumber() {
        return this.serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    @Override
    public String getWindowsAccountUserName() {
        return this.windowsAccountUserName;
    }

    public void setWindowsAccountUserName(String windowsUserName) {
        this.windowsAccountUserName = windowsUserName;
    }

    @Override
    public String getWindowsAccountPassword() {
        return this.windowsAccountPassword;
    }

    public void setWindowsAccountPassword(String windowsPassword) {
        this.windowsAccountPassword = windowsPassword;
    }

    /**
     * Static accessor for the serialization version id; it does not depend on any instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Overrides the base name so callers see ILocalDeviceConnectionSetting rather than
     * IConnectionSetting.
     */
    @Override
    public String getConnectionSettingsInterfaceName() {
        return ILocalDeviceConnectionSetting.class.getName();
    }
}

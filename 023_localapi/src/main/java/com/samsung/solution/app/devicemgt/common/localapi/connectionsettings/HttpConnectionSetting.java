/*
 * Adds port, user name, password and protocol on top of what the ConnectionSetting base takes from
 * the same source. The copy constructors hand the source to the base first and then read its four
 * getters. The two-argument form sets a managed domain resource id after that copy.
 */
package com.samsung.solution.app.devicemgt.common.localapi.connectionsettings;

import net.obsalio.ext.types.ITcpIpConnectionSetting;

/**
 * <p>HTTP (device web server) connection setting: port, credentials and protocol</p>
 *
 */
public class HttpConnectionSetting extends ConnectionSetting implements ITcpIpConnectionSetting {
    private static final long serialVersionUID = 1L;
    /**
     * Primitive int, so the no-argument constructor leaves the port at 0 until setPort is called.
     */
    private int port;
    private String userName;
    private String password;
    private String protocol;

    /**
     * Copies host, port, credentials and protocol of the given setting.
     */
    public HttpConnectionSetting(ITcpIpConnectionSetting connectionSetting) {
        super(connectionSetting);
        this.port = connectionSetting.getPort();
        this.userName = connectionSetting.getUserName();
        this.password = connectionSetting.getPassword();
        this.protocol = connectionSetting.getProtocol();
    }

    /**
     * Same copy as the one-argument form, with the managed domain resource id set.
     */
    public HttpConnectionSetting(ITcpIpConnectionSetting connectionSetting, Long mdResourceId) {
        // Delegating first means the resource id is applied after the whole copy, on top of the
        // copied values.
        this(connectionSetting);
        this.setManagedDomainResourceId(mdResourceId);
    }

    public HttpConnectionSetting() {
        super();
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

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public String getConnectionSettingsInterfaceName() {
        // Returns the fully qualified name of ITcpIpConnectionSetting, so this string changes if
        // that interface is moved or renamed.
        return ITcpIpConnectionSetting.class.getName();
    }
}

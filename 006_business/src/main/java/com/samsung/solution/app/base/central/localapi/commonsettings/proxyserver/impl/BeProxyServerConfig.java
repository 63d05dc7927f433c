/*
 * Plain mutable holder for the proxy configuration, with a setter for every field and no checks
 * between fields: a host may be null while the use flag is on, and ports stay 0 until set.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.IProxyServerConfig;

/**
 * Stored ProxyServerConfig record.
 */
public class BeProxyServerConfig implements IProxyServerConfig {

    private boolean proxyUsed;
    /**
     * Only a flag; this class does not read any system proxy properties itself.
     */
    private boolean loadFromSystem;
    private String httpProxyHost;
    /**
     * Primitive, so 0 means unset; no range check against 1 to 65535 is made here or in the HTTPS
     * port setter.
     */
    private int httpProxyPort;
    /**
     * Says whether userName and password apply; nothing here clears the credentials when it is
     * false.
     */
    private boolean authenticate;
    /**
     * Held as given in memory and returned unchanged by getPassword.
     */
    private String password;
    private String userName;
    /**
     * Kept apart from the HTTP host and port; nothing copies one pair into the other.
     */
    private String httpsProxyHost;
    private int httpsProxyPort;

    @Override
    public boolean isProxyUsed() {
        return proxyUsed;
    }

    @Override
    public void setProxyUsed(boolean proxyUsed) {
        this.proxyUsed = proxyUsed;
    }

    @Override
    public boolean isLoadFromSystem() {
        return loadFromSystem;
    }

    public void setLoadFromSystem(boolean loadFromSystem) {
        this.loadFromSystem = loadFromSystem;
    }

    @Override
    public String getHttpProxyHost() {
        return httpProxyHost;
    }

    @Override
    public void setHttpProxyHost(String httpProxyHost) {
        this.httpProxyHost = httpProxyHost;
    }

    @Override
    public int getHttpProxyPort() {
        return httpProxyPort;
    }

    @Override
    public void setHttpProxyPort(int httpProxyPort) {
        this.httpProxyPort = httpProxyPort;
    }

    @Override
    public boolean isAuthenticate() {
        return authenticate;
    }

    public void setAuthenticate(boolean authenticate) {
        this.authenticate = authenticate;
    }

    @Override
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getHttpsProxyHost() {
        return httpsProxyHost;
    }

    @Override
    public void setHttpsProxyHost(String httpsProxyHost) {
        this.httpsProxyHost = httpsProxyHost;
    }

    @Override
    public int getHttpsProxyPort() {
        return httpsProxyPort;
    }

    @Override
    public void setHttpsProxyPort(int httpsProxyPort) {
        this.httpsProxyPort = httpsProxyPort;
    }
}

/*
 * Hands the stored user name and password to java.net connections that ask for authentication.
 */
package com.samsung.solution.app.base.central.business.commonsettings.proxyserver.components.impl;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Answers proxy authentication requests with the user name and password of the proxy settings.
 */
public class ProxyAuthenticator extends Authenticator {

    private final String userName;

    private final String password;

    public ProxyAuthenticator(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        // Server challenges get null, so the credentials are offered to proxies only.
        if (getRequestorType() != RequestorType.PROXY) {
            return null;
        }
        // A null password is sent as an empty char array.
        return new PasswordAuthentication(userName, password != null ? password.toCharArray() : new char[0]);
    }
}

package com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.INonProxy;

/**
 * Stored NonProxy record (NonProxyManagerDaoImpl's "BeNonProxy"): one host pattern the server
 * reaches without the proxy, with the id the store gives it. The admin UI fills it through the
 * setter.
 */
public class BeNonProxy implements INonProxy {

    private int id;
    private String nonProxy;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getNonProxy() {
        return nonProxy;
    }

    public void setNonProxy(String nonProxy) {
        this.nonProxy = nonProxy;
    }
}

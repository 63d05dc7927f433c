/*
 * Groups the address, port and realm of one Kerberos server as nullable values that are stored and
 * returned unchanged, with no check on the port range or on the form of the address or realm.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One row of the device Kerberos server table.
 */
public class KerberosServer {
    private String uri;
    private Integer port;
    private String realm;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getRealm() {
        return realm;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }
}

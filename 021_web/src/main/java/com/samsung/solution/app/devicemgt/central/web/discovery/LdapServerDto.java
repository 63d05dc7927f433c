/*
 * Holds an LDAP server's host and port, set either through the two-argument constructor or, after
 * the empty one, through the setters.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery;

/**
 * An LDAP server given by host and port.
 */
public class LdapServerDto {

    private String host;
    /**
     * A plain int, so an unset port reads as 0; no range check is made.
     */
    private int port;

    public LdapServerDto() {
    }

    public LdapServerDto(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}

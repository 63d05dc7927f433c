/*
 * Combines device-wide LDAP state with a description of what the device's LDAP server entries
 * support. clearProperties holds a clear action or its state, enable holds the on/off state,
 * maxLdapServer an Integer server count, and the fields ending in Support one value per server
 * setting. All are nullable and set independently. Nothing here checks that the support values
 * agree with any LdapServer instance.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * LDAP settings of the device and which LDAP server fields it supports.
 */
public class Ldap {

    /**
     * Shares its first five constants, in the same order, with Actions.Operation and
     * Actions.Restart, so those constants have matching ordinals 0 to 4 across the three enums;
     * the CLEAR_ constants follow at 5 to 7.
     */
    public enum ClearProperties {
        OTHER,
        UNKNOWN,
        NOT_SUPPORTED,
        IDLE,
        IN_PROGRESS,
        CLEAR_GENERAL,
        CLEAR_SERVERS,
        CLEAR_ALL
    }

    private ClearProperties clearProperties;
    /**
     * Uses the shared Enabled type, so the value may also be NOT_SUPPORTED or NOT_INSTALLED
     * besides DISABLE and ENABLE.
     */
    private Enabled enable;
    /**
     * Stored as given; no code here limits how many LdapServer objects exist to this number.
     */
    private Integer maxLdapServer;
    private Integer serverAuthenticationTypeSupport;
    private Integer serverConnectionTimeoutSupport;
    private Integer serverLoginNameSupport;
    private Integer serverMaxSearchResultsSupport;
    private Integer serverPasswordSupport;
    private Integer serverRootDirectorySupport;
    /**
     * The only support field typed String, while the others are Integer, so code that handles the
     * support fields together has to treat this one on its own.
     */
    private String serverSearchTypeSupport;
    private Integer serverUriSupport;

    public ClearProperties getClearProperties() {
        return clearProperties;
    }

    public void setClearProperties(ClearProperties clearProperties) {
        this.clearProperties = clearProperties;
    }

    public Enabled getEnable() {
        return enable;
    }

    public void setEnable(Enabled enable) {
        this.enable = enable;
    }

    public Integer getMaxLdapServer() {
        return maxLdapServer;
    }

    public void setMaxLdapServer(Integer maxLdapServer) {
        this.maxLdapServer = maxLdapServer;
    }

    public Integer getServerAuthenticationTypeSupport() {
        return serverAuthenticationTypeSupport;
    }

    public void setServerAuthenticationTypeSupport(Integer serverAuthenticationTypeSupport) {
        this.serverAuthenticationTypeSupport = serverAuthenticationTypeSupport;
    }

    public Integer getServerConnectionTimeoutSupport() {
        return serverConnectionTimeoutSupport;
    }

    public void setServerConnectionTimeoutSupport(Integer serverConnectionTimeoutSupport) {
        this.serverConnectionTimeoutSupport = serverConnectionTimeoutSupport;
    }

    public Integer getServerLoginNameSupport() {
        return serverLoginNameSupport;
    }

    public void setServerLoginNameSupport(Integer serverLoginNameSupport) {
        this.serverLoginNameSupport = serverLoginNameSupport;
    }

    public Integer getServerMaxSearchResultsSupport() {
        return serverMaxSearchResultsSupport;
    }

    public void setServerMaxSearchResultsSupport(Integer serverMaxSearchResultsSupport) {
        this.serverMaxSearchResultsSupport = serverMaxSearchResultsSupport;
    }

    public Integer getServerPasswordSupport() {
        return serverPasswordSupport;
    }

    public void setServerPasswordSupport(Integer serverPasswordSupport) {
        this.serverPasswordSupport = serverPasswordSupport;
    }

    public Integer getServerRootDirectorySupport() {
        return serverRootDirectorySupport;
    }

    public void setServerRootDirectorySupport(Integer serverRootDirectorySupport) {
        this.serverRootDirectorySupport = serverRootDirectorySupport;
    }

    public String getServerSearchTypeSupport() {
        return serverSearchTypeSupport;
    }

    public void setServerSearchTypeSupport(String serverSearchTypeSupport) {
        this.serverSearchTypeSupport = serverSearchTypeSupport;
    }

    public Integer getServerUriSupport() {
        return serverUriSupport;
    }

    public void setServerUriSupport(Integer serverUriSupport) {
        this.serverUriSupport = serverUriSupport;
    }
}

/*
 * Holds the web server settings that the settings screen edits and also acts as
 * IWebServerSettings. It covers ports, address, SSL flag and certificate alias, the authentication
 * mode with the ids it refers to, a password and a session timeout. The interface methods read the
 * same fields as the b-prefixed and alias accessors, and toEvent wraps this object in an OSGi
 * event.
 */
package com.samsung.solution.app.base.central.web.webserver.entities;

import java.util.Dictionary;
import java.util.Hashtable;

import net.obsalio.webserver.IWebServerSettings;

import org.osgi.service.event.Event;

/**
 * Web server settings as shown and edited in the web server settings screen.
 */
public class WebServerDTO implements IWebServerSettings {
    private String alias;
    private boolean bIsCertConfigured;
    private boolean bSslEnabled;
    private int httpPort;
    private int httpsPort;
    private String ipAddress;
    private String authentication;
    private long ssoNtlmDomainId;
    private long ldapId;
    private String password;
    /**
     * A Long that is null until assigned, and getSessionTimeout returns it as is.
     */
    private Long sessionTimeout;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public boolean getbIsCertConfigured() {
        return bIsCertConfigured;
    }

    public void setbIsCertConfigured(boolean bIsCertConfigured) {
        this.bIsCertConfigured = bIsCertConfigured;
    }

    public boolean getbSslEnabled() {
        return bSslEnabled;
    }

    public void setbSslEnabled(boolean bSslEnabled) {
        this.bSslEnabled = bSslEnabled;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public int getHttpsPort() {
        return httpsPort;
    }

    public void setHttpsPort(int httpsPort) {
        this.httpsPort = httpsPort;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public long getSsoNtlmDomainId() {
        return ssoNtlmDomainId;
    }

    public void setSsoNtlmDomainId(long ssoNtlmDomainId) {
        this.ssoNtlmDomainId = ssoNtlmDomainId;
    }

    public long getLdapId() {
        return ldapId;
    }

    public void setLdapId(long ldapId) {
        this.ldapId = ldapId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public boolean isSslEnabled() {
        // Reads the same field as getbSslEnabled, so setbSslEnabled changes both views.
        return bSslEnabled;
    }

    @Override
    public String getSslCertificateAlias() {
        // The alias field also serves as the SSL certificate alias, so setAlias decides which
        // certificate the interface reports.
        return alias;
    }

    @Override
    public Long getSessionTimeout() {
        return sessionTimeout;
    }

    @Override
    public Event toEvent(String topic, String providerId, String serviceId) {
        // Hashtable rejects null values, so a null providerId or serviceId makes the put calls
        // below throw NullPointerException.
        Dictionary<String, Object> props = new Hashtable<String, Object>();
        // This object itself goes under EventResourceKey, not a copy, so event handlers see any
        // later changes made to it.
        props.put("EventResourceKey", this);
        props.put("providerId", providerId);
        props.put("serviceId", serviceId);
        return new Event(topic, props);
    }
}

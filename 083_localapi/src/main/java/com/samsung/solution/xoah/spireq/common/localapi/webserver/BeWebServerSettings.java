package com.samsung.solution.xoah.spireq.common.localapi.webserver;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.osgi.service.event.Event;

/**
 * Business entity for web server settings.
 */
public class BeWebServerSettings implements IWebServerSettingsEx, Serializable {
    private static final long serialVersionUID = 6080022002383467924L;

    /** Entity id */
    private long id;

    /** Port which application server uses to provide HTTP */
    private int httpPort;

    /** Whether unsecured connection should be redirected to secured. */
    private boolean httpRedirectEnabled;

    /** Port which application server uses to provide HTTPS */
    private int httpsPort;

    /** Certificate alias */
    private String alias;

    /** Is HTTPS enabled */
    private boolean sslEnabled;

    public BeWebServerSettings() {

    }

    /**
     * The id is not copied, so a copy made this way starts with id 0.
     */
    public BeWebServerSettings(IWebServerSettingsEx source) {
        setHttpPort(source.getHttpPort());
        setHttpRedirectEnabled(source.isHttpRedirectEnabled());
        setHttpsPort(source.getHttpsPort());
        setSslCertificateAlias(source.getSslCertificateAlias());
        setSslEnabled(source.isSslEnabled());
    }

    /**
     * Overwrites every setting except id and returns this instance, so calls can be chained.
     */
    public BeWebServerSettings merge(IWebServerSettingsEx source) {
        setHttpPort(source.getHttpPort());
        setHttpRedirectEnabled(source.isHttpRedirectEnabled());
        setHttpsPort(source.getHttpsPort());
        setSslCertificateAlias(source.getSslCertificateAlias());
        setSslEnabled(source.isSslEnabled());

        return this;
    }

    /**
     * @return Entity id.
     */
    public long getId() {
        return id;
    }

    /**
     * @param id
     *            Entity id.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * @return Port which application server uses to provide HTTP.
     */
    @Override
    public int getHttpPort() {
        return httpPort;
    }

    /**
     * @param httpPort Port which application server uses to provide HTTP.
     */
    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    /**
     * @return Whether unsecured connection should be redirected to secured.
     */
    @Override
    public boolean isHttpRedirectEnabled() {
        return httpRedirectEnabled;
    }

    /**
     * @param httpRedirectEnabled Whether unsecured connection should be redirected to secured.
     */
    public void setHttpRedirectEnabled(boolean httpRedirectEnabled) {
        this.httpRedirectEnabled = httpRedirectEnabled;
    }

    /**
     * @return Port which application server uses to provide HTTPS. {@link #isSslEnabled}.
     */
    @Override
    public int getHttpsPort() {
        return httpsPort;
    }

    /**
     * @param httpsPort Port which application server uses to provide HTTPS. {@link #isSslEnabled}.
     */
    public void setHttpsPort(int httpsPort) {
        this.httpsPort = httpsPort;
    }

    /**
     * @return Certificate alias.
     */
    @Override
    public String getSslCertificateAlias() {
        // Never returns null: an unset alias is reported as "", the same value that createDefault
        // stores.
        return alias == null ? "" : alias;
    }

    /**
     * @param alias
     *            Certificate alias.
     */
    public void setSslCertificateAlias(String alias) {
        this.alias = alias;
    }

    /**
     * @return Is HTTPS enabled.
     */
    @Override
    public boolean isSslEnabled() {
        return sslEnabled;
    }

    /**
     * @param sslEnabled Is HTTPS enabled.
     */
    public void setSslEnabled(boolean sslEnabled) {
        this.sslEnabled = sslEnabled;
    }

    /**
     * Null means no session timeout is supplied.
     */
    public Long getSessionTimeout() {
        // not supported
        return null;
    }

    /**
     * Always returns null, so these settings never produce an OSGi event.
     */
    public Event toEvent(String topic, String providerId, String serviceId) {
        return null;
    }

    /**
     * Reports the local host address on each call, not a value that was stored. An
     * UnknownHostException is rethrown unchecked.
     */
    public String getIpAddress() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Defaults are HTTP on 8080 and HTTPS on 8081, with SSL and redirect off.
     */
    public static BeWebServerSettings createDefault() {
        BeWebServerSettings defaultSettings = new BeWebServerSettings();
        defaultSettings.setHttpPort(8080);
        defaultSettings.setHttpRedirectEnabled(false);
        defaultSettings.setHttpsPort(8081);
        defaultSettings.setSslCertificateAlias("");
        defaultSettings.setSslEnabled(false);

        return defaultSettings;
    }

    /**
     * Only the HTTP port is set, to 9090. The HTTPS port stays 0 and the flags stay false.
     */
    public static BeWebServerSettings createDefaultSite() {
        BeWebServerSettings defaultSettings = new BeWebServerSettings();
        defaultSettings.setHttpPort(9090);

        return defaultSettings;
    }

    /**
     * Needs httpPort and httpsPort to be present and numeric, or parseInt throws. A missing
     * boolean reads as false, and a missing alias is stored as null.
     */
    public static BeWebServerSettings fromProperties(Properties properties) {
        BeWebServerSettings instance = new BeWebServerSettings();

        instance.setHttpPort(Integer.parseInt(properties.getProperty("httpPort")));
        instance.setHttpRedirectEnabled(Boolean.parseBoolean(properties.getProperty("httpRedirectEnabled")));
        instance.setHttpsPort(Integer.parseInt(properties.getProperty("httpsPort")));
        instance.setSslCertificateAlias(properties.getProperty("sslCertificateAlias"));
        instance.setSslEnabled(Boolean.parseBoolean(properties.getProperty("sslEnabled")));

        return instance;
    }

    /**
     * Reads only httpPort, the counterpart of toSiteProperties. A missing or non-numeric value
     * throws.
     */
    public static BeWebServerSettings fromSiteProperties(Properties properties) {
        BeWebServerSettings instance = new BeWebServerSettings();

        instance.setHttpPort(Integer.parseInt(properties.getProperty("httpPort")));

        return instance;
    }

    /**
     * @param instance - instance to get properties from
     */
    public static Properties toProperties(BeWebServerSettings instance) {
        Properties properties = new Properties();
        properties.setProperty("httpPort", Integer.toString(instance.getHttpPort()));
        properties.setProperty("httpRedirectEnabled", Boolean.toString(instance.isHttpRedirectEnabled()));
        properties.setProperty("httpsPort", Integer.toString(instance.getHttpsPort()));
        // Uses the getter, not the field, so a null alias is written as "". Properties.setProperty
        // would throw on null.
        properties.setProperty("sslCertificateAlias", instance.getSslCertificateAlias());
        properties.setProperty("sslEnabled", Boolean.toString(instance.isSslEnabled()));
        return properties;
    }

    public static Properties toSiteProperties(BeWebServerSettings instance) {
        Properties properties = new Properties();
        properties.setProperty("httpPort", Integer.toString(instance.getHttpPort()));
        return properties;
    }

    /**
     * Accepts 1 through 65535. Port 0 fails the check, so the 0 left as the HTTPS port by
     * createDefaultSite is rejected.
     */
    public static boolean checkPortNumber(int port) {
        return port >= 1 && port <= 65535;
    }
}

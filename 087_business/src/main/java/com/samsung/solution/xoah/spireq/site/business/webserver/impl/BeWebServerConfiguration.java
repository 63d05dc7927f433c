/*
 * Holds one web server's settings as a plain value object: HTTP and HTTPS ports, certificate alias
 * and flag, an SSL switch, a password, an application id and a database id. WebServerImpl fills
 * the HTTP port and application id from a properties file and updates the HTTP port when new
 * settings are applied; the other fields change only through their setters. isSslEnabled and
 * getbSslEnabled read the same flag, and getSslCertificateAlias and getAlias return the same alias
 * field, so a value set through either setter is seen by both getters.
 */
package com.samsung.solution.xoah.spireq.site.business.webserver.impl;

import com.samsung.solution.xoah.spireq.site.business.webserver.IWebServerSettingsCfg;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.osgi.service.event.Event;

public class BeWebServerConfiguration implements IWebServerSettingsCfg
{
    private static final long serialVersionUID = 380111503460588343L;
    /**
     * Shown as dbId by toString; nothing else in this class reads it.
     */
    private long id;
    private int httpPort;
    private int httpsPort;
    private String alias;
    private boolean bIsCertConfigured;
    private boolean bSslEnabled;
    private String password;
    private String applicationId;

    @Override
    public int getHttpPort()
    {
        return httpPort;
    }

    @Override
    public int getHttpsPort()
    {
        return httpsPort;
    }

    @Override
    public String getSslCertificateAlias()
    {
        return alias;
    }

    @Override
    public boolean isSslEnabled()
    {
        return bSslEnabled;
    }

    @Override
    public boolean getbSslEnabled()
    {
        return bSslEnabled;
    }

    @Override
    public Event toEvent(String topic, String providerId, String serviceId)
    {
        return null;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getAlias()
    {
        return alias;
    }

    public void setAlias(String alias)
    {
        this.alias = alias;
    }

    public boolean getbIsCertConfigured()
    {
        return bIsCertConfigured;
    }

    public void setbIsCertConfigured(boolean isCertConfigured)
    {
        this.bIsCertConfigured = isCertConfigured;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public Long getSessionTimeout()
    {
        return null;
    }

    public void setHttpPort(int httpPort)
    {
        this.httpPort = httpPort;
    }

    public void setHttpsPort(int httpsPort)
    {
        this.httpsPort = httpsPort;
    }

    public void setbSslEnabled(boolean sslEnabled)
    {
        this.bSslEnabled = sslEnabled;
    }

    @Override
    public String toString()
    {
        // The password is shown masked, so its value does not reach any log that prints the
        // object.
        return "dbId " + id + " httpPort " + httpPort + " httpsPort " + httpsPort + " alias " + alias
                + " bIsCertConfigured " + bIsCertConfigured + " bSslEnabled " + bSslEnabled + " password "
                + (password == null ? null : "****")
                + " applicationId " + applicationId;
    }

    public String getIpAddress()
    {
        // Stays null when the local host name can't be resolved, so callers get null instead of an
        // exception.
        String ipAddress = null;
        try
        {
            // Resolved on every call rather than stored, so the result follows the host's current
            // name lookup and is independent of the other fields.
            ipAddress = InetAddress.getLocalHost().getHostAddress();

        }
        catch (UnknownHostException e)
        {
            e.printStackTrace();
        }
        return ipAddress;

    }

    public String getApplicationId()
    {
        return applicationId;
    }

    public void setApplicationId(String applicationId)
    {
        this.applicationId = applicationId;
    }

}

/*
 * Holds the settings of one web server as a mutable bean: HTTP and HTTPS ports, a certificate
 * alias, SSL and certificate flags, a password and an application id. Values are filled through
 * setters and read back through the IWebServerSettings getters. Only the host address is not
 * stored; getIpAddress looks it up on every call.
 */
package com.samsung.solution.xoah.spireq.common.localapi.webserver;

import java.net.InetAddress;
import java.net.UnknownHostException;

import net.obsalio.webserver.IWebServerSettings;

import org.osgi.service.event.Event;

public class BeWebServerConfiguration implements IWebServerSettings
{

  private static final long serialVersionUID = 380111503460588343L;

  /**
   * Printed under the label dbId by toString.
   */
  private long              id;
  private int               httpPort;
  private int               httpsPort;
  /**
   * Backs both getSslCertificateAlias and getAlias, so setAlias changes the certificate alias
   * these settings report.
   */
  private String            alias;
  private boolean           bIsCertConfigured;
  /**
   * Read by both isSslEnabled and getbSslEnabled, which always return the same value.
   */
  private boolean           bSslEnabled;
  private String            password;


  private String applicationId;

  public int getHttpPort()
  {
    return httpPort;
  }

  public int getHttpsPort()
  {
    return httpsPort;
  }

  public String getSslCertificateAlias()
  {
    return alias;
  }

  public Long getSessionTimeout()
  {
    return null;
  }

  public boolean isSslEnabled()
  {
    return bSslEnabled;
  }

  public boolean getbSslEnabled()
  {
    return bSslEnabled;
  }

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

  public void setbIsCertConfigured(boolean bIsCertConfigured)
  {
    this.bIsCertConfigured = bIsCertConfigured;
  }

  public String getPassword()
  {
    return password;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public void setHttpPort(int httpPort)
  {
    this.httpPort = httpPort;
  }

  public void setHttpsPort(int httpsPort)
  {
    this.httpsPort = httpsPort;
  }

  public void setbSslEnabled(boolean bSslEnabled)
  {
    this.bSslEnabled = bSslEnabled;
  }

  public String toString()
  {
    // The password is shown masked, so its value does not reach any log that prints the
    // object.
    return "dbId " + id + " httpPort " + httpPort + " httpsPort " + httpsPort + " alias " + alias
        + " bIsCertConfigured " + bIsCertConfigured + " bSslEnabled " + bSslEnabled + " password "
        + (password == null ? null : "****")
        + " applicationId " + applicationId;
  }

  /**
   * Resolves the local host on each call and returns its textual address; when the host name
   * cannot be resolved the stack trace is printed and null is returned.
   */
  public String getIpAddress()
  {
    String ipAddress = null;
    try
    {
      ipAddress = InetAddress.getLocalHost().getHostAddress();
    }
    catch (UnknownHostException e)
    {
      e.printStackTrace();
    }
    return ipAddress;
  }

  public String getApplicationId(){
    return this.applicationId;
  }
  /**
   * The id is kept as given, null included, and appears in toString.
   */
  public void setApplicationId(String applicationId){
    this.applicationId = applicationId;
  }

}

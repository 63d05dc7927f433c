/*
 * Extends the platform's web-server settings with setters and extra stored fields (id, alias,
 * certificate flag, password, application id). This lets one serializable object be filled from
 * storage and then read back through the settings view.
 */
package com.samsung.solution.xoah.spireq.site.business.webserver;

import java.io.Serializable;

import net.obsalio.webserver.IWebServerSettings;

public interface IWebServerSettingsCfg extends IWebServerSettings, Serializable 
{
	public boolean getbSslEnabled();
	public long getId();
	public void setId(long id);
	public String getAlias();
	public void setAlias(String alias);
	public boolean getbIsCertConfigured();
	public void setbIsCertConfigured(boolean isCertConfigured);
	public String getPassword();
	public void setPassword(String password);
	public void setHttpPort(int httpPort);
	public void setHttpsPort(int httpsPort);
    public void setbSslEnabled(boolean sslEnabled);
    public String getApplicationId();
    public void setApplicationId(String applicationId);
}

/*
 * View of the proxy settings: a use flag, separate host and port for HTTP and HTTPS, and
 * credentials. Only the use flag and the host and port pairs have setters here; loadFromSystem,
 * authenticate and the credentials are read-only.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver;

public interface IProxyServerConfig {

    boolean isProxyUsed();

    void setProxyUsed(boolean proxyUsed);

    boolean isLoadFromSystem();

    String getHttpProxyHost();

    void setHttpProxyHost(String httpProxyHost);

    int getHttpProxyPort();

    void setHttpProxyPort(int httpProxyPort);

    boolean isAuthenticate();

    String getPassword();

    String getUserName();

    String getHttpsProxyHost();

    void setHttpsProxyHost(String httpsProxyHost);

    int getHttpsProxyPort();

    void setHttpsProxyPort(int httpsProxyPort);
}

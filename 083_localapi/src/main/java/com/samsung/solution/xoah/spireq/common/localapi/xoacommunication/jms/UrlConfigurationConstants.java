package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

/**
 * HTTP proxy configuration constants.
 */
public interface UrlConfigurationConstants {
    /**
     * Key of the HTTP proxy host.
     */
    public static final String HTTP_PROXY_HOST = "proxyHost";

    /**
     * Key of the HTTP proxy port.
     */
    public static final String HTTP_PROXY_PORT = "proxyPort";

    /**
     * Key of the HTTP proxy login.
     */
    public static final String HTTP_PROXY_LOGIN = "proxyLogin";

    /**
     * Key of the HTTP proxy password.
     */
    public static final String HTTP_PROXY_PASSWORD = "proxyPassword";
}

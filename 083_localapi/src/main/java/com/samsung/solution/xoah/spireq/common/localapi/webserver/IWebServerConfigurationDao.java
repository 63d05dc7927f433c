/*
 * Contract for storing and reading web server settings; only the store operation declares
 * WebServerException.
 */
package com.samsung.solution.xoah.spireq.common.localapi.webserver;

import net.obsalio.webserver.WebServerException;

public interface IWebServerConfigurationDao {
    void setServerSettings(BeWebServerSettings settings) throws WebServerException;

    BeWebServerSettings getServerSettings();
}

/*
 * Declares access to web server settings: a setter taking a BeWebServerConfiguration that may
 * throw WebServerException, a getter returning IWebServerSettings, and instance().
 */
package com.samsung.solutions.xoah.spireq.central.localapi.webserver;

import com.samsung.solution.xoah.spireq.common.localapi.webserver.BeWebServerConfiguration;

import net.obsalio.webserver.IWebServerSettings;
import net.obsalio.webserver.WebServerException;

public interface IWebServerConfigurationDao
{
    void setServerSettings(BeWebServerConfiguration serverSettings) throws WebServerException; 
    IWebServerSettings getServerSettings();
    BeWebServerConfiguration instance(); 
}

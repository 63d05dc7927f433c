package com.samsung.solution.xoah.spireq.site.business.webserver.impl;

import static org.junit.Assert.fail;

import java.net.ServerSocket;

import net.obsalio.webserver.WebServerException;

import org.junit.Test;

/** The site manager's web server settings: validating a port. */
public class WebServerImplTest {

    /** Without an install area no settings are loaded; a port that is taken is still refused by the validation. */
    @Test
    public void aTakenPortIsRefusedWhenNoSettingsWereLoaded() throws Exception {
        String installArea = System.getProperty("osgi.install.area");
        System.clearProperty("osgi.install.area");
        try (ServerSocket taken = new ServerSocket(0)) {
            WebServerImpl webServer = new WebServerImpl(null);
            webServer.loadWebServerSettingsFromProperties();
            BeWebServerConfiguration settings = new BeWebServerConfiguration();
            settings.setHttpPort(taken.getLocalPort());
            webServer.validate(settings);
            fail("a taken port passed the validation");
        } catch (WebServerException expected) {
        } finally {
            if (installArea != null) System.setProperty("osgi.install.area", installArea);
        }
    }
}

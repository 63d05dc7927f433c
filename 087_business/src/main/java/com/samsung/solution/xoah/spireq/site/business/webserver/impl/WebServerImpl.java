/*
 * Manages the HTTP connectors of a Tomcat service, using a port saved in an XML properties file.
 * The one-argument constructor stores the service in static state and derives the file path from
 * the platform directory; loadWebServerSettingsFromProperties then reads the file through
 * getServerSettings and adds a connector on the saved port. setServerSettings checks that a
 * requested port can be bound, adds a connector on it, rewrites the file, removes the connector on
 * the old port and updates the cached settings. All state is static, so every instance shares the
 * service, the path and the cache, and the one-argument constructor has to run before the other
 * methods can use them.
 */
package com.samsung.solution.xoah.spireq.site.business.webserver.impl;

import com.samsung.solution.xoah.spireq.site.business.webserver.IWebServerSettingsCfg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

import net.obsalio.spi.webserver.IWebServerSpiService;
import net.obsalio.webserver.IWebServerService;
import net.obsalio.webserver.IWebServerSettings;
import net.obsalio.webserver.WebServerException;

import org.apache.catalina.LifecycleException;
import org.apache.catalina.Service;
import org.apache.catalina.connector.Connector;

public class WebServerImpl implements IWebServerSpiService
{
    /**
     * Set only by the one-argument constructor; connectors are added to and removed from this
     * service.
     */
    private static Service tomcatService = null;
    private static final String HTTP_NIO_PROTOCOL = "org.apache.coyote.http11.Http11NioProtocol";
    /**
     * Port to which the HTTP connectors send requests that need a secure channel.
     */
    private static final int SERVER_REDIRECT_PORT = 5656;
    /**
     * Full path of the settings file; it stays null when no platform directory was found, and
     * every file read and write uses it.
     */
    private static String WebServer_Prop_File = null;
    private static String UNITGRU_TARGET_PLATFORM = null;
    /**
     * Settings last read from or written to the file; validateHttp compares a requested port
     * against this port to decide whether the port is new.
     */
    private static IWebServerSettingsCfg webServerCfg = null;

    public WebServerImpl()
    {

    }

    public WebServerImpl(Service tomService)
    {
        tomcatService = tomService;
        UNITGRU_TARGET_PLATFORM = getTargetPlatformPath();
        if (UNITGRU_TARGET_PLATFORM != null && UNITGRU_TARGET_PLATFORM.length() > 0)
        {
            // The path is joined by plain concatenation, so the platform directory must already
            // end with a separator; getTargetPlatformPath adds one only in console mode.
            WebServer_Prop_File = UNITGRU_TARGET_PLATFORM + "webserversite.properties";
        }

    }

    public void loadWebServerSettingsFromProperties()
    {

        // The cache now holds the same port as these settings, so validateHttp below treats that
        // port as known and skips its bind test; a missing or unreadable file still yields an
        // object with port 0, which is skipped.
        webServerCfg = (IWebServerSettingsCfg) getServerSettings();
        loadWebServerSettings(webServerCfg);

    }

    private void loadWebServerSettings(IWebServerSettingsCfg webServerSettings)
    {
        if (webServerSettings != null)
        {
            Connector httpcon = null;
            // A port of 0 or below means no port was saved, so no connector is added.
            if (webServerSettings.getHttpPort() > 0)
            {
                try
                {
                    validateHttp(webServerSettings);
                    httpcon = new Connector(HTTP_NIO_PROTOCOL);
                    httpcon.setPort(webServerSettings.getHttpPort());
                    httpcon.setScheme("http");
                    httpcon.setSecure(false);
                    httpcon.setEmptySessionPath(true);
                    httpcon.setRedirectPort(SERVER_REDIRECT_PORT);
                    httpcon.setUseIPVHosts(true);
                    httpcon.setEnableLookups(true);
                    tomcatService.addConnector(httpcon);
                    System.out.println("WebServerImpl.loadWebServerSettings() " + webServerSettings.getHttpPort());
                }
                catch (Exception e)
                {
                    // Any failure, including a busy port reported by validateHttp, is only
                    // printed; a connector that was already created is stopped and destroyed so it
                    // is not left half set up.
                    e.printStackTrace();
                    try
                    {
                        if (httpcon != null)
                        {
                            httpcon.stop();
                            httpcon.destroy();
                        }
                    }
                    catch (LifecycleException e1)
                    {
                        e1.printStackTrace();
                    }
                    catch (Exception e1)
                    {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    private void validateHttp(IWebServerSettings webServerSettings) throws WebServerException
    {
        ServerSocket socket = null;
        try
        {
            if (webServerSettings.getHttpPort() <= 0)
            {
                throw new WebServerException(null, WebServerException.WebServerExceptionCode.Unknown,
                        "Invalid Http Port ");

            }
            // a new port must be free: try to bind it once (any port is new while no config is loaded)
            if (webServerCfg == null || webServerSettings.getHttpPort() != webServerCfg.getHttpPort())
            {
                // The test socket is closed in finally, so the port is free again for the
                // connector that is created right after.
                socket = new ServerSocket(webServerSettings.getHttpPort());
            }

        }
        catch (IOException e)
        {
            // A bind failure, such as a port already in use, becomes a WebServerException carrying
            // the socket's message.
            e.printStackTrace();
            throw new WebServerException(null, WebServerException.WebServerExceptionCode.Unknown,
                    "validation failed " + e.getMessage());
        }
        finally
        {
            if (socket != null)
            {
                try
                {
                    socket.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void setServerSettings(IWebServerSettings webServerSettings) throws WebServerException
    {
        FileOutputStream out = null;
        Properties prop = null;
        Connector httpcon = null;
        // Without a platform directory there is no file to write, so the call does nothing.
        if (UNITGRU_TARGET_PLATFORM != null && UNITGRU_TARGET_PLATFORM.length() > 0)
        {
            try
            {
                validateHttp(webServerSettings);
                // If the port equals the cached one, nothing changes and no file is written.
                // Example: with 8080 cached and 8081 requested, a connector on 8081 is added, the
                // file is written with 8081, the connector on 8080 is removed and the cache
                // becomes 8081.
                if (webServerSettings.getHttpPort() != webServerCfg.getHttpPort())
                {
                    httpcon = new Connector(HTTP_NIO_PROTOCOL);
                    httpcon.setPort(webServerSettings.getHttpPort());
                    httpcon.setScheme("http");
                    httpcon.setSecure(false);
                    httpcon.setEmptySessionPath(true);
                    httpcon.setRedirectPort(SERVER_REDIRECT_PORT);
                    httpcon.setUseIPVHosts(true);
                    httpcon.setEnableLookups(true);
                    tomcatService.addConnector(httpcon);

                    prop = new Properties();
                    // Only the port and a fixed application id are written, and the file is
                    // replaced as a whole.
                    prop.put("httpPort", new Integer(webServerSettings.getHttpPort()).toString());
                    prop.put("applicationId", "Samsung.UniThru");
                    out = new FileOutputStream(WebServer_Prop_File);
                    prop.storeToXML(out, "This is generated file. Do not modify it manually");
                    // The old connector is removed only after the new one is added and the file is
                    // written, so a failure before this point leaves the old port's connector in
                    // place.
                    removePort(webServerCfg.getHttpPort());
                    webServerCfg.setHttpPort(webServerSettings.getHttpPort());
                    webServerCfg.setApplicationId("Samsung.UniThru");
                }

            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
                throw new WebServerException(null, WebServerException.WebServerExceptionCode.Unknown,
                        "Problem setting webserver configuration");
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw new WebServerException(null, WebServerException.WebServerExceptionCode.Unknown,
                        "Problem setting webserver configuration");
            }
            catch (Exception e)
            {
                // Every failure, including a failed validation or port removal, ends up as the
                // same generic message; the underlying cause is only printed.
                e.printStackTrace();
                throw new WebServerException(null, WebServerException.WebServerExceptionCode.Unknown,
                        "Problem setting webserver configuration");
            }
            finally
            {
                if (out != null)
                {
                    try
                    {
                        out.close();
                    }
                    catch (IOException e)
                    {
                    }

                }
            }
        }

    }

    /**
     * Stops and destroys each connector on the given port. A port of 0 or below is ignored, and
     * the first failure ends the loop with a WebServerException.
     */
    private void removePort(int port) throws WebServerException
    {
        if (port > 0)
        {
            for (Connector connector : tomcatService.findConnectors())
            {
                if (connector.getPort() == port)
                {
                    try
                    {
                        connector.stop();
                        connector.destroy();
                    }
                    catch (LifecycleException e)
                    {
                        e.printStackTrace();
                        throw new WebServerException(null, WebServerException.WebServerExceptionCode.Unknown,
                                "Problem disabling the Port " + e.getMessage());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        throw new WebServerException(null, WebServerException.WebServerExceptionCode.Unknown,
                                "Problem disabling the Port " + e.getMessage());
                    }

                }
            }
        }

    }

    @Override
    public void validate(IWebServerSettings webServerSettings) throws WebServerException
    {
        // Applies the same check used before applying settings: the port must be positive, and a
        // port that differs from the cached one must pass a bind test.
        validateHttp(webServerSettings);

    }

    @Override
    public String getAlgorithm()
    {

        return null;
    }

    @Override
    public String getId()
    {
        return WebServerImpl.class.getName();
    }

    @Override
    public String getProviderId()
    {
        return "Samsung.UniThru";
    }

    @Override
    public String getServiceClassName()
    {
        return IWebServerService.class.getName();
    }

    /**
     * Reads the XML properties file into a new settings object and, as a side effect, replaces the
     * cached webServerCfg with a second object that holds the same values.
     */
    public IWebServerSettings getServerSettings()
    {

        FileInputStream str = null;
        Properties prop = null;
        IWebServerSettingsCfg webServer = null;
        if (UNITGRU_TARGET_PLATFORM != null && UNITGRU_TARGET_PLATFORM.length() > 0)
        {
            try
            {
                webServer = new BeWebServerConfiguration();
                // Two separate objects are made: the caller gets one and the cache keeps the
                // other, so changes the caller makes to the returned object do not reach the
                // cache.
                webServerCfg = new BeWebServerConfiguration();
                str = new FileInputStream(WebServer_Prop_File);
                prop = new Properties();
                prop.loadFromXML(str);
                // A missing or empty httpPort key leaves the port at 0; a non-numeric value makes
                // parseInt throw NumberFormatException, which propagates to the caller.
                if (prop.getProperty("httpPort") != null && prop.getProperty("httpPort").length() > 0)
                {
                    webServer.setHttpPort(Integer.parseInt(prop.getProperty("httpPort")));
                    webServerCfg.setHttpPort(Integer.parseInt(prop.getProperty("httpPort")));
                }
                webServer.setApplicationId("Samsung.UniThru");
                webServerCfg.setApplicationId("Samsung.UniThru");
            }
            catch (FileNotFoundException fe)
            {
                // A missing file is only printed, and the caller still gets an object with port 0
                // and no application id, because the exception occurs before either is set.
                fe.printStackTrace();
            }
            catch (InvalidPropertiesFormatException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (str != null)
                {
                    try
                    {
                        str.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }

                }
            }
        }
        else
        {
            try
            {
                // Without a platform directory the error is only printed, null is returned and the
                // cache is left unchanged.
                throw new WebServerException(null, WebServerException.WebServerExceptionCode.InvalidParameter,
                        "Target Platform Path is NULL Could not load the WebServer properties");
            }
            catch (WebServerException e)
            {
                e.printStackTrace();
            }
        }
        return webServer;
    }

    /**
     * Chooses the directory that holds the settings file. If the unithru.console system property
     * is set to any value, it uses the working directory plus a separator; otherwise it uses the
     * OSGi install area, converted from a URI to a path.
     */
    private static String getTargetPlatformPath()
    {
        String unitGruUiTargetAreaPath = null;
        String isHisfConsole = System.getProperties().getProperty("unithru.console");
        if (isHisfConsole != null)
        {
            unitGruUiTargetAreaPath = System.getProperties().getProperty("user.dir") + File.separator;
        }
        else
        {
            unitGruUiTargetAreaPath = System.getProperties().getProperty("osgi.install.area");
            if (unitGruUiTargetAreaPath != null)
            {
                try
                {

                    // Example: file:/opt/app/ gives /opt/app/. If the value is not a valid URI,
                    // for instance because it contains spaces, the catch below simply cuts off the
                    // file: prefix.
                    URI uri = new URI(unitGruUiTargetAreaPath);
                    unitGruUiTargetAreaPath = uri.getPath();
                }
                catch (URISyntaxException e)
                {
                    if (unitGruUiTargetAreaPath.startsWith("file:"))
                    {
                        unitGruUiTargetAreaPath = unitGruUiTargetAreaPath.substring("file:".length());
                    }
                }
            }

        }
        return unitGruUiTargetAreaPath;
    }

}

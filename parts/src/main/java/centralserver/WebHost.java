// The central server's web container, started as a host bundle before the Spring DM web extender:
// an embedded Tomcat 6 (one engine, host "localhost", one HTTP connector on 127.0.0.1) published as
// the org.apache.catalina.Service that the extender's war deployer (110 UniThruTomcatWarDeployer)
// adds the web parts to, and the platform's web server service (IWebServerService, and the
// IWebServerSpiService that 008's web server settings page reads and sets), whose settings name the
// HTTP port (048's help indexer reads the help pages from there). The session cookie has Path=/, so
// that the one session of 109 reaches every web part. The port is the setting
// central.http.port (default 8080; 0 takes a free one). A new HTTP port set through the SPI is opened
// on 127.0.0.1 before the old one is closed; the host serves no HTTPS, so settings with SSL enabled
// are refused.
package centralserver;

import java.io.File;
import java.nio.file.Files;

import java.net.InetAddress;
import java.net.ServerSocket;

import net.obsalio.spi.webserver.IWebServerSpiService;
import net.obsalio.webserver.IWebServerService;
import net.obsalio.webserver.IWebServerSettings;
import net.obsalio.webserver.WebServerException;

import org.apache.catalina.Engine;
import org.apache.catalina.Service;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.startup.Embedded;
import org.apache.catalina.startup.ExpandWar;
import org.apache.log4j.Logger;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import com.samsung.solution.xoah.spireq.common.localapi.webserver.BeWebServerConfiguration;

public final class WebHost implements BundleActivator {

    private final Logger log = Logger.getLogger("central");
    private Embedded tomcat;
    private File base;

    public void start(BundleContext context) throws Exception {
        // The site manager's role reads site.http.port.
        int port = Integer.getInteger(context.getProperty("host.role") + ".http.port", 8080);
        base = Files.createTempDirectory("central-tomcat").toFile();
        new File(base, "webapps").mkdir();
        tomcat = new Embedded();
        tomcat.setName("Catalina");
        tomcat.setCatalinaHome(base.getPath());
        tomcat.setCatalinaBase(base.getPath());
        tomcat.setUseNaming(false);
        Engine engine = tomcat.createEngine();
        engine.setName("Catalina");
        engine.setDefaultHost("localhost");
        engine.addChild(tomcat.createHost("localhost", new File(base, "webapps").getPath()));
        tomcat.addEngine(engine);
        Connector http = tomcat.createConnector("127.0.0.1", port, false);
        // 109 shares one session between the web parts: its cookie goes to all of them (Path=/).
        http.setEmptySessionPath(true);
        tomcat.addConnector(http);
        tomcat.start();
        final BeWebServerConfiguration settings = new BeWebServerConfiguration();
        settings.setHttpPort(http.getLocalPort());
        log.info("Tomcat " + org.apache.catalina.util.ServerInfo.getServerNumber()
                + " listening on http://127.0.0.1:" + http.getLocalPort() + "/");
        context.registerService(Service.class.getName(), tomcat, null);
        context.registerService(new String[] { IWebServerService.class.getName(), IWebServerSpiService.class.getName() },
                new IWebServerSpiService() {
            private Connector current = http;

            public IWebServerSettings getServerSettings() {
                return settings;
            }

            public void validate(IWebServerSettings serverSettings) throws WebServerException {
                if (serverSettings.isSslEnabled()) {
                    throw new WebServerException(null, WebServerException.WebServerExceptionCode.InvalidParameter,
                            "The central host serves no HTTPS");
                }
                int port = serverSettings.getHttpPort();
                if (port <= 0) {
                    throw new WebServerException(null, WebServerException.WebServerExceptionCode.InvalidParameter,
                            "Invalid HTTP port " + port);
                }
                if (port != settings.getHttpPort()) {
                    try (ServerSocket free = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"))) {
                        // the new port is free
                    } catch (java.io.IOException e) {
                        throw new WebServerException(null, WebServerException.WebServerExceptionCode.InvalidParameter,
                                "HTTP port " + port + " cannot be opened: " + e.getMessage(), e);
                    }
                }
            }

            public synchronized void setServerSettings(IWebServerSettings serverSettings) throws WebServerException {
                validate(serverSettings);
                if (serverSettings.getHttpPort() == settings.getHttpPort()) {
                    return;
                }
                try {
                    Connector next = tomcat.createConnector("127.0.0.1", serverSettings.getHttpPort(), false);
                    next.setEmptySessionPath(true);
                    tomcat.addConnector(next);
                    // The service was started by Embedded.start, which leaves connectors added or
                    // removed later to the caller.
                    next.start();
                    current.stop();
                    tomcat.removeConnector(current);
                    current = next;
                    settings.setHttpPort(next.getLocalPort());
                    log.info("Tomcat listening on http://127.0.0.1:" + next.getLocalPort() + "/");
                } catch (Exception e) {
                    throw new WebServerException(null, WebServerException.WebServerExceptionCode.Unknown, e.getMessage(), e);
                }
            }

            public String getId() {
                return context.getBundle().getSymbolicName();
            }

            public String getProviderId() {
                return context.getBundle().getSymbolicName();
            }

            public String getAlgorithm() {
                return "HTTP";
            }

            public String getServiceClassName() {
                return IWebServerService.class.getName();
            }
        }, null);
    }

    public void stop(BundleContext context) throws Exception {
        tomcat.stop();
        ExpandWar.delete(base);
    }
}

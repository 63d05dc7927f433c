// The central server's web container, started as a host bundle before the Spring DM web extender:
// an embedded Tomcat 6 (one engine, host "localhost", one HTTP connector on 127.0.0.1) published as
// the org.apache.catalina.Service that the extender's war deployer (110 UniThruTomcatWarDeployer)
// adds the web parts to, and the platform's IWebServerService, whose settings name the HTTP port
// (048's help indexer reads the help pages from there). The port is the setting central.http.port
// (default 8080; 0 takes a free one).
package centralserver;

import java.io.File;
import java.nio.file.Files;

import net.obsalio.webserver.IWebServerService;
import net.obsalio.webserver.IWebServerSettings;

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
        tomcat.addConnector(http);
        tomcat.start();
        final BeWebServerConfiguration settings = new BeWebServerConfiguration();
        settings.setHttpPort(http.getLocalPort());
        log.info("Tomcat " + org.apache.catalina.util.ServerInfo.getServerNumber()
                + " listening on http://127.0.0.1:" + http.getLocalPort() + "/");
        context.registerService(Service.class.getName(), tomcat, null);
        context.registerService(IWebServerService.class.getName(), new IWebServerService() {
            public IWebServerSettings getServerSettings() {
                return settings;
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

// Printer-platform stand-in (not product code): the device web server. A Jetty 6 server on a local
// address (-Dprinterstandin.web.host, default this machine's loopback address; -Dprinterstandin.web.port,
// default 8080, 0 takes a free port) behind the platform's WebAppManager: each web app is a Jetty
// servlet context under its context path.
package printerstandin;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.obsalio.ui.webapp.WebAppManager;

import org.mortbay.jetty.Server;
import org.mortbay.jetty.bio.SocketConnector;
import org.mortbay.jetty.handler.ContextHandlerCollection;
import org.mortbay.jetty.servlet.Context;
import org.osgi.framework.Bundle;

final class StandInWebServer implements WebAppManager {

    private final Server server = new Server();
    private final SocketConnector connector = new SocketConnector();
    private final ContextHandlerCollection contexts = new ContextHandlerCollection();
    private final Map<String, Context> webApps = new ConcurrentHashMap<String, Context>();

    void start() throws Exception {
        connector.setHost(System.getProperty("printerstandin.web.host", InetAddress.getLoopbackAddress().getHostAddress()));
        connector.setPort(Integer.getInteger("printerstandin.web.port", 8080));
        server.addConnector(connector);
        server.setHandler(contexts);
        server.start();
        PrinterStandIn.log("device web server: " + address());
    }

    /** The server's address, e.g. http://127.0.0.1:8080 */
    String address() {
        return "http://" + connector.getHost() + ":" + connector.getLocalPort();
    }

    void stop() throws Exception {
        server.stop();
    }

    public Context createWebApp(String uniqueWebAppId, Bundle resourceBundle, String contextPath,
            boolean sessionsEnabled, boolean securityEnabled, String resourceBase) throws Exception {
        Context context = new Context(contexts, contextPath, sessionsEnabled, securityEnabled);
        if (resourceBase != null) {
            context.setResourceBase(resourceBase);
        }
        webApps.put(uniqueWebAppId, context);
        return context;
    }

    public Context deleteWebApp(String uniqueWebAppId) throws Exception {
        Context context = webApps.remove(uniqueWebAppId);
        if (context != null) {
            context.stop();
            contexts.removeHandler(context);
        }
        return context;
    }
}

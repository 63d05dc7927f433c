// Printer-platform stand-in (not product code): the device's own web services (the "XRA" REST tree
// /ws/v1/... that the apps' JerseySession reaches on the device's web service port) as far as the
// apps' pages and event handling ask them: the panel's logout timer, the serial number (the licence
// container's machine serial), the authentication providers (device authentication), the panel
// user's credentials (none: nobody logged in through the web) and the job list (empty). A Jetty 6
// server on -Dprinterstandin.ws.host (default this machine's loopback address) and
// -Dprinterstandin.ws.port (default 8088, the port the apps ask). Other resources answer 404. It
// reads the OAuth header but checks no signature: the apps' consumer secrets are blank.
package printerstandin;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.app.license.XOALicenseContainer;
import net.obsalio.ws.v1.Attribute;
import net.obsalio.ws.v1.authc.ProviderName;
import net.obsalio.ws.v1.authc.providers.AuthMode;
import net.obsalio.ws.v1.authc.providers.Providers;
import net.obsalio.ws.v1.device.HardwareElementAttribute;
import net.obsalio.ws.v1.device.localuidev.LocalUiDev;
import net.obsalio.ws.v1.device.systemdev.SystemDev;
import net.obsalio.ws.v1.jobmgt.Job;
import net.obsalio.ws.v1.tokenmgt.AuthCredInfo;
import net.obsalio.ws.v1.tokenmgt.tokenmanager.TokenManager;
import net.obsalio.xra.javaclient.XraJson;

import org.mortbay.jetty.Server;
import org.mortbay.jetty.bio.SocketConnector;
import org.mortbay.jetty.servlet.Context;
import org.mortbay.jetty.servlet.ServletHolder;

final class StandInWebServices extends HttpServlet {

    private static final long serialVersionUID = 1L;

    /** the panel's logout timer in seconds */
    private static final int LOGOUT_TIMER = 300;

    private final Server server = new Server();
    private final SocketConnector connector = new SocketConnector();
    private final XOALicenseContainer licenses;

    StandInWebServices(XOALicenseContainer licenses) {
        this.licenses = licenses;
    }

    void start() throws Exception {
        connector.setHost(System.getProperty("printerstandin.ws.host", InetAddress.getLoopbackAddress().getHostAddress()));
        connector.setPort(Integer.getInteger("printerstandin.ws.port", 8088));
        server.addConnector(connector);
        Context context = new Context(server, "/ws/v1", false, false);
        context.addServlet(new ServletHolder(this), "/*");
        server.start();
        PrinterStandIn.log("device web services: http://" + connector.getHost() + ":" + connector.getLocalPort() + "/ws/v1");
    }

    void stop() throws Exception {
        server.stop();
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String path = request.getPathInfo() == null ? "" : request.getPathInfo();
        Object answer;
        if (path.equals("/device/localuidev")) {
            LocalUiDev localUiDev = new LocalUiDev();
            localUiDev.logoutTimer = LOGOUT_TIMER;
            answer = localUiDev;
        } else if (path.equals("/device/systemdev")) {
            HardwareElementAttribute hardware = new HardwareElementAttribute();
            hardware.serialNumber = licenses.getMachineSerialNum();
            SystemDev systemDev = new SystemDev();
            systemDev.attributes = new ArrayList<Attribute>(Collections.singletonList(hardware));
            answer = systemDev;
        } else if (path.equals("/authc/providers")) {
            Providers providers = new Providers();
            providers.authMode = AuthMode.AM_DEVICE;
            providers.activePrimaryProviders = new ArrayList<ProviderName>();
            answer = providers;
        } else if (path.equals("/tokenmgt/tokenmanager")) {
            TokenManager tokenManager = new TokenManager();
            tokenManager.primaryPrincipalEstablished = false;
            tokenManager.contextCredentials = new ArrayList<AuthCredInfo>();
            answer = tokenManager;
        } else if (path.equals("/jobmgt/jobs")) {
            Map<String, Object> jobs = new HashMap<String, Object>();
            jobs.put("jobIds", new ArrayList<Integer>());
            jobs.put("jobs", new ArrayList<Job>());
            answer = jobs;
        } else {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, "no resource " + path);
            return;
        }
        response.setContentType("application/json");
        response.setCharacterEncoding("UTF-8");
        response.getWriter().write(XraJson.gson().toJson(answer));
    }
}

/*
 * Checks that RegisterController.applyRegistrationView refuses a registration when the authority
 * check fails. A local HTTP server records any body posted to the register path and answers with a
 * success JSON. The controller gets a site configuration manager whose update records each
 * Properties in saved, and an AaManager whose checker grants only AUTHORITY_ADMIN_SETTING, and
 * only when controller is called with true. The form fills every registration field and points at
 * the local server, so a request that got past the check would show up in posted or saved.
 */
package com.samsung.dpd.ca.plugin.sitemgt.embedded.mvc;

import static org.junit.Assert.*;

import com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.function.Function;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import net.obsalio.aa.AaManager;
import net.obsalio.aa.AuthorityChecker;
import org.junit.*;
import testkit.Fakes;

/** Job 67: a user without the admin setting cannot register the printer's embedded site manager with central. */
public class RegisterControllerTest {
    private HttpServer central;
    /**
     * Stays null unless the register path receives a request, so null after the call shows nothing
     * was sent.
     */
    private String posted;
    private final List<Properties> saved = new ArrayList<>();
    /**
     * Collected from sendRedirect but not asserted.
     */
    private final List<String> redirects = new ArrayList<>();

    @Before
    public void start() throws Exception {
        central = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        central.createContext("/app.sitemgt.central.web.json/sm/register", ex -> {
            posted = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
            // A success reply would let a registration that slipped past the check complete and
            // save settings, which the assertions would then catch.
            byte[] out = "{\"success\":{\"name\":\"prn-site\",\"key\":\"k1\"}}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        central.start();
    }

    @After
    public void stop() { central.stop(0); }

    private RegisterController controller(boolean admin) {
        RegisterController c = new RegisterController(Fakes.of(ISiteConfigurationManager.class,
                "update", (Function<Object[], Object>) a -> saved.add((Properties) a[0])));
        c.setAaManager(Fakes.of(AaManager.class, "getAuthorityChecker",
                Fakes.of(AuthorityChecker.class, "checkAuthority", (Function<Object[], Object>) a -> admin && "AUTHORITY_ADMIN_SETTING".equals(a[0]))));
        return c;
    }

    private HttpServletRequest form() {
        Map<String, String> p = new HashMap<>();
        p.put("f_submit_type", "apply");
        p.put("f_inputText_CentralManagerAddress_unreg", "127.0.0.1");
        // Port of the running server, so a registration attempt would reach it.
        p.put("f_inputText_CentralManagerPort_unreg", String.valueOf(central.getAddress().getPort()));
        p.put("f_comboBox_CentralManagerProtocol_unreg", "http");
        p.put("f_inputText_Login_unreg", "admin");
        p.put("f_inputText_Password_unreg", "pw");
        p.put("f_comboBox_ManagedDomain_unreg", "1");
        p.put("f_inputText_SiteName_unreg", "Store12");
        p.put("f_inputText_NodeName_unreg", "prn1");
        p.put("f_protocol_type", "1");
        // Parameter names not in the map give null.
        return Fakes.of(HttpServletRequest.class, "getParameter", (Function<Object[], Object>) a -> p.get(a[0]));
    }

    private HttpServletResponse response() {
        return Fakes.of(HttpServletResponse.class, "sendRedirect", (Function<Object[], Object>) a -> redirects.add((String) a[0]));
    }

    @Test
    public void refusesAUserWithoutTheAdminSetting() throws Exception {
        // With false, the checker answers false for every authority.
        assertEquals("accessDenine", controller(false).applyRegistrationView(form(), response()).getViewName());
        assertNull(posted);
        assertTrue(saved.isEmpty());
    }
}

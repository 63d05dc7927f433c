package com.samsung.solution.app.uiportal.help;

import static org.junit.Assert.*;

import com.samsung.solution.app.uiportal.central.business.search.impl.SearchServiceImpl;
import com.sun.net.httpserver.HttpServer;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.function.Function;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.*;
import net.obsalio.webserver.IWebServerService;
import net.obsalio.webserver.IWebServerSettings;
import net.sf.json.JSONObject;
import org.junit.*;
import org.osgi.service.log.LogService;
import org.springframework.context.i18n.LocaleContextHolder;
import testkit.Fakes;

/** Job 39: help pages are indexed from the local web server and found by the help search. */
public class HelpControllerTest {
    private HttpServer web;
    private HelpController controller;
    private SearchServiceImpl search;
    private IRemoteUiPerspective page;

    @Before
    public void setUp() throws Exception {
        web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/", ex -> {
            byte[] out = "<html><body><p>Replace the toner cartridge when the level is low.</p></body></html>".getBytes("UTF-8");
            ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        web.start();
        IWebServerSettings settings = Fakes.of(IWebServerSettings.class, "getHttpPort", web.getAddress().getPort());
        IUiLayoutTarget target = Fakes.of(IUiLayoutTarget.class, "getTargetUri", "/help/pages/en_US/toner.html");
        IUiLayout layout = Fakes.of(IUiLayout.class, "getUiLayoutTargets", Collections.singletonList(target));
        page = Fakes.of(IRemoteUiPerspective.class, "getFqId", "help.toner", "getPidPath", "HELP/toner",
                "getDisplayName", "Toner", "getUiLayout", layout);
        IMenu leaf = Fakes.of(IMenu.class, "getId", "toner", "getPidPath", "HELP/toner", "getPerspectives", Collections.singletonList(page));
        IMenu help = Fakes.of(IMenu.class, "getId", "HELP", "getPidPath", "HELP", "getChildMenus", Collections.singletonList(leaf));
        IRemoteUiPortalService portal = Fakes.of(IRemoteUiPortalService.class,
                "getMenu", (Function<Object[], Object>) a -> "HELP".equals(a[0]) ? help : leaf);
        LogService log = Fakes.of(LogService.class);
        search = new SearchServiceImpl(log, portal, Fakes.of(IWebServerService.class, "getServerSettings", settings), Arrays.asList("en_US"));
        controller = new HelpController(portal, null, log, search);
        LocaleContextHolder.setLocale(Locale.US);
    }

    @After
    public void tearDown() {
        web.stop(0);
        LocaleContextHolder.resetLocaleContext();
    }

    private JSONObject helpItems(String key, String value) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("value", value);
        StringWriter out = new StringWriter();
        HttpServletRequest req = Fakes.of(HttpServletRequest.class, "getParameter", (Function<Object[], Object>) a -> params.get(a[0]));
        HttpServletResponse resp = Fakes.of(HttpServletResponse.class, "getWriter", new PrintWriter(out));
        controller.getMenuItems(req, resp);
        return JSONObject.fromObject(out.toString());
    }

    private List<?> searchUntilFound(String words) throws Exception {
        for (int i = 0; i < 100; i++) {
            List<?> found = helpItems("SEARCH_HELP", words).getJSONArray("elementData");
            if (!found.isEmpty()) return found;
            Thread.sleep(100);
        }
        return Collections.emptyList();
    }

    @Test
    public void indexesTheHelpMenuAndFindsAPageByItsWords() throws Exception {
        assertEquals("help/index", controller.process(null, null).getViewName());
        List<?> found = searchUntilFound("toner");
        assertEquals(1, found.size());
        JSONObject hit = (JSONObject) found.get(0);
        assertEquals("help.toner", hit.getString("fqId"));
        assertEquals("Toner", hit.getString("title"));
        assertTrue(hit.getJSONArray("fragments").getString(0).contains("<B>toner</B>"));
        assertTrue(helpItems("SEARCH_HELP", "paper").getJSONArray("elementData").isEmpty());

        search.remove(page);
        assertTrue(helpItems("SEARCH_HELP", "toner").getJSONArray("elementData").isEmpty());
    }

    @Test
    public void givesTheHelpMenuTreeWithItsPageTargets() throws Exception {
        JSONObject root = helpItems("GET_MENU_ID", "HELP").getJSONArray("menu").getJSONObject(0);
        assertEquals("HELP", root.getString("id"));
        assertEquals(1, root.getInt("numChildren"));
        JSONObject child = root.getJSONArray("children").getJSONObject(0);
        assertEquals("/help/pages/en_US/toner.html", child.getString("targetUri"));
        assertFalse(child.has("children"));
    }
}

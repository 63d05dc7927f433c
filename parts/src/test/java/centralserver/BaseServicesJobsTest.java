package centralserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static centralserver.CentralServerFixture.*;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.junit.BeforeClass;

import org.junit.Test;

/**
 * The jobs of the base services 006 (business), 007 (DAOs) and 008 (web) through the started central
 * server: the Flex client's AMF calls at /base/messagebroker/amf and the web part's URLs.
 */
public class BaseServicesJobsTest {

    private static final String BASE = "/base";

    /** The started server, once /login and /base are deployed. */
    @BeforeClass
    public static void deployed() throws Exception {
        server();
        for (String path : new String[] { "/login/login.do", BASE + "/messagebroker/amf" }) {
            for (int i = 0; i < 120; i++) {
                HttpURLConnection c = (HttpURLConnection) new URL(url(path)).openConnection();
                try {
                    if (c.getResponseCode() != 404) {
                        break;
                    }
                } catch (java.io.IOException e) {
                    // not listening yet
                }
                Thread.sleep(500);
            }
        }
    }

    @Test
    public void theBasePartsComeUp() throws Exception {
        Map<String, String> contexts = server().contexts();
        for (String part : new String[] { "com.samsung.solution.app.base.central.dao",
                "com.samsung.solution.app.base.central.business" }) {
            assertEquals(contexts.toString(), "up", contexts.get(part));
        }
    }

    /** Job 7: a widget saved on the dashboard comes back among the user's widgets of its domain. */
    @Test
    public void dashboardWidgetIsSavedAndListed() throws Exception {
        String cookie = login();
        String widget = "widget-" + System.nanoTime();
        Object id = amf(BASE, cookie, "dashboardService", "saveState", widgetDto(widget, 77L));
        assertTrue(String.valueOf(id), id instanceof Number);
        String found = null;
        for (Object state : (java.util.Collection<?>) amf(BASE, cookie, "dashboardService", "getStates", 77L)) {
            if (widget.equals(property(state, "widgetId"))) {
                found = property(state, "id") + " " + property(state, "widgetOrder");
            }
        }
        assertEquals(((Number) id).longValue() + " 0", found);
    }

    /** A bean property of an object the AMF call gave back (a class of the test's class path or a map). */
    private static Object property(Object bean, String name) throws Exception {
        if (bean instanceof Map) {
            return ((Map<?, ?>) bean).get(name);
        }
        return new java.beans.PropertyDescriptor(name, bean.getClass()).getReadMethod().invoke(bean);
    }

    private static Object widgetDto(String widgetId, Long domain) throws Exception {
        flex.messaging.io.amf.ASObject dto = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.base.central.localapi.dashboard.DashboardWidgetDto");
        dto.put("widgetId", widgetId);
        dto.put("managedDomainResourceId", domain);
        return dto;
    }
}

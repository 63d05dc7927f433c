// Printer-platform stand-in (not product code): the printer's panel (local UI): its event processor
// and portal register. The panel is a browser on the device web server: it shows a page (a panel
// controller's URL, e.g. /aa_card/idpwlogin.xoa), and a button press on the page sends the button's
// values to that page's controller (action=submit). A "go" event that names a page URL shows that page.
// It keeps the events the apps send to the panel's pages, and the portal settings; its auto-logout
// timer (TimerControl) restarts when an app resets it (the stand-in logs nobody out on it), as does its page
// time-out (LocalUISettings). The logout events of the login app's logout page (logout updateStateForAaMode,
// card_logout closePopupForButton and goLogoutForSuperUI) leave the logout to the device: the panel logs its
// user out (the AaManager's logoutForLUI, which tells the apps). Its screen is
// -Dprinterstandin.panel.uiType (default UI_TYPE_1), .width, .height, .statusHeight (default 800 x 480,
// no status bar) and the properties -Dprinterstandin.panel.<key>.
package printerstandin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.obsalio.ui.local.definition.eventmanager.EventProcessor;
import net.obsalio.ui.local.definition.templatemanager.PortalRegister;
import net.obsalio.ui.local.definition.templatemanager.screenproperty.ScreenCharacteristics;
import net.obsalio.ui.local.definition.templatemanager.screenproperty.ScreenProperty;
import net.obsalio.ui.local.definition.templatemanager.screenproperty.UIType;
import net.obsalio.ui.local.settings.LocalUISettings;
import net.obsalio.ui.local.settings.TimerControl;

final class StandInPanel implements EventProcessor, PortalRegister, ScreenProperty, TimerControl, LocalUISettings {

    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private volatile String home = "home";
    private volatile String defaultWindow = "main";
    private volatile String status = "";
    private volatile String webAddress;
    private volatile String shown;
    private volatile String session;
    private volatile long timeOutMinute = 3;
    /** The device's AaManager, once it is there: the panel's logout. */
    volatile StandInAaManager aaManager;

    void setWebAddress(String webAddress) {
        this.webAddress = webAddress;
    }

    /** Shows a page: the panel asks its controller and answers the page. */
    synchronized String show(String url) throws IOException {
        shown = url;
        PrinterStandIn.log("panel: shows " + url);
        return get(url);
    }

    /** A button press on the page shown: its values go to the page's controller as a submit. */
    synchronized String press(String query) throws IOException {
        if (shown == null) {
            throw new IllegalStateException("the panel shows no page");
        }
        String page = shown.contains("?") ? shown.substring(0, shown.indexOf('?')) : shown;
        PrinterStandIn.log("panel: button on " + page + ": " + query);
        return get(page + "?action=submit" + (query == null || query.isEmpty() ? "" : "&" + query));
    }

    public void resetAutoLogOutTimer() {
        PrinterStandIn.log("panel: auto-logout timer restarted");
    }

    /** The panel's page time-out (LocalUISettings), which an app renews while its page must stay. */
    public long getTimeOutTimeMinute() {
        return timeOutMinute;
    }

    public void setTimeOutTimeMinute(long minutes) {
        this.timeOutMinute = minutes;
    }

    List<String> events() {
        return new ArrayList<String>(events);
    }

    private String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(webAddress + url).openConnection();
        if (session != null) {
            connection.setRequestProperty("Cookie", session);
        }
        int code = connection.getResponseCode();
        String cookie = connection.getHeaderField("Set-Cookie");
        if (cookie != null) {
            session = cookie.substring(0, cookie.indexOf(';') < 0 ? cookie.length() : cookie.indexOf(';'));
        }
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        if (in != null) {
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0;) {
                    page.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        }
        return code + "\n" + new String(page.toByteArray(), StandardCharsets.UTF_8);
    }

    public boolean processEvent(String nameSpace, String eventType, String event) {
        events.add(nameSpace + " " + eventType + " " + event);
        PrinterStandIn.log("panel: " + nameSpace + " " + eventType + " " + event);
        if (aaManager != null && ("logout".equals(nameSpace) && "updateStateForAaMode".equals(eventType)
                || "card_logout".equals(nameSpace) && ("closePopupForButton".equals(eventType)
                        || "goLogoutForSuperUI".equals(eventType)))) {
            aaManager.logoutForLUI();
        }
        if ("go".equals(eventType) && event != null && event.startsWith("/") && webAddress != null) {
            try {
                show(event);
            } catch (IOException e) {
                PrinterStandIn.log("panel: " + event + " does not answer: " + e);
                return false;
            }
        }
        return true;
    }

    public boolean processEvent(String nameSpace, String eventType, String event, boolean complete) {
        return processEvent(nameSpace, eventType, event);
    }

    public boolean processEvent(String nameSpace, String eventType, String event, boolean complete, int screenId) {
        return processEvent(nameSpace, eventType, event);
    }

    public boolean openPopup(String popupName, String preloader, int x, int y, int w, int h, boolean focus) {
        events.add("popup " + popupName);
        PrinterStandIn.log("panel: popup " + popupName);
        return true;
    }

    public boolean openAlert(String portalName, String preloader, int x, int y, int w, int h, boolean focus) {
        events.add("alert " + portalName);
        PrinterStandIn.log("panel: alert " + portalName);
        return true;
    }

    public UIType getUIType() {
        return UIType.valueOf(System.getProperty("printerstandin.panel.uiType", UIType.UI_TYPE_1.name()));
    }

    public int getScreenWidth() {
        return Integer.getInteger("printerstandin.panel.width", 800);
    }

    public int getScreenHeight() {
        return Integer.getInteger("printerstandin.panel.height", 480);
    }

    public int getStatusHeight() {
        return Integer.getInteger("printerstandin.panel.statusHeight", 0);
    }

    public String getProperty(String key) {
        return System.getProperty("printerstandin.panel." + key);
    }

    public ScreenCharacteristics getScreenCharacteristics() {
        return new ScreenCharacteristics();
    }

    public void setHome(String home) { this.home = home; }
    public void setDefaultWindow(String window) { this.defaultWindow = window; }
    public void setStatus(String status) { this.status = status; }
    public String getHome() { return home; }
    public String getDefaultWindow() { return defaultWindow; }
    public String getStatus() { return status; }
}

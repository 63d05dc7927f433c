// Printer-platform stand-in (not product code): the printer's panel (local UI) event processor and
// portal register. It logs the page events the apps send and keeps the portal settings.
package printerstandin;

import net.obsalio.ui.local.definition.eventmanager.EventProcessor;
import net.obsalio.ui.local.definition.templatemanager.PortalRegister;

final class StandInPanel implements EventProcessor, PortalRegister {

    private volatile String home = "home";
    private volatile String defaultWindow = "main";
    private volatile String status = "";

    public boolean processEvent(String nameSpace, String eventType, String event) {
        PrinterStandIn.log("panel: " + nameSpace + " " + eventType + " " + event);
        return true;
    }

    public boolean processEvent(String nameSpace, String eventType, String event, boolean complete) {
        return processEvent(nameSpace, eventType, event);
    }

    public boolean processEvent(String nameSpace, String eventType, String event, boolean complete, int screenId) {
        return processEvent(nameSpace, eventType, event);
    }

    public boolean openPopup(String popupName, String preloader, int x, int y, int w, int h, boolean focus) {
        PrinterStandIn.log("panel: popup " + popupName);
        return true;
    }

    public boolean openAlert(String portalName, String preloader, int x, int y, int w, int h, boolean focus) {
        PrinterStandIn.log("panel: alert " + portalName);
        return true;
    }

    public void setHome(String home) { this.home = home; }
    public void setDefaultWindow(String window) { this.defaultWindow = window; }
    public void setStatus(String status) { this.status = status; }
    public String getHome() { return home; }
    public String getDefaultWindow() { return defaultWindow; }
    public String getStatus() { return status; }
}

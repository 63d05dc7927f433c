package net.obsalio.ws.v1.device.localuidev.widgets;

/**
 * Parameters selecting widgets.
 */
public class GetWidgetsParams {

    public String selectWidgetId;
}

package net.obsalio.ws.v1.device.localuidev.widgets;

/**
 * A widget of the local UI.
 */
public class Widget {

    public Integer id;

    public String widgetId;

    public Boolean enabled;

    public RedirectWidget details;
}

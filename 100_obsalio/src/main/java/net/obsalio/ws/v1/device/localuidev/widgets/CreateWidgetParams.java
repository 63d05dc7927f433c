package net.obsalio.ws.v1.device.localuidev.widgets;

/**
 * Parameters of creating a widget.
 */
public class CreateWidgetParams {

    public String widgetId;

    public Boolean enabled;

    public RedirectWidget details;
}

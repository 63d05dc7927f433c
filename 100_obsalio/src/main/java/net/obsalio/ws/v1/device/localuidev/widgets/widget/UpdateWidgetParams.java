package net.obsalio.ws.v1.device.localuidev.widgets.widget;

import net.obsalio.ws.v1.device.localuidev.widgets.RedirectWidget;

/**
 * Parameters of updating a widget.
 */
public class UpdateWidgetParams {

    public Boolean enabled;

    public RedirectWidget details;
}

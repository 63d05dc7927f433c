package net.obsalio.ws.v1.device.localuidev.widgets;

import net.obsalio.ws.v1.LocalizedUrl;

/**
 * Widget that sends the panel to a URL.
 */
public class RedirectWidget {

    public LocalizedUrl redirectUrl;
}

package net.obsalio.ws.v1.device.localuidev.widgets;

import java.util.List;

/**
 * The ids of widgets of the local UI.
 */
public class Widgets {

    public Integer responseCount;

    public List<Integer> widgetIds;

    public List<Integer> getWidgetIds() {
        return widgetIds;
    }
}

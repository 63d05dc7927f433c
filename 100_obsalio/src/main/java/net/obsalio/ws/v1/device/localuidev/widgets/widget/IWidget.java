package net.obsalio.ws.v1.device.localuidev.widgets.widget;

import java.util.List;
import net.obsalio.ws.RequestException;
import net.obsalio.ws.v1.device.localuidev.widgets.Widget;

/**
 * A widget of the local UI.
 */
public interface IWidget {

    /**
     * Updates the widget; problems are added to the given list when it is not null.
     */
    Widget update(UpdateWidgetParams parameters, List<String> status) throws RequestException;
}

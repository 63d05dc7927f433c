package net.obsalio.ws.v1.device.localuidev.widgets;

import java.util.List;
import net.obsalio.ws.RequestException;
import net.obsalio.ws.v1.device.localuidev.widgets.widget.IWidget;

/**
 * The widgets of the local UI.
 */
public interface IWidgets {

    /**
     * Returns the ids of the widgets selected by the parameters, at most maxResults from startIndex (1 for
     * the first); the widgets are added to the given list when it is not null.
     */
    Widgets get(GetWidgetsParams parameters, int maxResults, int startIndex, List<Widget> widgets) throws RequestException;

    /**
     * Creates a widget; problems are added to the given list when it is not null.
     */
    Widget create(CreateWidgetParams parameters, List<String> status) throws RequestException;

    /**
     * Returns the widget with the given id.
     */
    IWidget widget(Integer widgetId);
}

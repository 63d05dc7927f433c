package net.obsalio.ws.v1.device.localuidev;

import java.util.List;
import net.obsalio.ws.RequestException;
import net.obsalio.ws.v1.device.localuidev.sessions.ISessions;
import net.obsalio.ws.v1.device.localuidev.widgets.IWidgets;

/**
 * The local UI (panel) of the device.
 */
public interface ILocalUiDev {

    /**
     * Returns the local UI; the parameters may be null.
     */
    LocalUiDev get(Object parameters) throws RequestException;

    /**
     * Updates the local UI; problems are added to the given list.
     */
    void update(UpdateLuiParams parameters, List<UpdateLocalUiDevStatus> status) throws RequestException;

    IWidgets widgets();

    ISessions sessions();
}

package net.obsalio.ws.v1.appmgtext.apps.app;

import net.obsalio.ws.RequestException;
import net.obsalio.ws.v1.appmgtext.apps.App;

/**
 * An application installed on the device.
 */
public interface IApp {

    /**
     * Returns the application; the parameters may be null.
     */
    App get(Object parameters) throws RequestException;
}

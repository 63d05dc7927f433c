package net.obsalio.ws.v1.appmgtext.apps;

import java.util.List;
import net.obsalio.ws.RequestException;
import net.obsalio.ws.v1.appmgtext.apps.app.IApp;

/**
 * The applications installed on the device.
 */
public interface IApps {

    /**
     * Returns the ids of the applications, at most maxResults from startIndex (1 for the first); the
     * applications are added to the given list when it is not null.
     */
    Apps get(Object parameters, int maxResults, int startIndex, List<App> apps) throws RequestException;

    /**
     * Returns the application with the given id.
     */
    IApp app(Integer appId);
}

package net.obsalio.ws.v1.appmgtext.apps;

import java.util.List;

/**
 * The ids of the applications installed.
 */
public class Apps {

    public List<Integer> appIds;

    public List<Integer> getAppIds() {
        return appIds;
    }
}

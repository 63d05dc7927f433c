package net.obsalio.ws.v1.appmgtext.installers.installer;

import net.obsalio.ws.v1.appmgtext.apps.App;

/**
 * The package an installer installs.
 */
public class ParInfo {

    public App appInfo;
}

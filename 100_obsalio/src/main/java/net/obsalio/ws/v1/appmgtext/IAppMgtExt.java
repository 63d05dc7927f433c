package net.obsalio.ws.v1.appmgtext;

import net.obsalio.ws.v1.appmgtext.apps.IApps;

/**
 * The application management resources of the web services.
 */
public interface IAppMgtExt {

    IApps apps();
}

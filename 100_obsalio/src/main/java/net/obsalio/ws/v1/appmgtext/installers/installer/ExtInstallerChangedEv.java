package net.obsalio.ws.v1.appmgtext.installers.installer;

import net.obsalio.ws.v1.EventBase;
import net.obsalio.ws.v1.appmgtext.installers.InstallState;

/**
 * Event: the state of an installer has changed.
 */
public class ExtInstallerChangedEv extends EventBase {

    public Integer id;

    public InstallState installState;

    public ParInfo parInfo;
}

package net.obsalio.ws.v1.appmgtext.installers;

/**
 * The state of an installation.
 */
public enum InstallState {
    IS_COMPLETE
}

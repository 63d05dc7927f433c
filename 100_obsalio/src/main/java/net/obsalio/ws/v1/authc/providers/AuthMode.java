package net.obsalio.ws.v1.authc.providers;

/**
 * Where users are authenticated.
 */
public enum AuthMode {
    AM_DEVICE
}

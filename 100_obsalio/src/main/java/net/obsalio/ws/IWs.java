package net.obsalio.ws;

import net.obsalio.ws.v1.IV1;

/**
 * The root of the device's web services.
 */
public interface IWs {

    /**
     * Returns version 1 of the web services.
     */
    IV1 v1();
}

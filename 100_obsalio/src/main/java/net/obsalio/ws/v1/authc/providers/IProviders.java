package net.obsalio.ws.v1.authc.providers;

import net.obsalio.ws.RequestException;

/**
 * The authentication providers of the device.
 */
public interface IProviders {

    /**
     * Returns the providers; the parameters may be null.
     */
    Providers get(Object parameters) throws RequestException;
}

package net.obsalio.ws.v1.authc;

import net.obsalio.ws.v1.authc.providers.IProviders;

/**
 * The authentication resources of the web services.
 */
public interface IAuthC {

    IProviders providers();
}

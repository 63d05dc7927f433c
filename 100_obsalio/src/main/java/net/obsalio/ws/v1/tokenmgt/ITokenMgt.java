package net.obsalio.ws.v1.tokenmgt;

import net.obsalio.ws.v1.tokenmgt.tokenmanager.ITokenManager;

/**
 * The token management resources of the web services.
 */
public interface ITokenMgt {

    ITokenManager tokenManager();
}

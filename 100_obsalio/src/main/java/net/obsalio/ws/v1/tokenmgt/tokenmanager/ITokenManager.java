package net.obsalio.ws.v1.tokenmgt.tokenmanager;

import net.obsalio.ws.RequestException;

/**
 * The token manager of the session: the credentials of the users logged in through it.
 */
public interface ITokenManager {

    /**
     * Returns the state of the token manager; the parameters may be null.
     */
    TokenManager get(Object parameters) throws RequestException;

    /**
     * Adds credentials of users.
     */
    void addCredentials(AddCredentialParams parameters) throws RequestException;

    /**
     * Removes credentials of users.
     */
    void removeCredentials(RemoveCredentialParams parameters) throws RequestException;
}

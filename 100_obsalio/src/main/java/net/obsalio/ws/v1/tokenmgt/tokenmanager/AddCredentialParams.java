/*
 * Input to ITokenManager.addCredentials: the list of user credentials to add.
 */
package net.obsalio.ws.v1.tokenmgt.tokenmanager;

import java.util.List;
import net.obsalio.ws.v1.tokenmgt.AuthCredInfo;

/**
 * Parameters of adding credentials.
 */
public class AddCredentialParams {

    public List<AuthCredInfo> credentials;
}

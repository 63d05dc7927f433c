package net.obsalio.ws.v1.tokenmgt.tokenmanager;

import java.util.List;
import net.obsalio.ws.v1.tokenmgt.AuthCredInfo;

/**
 * The state of the token manager of the session.
 */
public class TokenManager {

    public Boolean primaryPrincipalEstablished;

    public List<AuthCredInfo> contextCredentials;

    public List<AuthCredInfo> getContextCredentials() {
        return contextCredentials;
    }
}

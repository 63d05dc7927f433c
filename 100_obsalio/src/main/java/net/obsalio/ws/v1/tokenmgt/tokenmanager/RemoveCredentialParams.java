/*
 * Input to ITokenManager.removeCredentials; users are identified by principal id, the same type as
 * AuthCredInfo.principalId.
 */
package net.obsalio.ws.v1.tokenmgt.tokenmanager;

import java.util.List;
import net.obsalio.ws.SensitiveStringWrapper;

/**
 * Parameters of removing credentials.
 */
public class RemoveCredentialParams {

    public List<SensitiveStringWrapper> principalIds;
}

package net.obsalio.ws.v1.tokenmgt;

import net.obsalio.ws.SensitiveStringWrapper;

/**
 * Token and secret of a session.
 */
public class TokenCredentials {

    public SensitiveStringWrapper token;

    public SensitiveStringWrapper secret;
}

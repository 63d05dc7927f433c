package net.obsalio.ws.v1.device.localuidev.sessions;

import net.obsalio.ws.v1.tokenmgt.TokenCredentials;

/**
 * A session of the local UI.
 */
public class Session {

    public Integer id;

    public TokenCredentials currentCredentials;
}

package net.obsalio.xra.javaclient;

import net.obsalio.ws.IWs;

/**
 * A session with the web services of a device.
 */
public interface XraSession {

    /** How the requests of the session are signed. */
    enum SigningMode {
        /** Requests are signed as on a secure (HTTPS) connection. */
        SIGN_AS_IF_SECURE,
        /** Requests are signed as on an unsecure (HTTP) connection. */
        SIGN_AS_IF_UNSECURE
    }

    /**
     * Returns the root of the device's web services, reached through this session.
     */
    IWs getWs();
}

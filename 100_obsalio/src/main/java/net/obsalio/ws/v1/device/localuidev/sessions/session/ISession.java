package net.obsalio.ws.v1.device.localuidev.sessions.session;

import net.obsalio.ws.RequestException;
import net.obsalio.ws.v1.device.localuidev.sessions.Session;

/**
 * A session of the local UI.
 */
public interface ISession {

    /**
     * Returns the session; the parameters may be null.
     */
    Session get(Object parameters) throws RequestException;

    /**
     * Returns the id of the session.
     */
    Integer getID();
}

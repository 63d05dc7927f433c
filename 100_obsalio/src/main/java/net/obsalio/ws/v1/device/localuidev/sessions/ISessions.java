package net.obsalio.ws.v1.device.localuidev.sessions;

import java.util.List;
import net.obsalio.ws.RequestException;
import net.obsalio.ws.v1.device.localuidev.sessions.session.ISession;

/**
 * The sessions of the local UI.
 */
public interface ISessions {

    /**
     * Returns the sessions selected by the parameters (null for all), at most maxResults from startIndex
     * (1 for the first); the sessions are added to the given list when it is not null.
     */
    Sessions get(GetSessionsParams parameters, int maxResults, int startIndex, List<Session> sessions) throws RequestException;

    /**
     * Returns the session with the given id.
     */
    ISession session(Integer sessionId);
}

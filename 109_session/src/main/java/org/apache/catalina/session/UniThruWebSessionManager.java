/*
 * Extends the standard session manager so that every instance can swap in one static map and share
 * stored sessions across applications.
 */
package org.apache.catalina.session;

import java.util.HashMap;

import org.apache.catalina.Session;

/**
 * 多应用共享Session
 */

public class UniThruWebSessionManager extends StandardManager{
    //存储集合
    private static HashMap<String, Session> sessionManager = new HashMap<String, Session>();

    /**
     * Ignores its argument; calling it points this manager at the shared static map, so sessions
     * stored before the call stay in the previous map.
     */
    public void setSessionManagerName(String sessionManagerName) {
        super.sessions = sessionManager;
    }

    @Override
    public void add(Session session) {
        super.add(session);
    }
}

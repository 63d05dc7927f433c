package net.obsalio.ws.v1.device.localuidev.sessions;

/**
 * The sessions of the local UI.
 */
public class Sessions {

    public int primarySessionId;
}

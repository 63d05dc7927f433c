package net.obsalio.ws.v1.device.localuidev.sessions;

/**
 * Parameters selecting sessions.
 */
public class GetSessionsParams {
}

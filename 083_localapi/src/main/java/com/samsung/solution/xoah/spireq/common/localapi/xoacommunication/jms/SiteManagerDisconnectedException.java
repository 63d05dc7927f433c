package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import net.obsalio.xoacommunication.CommunicationException;

/**
 * A subtype of CommunicationException, so callers can tell an aborted send to a disconnecting site
 * manager apart from other send failures.
 */
public class SiteManagerDisconnectedException extends CommunicationException {

    private static final long serialVersionUID = -3592137468673589289L;

    /**
     * Exception thrown when an attempt is made to send to a
     * destination while a disconnection has already been asked to
     * the corresponding site manager.
     * 
     */
    public SiteManagerDisconnectedException(Throwable cause) {
        super(cause);
    }
}

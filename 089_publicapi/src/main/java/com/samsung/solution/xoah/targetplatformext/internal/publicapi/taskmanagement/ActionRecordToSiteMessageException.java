package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement;

/**
 * Thrown when no message for the site can be created from an action record.
 */
public class ActionRecordToSiteMessageException extends Exception {

    private static final long serialVersionUID = 1L;

    public ActionRecordToSiteMessageException() {
        super();
    }
}

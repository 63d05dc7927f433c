package net.obsalio.dci.fax.faxmodem;

/**
 * These reasons are used in FaxFailureReasonListReq, which is returned by
 * handleConnectionWithFailureReason.
 */
public enum FaxFailureReason {

    /**
     * Mailbox ID or password does not match those reported in a polling device
     */
    FFR_MAILBOX_ID_OR_PASSWORD_ERROR,
    /**
     * No document is found matching the request ID or document ID specified in
     * this request.
     */
    FFR_NO_DOCUMENT_ERROR,
    /**
     * Incompatible request
     */
    FFR_INCOMPATIBLE_REQUEST,
    /**
     * Communication error between fax machines
     */
    FFR_FAX_ERROR,
    /**
     * Communication failure in the telephone line
     */
    FFR_LINE_ERROR,
    /**
     * Error in storage management
     */
    FFR_STORAGE_ERROR,
    /**
     * The remote station went off-hook
     */
    FFR_REMOTE_OFF_HOOK,
    /**
     * The line is already in use
     */
    FFR_LOCAL_OFF_HOOK,
    /**
     * No answer was received while dialing.
     */
    FFR_NO_ANSWER,
    /**
     * Other incompatibilities
     */
    FFR_OTHER_FAILURE,
    /**
     * Disconnected from the line
     */
    FFR_LINE_DISCONNECT;

}

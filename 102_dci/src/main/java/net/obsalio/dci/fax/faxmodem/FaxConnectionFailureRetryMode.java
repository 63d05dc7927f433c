/*
 * Retry modes after a connection failure, the value type of
 * FAX_CONNECTION_FAILURE_RETRY_MODE_PARAM.
 */
package net.obsalio.dci.fax.faxmodem;

public enum FaxConnectionFailureRetryMode {
    FCFRM_RESEND_DOCUMENT,
    FCFRM_RECOVER_PAGE;
}

package com.samsung.solution.app.sitemgt.site.localapi.sitemanagement;

/**
 * Failure of the site registration at the central server; carries the message code of the error.
 */
public class RegistrationServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String messageCode;

    public RegistrationServiceException(String messageCode) {
        super(messageCode);
        this.messageCode = messageCode;
    }

    public String getMessageCode() {
        return messageCode;
    }
}

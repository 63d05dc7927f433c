/*
 * Defines the checked exception raised when an installation task cannot be created, together with
 * the code that classifies the failure. Each constructor sets the code, and
 * getInstallationManagerExceptionCode reads it back. ApplicationInstallationTaskSchedulerImpl uses
 * this exception to wrap a scheduler failure, with TaskCreationException as the code and the
 * original exception as the cause.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.installation;

/**
 * Checked exception for driver, application and site-manager installation; carries an
 * InstallationManagerExceptionCode so callers can branch on the failure kind.
 */
public class InstallationManagerException extends Exception {

    private static final long serialVersionUID = 1L;

    public enum InstallationManagerExceptionCode {
        InstallationException,
        TaskCreationException,
        Unknown
    }

    /**
     * Only the constructors set this field, and nothing changes it afterwards; a null code is
     * stored and returned as it is.
     */
    private InstallationManagerExceptionCode installationManagerExceptionCode;

    public InstallationManagerException(InstallationManagerExceptionCode installationManagerExceptionCode, String message) {
        super(message);
        this.installationManagerExceptionCode = installationManagerExceptionCode;
    }

    /**
     * As with any Throwable built from a cause, the message becomes the cause's toString when the
     * cause is not null.
     */
    public InstallationManagerException(InstallationManagerExceptionCode installationManagerExceptionCode, Throwable cause) {
        super(cause);
        this.installationManagerExceptionCode = installationManagerExceptionCode;
    }

    public InstallationManagerExceptionCode getInstallationManagerExceptionCode() {
        return this.installationManagerExceptionCode;
    }
}

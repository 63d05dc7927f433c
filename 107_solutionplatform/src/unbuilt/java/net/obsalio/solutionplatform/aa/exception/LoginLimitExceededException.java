package net.obsalio.solutionplatform.aa.exception;

import org.springframework.security.authentication.AccountStatusException;

/**
 * An exception thrown if a login limit was exceeded.
 */
public class LoginLimitExceededException extends AccountStatusException {

    private static final long serialVersionUID = 1L;


    /**
     * Constructs a <code>LoginLimitExceededException</code> with the specified message.
     * 
     * @param msg the detail message.
     */
    public LoginLimitExceededException(String msg) {
        // Spring Security treats this as an account status failure, so the login limit is reported
        // like a locked or disabled account.
        super(msg);
    }

    /**
     * Constructs a <code>LoginLimitExceededException</code> with the specified message and additional
     * information.
     * 
     * @param msg the detail message.
     * @param extraInformation the extra information
     */
    public LoginLimitExceededException(String msg, Object extraInformation) {
        // Passes the extra information through to the Spring Security base class unchanged.
        super(msg, extraInformation);
    }

    /**
     * Constructs a <code>LoginLimitExceededException</code> with the specified message and root cause.
     * 
     * @param msg the detail message.
     * @param cause the root cause.
     */
    public LoginLimitExceededException(String msg, Throwable cause) {
        // Keeps the underlying failure as the cause so it appears in the stack trace.
        super(msg, cause);
    }

}

package com.samsung.solution.app.usermgt.central.business.aa.local;

import com.samsung.solution.app.usermgt.central.business.AuthenticationExceptionHandler;
import com.samsung.solution.app.usermgt.central.localapi.IAuthenticationHelper;

import net.obsalio.ext.aa.IXoaUserDetails;

import org.springframework.security.AuthenticationException;

/**
 * Retry counter handler associated with handling login failures.
 */
public class RetryCounterHandler implements AuthenticationExceptionHandler {

    /**
     * Authentication helper instance.
     */
    private final IAuthenticationHelper authenticationHelper;

    /**
     * Creates instance of the class.
     * @param authenticationHelper Authentication helper instance.
     */
    public RetryCounterHandler(IAuthenticationHelper authenticationHelper) {
        this.authenticationHelper = authenticationHelper;
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.usermgt.central.business.AuthenticationExceptionHandler#handle(net.obsalio.ext.aa.IXoaUserDetails, org.springframework.security.AuthenticationException)
     */
    public void handle(IXoaUserDetails user, AuthenticationException exception) {
        // Every failure counts toward the retry limit, whatever kind of AuthenticationException it
        // is; the exception itself is ignored.
        authenticationHelper.updateLoginFailedCounter(user.getResourceId());
    }
}

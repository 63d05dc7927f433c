package com.samsung.solution.app.usermgt.central.business.aa.local;

import com.samsung.solution.app.usermgt.central.localapi.IAuthenticationHelper;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;

import net.obsalio.ext.aa.IXoaUserDetails;

import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.checker.AccountStatusUserDetailsChecker;

/**
 * Adds a login retry limit check for local users on top of the standard account status checks.
 */
public class LocalPreAuthenticationCheck extends AccountStatusUserDetailsChecker {

    /**
     * Authentication helper instance.
     */
    private final IAuthenticationHelper authenticationHelper;

    /**
     * Creates instance of the class.
     * @param authenticationHelper Authentication helper.
     */
    public LocalPreAuthenticationCheck(IAuthenticationHelper authenticationHelper) {
        this.authenticationHelper = authenticationHelper;
    }

    /**
     * {@inheritDoc}
     * <p>
     * This implementation extends default check to verify
     * if local user exceeded login retry limit.
     * </p>
     */
    @Override
    public void check(UserDetails user) {
        // The standard checks for locked, disabled and expired accounts run first, so those
        // exceptions take precedence over the retry limit check.
        super.check(user);
        if (user instanceof LocalUser) {
            authenticationHelper.checkLoginRetryLimitExceeded(((IXoaUserDetails)user).getResourceId());
        }
    }
}

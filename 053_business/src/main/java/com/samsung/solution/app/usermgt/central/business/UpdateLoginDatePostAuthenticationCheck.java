package com.samsung.solution.app.usermgt.central.business;

import com.samsung.solution.app.usermgt.central.localapi.IAuthenticationHelper;

import java.util.Calendar;

import net.obsalio.ext.aa.IXoaUserDetails;

import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UserDetailsChecker;

/**
 * Used as a post-authentication check, so the last login date is recorded (and the failed-login
 * count reset) only for users that passed authentication.
 */
public class UpdateLoginDatePostAuthenticationCheck implements UserDetailsChecker {
	
	protected final IAuthenticationHelper authenticationHelper;
	
	public UpdateLoginDatePostAuthenticationCheck(IAuthenticationHelper authenticationHelper) {
		this.authenticationHelper = authenticationHelper;
	}
	
	public void checkXoa(IXoaUserDetails toCheck) {
		// Records the current time, which updateAccountNonLocked later compares against its
		// two-month inactivity limit.
		authenticationHelper.updateUserLastLoginDate(toCheck.getResourceId(), Calendar.getInstance());
		authenticationHelper.resetLoginFailedCounter(toCheck.getResourceId());
	}
	
	public void check(UserDetails toCheck) {
		if (toCheck instanceof IXoaUserDetails) {
			checkXoa((IXoaUserDetails)toCheck);
		}
	}
}

/*
 * Extracts a login id from a Spring Security Authentication, using a String principal or a
 * UserDetails username, minus any prefix up to a backslash.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.login;

import org.springframework.security.Authentication;
import org.springframework.security.userdetails.UserDetails;

public abstract class UserManager {

	/**
	 * get loginId from Authentication object
	 *
	 * @param authentication
	 *            authentication
	 * @return loginId
	 */
	public static final String getLoginId(Authentication authentication) {
		// Stays null when authentication is null or the principal is neither type.
		String loginId = null;
		Object principal =null;

		if (authentication != null) {
			principal = authentication.getPrincipal();
			if (principal instanceof String) {
				loginId = (String) principal;
			} else if (principal instanceof UserDetails) {
				loginId = ((UserDetails) principal).getUsername();
			}
		}

		if (loginId != null) {
			// strip a leading "DOMAIN\" prefix
			int pos = loginId.indexOf("\\");

			if (pos > 0) {
				loginId = loginId.substring(pos + 1);
			}
		}
		return loginId;
	}

}

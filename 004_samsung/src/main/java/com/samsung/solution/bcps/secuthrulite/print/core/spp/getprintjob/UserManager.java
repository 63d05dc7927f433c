/*
 * Extracts a login ID from a Spring Security authentication. A String principal is taken as is and
 * a UserDetails gives its username; anything else, or a null authentication, gives null.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.getprintjob;

import org.springframework.security.Authentication;
import org.springframework.security.userdetails.UserDetails;

public abstract class UserManager {
	 
	public static final String getLoginId(Authentication authentication) {
		String loginId = null;

		Object principal = null;

		if (authentication != null) {
			principal = authentication.getPrincipal();

			if (principal instanceof String) {
				loginId = (String) principal;
			} else if (principal instanceof UserDetails) {
				loginId = ((UserDetails) principal).getUsername();
			}
		}

		// strip a leading "DOMAIN\" prefix
		if (loginId != null) {
			int pos = loginId.indexOf("\\");
			if (pos > 0) {
				loginId = loginId.substring(pos + 1);
			}
		}

		return loginId;
	}
}

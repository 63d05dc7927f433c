/*
 * Keeps one process-wide AuthUserDetail that pairs an authentication object with a login ID.
 * setInstance removes any prefix up to the first backslash and replaces the shared instance.
 * getInstance returns that instance, or a fresh empty object when none is set, and clearInstance
 * drops it.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.getprintjob;

import net.obsalio.ce.logging.Logging;

import org.springframework.security.Authentication;

public class AuthUserDetail {
	private Authentication auth;
	private String loginID;

	public AuthUserDetail() { }

	public AuthUserDetail(Authentication auth, String loginID) {
		this.auth = auth;
		this.loginID = loginID;
	}

	public Authentication getAuth() {
		return auth;
	}

	public void setAuth(Authentication auth) {
		this.auth = auth;
	}

	public String getLoginID() {
		return loginID;
	}

	public void setLoginID(String loginID) {
		this.loginID = loginID;
	}

	private static AuthUserDetail authDetail = null;

	public static void setInstance(Authentication auth, String loginId) {
		// remove domain part of loginId
		if (loginId.indexOf("\\") > -1) {
			loginId = loginId.substring(loginId.indexOf("\\") + 1);
		}

		authDetail = new AuthUserDetail(auth, loginId);
		Logging.printv(30000, "[AuthUserDetail] set instance : %s", new Object[]{ authDetail.getLoginID() });
	}

	/**
	 * When nothing is set, each call returns a new object with both fields null, so values set on
	 * that object are not kept.
	 */
	public static AuthUserDetail getInstance() {
		return authDetail == null ? new AuthUserDetail() : authDetail;
	}

	public static void clearInstance() {
		authDetail = null;
		Logging.printv(30000, "[AuthUserDetail] clear instance : %s", new Object[]{ authDetail });
	}

}

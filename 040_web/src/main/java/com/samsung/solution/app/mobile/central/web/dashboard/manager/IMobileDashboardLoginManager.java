/*
 * Contract for logging a mobile dashboard user in, checking login state, reporting the active
 * method and clearing the login.
 */
package com.samsung.solution.app.mobile.central.web.dashboard.manager;

import com.samsung.solution.app.mobile.central.web.MobileException;

public interface IMobileDashboardLoginManager {

	void authenticate(String account, String password) throws MobileException;

	boolean isAuthenticated();

	String getAuthenticationMethod();

	void initAuthentication();
}

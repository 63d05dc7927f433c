package com.samsung.dpd.ca.superui.plugin.aa.comm;

import net.obsalio.aa.AaManager;

import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

/**
 * Login request made on a device UI: user name and password, with the kind of login window and
 * the UI (local or remote) it came from.
 */
public class SUIAuthenticationToken extends UsernamePasswordAuthenticationToken {

	private static final long serialVersionUID = 1L;

	private final boolean loginRequest;
	private final AALoginWindowType loginWindowType;
	private final AaManager.AaUI aaUI;

	public SUIAuthenticationToken(String principal, String credentials, boolean loginRequest,
			AALoginWindowType loginWindowType, AaManager.AaUI aaUI) {
		super(principal, credentials);
		this.loginRequest = loginRequest;
		this.loginWindowType = loginWindowType;
		this.aaUI = aaUI;
	}

	public boolean isLoginRequest() {
		return loginRequest;
	}

	public AALoginWindowType getLoginWindowType() {
		return loginWindowType;
	}

	public AaManager.AaUI getAaUI() {
		return aaUI;
	}
}

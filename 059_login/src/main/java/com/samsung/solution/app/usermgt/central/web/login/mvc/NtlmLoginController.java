package com.samsung.solution.app.usermgt.central.web.login.mvc;

import javax.servlet.http.HttpServletRequest;

import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.preferences.Preferences;

import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.anonymous.AnonymousAuthenticationToken;

/**
 * The answer of /ntlm.do after 053's NTLM filter has negotiated the logon with the domain controller
 * and put the authentication into the security context: the same JSON as the form login, success
 * when the context holds a logon, else the failure the authentication manager gave the filter.
 */
public class NtlmLoginController extends LoginController {

	public NtlmLoginController(AuthenticationManager authenticationManager,
			IMessageCodeManagerService messageCodeManagerService,
			Preferences preferences) {
		super(authenticationManager, messageCodeManagerService, preferences);
	}

	@Override
	public Authentication attemptAuthentication(HttpServletRequest request) throws AuthenticationException {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		if (authentication == null || !authentication.isAuthenticated()
				|| authentication instanceof AnonymousAuthenticationToken) {
			throw new BadCredentialsException("Bad credentials");
		}
		return authentication;
	}
}

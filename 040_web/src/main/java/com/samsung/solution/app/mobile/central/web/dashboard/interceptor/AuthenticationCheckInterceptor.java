/*
 * Gates Spring MVC requests before their handlers run. Three fixed pages always pass. Any other
 * request passes only when the Spring Security context holds a non-anonymous authentication, or
 * when the authentication method derived from the AA service is "NONE". Otherwise the request is
 * redirected to index.html under the context path.
 */
package com.samsung.solution.app.mobile.central.web.dashboard.interceptor;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.aa.AaManager;
import net.obsalio.solutionplatform.aa.IAaManagerSpiService;

import org.springframework.security.Authentication;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.anonymous.AnonymousAuthenticationToken;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class AuthenticationCheckInterceptor extends HandlerInterceptorAdapter {
	private final IAaManagerSpiService aaManagerService;
	private final static String SYNCTHRU_LDAP_AUTH_PROVIDER = "SYNCTHRU_LDAP_AUTH_PROVIDER";
	private final static String SYNCTHRU_DOMAIN_AUTH_PROVIDER = "SYNCTHRU_DOMAIN_AUTH_PROVIDER";
	private final static String SYNCTHRU_LOCAL_AUTH_PROVIDER = "SYNCTHRU_LOCAL_AUTH_PROVIDER";
	private final static String SYNCTHRU_NONE_AUTH_PROVIDER = "NONE";

	public AuthenticationCheckInterceptor(IAaManagerSpiService aaManagerService) {
		this.aaManagerService = aaManagerService;
	}

	@Override
	public boolean preHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler) throws Exception {
		// A page counts as requested if it equals either the servlet path or the path info, so the
		// match holds whichever part the servlet mapping puts "/m/..." into.
		if (isRequestFor(request, "/m/index.html")
				|| isRequestFor(request, "/m/login.html")
				|| isRequestFor(request, "/m/resource.json.html")) {
			return true; // every user can access login page and resource
		} else {
			Authentication currentAuth = SecurityContextHolder.getContext()
					.getAuthentication();
			// Anonymous tokens count as not logged in. Because of short-circuiting, the AA service
			// is queried only when there is no real authentication.
			if (((currentAuth == null) || (currentAuth instanceof AnonymousAuthenticationToken))
					&& !getAuthenticationMethod().equals(
							SYNCTHRU_NONE_AUTH_PROVIDER)) {
				// Authentication is needed
				redirectToIndexPage(request, response);
				// Returning false stops the handler chain, so the redirect is the whole response.
				return false;
			} else {
				return true; // already authenticated or no authentication required
			}

		}
	}

	private boolean isRequestFor(HttpServletRequest request, String page) {
		return page.equals(request.getServletPath())
				|| page.equals(request.getPathInfo());
	}

	private void redirectToIndexPage(HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		// The index page under the context path the application is deployed at (/m).
		response.sendRedirect(request.getContextPath() + "/index.html");
	}

	/**
	 * Only "NONE" matters to preHandle. Any mode other than DEVICE gives "NONE", and so does a
	 * DEVICE mode whose provider name matches none of the three constants. In both cases every
	 * page is open without login.
	 */
	private String getAuthenticationMethod() {
		// Get authentication mode
		String result = SYNCTHRU_NONE_AUTH_PROVIDER;
		AaManager.AaMode aaMode = aaManagerService.getAuthenticationMode();
		if (AaManager.AaMode.DEVICE.equals(aaMode)) {
			String currentProviderName = aaManagerService
					.getCurrentAaProvider().getName();
			// Get Authentication method
			if (SYNCTHRU_LOCAL_AUTH_PROVIDER.equals(currentProviderName)) {
				result = "LOCAL";
			} else if (SYNCTHRU_DOMAIN_AUTH_PROVIDER
					.equals(currentProviderName)) {
				result = "DOMAIN";
			} else if (SYNCTHRU_LDAP_AUTH_PROVIDER.equals(currentProviderName)) {
				result = "LDAP";
			}
		}

		return result;

	}
}

/*
 * Decides for each web request whether the current authentication may proceed, using the authority
 * checker reached through the injected manager for every URL lookup. For a filter invocation it
 * first rejects anonymous callers on secured URIs. Then, if the URI maps to a required authority,
 * it returns only when checkAuthority reports true and throws access denied otherwise. URIs with
 * no required authority pass. Both supports methods accept everything, so no attribute or secured
 * object type is filtered out before decide runs.
 */
package com.samsung.solution.app.usermgt.central.business;

import net.obsalio.aa.AaManager;

import org.springframework.security.AccessDecisionManager;
import org.springframework.security.AccessDeniedException;
import org.springframework.security.Authentication;
import org.springframework.security.ConfigAttribute;
import org.springframework.security.ConfigAttributeDefinition;
import org.springframework.security.InsufficientAuthenticationException;
import org.springframework.security.intercept.web.FilterInvocation;
import org.springframework.security.providers.anonymous.AnonymousAuthenticationToken;

/**
 * Implementation of AccessDecisionManager. Controls access for each HTTP-request. 
 */
public class AccessDecisionManagerImpl implements AccessDecisionManager {
	
	private AaManager aaManager;
	
	public AccessDecisionManagerImpl(AaManager aaManager) {
		this.aaManager = aaManager;
	}
	
	@Override
	public void decide(Authentication authentication, Object object, ConfigAttributeDefinition config)
			throws AccessDeniedException, InsufficientAuthenticationException {
		// Only filter invocations carry a request URI; any other secured object passes with no
		// check at all.
		if (!(object instanceof FilterInvocation)) {
			return;
		}
		String requestUri = null;
		FilterInvocation fi = (FilterInvocation) object;
		requestUri = fi.getHttpRequest().getRequestURI(); 
		
		boolean bSecured = aaManager.getAuthorityChecker().isSecuredUrl(requestUri);
		if(bSecured && authentication instanceof AnonymousAuthenticationToken) {
			throw new InsufficientAuthenticationException("Authentication Required");
		}
		
		String requiredAuthority = aaManager.getAuthorityChecker().getRequiredAuthority(requestUri);
		if (requiredAuthority != null) {
			if (aaManager.getAuthorityChecker().checkAuthority(requiredAuthority)) {
				return;
			}
				
			throw new AccessDeniedException("AbstractAccessDecisionManager.accessDenied Access is denied");
		}	
	}

	@Override
	public boolean supports(ConfigAttribute attribute) {
		return true;
	}

	@Override
	public boolean supports(Class clazz) {
		return true;
	}
}

/*
 * Decides Spring Security access by consulting an AaManager obtained from the injected
 * SecuThruAaProvider, which must be set through setWowAaProvider before decide runs. For web
 * requests, decide first asks checkUrl whether the URI is governed, then looks up its required
 * authority and checks it; for intercepted method calls it looks the authority up by Method
 * instead. Returning without an exception means access is granted.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.aa.provider;

import net.obsalio.aa.AaManager;
import net.obsalio.ui.local.definition.templatemanager.PortalRegister;

import org.springframework.aop.framework.ReflectiveMethodInvocation;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.security.AccessDecisionManager;
import org.springframework.security.AccessDeniedException;
import org.springframework.security.Authentication;
import org.springframework.security.ConfigAttribute;
import org.springframework.security.ConfigAttributeDefinition;
import org.springframework.security.InsufficientAuthenticationException;
import org.springframework.security.SpringSecurityMessageSource;
import org.springframework.security.intercept.web.FilterInvocation;
import org.springframework.security.providers.anonymous.AnonymousAuthenticationToken;
import org.springframework.security.util.AntUrlPathMatcher;

public class SecuThruAccessDecisionManager implements AccessDecisionManager {
	protected MessageSourceAccessor messages = SpringSecurityMessageSource.getAccessor();
    private SecuThruAaProvider wowAaProvider;
    private AntUrlPathMatcher urlMatcher = new AntUrlPathMatcher();
    
    public void setWowAaProvider(SecuThruAaProvider wowAaProvider) {
        this.wowAaProvider = wowAaProvider;
    }

    /**
     * Returns true when the URL must go through authority checks. In DEVICE mode the portal home
     * path counts as secured whatever the checker says; otherwise isSecuredUrl decides. With no
     * provider or manager every URL counts as unsecured, so decide lets it through.
     */
    private boolean checkUrl(String url) {
    	AaManager mgr = null;
    	PortalRegister portalRegister = null;
    	if(wowAaProvider != null) {
    		mgr = wowAaProvider.getAaManager();
    		portalRegister = wowAaProvider.getPortalRegister();
    	}

        if (mgr != null && portalRegister != null) {
            if (mgr.getAuthenticationMode() == AaManager.AaMode.DEVICE) {
                if (urlMatcher.pathMatchesUrl(portalRegister.getHome(), url)) {
                    return true;
                }
            }
        }

        if (mgr != null) {
            return mgr.getAuthorityChecker().isSecuredUrl(url);
        }

        return false;
    }

    public void decide(Authentication authentication, Object object,
            ConfigAttributeDefinition config) throws AccessDeniedException,
            InsufficientAuthenticationException {
        AaManager mgr = wowAaProvider.getAaManager();

        // filterSecurityInterceptor
        if (object instanceof FilterInvocation) {
        	String requestUri = null;
            FilterInvocation filterInvocation = (FilterInvocation) object;
            requestUri = filterInvocation.getHttpRequest().getRequestURI();

            // Unsecured URLs return here, skipping both the authority check and the anonymous-user
            // rejection below.
            if (!checkUrl(requestUri)) {
                return;
            }

            // Only the URI is used for the lookup; the config argument of decide is never read.
            String requiredAuthority = mgr.getAuthorityChecker().getRequiredAuthority(requestUri);

            if (requiredAuthority != null) {
                // checkAuthority is given only the authority name, not the authentication
                // argument, so this call alone decides the outcome.
                if (mgr.getAuthorityChecker().checkAuthority(requiredAuthority)) {
                    return;
                } else {
                    throw new AccessDeniedException(
                            messages.getMessage("AbstractAccessDecisionManager.accessDenied", "Access is denied"));
                }
            } else {
                // unauthenticated request will be throw accessdeniedexception
                if (authentication instanceof AnonymousAuthenticationToken) {
                    throw new AccessDeniedException("Access is denied");
                }
            }
        // methodSecurityInterceptor
        } else if (object instanceof ReflectiveMethodInvocation) {
        	// In NONE mode every intercepted method call is allowed without looking up an
        	// authority.
        	if(wowAaProvider.getAaManager().getAuthenticationMode() == AaManager.AaMode.NONE) {
        		return;
        	}
        	
            ReflectiveMethodInvocation reflectiveMethodInvocation = (ReflectiveMethodInvocation) object;
            String requiredAuthority = mgr.getAuthorityChecker().getRequiredAuthority(
                    reflectiveMethodInvocation.getMethod());
            if (requiredAuthority != null) {
                if (mgr.getAuthorityChecker().checkAuthority(requiredAuthority)) {
                    return;
                } else {
                    throw new AccessDeniedException(
                            messages.getMessage("AbstractAccessDecisionManager.accessDenied", "Access is denied"));
                }
            } else {
                // With no mapped authority, a principal equal to the string "SYSTEM" is rejected
                // and every other principal passes.
                if (mgr.getAuthenticationMode() != AaManager.AaMode.NONE) {
                    if ("SYSTEM".equals(authentication.getPrincipal())) {
                        throw new AccessDeniedException("Access is denied");
                    }
                }
            }
        }
    }

    /**
     * Accepts every attribute, so the interceptor never refuses this manager at configuration
     * time.
     */
    public boolean supports(ConfigAttribute attribute) {
        return true;
    }

    /**
     * Accepts every secured object class; decide only acts on FilterInvocation and
     * ReflectiveMethodInvocation and allows any other type.
     */
    public boolean supports(Class clazz) {
        return true;
    }
}

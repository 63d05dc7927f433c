/*
 * Spring Security AccessDecisionManager that judges web requests by request URI, using the
 * authority checker reached through the given AaManager. Anonymous users are refused on secured
 * URLs, and anyone else must hold the URL's required authority if it has one. The config
 * attributes are not read, and any secured object other than a FilterInvocation is allowed without
 * a check.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.xoah.aa;

import net.obsalio.aa.AaManager;

import org.springframework.security.AccessDecisionManager;
import org.springframework.security.AccessDeniedException;
import org.springframework.security.Authentication;
import org.springframework.security.ConfigAttribute;
import org.springframework.security.ConfigAttributeDefinition;
import org.springframework.security.InsufficientAuthenticationException;
import org.springframework.security.intercept.web.FilterInvocation;
import org.springframework.security.providers.anonymous.AnonymousAuthenticationToken;

public class LocalAccessDecisionManagerImpl implements AccessDecisionManager {

    private AaManager aaManagerService;

    public LocalAccessDecisionManagerImpl(AaManager aaManagerService) {
        this.aaManagerService = aaManagerService;
    }

    /*
     * Locally checks if the user has sufficient authority to access to a target (Web Url)
     */
    public void decide(Authentication authentication, Object object,
            ConfigAttributeDefinition config) throws AccessDeniedException,
            InsufficientAuthenticationException {

        // Returning without an exception grants access, so non-web secured objects always pass.
        if (object instanceof FilterInvocation) {

            String requestUri = null;

            FilterInvocation fi = (FilterInvocation) object;

            requestUri = fi.getHttpRequest().getRequestURI();

            // The authority checker is fetched from the manager on each call rather than cached.
            boolean bSecured = aaManagerService.getAuthorityChecker().isSecuredUrl(requestUri);

            // If user is not authenticated & access is for a secure URL
            if (bSecured
                    && authentication instanceof AnonymousAuthenticationToken) {
                // Raised only for an anonymous token on a secured URL. An authenticated user on a
                // secured URL, or anyone on an unsecured URL, goes on to the required-authority
                // check.
                throw new InsufficientAuthenticationException(
                        "Authentication Required");

            } else {
                // Check if the logged in user has role required to access to 
                // the requested resource               
                String requiredAuthority = aaManagerService.getAuthorityChecker().getRequiredAuthority(requestUri);

                // A null required authority means the URL has no role requirement and access is
                // granted.
                if (requiredAuthority != null) {
                    // checkAuthority receives only the authority name, not the authentication
                    // argument of decide. A false result denies access: for example, if the URI
                    // requires an authority and checkAuthority returns false for it,
                    // AccessDeniedException is thrown.
                    if (aaManagerService.getAuthorityChecker().checkAuthority(requiredAuthority) != true) {
                        throw new AccessDeniedException(
                                "AbstractAccessDecisionManager.accessDenied Access is denied");
                    }
                }
            }
        }
    }

    /**
     * Accepting every attribute tells Spring this manager can handle any configuration.
     */
    public boolean supports(ConfigAttribute attribute) {
        return true;
    }

    /**
     * Accepting every class lets this manager be used for any secured object type; decide itself
     * only checks FilterInvocation.
     */
    public boolean supports(Class clazz) {
        return true;
    }

}

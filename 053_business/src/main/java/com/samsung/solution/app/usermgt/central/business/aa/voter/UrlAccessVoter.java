/*
 * Votes on web requests by mapping the request URI to a required authority through the AaManager's
 * authority checker. Anonymous tokens are denied on secured URLs before any authority lookup.
 * Otherwise a mapped authority decides grant or deny, and unmapped URLs abstain.
 */
package com.samsung.solution.app.usermgt.central.business.aa.voter;

import net.obsalio.aa.AaManager;

import org.springframework.security.Authentication;
import org.springframework.security.ConfigAttribute;
import org.springframework.security.ConfigAttributeDefinition;
import org.springframework.security.intercept.web.FilterInvocation;
import org.springframework.security.providers.anonymous.AnonymousAuthenticationToken;
import org.springframework.security.vote.AccessDecisionVoter;

/*
 * Voter for url access.
 * It used "from requested url -> required permission -> check is current user has this permission" schema
 */
public class UrlAccessVoter implements AccessDecisionVoter {

    private AaManager aaManager; 

    public UrlAccessVoter(AaManager aaManager) {
        super();
        this.aaManager = aaManager;
    }

    public boolean supports(ConfigAttribute attribute) {
        return true;
    }

    public boolean supports(Class clazz) {
        return true;
    }


    public int vote(Authentication authentication, Object object, ConfigAttributeDefinition config) {

        FilterInvocation fi = (FilterInvocation) object;
        String requestUri = fi.getHttpRequest().getRequestURI();
        
        //if requested url is protected it means supports - "permit all" or "authenticated_user" 
        boolean bSecured = aaManager.getAuthorityChecker().isSecuredUrl(requestUri);
        // -1 is the same value as ACCESS_DENIED, and users who are not anonymous fall through to
        // the authority check even on secured URLs.
        if ( bSecured && authentication instanceof AnonymousAuthenticationToken) {
        	return -1;
        }
        
        String requiredAuthority = aaManager.getAuthorityChecker().getRequiredAuthority(requestUri);
        if ( requiredAuthority != null ){
        	// The checker is given only the authority name, not the authentication argument passed
        	// to vote.
        	return aaManager.getAuthorityChecker().checkAuthority(requiredAuthority) ? ACCESS_GRANTED : ACCESS_DENIED; 
        }
        
        // When no authority is mapped, abstaining leaves the decision to the other voters.
        return ACCESS_ABSTAIN;
    }

}

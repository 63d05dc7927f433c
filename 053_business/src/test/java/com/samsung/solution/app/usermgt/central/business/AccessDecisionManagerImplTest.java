/*
 * Runs AccessDecisionManagerImpl.decide and UrlAccessVoter.vote over the same fakes and checks
 * that they agree. A holder of the URL's authority passes and one lacking it is denied. An
 * anonymous caller on a secured URL is asked to log in, and an open URL lets anyone through.
 */
package com.samsung.solution.app.usermgt.central.business;

import static org.junit.Assert.*;

import com.samsung.solution.app.usermgt.central.business.aa.voter.UrlAccessVoter;
import javax.servlet.FilterChain;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import net.obsalio.aa.AaManager;
import net.obsalio.aa.AuthorityChecker;
import org.junit.Test;
import org.springframework.security.AccessDeniedException;
import org.springframework.security.Authentication;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;
import org.springframework.security.InsufficientAuthenticationException;
import org.springframework.security.intercept.web.FilterInvocation;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.providers.anonymous.AnonymousAuthenticationToken;
import org.springframework.security.vote.AccessDecisionVoter;
import testkit.Fakes;

/** Job 1: each admin-UI request is let through or refused by its URL's required authority. */
public class AccessDecisionManagerImplTest {
    /**
     * An anonymous guest token and the user ann. Ann's token holds no authorities, so her access
     * rests on the fake checkAuthority answer.
     */
    private static final Authentication ANONYMOUS = new AnonymousAuthenticationToken("k", "guest", new GrantedAuthority[] {new GrantedAuthorityImpl("ROLE_ANONYMOUS")});
    private static final Authentication ANN = new UsernamePasswordAuthenticationToken("ann", "x", new GrantedAuthority[0]);

    /** /secure/* is secured; /users.do needs USER_VIEW, which the current user has only when granted. */
    private static AaManager aa(boolean granted) {
        // The functions key on the first call argument: every URI except /open.do is secured, and
        // only /users.do needs USER_VIEW. checkAuthority returns the fixed flag whatever its
        // arguments.
        AuthorityChecker checker = Fakes.of(AuthorityChecker.class,
                "isSecuredUrl", (java.util.function.Function<Object[], Object>) a -> !"/open.do".equals(a[0]),
                "getRequiredAuthority", (java.util.function.Function<Object[], Object>) a -> "/users.do".equals(a[0]) ? "USER_VIEW" : null,
                "checkAuthority", granted);
        return Fakes.of(AaManager.class, "getAuthorityChecker", checker);
    }

    private static FilterInvocation request(String uri) {
        // The URI answers both getRequestURI and getServletPath, and every other request, response
        // or chain method returns the fake's defaults.
        return new FilterInvocation(Fakes.of(HttpServletRequest.class, "getRequestURI", uri, "getServletPath", uri),
                Fakes.of(HttpServletResponse.class), Fakes.of(FilterChain.class));
    }

    @Test
    public void grantsAUserHoldingTheUrlsAuthority() {
        new AccessDecisionManagerImpl(aa(true)).decide(ANN, request("/users.do"), null);
        assertEquals(AccessDecisionVoter.ACCESS_GRANTED, new UrlAccessVoter(aa(true)).vote(ANN, request("/users.do"), null));
    }

    @Test
    public void deniesAUserLackingTheUrlsAuthority() {
        assertEquals(AccessDecisionVoter.ACCESS_DENIED, new UrlAccessVoter(aa(false)).vote(ANN, request("/users.do"), null));
        try {
            new AccessDecisionManagerImpl(aa(false)).decide(ANN, request("/users.do"), null);
            // fail() throws an AssertionError, which the AccessDeniedException catch does not
            // swallow, so a decide that returns normally fails the test.
            fail();
        } catch (AccessDeniedException expected) { }
    }

    @Test
    public void asksAnAnonymousCallerOnASecuredUrlToLogIn() {
        assertEquals(AccessDecisionVoter.ACCESS_DENIED, new UrlAccessVoter(aa(true)).vote(ANONYMOUS, request("/home.do"), null));
        try {
            // The vote is the same denial as ann's, but for an anonymous caller decide is expected
            // to throw InsufficientAuthenticationException instead.
            new AccessDecisionManagerImpl(aa(true)).decide(ANONYMOUS, request("/home.do"), null);
            fail();
        } catch (InsufficientAuthenticationException expected) { }
    }

    @Test
    public void letsAnyoneReachAnOpenUrlWithNoAuthority() {
        // Even with granted false, this passes because /open.do is unsecured and needs no
        // authority, which the voter answers with an abstain.
        new AccessDecisionManagerImpl(aa(false)).decide(ANONYMOUS, request("/open.do"), null);
        assertEquals(AccessDecisionVoter.ACCESS_ABSTAIN, new UrlAccessVoter(aa(false)).vote(ANONYMOUS, request("/open.do"), null));
    }
}

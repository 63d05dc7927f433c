/*
 * Servlet filter that runs an NTLM HTTP login against a domain controller and turns the result
 * into a Spring Security login. On each request it reloads the domain and controller from the
 * configured NTLM domain record. It then runs the NTLM handshake when the Authorization header
 * carries an NTLM message, or otherwise reuses the credentials cached in the HTTP session. With no
 * credentials it answers 401 with an NTLM challenge and stops the chain; otherwise it passes an
 * NTLM token to the authentication manager, stores the result only if nobody is logged in yet, and
 * continues the chain.
 */
package com.samsung.solution.app.usermgt.central.business.aa.ntlm;

import com.samsung.solution.app.usermgt.central.business.util.ConfigurationHelper;
import com.samsung.solution.app.usermgt.central.localapi.dao.INtlmDomainDao;
import com.samsung.solution.app.usermgt.central.localapi.model.NtlmDomain;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jcifs.Config;
import jcifs.UniAddress;
import jcifs.http.NtlmSsp;
import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbAuthException;
import jcifs.smb.SmbException;
import jcifs.smb.SmbSession;

import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.context.SecurityContext;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.providers.anonymous.AnonymousAuthenticationToken;
import org.springframework.security.ui.FilterChainOrder;
import org.springframework.security.ui.SpringSecurityFilter;
import org.springframework.security.ui.ntlm.NtlmUsernamePasswordAuthenticationToken;

/**
 * On success, it creates a NtlmUsernamePasswordAuthenticationToken
 */
public class NtlmAuthenticationProcessingFilter extends SpringSecurityFilter {

    // Configurables
    // ------------------------------------------------------------------------

    /**
     * @param domainController the domainController to set
     */
    public void setDomainController(String domainController) {
        this.domainController = domainController;
    }

    /**
     * @return the domainController
     */
    public String getDomainController() {
        return this.domainController;
    }

    /**
     * @return the defaultDomain
     */
    public String getDefaultDomain() {
        return defaultDomain;
    }

    /**
     * @param defaultDomain the defaultDomain to set
     */
    public void setDefaultDomain(String defaultDomain) {
        this.defaultDomain = defaultDomain;
    }

    private static final String WWW_AUTHENTICATE_HDR = "WWW-Authenticate";
    private static final String NTLM_PREFIX = "NTLM ";
    private static final String AUTHORIZATION_HDR = "Authorization";
    /**
     * Session attribute names: the challenge key is cleared after a handshake, and the auth key
     * holds the NtlmPasswordAuthentication that later requests without an Authorization header
     * reuse.
     */
    private static final String NTLM_HTTP_CHAL = "NtlmHttpChal";
    private static final String NTLM_HTTP_AUTH = "NtlmHttpAuth";

    // Fields
    // ------------------------------------------------------------------------

    private final AuthenticationManager authenticationManager;
    private final INtlmDomainDao ntlmDomainDao;

    /**
     * loadConfig overwrites both fields on every request when a domain record exists; when none
     * exists they keep their previous values, which start as null.
     */
    private String domainController = null;
    private String defaultDomain = null;

    // Constructor
    // ------------------------------------------------------------------------

    public NtlmAuthenticationProcessingFilter(AuthenticationManager authenticationManager, INtlmDomainDao ntlmDomainDao) {
        this.authenticationManager = authenticationManager;
        this.ntlmDomainDao = ntlmDomainDao;

        // jcifs.Config is static, so these settings apply to all jcifs use in the JVM, and every
        // new filter instance sets them again.
        Config.setProperty("jcifs.smb.client.soTimeout", "1800000");
        Config.setProperty("jcifs.netbios.cachePolicy", "1200");
        Config.setProperty("jcifs.smb.lmCompatibility", "0");
        Config.setProperty("jcifs.smb.client.useExtendedSecurity", "false");
    }

    protected void doFilterHttp(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws IOException, ServletException {

        NtlmPasswordAuthentication ntlm;

        // Runs before negotiation so that the controller address used in the handshake reflects
        // the current configuration.
        loadConfig();

        if ((ntlm = negotiateNtlmAuth(request, response)) == null) {
            // Returning here skips chain.doFilter, so the request ends with the 401 written by
            // fail.
            fail(response);
            return;
        }

        // A failed Spring authentication does not stop the request: authenticate only logs the
        // failure and restores the context, and the chain still runs.
        authenticate(ntlm);
        chain.doFilter(request, response);
    }

    protected NtlmPasswordAuthentication negotiateNtlmAuth(HttpServletRequest request, HttpServletResponse response) {
        String msg = request.getHeader(AUTHORIZATION_HDR);

        if (msg != null && msg.startsWith(NTLM_PREFIX)) {
            NtlmPasswordAuthentication ntlm = null;
            // getSession() creates a session if none exists, so the verified credentials can be
            // cached in it below.
            HttpSession session = request.getSession();

            byte[] challenge;
            UniAddress dcAddress;

            try {
                // Failures in the address lookup or the challenge fetch surface as IOException and
                // end in null, which the caller turns into a 401.
                dcAddress = UniAddress.getByName(domainController, true);
                challenge = SmbSession.getChallenge(dcAddress);

                // A null result means the handshake did not produce credentials on this request,
                // and the caller then sends the 401 from fail.
                if ((ntlm = NtlmSsp.authenticate(request, response, challenge)) == null) {
                    return null;
                }
            } catch (IOException ioe) {
                return null;
            } catch (ServletException se) {
                return null;
            }

            session.removeAttribute(NTLM_HTTP_CHAL);
            try {
                // Checks the credentials against the same controller that issued the challenge;
                // the credentials are cached only after this succeeds.
                SmbSession.logon(dcAddress, ntlm);
            } catch (SmbAuthException sae) {
                // NT status 0xC0000005: drop the cached authentication from the session
                if (sae.getNtStatus() == 0xC0000005) {
                    session.removeAttribute(NTLM_HTTP_AUTH);
                }

                // Every logon failure returns null, so the client receives a 401 and can start a
                // new handshake.
                return null;
            } catch (SmbException se) {
                return null;
            }

            // Cached so that later requests without an NTLM Authorization header are resolved by
            // the session lookup below.
            request.getSession().setAttribute(NTLM_HTTP_AUTH, ntlm);

            return ntlm;
        }

        // getSession(false) avoids creating a session for a request that never negotiated; with no
        // session or no cached value the result is null and the caller sends a 401.
        HttpSession ssn = request.getSession(false);
        if (ssn != null) {
            return (NtlmPasswordAuthentication) ssn.getAttribute(NTLM_HTTP_AUTH);
        }

        return null;
    }

    /**
     * Fail ntlm requests.
     */
    protected void fail(HttpServletResponse resp) {
        // The bare "NTLM" value asks the client to start a new handshake; a zero length plus
        // flushBuffer commit the empty 401 at once.
        resp.setHeader(WWW_AUTHENTICATE_HDR, "NTLM");
        resp.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
        resp.setContentLength(0);
        try {
            resp.flushBuffer();
        } catch (IOException e) {
            logger.error(e);
        }
    }

    protected void loadConfig() {
        // Reads the record chosen by the configured domain authentication server id, the same id
        // the NTLM user details lookup uses.
        NtlmDomain ntlmDomain = ntlmDomainDao.get(ConfigurationHelper.getDomainAuthenticationServerId());
        if (ntlmDomain != null) {
            setDefaultDomain(ntlmDomain.getDomain());
            setDomainController(ntlmDomain.getPdc());
        }
    }

    protected void authenticate(NtlmPasswordAuthentication auth) throws IOException {

        // If we are already logged on, return
        final Authentication currentAuth = getSecurityContext().getAuthentication();
        // An anonymous token counts as not logged in and is replaced; any other existing
        // authentication is kept, and the NTLM credentials are ignored for this request.
        if (currentAuth != null && !(currentAuth instanceof AnonymousAuthenticationToken)) {
            return;
        }

        // At this point the context holds null or an anonymous token, and that value is put back
        // if the manager rejects the token.
        final Authentication backupAuth = getSecurityContext().getAuthentication();
        final UsernamePasswordAuthenticationToken authToken = new NtlmUsernamePasswordAuthenticationToken(auth, false);

        Authentication authResult;

        try {
            authResult = authenticationManager.authenticate(authToken);
        } catch (AuthenticationException failed) {

            // Authentication failed
            logger.info("User authentication (user: " + authToken.getName() + ") failed.", failed);
            getSecurityContext().setAuthentication(backupAuth);
            return;
        }

        // Authentication success
        getSecurityContext().setAuthentication(authResult);
    }

    // Utilities
    // ------------------------------------------------------------------------

    private static SecurityContext getSecurityContext() {
        return SecurityContextHolder.getContext();
    }

    public int getOrder() {
        // Places this filter at the NTLM position in Spring Security's ordered filter chain.
        return FilterChainOrder.NTLM_FILTER;
    }

}

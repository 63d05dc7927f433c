/*
 * Spring Security DAO-style authentication provider that also carries the name and domains the AA
 * manager uses. The base class's authenticate calls retrieveUser, which loads the user from the
 * UserDetailsService and compares the stored password with the token credentials using plain
 * equals. additionalAuthenticationChecks adds nothing beyond that. supports limits the provider to
 * tokens of the configured class or its subclasses.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.xoah.aa;

import net.obsalio.aa.AaAuthenticationProvider;

import org.springframework.dao.DataAccessException;
import org.springframework.security.AuthenticationException;
import org.springframework.security.AuthenticationServiceException;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.providers.dao.AbstractUserDetailsAuthenticationProvider;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UserDetailsService;

public class LocalAuthenticationProviderImpl extends
        AbstractUserDetailsAuthenticationProvider implements
        AaAuthenticationProvider {

    private String name;
    private String[] domains;
    /**
     * Also returned by getProcessingAuthentication, so the declared token class and the supports
     * check always agree.
     */
    private Class<? extends UsernamePasswordAuthenticationToken> authenticationToken;

    private UserDetailsService userDetailsService;

    public LocalAuthenticationProviderImpl(
            final String name,
            final String[] domains,
            final Class<? extends UsernamePasswordAuthenticationToken> authenticationToken,
            UserDetailsService userDetailsService) {

        this.name = name;
        this.domains = domains;
        this.authenticationToken = authenticationToken;

        this.userDetailsService = userDetailsService;
    }

    public boolean supports(Class authentication) {
        // Example: with UsernamePasswordAuthenticationToken.class configured, that class and any
        // subclass are supported, while any other Authentication type makes the manager skip this
        // provider.
        return (authenticationToken.isAssignableFrom(authentication));
    }

    public String getName() {
        return name;
    }

    public Class<?> getProcessingAuthentication() {
        return authenticationToken;
    }

    public String[] getDomains() {
        return domains;
    }

    /*
     * No additional check required, so let it be blank.
     */
    @Override
    protected void additionalAuthenticationChecks(UserDetails userDetails,
            UsernamePasswordAuthenticationToken authentication)
            throws AuthenticationException {
    }

    /**
     * The password check runs here rather than in additionalAuthenticationChecks, so a wrong
     * password fails during user lookup.
     */
    @Override
    protected UserDetails retrieveUser(String username,
            UsernamePasswordAuthenticationToken authentication)
            throws AuthenticationException {

        UserDetails loadedUser;

        try {
            // A repository failure is wrapped as AuthenticationServiceException, keeping it inside
            // the AuthenticationException hierarchy that callers catch.
            loadedUser = userDetailsService.loadUserByUsername(username);
        } catch (DataAccessException repositoryProblem) {
            throw new AuthenticationServiceException(
                    repositoryProblem.getMessage(), repositoryProblem);
        }

        // A null user is reported as a service error; an unknown username is expected to come from
        // the service as its own exception.
        if (loadedUser == null) {
            throw new AuthenticationServiceException(
                    "UserDetailsService returned null, "
                            + "which is an interface contract violation");
        }

        // Plain equals on the raw values. Example: a token whose credentials are null never
        // matches a non-null stored password, so it ends in BadCredentialsException.
        if (!loadedUser.getPassword().equals(authentication.getCredentials())) {
            throw new BadCredentialsException("Invalid credentials");
        }

        // The loaded user is what the base class builds its result from, so a caller such as
        // loginTestUser sees it as the principal type.
        return loadedUser;
    }
}

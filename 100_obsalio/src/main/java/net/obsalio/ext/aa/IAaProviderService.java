package net.obsalio.ext.aa;

import javax.servlet.Filter;

import net.obsalio.aa.AaProvider;

import org.springframework.security.ui.AuthenticationEntryPoint;

/**
 *
 * This service is to be implemented by various authentication and authorization providers like LDAP, local etc.
 */
public interface IAaProviderService extends AaProvider {

    /**
     * @return a filter to be added as part of the chain of filters being executed for each request.
     */
    public Filter getSsoAuthenticationProcessingFilter();

    /**
     * Get the entry point before authentication begins.
     * @return {@link AuthenticationEntryPoint}
     */
    public AuthenticationEntryPoint getAuthenticationEntryPoint();

    /**
     * Notify the service that it has been configured properly. This includes initialization of details
     * for example LdapTemplate
     * @throws AaException thrown in case of errors
     */
    public void configured() throws AaException;
}

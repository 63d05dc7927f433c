/*
 * Verifies an LDAP user's password by finding the LDAP server settings entry whose resource id
 * matches the user's stored server id, then passing a domain-qualified user name and the supplied
 * password to LdapUtil. Any of these fail as configuration errors before credentials are read: a
 * user of the wrong type, no settings listing, or anything other than exactly one non-null
 * matching entry. Inside the try block, every runtime failure is logged and reported as bad
 * credentials. supports answers false for every class.
 */
package com.samsung.solution.app.usermgt.central.business.aa.ldap;

import com.samsung.solution.app.usermgt.central.business.InternalAuthenticationProvider;
import com.samsung.solution.app.usermgt.central.business.ldap.LdapUtil;
import com.samsung.solution.app.usermgt.central.business.util.ServiceContainer;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUser;

import java.util.List;

import net.obsalio.ext.types.ILdapServerSettings;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;

import org.apache.commons.lang.StringUtils;
import org.osgi.service.log.LogService;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.AuthenticationServiceException;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.userdetails.UserDetails;

public class LdapAuthenticationProvider implements InternalAuthenticationProvider {

    /**
     * Shared text for every configuration failure, so the message alone does not show which lookup
     * failed.
     */
    private final static String INVALID_CONFIGURATION_MSG = "Invalid configuration";

    private final IListingManagerService listingManagerService;
    public LdapAuthenticationProvider(IListingManagerService listingManagerService) {
        this.listingManagerService = listingManagerService;
    }

    /**
     * Authenticates the LDAP user by binding to the user's LDAP server with the
     * provided credentials.
     */
    @SuppressWarnings("unchecked")
    public void authenticate(UserDetails user, Authentication authentication) throws AuthenticationException {
        if(!(user instanceof LdapUser)) {
            throw new AuthenticationServiceException(INVALID_CONFIGURATION_MSG);
        }
        final LdapUser ldapUser = (LdapUser)user;

        IListingService<ILdapServerSettings> listingService = listingManagerService.getService(ILdapServerSettings.class.getName());
        if(listingService == null) {
            throw new AuthenticationServiceException(INVALID_CONFIGURATION_MSG);
        }
        List<ILdapServerSettings> ldapServers = listingService.getListingByProperty(IResource.IResourcePropertyIds.ResourceId.getId(), ldapUser.getLdapServerId());

        // Zero matches and duplicate matches are both rejected, so the bind never has to choose
        // among servers.
        if(ldapServers.size() != 1) {
            throw new AuthenticationServiceException(INVALID_CONFIGURATION_MSG);
        }

        ILdapServerSettings ldapServer = ldapServers.get(0);
        if(ldapServer == null) {
            throw new AuthenticationServiceException(INVALID_CONFIGURATION_MSG);
        }


        try {
            // The qualifier falls back to the server address when the search base DN is empty or
            // null; e.g. an empty base DN, address host1 and account jdoe give host1\jdoe.
            String domain = StringUtils.isNotEmpty(ldapServer.getUserSearchBaseDn()) ? ldapServer.getUserSearchBaseDn() : ldapServer.getServerAddress();
            String userName = domain + "\\" + ldapUser.getAccountId();
            String password = (String)authentication.getCredentials();

            // An empty or null password is refused without contacting the server; being a runtime
            // exception, this one is also caught below and replaced by the generic message.
            if(StringUtils.isEmpty(password)) {
                ServiceContainer.getLogService().log(LogService.LOG_ERROR,  "Rejecting empty password for " + "user " + userName);
                throw new BadCredentialsException("Empty Password");
            }

            // Only a thrown runtime exception rejects the login; returning normally counts as
            // success.
            LdapUtil.doAction(ldapServer, null, userName, password);

        } catch (RuntimeException e) {
            ServiceContainer.getLogService().log(LogService.LOG_ERROR, e.getMessage(), e);
            throw new BadCredentialsException("Bad credentials");
        }
    }

    public boolean supports(Class<?> authentication) {
        return false;
    }

}

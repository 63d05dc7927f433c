package com.samsung.solution.app.usermgt.central.business.aa.ldap;

import com.samsung.solution.app.usermgt.central.business.aa.BasicUserDetailsService;
import com.samsung.solution.app.usermgt.central.business.util.ConfigurationHelper;
import com.samsung.solution.app.usermgt.central.localapi.dao.IUserDao;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUser;

import java.util.Iterator;
import java.util.List;

import net.obsalio.aa.AaManager;
import net.obsalio.ext.types.ILdapServerSettings;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;

import org.apache.commons.lang.StringUtils;
import org.osgi.service.log.LogService;
import org.springframework.dao.DataAccessException;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UsernameNotFoundException;
import org.springframework.transaction.annotation.Transactional;

/**
 * Resolves "account" or "account@server-address" into an LdapUser stored in the internal user
 * database.
 */
public class LdapUserDetailsService extends BasicUserDetailsService {

    /**
     * User entity dao dependency.
     */
    private final IUserDao userDao;

    /**
     * ListingManagerService dependency.
     */
    private final IListingManagerService listingManagerService;

    /**
     * Creates instance of the class.
     * @param userDao User entity dao.
     * @param listingManagerService Listing Manager Service.
     * @param logService Log service.
     * @param aaMgr AA manager.
     */
    public LdapUserDetailsService(IUserDao userDao, IListingManagerService listingManagerService, LogService logService, AaManager aaMgr) {
        super(logService, aaMgr);
        this.userDao = userDao;
        this.listingManagerService = listingManagerService;
    }

    /**
     * {@inheritDoc}
     * <p>
     * This method loads LDAP user by the username.
     * The following username formats supported:
     * username - the account name of the LDAP user from LDAP server defined as default
     * username@ldap-server-ip-or-host-name - the account name of the LDAP user from LDAP server located at ldap-server-ip-or-host-name
     * </p>
     */
    @Override
    @Transactional
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException, DataAccessException {

        // StringUtils.split drops empty tokens, so "a@@b" yields two parts and "@b" yields only
        // ["b"].
        String[] parts = StringUtils.split(username, '@');
        if (parts == null || parts.length == 0 || StringUtils.isEmpty(parts[0])) {
            throw new BadCredentialsException("invalid username");
        }

        Long ldapServerId = null;
        String ldapServerAddress = null;
        String account = null;

        // Three or more parts, as in "a@b@c", fall through to the else branch and use only the
        // first part against the default server.
        if (parts.length == 2) {
            ldapServerAddress = parts[1];
            account = parts[0];

            IListingService<ILdapServerSettings> ldapListingService = listingManagerService.getService(ILdapServerSettings.class.getName());
            @SuppressWarnings("unchecked")
            List<ILdapServerSettings> ldapServers = ldapListingService.getListingByProperty(ILdapServerSettings.ILdapServerSettingsPropertyIds.ServerAddress.getId(), ldapServerAddress);
            // the first matching server is used
            Iterator<ILdapServerSettings> iterator = ldapServers.iterator();
            // With no server at the address, the id stays null and the lookup is rejected below as
            // "invalid ldap".
            if (iterator.hasNext()) {
                ILdapServerSettings ldapServer = iterator.next();
                ldapServerId = ldapServer.getResourceId();
            }
        } else {
            account = parts[0];
            ldapServerId = ConfigurationHelper.getLdapAuthenticationServerId();
        }

        // This is also reached in the else branch when no default LDAP authentication server is
        // configured.
        if (ldapServerId == null) {
            throw new UsernameNotFoundException("invalid ldap");
        }

        LdapUser intUser = userDao.getLdapUser(account, ldapServerId);
        if (intUser == null) {
            String message = "LdapUser with account='" + account + "' not found in server with id=" + ldapServerId;
            logService.log(LogService.LOG_DEBUG, message);
            throw new BadCredentialsException(message);
        }
        return fillUserDetails(intUser);
    }
}

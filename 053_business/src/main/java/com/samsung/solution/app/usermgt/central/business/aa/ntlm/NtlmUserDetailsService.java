package com.samsung.solution.app.usermgt.central.business.aa.ntlm;

import com.samsung.solution.app.usermgt.central.business.aa.BasicUserDetailsService;
import com.samsung.solution.app.usermgt.central.business.util.ConfigurationHelper;
import com.samsung.solution.app.usermgt.central.localapi.dao.INtlmDomainDao;
import com.samsung.solution.app.usermgt.central.localapi.dao.IUserDao;
import com.samsung.solution.app.usermgt.central.localapi.model.DomainUser;
import com.samsung.solution.app.usermgt.central.localapi.model.NtlmDomain;

import net.obsalio.aa.AaManager;

import org.apache.commons.lang.StringUtils;
import org.osgi.service.log.LogService;
import org.springframework.dao.DataAccessException;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UsernameNotFoundException;
import org.springframework.transaction.annotation.Transactional;

/*
 * UserDetailsService that looks in the database for a configured NTLM domain admin in order to
 * authenticate the user
 */
public class NtlmUserDetailsService extends BasicUserDetailsService {

    // Fields
    // ------------------------------------------------------------------------

    private final IUserDao userDao;
    private final INtlmDomainDao ntlmDomainDao;

    // Constructor 
    // ------------------------------------------------------------------------

    public NtlmUserDetailsService(IUserDao userDao, INtlmDomainDao ntlmDomainDao, LogService logService,
            AaManager aaManager) {
        super(logService, aaManager);
        this.userDao = userDao;
        this.ntlmDomainDao = ntlmDomainDao;
    }

    // Interface UserDetailsService
    // ------------------------------------------------------------------------

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.springframework.security.userdetails.UserDetailsService#loadUserByUsername(java.lang
     * .String)
     */
    @Override
    @Transactional
    public UserDetails loadUserByUsername(String account) throws UsernameNotFoundException, DataAccessException {
        String[] credentials = StringUtils.split(account, '\\');
        if ((credentials == null) || (credentials.length == 0) || StringUtils.isEmpty(credentials[0])) {
            throw new UsernameNotFoundException("wrong domain username format");
        }
        Long domainAuthenticationServerId =
                ConfigurationHelper.getDomainAuthenticationServerId();
        String domain = null;
        String user;
        if (credentials.length == 2) {
            // LATER We should manage multiple NTLM domains
            // User has suffixed the username with a domain name, first thing we check is if
            // the domain is supported (and equals to the Detail's domain) otherwise
            // authentication fails.
            domain = credentials[0];
            user = credentials[1];

            NtlmDomain ntlmDomain = ntlmDomainDao.get(domainAuthenticationServerId);
            if (!domain.equalsIgnoreCase(ntlmDomain.getDomain())) {
                throw new UsernameNotFoundException("invalid domain");
            }
        } else {
            // User just provided the username, default domain (configured) will be used
            user = credentials[0];
        }
        DomainUser domainUser = userDao.getDomainUser(domainAuthenticationServerId, user);
        if (domainUser == null) {
            String message = "ntlm user '" + account + "' not found";
            logService.log(LogService.LOG_DEBUG, message);
            throw new UsernameNotFoundException(message);
        }
        return fillUserDetails(domainUser);
    }
}

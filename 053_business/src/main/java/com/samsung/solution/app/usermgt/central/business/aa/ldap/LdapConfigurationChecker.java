/*
 * Checks that LDAP authentication is usable by requiring at least one LDAP administrator, for the
 * configured LDAP authentication server, in the default managed domain. configured returns
 * normally when such an administrator exists. Otherwise it throws an AaException marked
 * InvalidConfiguration, whose message key depends on how many managed domains exist.
 */
package com.samsung.solution.app.usermgt.central.business.aa.ldap;

import com.samsung.solution.app.usermgt.central.business.aa.IProviderConfigurationChecker;
import com.samsung.solution.app.usermgt.central.business.util.ConfigurationHelper;
import com.samsung.solution.app.usermgt.central.business.util.MessageCodeHelper;
import com.samsung.solution.app.usermgt.central.localapi.dao.IUserDao;

import net.obsalio.ext.aa.AaException;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

/**
 * Configuration checker for LDAP authentication server.
 */
public class LdapConfigurationChecker implements IProviderConfigurationChecker {

    /**
     * User entity dao dependency.
     */
    private final IUserDao userDao;

    /**
     * Listing manager service dependency.
     */
    private final IListingManagerService listingManagerService;

    /**
     * Creates instance of the class.
     * @param userDao User entity dao.
     * @param listingManagerService Listing manager service.
     */
    public LdapConfigurationChecker(IUserDao userDao, IListingManagerService listingManagerService) {
        this.userDao = userDao;
        this.listingManagerService = listingManagerService;
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.usermgt.central.business.aa.IProviderConfigurationChecker#configured()
     */
    public void configured() throws AaException {
        IListingService<Object> listingService = listingManagerService.getService(IManagedDomain.class.getName());
        // Counted over the whole domain listing; it picks the message wording only, not whether
        // the check fails.
        boolean onlyOneDomain = listingService.getListing().size() == 1;

        // check for an LDAP administrator in the default domain
        IManagedDomain defaultMd = (IManagedDomain) listingService.getListingByProperty("defaultDomain", true).get(0);
        // Takes the first domain flagged as default, so at least one must exist; an empty admin id
        // list is the failing case.
        if (userDao.getLdapAdminsIds(ConfigurationHelper.getLdapAuthenticationServerId(), defaultMd.getResourceId()).size() == 0) {
            // One domain selects the key ending in .ldap; several select the .ldap.md variant.
            IMessageCode messageCode = MessageCodeHelper.getMessageCode((onlyOneDomain) ? "usermanagement.authentication.settings.invalid.ldap" : "usermanagement.authentication.settings.invalid.ldap.md", MessageTypeEnum.Error, SeverityLevelEnum.Normal);
            // The exception carries both the message code and its resolved text.
            throw new AaException(messageCode, AaException.AaExceptionCode.InvalidConfiguration, MessageCodeHelper.getMessage(messageCode));
        }
    }
}

/*
 * Confirms that NTLM login is usable by requiring at least one domain-user administrator in the
 * default managed domain, and throws an invalid-configuration AaException otherwise. The message
 * key depends on how many managed domains are listed: a setup with exactly one gets the plain NTLM
 * key, and any other count gets the ".md" variant.
 */
package com.samsung.solution.app.usermgt.central.business.aa.ntlm;

import com.samsung.solution.app.usermgt.central.business.aa.IProviderConfigurationChecker;
import com.samsung.solution.app.usermgt.central.business.util.MessageCodeHelper;
import com.samsung.solution.app.usermgt.central.localapi.dao.IUserDao;
import com.samsung.solution.app.usermgt.central.localapi.model.DomainUser;

import net.obsalio.ext.aa.AaException;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

public class NtlmConfigurationChecker implements IProviderConfigurationChecker {

    // Fields
    // ------------------------------------------------------------------------

    private final IUserDao userDao;
    private final IListingManagerService listingManagerService;

    // Constructor
    // ------------------------------------------------------------------------

    public NtlmConfigurationChecker(IUserDao userDao, IListingManagerService listingManagerService) {
        this.userDao = userDao;
        this.listingManagerService = listingManagerService;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.samsung.solution.app.usermgt.central.business.aa.IProviderConfigurationChecker#configured
     * ()
     */
    public void configured() throws AaException {

        // Builds Managed Domain and Domain Admins errors
        IListingService<Object> listingService = listingManagerService.getService(IManagedDomain.class.getName());
        // Counts all listed managed domains; exactly one selects the plain key, while zero or
        // several select the ".md" key.
        boolean isOnlyOneDomain = listingService.getListing().size() == 1;
        // Takes the first domain whose defaultDomain property is true; if the returned list is
        // empty, get(0) throws IndexOutOfBoundsException.
        IManagedDomain defaultMd = (IManagedDomain) listingService.getListingByProperty("defaultDomain", true).get(0);
        // The check passes once getAdminIds returns at least one id for the default domain's
        // resource id with DomainUser as the type; an empty result fails it.
        if (userDao.getAdminIds(defaultMd.getResourceId(), DomainUser.class).size() == 0) {
            IMessageCode messageCode =
                    MessageCodeHelper.getMessageCode(
                            isOnlyOneDomain ? "usermanagement.authentication.settings.invalid.ntlm"
                                    : "usermanagement.authentication.settings.invalid.ntlm.md", MessageTypeEnum.Error,
                            SeverityLevelEnum.Normal);
            // Carries both the message code and its resolved text, with the InvalidConfiguration
            // code marking the failure as a setup problem.
            throw new AaException(messageCode, AaException.AaExceptionCode.InvalidConfiguration,
                    MessageCodeHelper.getMessage(messageCode));
        }

    }
}

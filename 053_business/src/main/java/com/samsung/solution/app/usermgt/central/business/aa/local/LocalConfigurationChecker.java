/*
 * Checks that local authentication is usable by requiring at least one administrator of the
 * LocalUser type in the default managed domain. configured returns normally when one exists.
 * Otherwise it throws an AaException marked InvalidConfiguration, choosing the message key by
 * whether exactly one managed domain exists.
 */
package com.samsung.solution.app.usermgt.central.business.aa.local;

import com.samsung.solution.app.usermgt.central.business.aa.IProviderConfigurationChecker;
import com.samsung.solution.app.usermgt.central.business.util.MessageCodeHelper;
import com.samsung.solution.app.usermgt.central.localapi.dao.IUserDao;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;

import net.obsalio.ext.aa.AaException;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

public class LocalConfigurationChecker implements IProviderConfigurationChecker {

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
    public LocalConfigurationChecker(IUserDao userDao, IListingManagerService listingManagerService) {
        this.userDao = userDao;
        this.listingManagerService = listingManagerService;
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.usermgt.central.business.aa.IProviderConfigurationChecker#configured()
     */
    public void configured() throws AaException {
        IListingService<Object> listingService = listingManagerService.getService(IManagedDomain.class.getName());
        // Counted over all managed domains; it affects only the wording of the error.
        boolean onlyOneDomain = listingService.getListing().size() == 1;

        // check for a local administrator in the default domain
        IManagedDomain defaultMd = (IManagedDomain) listingService.getListingByProperty("defaultDomain", true).get(0);
        // Uses the first default-flagged domain, so one must exist; filtering by LocalUser.class
        // means administrators of other user types do not satisfy the check.
        if (userDao.getAdminIds(defaultMd.getResourceId(), LocalUser.class).size() == 0) {
            // A single domain picks the .local key; otherwise the .local.md variant is used.
            IMessageCode messageCode = MessageCodeHelper.getMessageCode((onlyOneDomain) ? "usermanagement.authentication.settings.invalid.local" : "usermanagement.authentication.settings.invalid.local.md", MessageTypeEnum.Error, SeverityLevelEnum.Normal);
            // Both the message code and its resolved text travel with the exception.
            throw new AaException(messageCode, AaException.AaExceptionCode.InvalidConfiguration, MessageCodeHelper.getMessage(messageCode));
        }
    }

}

package com.samsung.solution.app.usermgt.central.business.aa.local;

import com.samsung.solution.app.usermgt.central.business.aa.BasicUserDetailsService;
import com.samsung.solution.app.usermgt.central.localapi.dao.IUserDao;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;
import com.samsung.solution.app.usermgt.central.localapi.model.User;

import java.util.Calendar;
import java.util.List;

import net.obsalio.aa.AaManager;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.manageddomain.IManagedDomain;

import org.osgi.service.log.LogService;
import org.springframework.dao.DataAccessException;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UsernameNotFoundException;
import org.springframework.transaction.annotation.Transactional;

public class LocalUserDetailsService extends BasicUserDetailsService {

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
    public LocalUserDetailsService(IUserDao userDao, IListingManagerService listingManagerService, LogService logService, AaManager aaMgr) {
        super(logService, aaMgr);
        this.userDao = userDao;
        this.listingManagerService = listingManagerService;
    }

    /**
     * {@inheritDoc}
     * <p>
     * This method loads local user by the username.
     * The following username formats supported:
     * username - the account name of the local user from default managed domain
     * domain\account - the account name <code>account</code> of the local user from managed domain <code>domain</code>
     * </p>
     */
    @Override
    @SuppressWarnings("unchecked")
    @Transactional
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException, DataAccessException {

        List<IManagedDomain> mds = null;
        // The limit of 2 splits only at the first backslash, so "d\a\b" gives domain "d" and
        // account "a\b".
        String[] parts = username.split("\\\\", 2);
        if (parts.length == 2) {
            String mdName = parts[0];
            username = parts[1];

            IListingService<IManagedDomain> listingService = listingManagerService.getService(IManagedDomain.class.getName());
            mds = listingService.getListingByProperty(IManagedDomain.IManagedDomainPropertyIds.Name.getId(), mdName);
        } else {
            IListingService<IManagedDomain> listingService = listingManagerService.getService(IManagedDomain.class.getName());
            mds = listingService.getListingByProperty("defaultDomain", true);
        }
        // Zero or several domains with the name, or no single default domain, mean the user cannot
        // be found.
        if (mds.size() != 1) {
            String message = "no managed domain found";
            logService.log(LogService.LOG_DEBUG, message);
            throw new UsernameNotFoundException(message);
        }

        IManagedDomain managedDomain = mds.get(0);

        LocalUser intUser = userDao.getLocalUser(managedDomain.getResourceId(), username);
        if (intUser == null) {
            String message = "local user with account='" + username + "' not found";
            logService.log(LogService.LOG_DEBUG, message);
            throw new UsernameNotFoundException(message);
        }
        return fillUserDetails(intUser);
    }

    /**
     * {@inheritDoc}
     * <p>
     * This implementation treats the local user's credentials as expired if they are already marked expired
     * or the password was last changed more than two months ago.
     * </p>
     */
    @Override
    protected boolean updateCridentialsNonExpired(User user) {
        // Treats a password as expired when it is already flagged expired or was last changed more
        // than two calendar months ago.
        if (user instanceof LocalUser) {
            LocalUser localUser = (LocalUser)user;
            if (localUser.isCredentialsExpired()) {
                return false;
            }

            Calendar calendar = Calendar.getInstance();
            // Calendar arithmetic clamps to month end, so if today is 31 May the cutoff becomes 31
            // March.
            calendar.add(Calendar.MONTH, -2);
            Calendar userPasswordChangeDate = localUser.getPasswordChangeDate();
            // A null change date never expires here, and the decision is left to the superclass.
            if (userPasswordChangeDate != null && userPasswordChangeDate.before(calendar)) {
                logService.log(LogService.LOG_DEBUG, "the local user with account='" + localUser.getAccountId() + "' needs to change their password");
                // The flag is set on the entity, so within a transaction the expiry is likely to
                // persist and later checks see it without recomputing the date.
                localUser.setCredentialsExpired(true);
                return false;
            }
        }
        return super.updateCridentialsNonExpired(user);
    }
}

/*
 * Builds the signed-in user's details together with the managed domains that user may see. The
 * code takes the full managed-domain listing from the listing manager. When the security context
 * has a user resource id, it looks up that user. Unless the user's managesAllManagedDomains flag
 * is true, it narrows the list to domains whose ids are in managedDomainIds, plus the user's own
 * managed domain. Each remaining domain becomes a ManagedDomainDto with a default flag.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security.IUserDetailsService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security.ManagedDomainDto;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security.XoaUserDetailsDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.obsalio.ext.aa.IXoaUserDetails;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.osgi.service.log.LogService;

public class UserDetailsServiceImpl implements IUserDetailsService {
	private LogService logService;
	private IListingManagerService listingManagerService;

	public UserDetailsServiceImpl(LogService logService, IListingManagerService listingManagerService) {
		this.logService = logService;
		this.listingManagerService = listingManagerService;
	}

    /**
     * Gets the current user with the ManagedDomains.
     *
     * @return an XoaUserDetailsDto with the list of ManagedDomainDto
     */
    public XoaUserDetailsDto getCurrentUser() {

        List<IManagedDomain> managedDomainList = Collections.emptyList();
        @SuppressWarnings("unchecked")
		IListingService<IManagedDomain> managedDomainListingService = listingManagerService.getService(IManagedDomain.class.getName());
        managedDomainList = managedDomainListingService.getListing();

        // With no user resource id there is no filtering, and every listed domain is returned.
        Long userResourceId = SecurityUtils.getUserResourceId();
        if (userResourceId != null) {
            @SuppressWarnings("unchecked")
			IListingService<IXoaUserDetails> userListingService = listingManagerService.getService(IXoaUserDetails.class.getName());
            IXoaUserDetails user = userListingService.getResourceById(IXoaUserDetails.IXoaUserDetailsPropertyIds.ResourceId.getId(), userResourceId);
            // A user who is not found, or whose managesAllManagedDomains is true, keeps the full
            // listing.
            if (user != null && !(Boolean)user.getProperty("managesAllManagedDomains")) {
                Set<Long> managedDomainIds = (Set<Long>)user.getProperty("managedDomainIds");
                List<IManagedDomain> filteredList = new ArrayList<IManagedDomain>(managedDomainIds.size());
                for (IManagedDomain managedDomain : managedDomainList) {
                    // A domain is kept if its id is in the user's set or equals the user's own
                    // domain id. For example, with ids {2,3}, own domain 5 and listing 1..5, the
                    // result is 2, 3, 5, in listing order.
                    if (managedDomainIds.contains(managedDomain.getResourceId()) ||
                        user.getManagedDomainResourceId().equals(managedDomain.getResourceId())) {
                        filteredList.add(managedDomain);
                    }
                }
                managedDomainList = filteredList;
            }
        }
        
        List<ManagedDomainDto> managedDomains = new ArrayList<ManagedDomainDto>(managedDomainList.size());
        for (IManagedDomain managedDomain : managedDomainList) {
			// The flag is true only when the defaultDomain property equals Boolean.TRUE. A null
			// value or any other value gives false.
			ManagedDomainDto dto = new ManagedDomainDto(managedDomain.getResourceId(), managedDomain.getName(), Boolean.TRUE.equals(managedDomain.getPropertyValue(new PropertyImpl("defaultDomain"))));
            managedDomains.add(dto);
        }

        // The DTO wraps the user details from SecurityUtils, not the looked-up IXoaUserDetails,
        // along with the domain list built above.
        XoaUserDetailsDto xoaUserDetailsDto = new XoaUserDetailsDto(SecurityUtils.getUserDetails(), managedDomains);
		logService.log(LogService.LOG_DEBUG, "IUserDetailsService(getCurrentUser): xoaUserDetailsDto: " + xoaUserDetailsDto);

        return xoaUserDetailsDto;
	}
}

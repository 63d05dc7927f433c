/*
 * Reads managed domains from the listing service registered under the IManagedDomain class name,
 * either all of them or one by resource id. Both methods ask listingManagerService for that
 * service on every call, build a query filter and cast the listing to IManagedDomain. A
 * ListingException is wrapped in ManagedDomainInfoManagerException.
 */
package com.samsung.solution.app.xoahappmgt.central.business.domains.impl;

import com.samsung.solution.app.xoahappmgt.central.business.domains.IManagedDomainInfoManager;
import com.samsung.solution.app.xoahappmgt.central.business.domains.ManagedDomainInfoManagerException;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.manageddomain.IManagedDomain;

/**
 * Default implementation of IManagedDomainInfoManager
 *
 */
public class ManagedDomainInfoManager implements IManagedDomainInfoManager {


    private IListingManagerService listingManagerService;

    /**
     * Constructor
     *
     * @param listingManagerService service listing manager
     */
    public ManagedDomainInfoManager(IListingManagerService listingManagerService) {
        this.listingManagerService = listingManagerService;
    }

    @Override
    public List<IManagedDomain> getManagedDomains() throws ManagedDomainInfoManagerException {

        List<IManagedDomain> domains = new ArrayList<>();
        IListingService service = listingManagerService.getService(IManagedDomain.class.getName());
        // Return an empty list if there is no listing service for managed domains
        if (service != null) {
            try {
                IQueryFilter filter = service.instanceQueryFilter(0, -1, null, null);
                // The raw listing is cast without checking element types, and a null listing is
                // returned as null, not as the empty list.
                domains = (List<IManagedDomain>) service.getListing(filter);
            } catch (ListingException e) {
                throw new ManagedDomainInfoManagerException(e);

            }
        }

        return domains;
    }

    @Override
    public IManagedDomain getManagedDomain(long managedDomainResourceId) throws ManagedDomainInfoManagerException {

        // Stays null when no service exists, no domain matches, or the listing does not hold
        // exactly one element.
        IManagedDomain result = null;
        IListingService service = listingManagerService.getService(IManagedDomain.class.getName());

        if (service != null) {
            try {
                List criteria = new ArrayList<>();
                // Restricts the query to domains whose resourceId property equals the given id,
                // boxed as a Long.
                criteria.add(service.getRestrictionFactory().eq("resourceId", Long.valueOf(managedDomainResourceId)));
                IQueryFilter filter = service.instanceQueryFilter(0, 1, null, criteria);
                List<IManagedDomain> results = (List<IManagedDomain>) service.getListing(filter);
                // For example, a listing with two matches leaves result null rather than picking
                // the first one.
                if (results != null && results.size() == 1) {
                    result = results.get(0);
                }
            } catch (ListingException e) {
                throw new ManagedDomainInfoManagerException(e);
            }
        }
        return result;
    }
}

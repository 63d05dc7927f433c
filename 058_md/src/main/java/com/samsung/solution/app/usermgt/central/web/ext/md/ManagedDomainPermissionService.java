/*
 * Works out which managed domains the signed-in user may see and stores which domains users may
 * manage. Both listing methods load every domain from the listing service and drop the domain
 * whose id the settings object carries. When no user resource id is in the security context, or
 * the user manages all domains, the rest is returned unfiltered. Otherwise it is narrowed to the
 * user's own managed domain ids. Updates are forwarded to the user management service, followed by
 * a provider check.
 */
package com.samsung.solution.app.usermgt.central.web.ext.md;

import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.solutionplatform.aa.SecurityUtils;

public class ManagedDomainPermissionService implements IManagedDomainPermissionService {

    private final IListingManagerService           listingManagerService;
    private final IUserManagementService           userManagementService;

    public ManagedDomainPermissionService(IListingManagerService listingManagerService, IUserManagementService userManagementService) {
        this.listingManagerService = listingManagerService;
        this.userManagementService = userManagementService;
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> getManagedDomainPermisssionList(MdSettingsDto mdSettingsDto) {
        IListingService<IManagedDomain> managedDomainListing = listingManagerService
                .<IManagedDomain>getService(IManagedDomain.class.getName());
        List<IManagedDomain> allDomains = managedDomainListing.getListing();
        Long userResourceId = SecurityUtils.getUserResourceId();

        // A missing user resource id means no filtering, the same rule that
        // isCurrentUserManagesAll applies.
        if(userResourceId == null) {
            return domainsToList(allDomains, mdSettingsDto.getMdId());
        }
        User user = userManagementService.getUser(userResourceId);

        if(user.isManagesAllManagedDomains()) {
            return domainsToList(allDomains, mdSettingsDto.getMdId());
        }
        Set<Long> managedDomainIds = user.getManagedDomainIds();
        // The capacity is only a size hint, since domains in the user's set but not in the listing
        // are not added.
        List<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>(managedDomainIds.size());
        for(IManagedDomain md : allDomains) {
            // The current domain is left out even when the user manages it, so a user with ids {3,
            // 5} in domain 5 gets only domain 3.
            if(managedDomainIds.contains(md.getResourceId()) && !md.getResourceId().equals(mdSettingsDto.getMdId())) {
                resultList.add(domainToMap(md));
            }
        }
        return resultList;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Long> loadIds(MdSettingsDto session) throws Exception {
        String className = net.obsalio.manageddomain.IManagedDomain.class.getName();
        IListingService<IManagedDomain> managedDomainListing = listingManagerService.<IManagedDomain>getService(className);
        // The ids are copied into a new ArrayList so the remove below works on a list this method
        // owns.
        List<Long> range = new ArrayList<Long>(managedDomainListing.getResourceIdList(
                managedDomainListing.instanceQueryFilter(0, -1, null, null)));
        // The removal is by value, not by index, because the argument is a Long. Only the first
        // matching id is removed, and a missing id leaves the list as it was.
        range.remove(session.getMdId());

        Long userResourceId = SecurityUtils.getUserResourceId();

        if(userResourceId == null) {
            return range;
        }

        User user = userManagementService.getUser(userResourceId);

        if(user.isManagesAllManagedDomains()) {
            return range;
        }
        Set<Long> userManagedDomainIds = userManagementService.getUser(userResourceId).getManagedDomainIds();

        // Iterating over range keeps the listing order and keeps the current domain out of the
        // result.
        ArrayList<Long> resultList = new ArrayList<Long>(range.size());
        for(Long id : range) {
            if(userManagedDomainIds.contains(id)) {
                resultList.add(id);
            }
        }
        return resultList;
    }

    private List<Map<String, Object>> domainsToList(List<IManagedDomain> domains, Long... mdIds) {
        // The given ids go into a set, so each domain is checked with one lookup. A domain whose
        // id is in the set is not returned.
        Set<Long> ids = new HashSet<Long>(Arrays.asList(mdIds));
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>(domains.size());
        for(IManagedDomain md : domains) {
            if(!ids.contains(md.getResourceId()))
                result.add(domainToMap(md));
        }
        return result;
    }

    private Map<String, Object> domainToMap(IManagedDomain md) {
        // Each map holds only the keys "id" and "name".
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("id", md.getResourceId());
        result.put("name", md.getName());
        return result;
    }

    @Override
    public boolean isCurrentUserManagesAll() {
        Long userResourceId = SecurityUtils.getUserResourceId();

        if(userResourceId == null) {
            return true;
        }

        User user = userManagementService.getUser(userResourceId);

        return user.isManagesAllManagedDomains();
    }

    @Override
    public void updateManagedDomainPermisssionSettings(List<Number> userIds, long currentMdId, boolean managesAllManagedDomains,
            List<Number> managedDomains) {
        if(managesAllManagedDomains) {
            // Full access is stored with an empty id set, so any earlier explicit ids are not
            // kept.
            userManagementService.updateManagedDomainPermissionSettings(userIds, true, Collections.<Long>emptySet());
        }
        else {
            // Incoming numbers of any Number subtype become longs, and the set drops duplicates.
            Set<Long> idSet = new HashSet<Long>();
            for(Number i : managedDomains) {
                idSet.add(i.longValue());
            }
            // The current domain is always added, so a user edited here keeps access to it even if
            // it was not selected.
            idSet.add(currentMdId);
            userManagementService.updateManagedDomainPermissionSettings(userIds, false, idSet);
        }
        // This runs after either branch, once the settings have been written.
        userManagementService.checkAaProvider();

    }
}

package com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.dao;

import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.ManagedDomain;

public interface IManagedDomainDao {

    /**
     * Returns managed domain with specified ID, throws exception if doesn't exist.
     *
     * @param managedDomainId   ID of managed domain
     * @param externalCallback  defines whether call is internal or external.
     *                          If call is external call ManagedDomainNotFoundException is thrown
     * @return {@link ManagedDomain} with specified ID
     */
    ManagedDomain getManagedDomainById(Long managedDomainId, boolean externalCallback);

    void addManagedDomain(ManagedDomain md);

    void deleteManagedDomain(ManagedDomain md);

    void clearCache();
}

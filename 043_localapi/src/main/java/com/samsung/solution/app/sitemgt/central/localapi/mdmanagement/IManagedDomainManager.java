package com.samsung.solution.app.sitemgt.central.localapi.mdmanagement;

public interface IManagedDomainManager {

    /**
     * Adds managed domain to the system. Throws
     * {@link javax.validation.ConstraintViolationException}
     * when managed domain is not valid.
     *
     * @param managedDomain managed domain to add
     */
    void addManagedDomain(ManagedDomain managedDomain);

    /**
     * Updates managed domain data. Throws
     * {@link javax.validation.ConstraintViolationException} when managed domain is not valid.
     *
     * @param managedDomain managed domain to update
     */
    void updateManagedDomain(ManagedDomain managedDomain);

    /**
     * Deletes managed domain by its ID
     *
     * @param id ID of managed domain to delete
     */
    void deleteManagedDomainById(long id);
}

package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement;

import java.util.Calendar;

public interface ISiteManagerConfigurationService {

    /**
     * Registers new site manager and returns data needed for its configuration. Throws
     * {@link javax.validation.ConstraintViolationException} when
     * new site manager is not valid.
     *
     * @param managedDomainId       ID of managed domain to which new site manager is connected
     * @param siteManagerName       name of new site manager
     * @param siteManagerDescription    description of new site manager
     * @param siteManagerKey        key with which new site manager should be configured
     *
     * @return {@link SiteManagerCredentials} with data needed for site manager configuration
     */
    SiteManagerCredentials registerSiteManager(
            long managedDomainId,
            String siteManagerName,
            String siteManagerDescription,
            String siteManagerKey
    );

    /**
     * Updates data of already registered site manager, throws exception if site manager is not
     * found
     *
     * @param siteManagerId                 ID of site manager
     * @param updatedSiteManagerName        updated site manager name
     * @param updatedSiteManagerDescription updated site manager description
     * @throws SiteManagerNotFoundException when site manager is not found
     */
    void updateSiteManagerInfo(
            long siteManagerId,
            String updatedSiteManagerName,
            String updatedSiteManagerDescription
    ) throws SiteManagerNotFoundException;

    /**
     * Updates last connection time and IP address of site manager with specified name
     *
     * @param siteManagerName   name of site manager
     * @param lastTimeConnected time at which site manager connected
     * @param ipAddress         IP address of site manager
     * @throws SiteManagerNotFoundException when site manager is not found
     */
    void updateSiteManagerConnectionStatus(
            String siteManagerName,
            Calendar lastTimeConnected,
            String ipAddress) throws SiteManagerNotFoundException;

    /**
     * Updates already existing site manager by reconfiguring it with new key
     *
     * @param siteManagerId ID of site manager to update
     *
     * @return {@link SiteManagerCredentials} with data needed for site manager reconfiguration
     */
    SiteManagerCredentials updateSiteManagerRegistration(long siteManagerId);

    /**
     * Deletes site manager from the system
     *
     * @param siteManagerId ID of site manager to remove
     */
    void deleteSiteManagerById(long siteManagerId);

    /**
     * Deletes all site managers associated with managed domain with specified ID from the system
     *
     * @param managedDomainId ID of managed domain for which associated site managers should be
     *                        removed
     */
    void deleteAllSiteManagersForManagedDomain(long managedDomainId);

}

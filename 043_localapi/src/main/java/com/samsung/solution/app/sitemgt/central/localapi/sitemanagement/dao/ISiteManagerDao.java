package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.dao;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManager;

import java.util.List;

public interface ISiteManagerDao {

    /**
     * Returns site manager with specified ID, throws exception if doesn't exist.
     *
     * @param siteManagerId   ID of site manager
     * @param externalCallback  defines whether call is internal or external.
     *                          If call is external call SiteManagerNotFoundException is thrown
     * @return {@link SiteManager} with specified ID
     */
    SiteManager getSiteManagerById(long siteManagerId, boolean externalCallback);
    SiteManager getSiteManagerByName(String siteManagerName, boolean externalCallback);
    void addSiteManager(SiteManager sm);
    void deleteSiteManagerById(long siteManagerId);
    List<SiteManager> getSiteManagers(long managedDomainId);

}

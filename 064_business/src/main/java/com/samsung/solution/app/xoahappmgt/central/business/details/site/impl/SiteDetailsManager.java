package com.samsung.solution.app.xoahappmgt.central.business.details.site.impl;

import com.samsung.solution.app.xoahappmgt.central.business.sites.ISiteInfoManager;
import com.samsung.solution.app.xoahappmgt.central.business.sites.SiteInfoManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.details.site.ISiteDetailsManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.details.site.SiteDetailsManagerException;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.SiteApplicationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IXoaSite;

/**
 * Default implementation of Site Applications Manager
 *
 */
public class SiteDetailsManager implements ISiteDetailsManager {

    private ISiteInfoManager siteInfoManager;
    private SiteDetailsRequestor siteDetailsRequestor;
    private static final String REMOTE_1 = "remote1";

    /**
     * Constructor
     *
     * @param siteDetailsRequestor site details requestor
     * @param siteInfoManager      site info manager
     */
    public SiteDetailsManager(SiteDetailsRequestor siteDetailsRequestor, ISiteInfoManager siteInfoManager) {
        this.siteDetailsRequestor = siteDetailsRequestor;
        this.siteInfoManager = siteInfoManager;
    }

    @Override
    public List<SiteApplicationInfo> getSiteManagerApplications(Long siteManagerResourceId)
            throws SiteDetailsManagerException {

        // Starts empty so that the "remote1" site returns an empty list, never null.
        List<SiteApplicationInfo> applications = new ArrayList<>();


        try {
            // Any CommunicationException, InterruptedException, TimeoutException or
            // SiteInfoManagerException is printed and raised as the declared
            // SiteDetailsManagerException, so an unreachable site is not shown as one with no
            // applications.
            IXoaSite site = siteInfoManager.getSiteManager(siteManagerResourceId);

            // The site named "remote1" is not asked for its applications
            if (!site.getName().equals(REMOTE_1)) {
                applications = siteDetailsRequestor.getSiteApplications(site.getConnectionSetting());
            }

        } catch (CommunicationException e) {
            e.printStackTrace();
            throw new SiteDetailsManagerException(e.getMessage(), null, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
            throw new SiteDetailsManagerException(e.getMessage(), null, e);
        } catch (TimeoutException e) {
            e.printStackTrace();
            throw new SiteDetailsManagerException(e.getMessage(), null, e);
        } catch (SiteInfoManagerException e) {
            e.printStackTrace();
            throw new SiteDetailsManagerException(e.getMessage(), e.getMessageCode(), e);
        }

        return applications;
    }
}

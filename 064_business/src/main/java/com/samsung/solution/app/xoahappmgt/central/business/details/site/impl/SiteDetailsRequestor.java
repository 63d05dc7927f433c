/*
 * Builds a request listing the unique application ids of the stored site manager application
 * entries, sends it to a site over the given connection setting, and returns the site's reply.
 * ISMAppInfoManager supplies the ids and the IRequester carries the request. A failure reading the
 * stored entries is printed and yields an empty list, while communication, interruption and
 * timeout exceptions reach the caller.
 */
package com.samsung.solution.app.xoahappmgt.central.business.details.site.impl;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.AppInfoManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.ISMAppInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.types.SiteManagerAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.SiteApplicationInfo;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.SiteDetailsRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IReply;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Class is responsible for requesting application info from site
 *
 */
public class SiteDetailsRequestor {

    private ISMAppInfoManager smAppInfoManager;
    private IRequester<SiteDetailsRequest, List<SiteApplicationInfo>> siteApplicationsRequester;

    /**
     * Constructor
     *
     * @param smAppInfoManager          Site manager application info entries manager
     * @param siteApplicationsRequester Site details requestor
     */
    public SiteDetailsRequestor(ISMAppInfoManager smAppInfoManager, IRequester<SiteDetailsRequest, List<SiteApplicationInfo>>
            siteApplicationsRequester) {
        this.smAppInfoManager = smAppInfoManager;
        this.siteApplicationsRequester = siteApplicationsRequester;
    }

    public List<SiteApplicationInfo> getSiteApplications(IXoaSiteConnectionSetting connectionSetting)
            throws CommunicationException, InterruptedException, TimeoutException {
        // Returned as is when the stored entries are null or reading them fails, so those paths
        // give an empty list, not null.
        List<SiteApplicationInfo> applicationInfos = new ArrayList<>();
        try {
            List<SiteManagerAppInfoEntity> siteManagerAppInfoEntities =
                    smAppInfoManager.getPagedInstallPackages(SiteManagerAppInfoEntity.class, 0, -1, null, null,
                            null, null, null);

            // A null entry list skips the request entirely, but an empty list still sends a
            // request with no ids.
            if (siteManagerAppInfoEntities != null) {
                List<String> appIds = new ArrayList<>(siteManagerAppInfoEntities.size());

                for (SiteManagerAppInfoEntity siteAppInfo : siteManagerAppInfoEntities) {
                    // Adds one id per stored entry, in listing order, and duplicates are kept.
                    appIds.add(siteAppInfo.getApplicationIdentificator().getUniqueAppId());
                }

                // Get application details from site-manager.
                IReply<List<SiteApplicationInfo>> siteApplicationsReply =
                        siteApplicationsRequester.sendRequest(connectionSetting, new SiteDetailsRequest(appIds));

                // The value from get() becomes the result unchanged, so whatever the reply holds
                // is what the caller receives.
                applicationInfos = siteApplicationsReply.get();
            }

        } catch (AppInfoManagerException e) {
            e.printStackTrace();
        }
        return applicationInfos;
    }
}

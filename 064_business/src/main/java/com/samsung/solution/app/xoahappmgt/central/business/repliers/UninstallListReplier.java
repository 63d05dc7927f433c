/*
 * Decides which site applications should be removed. For each identifier in the request, it asks
 * the site manager app info manager for the master application identifier. It then checks the
 * container's installed applications against that master with the injected matcher.
 */
package com.samsung.solution.app.xoahappmgt.central.business.repliers;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.ISMAppInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.SMAppInfoManagerException;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.utils.IApplicationMatcher;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.application.Application;
import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public class UninstallListReplier implements
IReplier<List<ApplicationIdentificator>, List<ApplicationIdentificator> > {
    
    private ISMAppInfoManager smAppInfoManager;
    private XOAAppContainer xoaAppContainer;
    private IApplicationMatcher multiMatcher;

    public UninstallListReplier(ISMAppInfoManager smAppInfoManager_p, XOAAppContainer xoaAppContainer_p,
        IApplicationMatcher multiMatcher_p) {
        super();
        this.smAppInfoManager = smAppInfoManager_p;
        this.xoaAppContainer = xoaAppContainer_p;
        this.multiMatcher = multiMatcher_p;
    }
    
    @Override
    public List<ApplicationIdentificator> onRequest(
        IXoaSiteConnectionSetting xoaSiteConnectionSetting,
        List<ApplicationIdentificator> request) {
        
        List<ApplicationIdentificator> uninstallApplicationList =
            new ArrayList<ApplicationIdentificator>();
        // Fetched once before the loop and reused for every entry in the request.
        List<Application> cmApplications = this.xoaAppContainer.getAllApplications();
        
        // A site application is to be uninstalled when its master application is no longer installed here
        for (ApplicationIdentificator smAppId : request) {
            try {
                ApplicationIdentificator cmAppId =
                    this.smAppInfoManager.getMasterAppIdBySlaveAppId(smAppId);

                // An entry with no known master is never listed for uninstall, and neither is one
                // whose lookup throws.
                if (cmAppId != null) {
                    // Stays true only when no container application matches the master. For
                    // example, the request [A, B], where A's master is installed and B's is not,
                    // returns [B].
                    boolean uninstall = true;

                    for (Application cmApplication : cmApplications) {
                        if (this.multiMatcher.doesMatch(cmApplication, cmAppId)) {
                            uninstall = false;
                        }
                    }

                    if (uninstall) {
                        uninstallApplicationList.add(smAppId);
                    }
                }
            } catch (SMAppInfoManagerException e) {
                // A failure on one entry is printed and that entry is skipped, while later entries
                // are still checked.
                e.printStackTrace();
            }
        }

        return uninstallApplicationList;
    }
    
}

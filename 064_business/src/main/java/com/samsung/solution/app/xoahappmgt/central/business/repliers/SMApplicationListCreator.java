/*
 * Turns a list of container applications into the identifiers of their site counterparts. Each
 * application is wrapped in an ApplicationIdentificator, and its install package is looked up by
 * master through the site manager app info manager. Only applications that have such a package
 * contribute an entry. The two public methods share this loop and differ only in output form:
 * identifier objects or their mapped string form.
 */
package com.samsung.solution.app.xoahappmgt.central.business.repliers;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.ISMAppInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.SMAppInfoManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.types.SiteManagerAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obsalio.app.application.Application;

public class SMApplicationListCreator
{
    private ISMAppInfoManager smAppInfoManager;

    public SMApplicationListCreator(ISMAppInfoManager smAppInfoManager_p) {
        super();
        this.smAppInfoManager = smAppInfoManager_p;
    }

    public List<ApplicationIdentificator> createSMApplicationList(List<Application> applicationList) {
        List<ApplicationIdentificator> smApplicationList = new ArrayList<ApplicationIdentificator>();
        ApplicationIdentificator applicationIdentificator = null;

        // Output order follows input order, and an application with no package or a failing lookup
        // is skipped. So three inputs where the second has no package yield two entries.
        for (Application application : applicationList) {
            applicationIdentificator = new ApplicationIdentificator(application);
            try {
                SiteManagerAppInfoEntity siteManagerAppInfoEntity =
                    this.smAppInfoManager.getInstallPackageByMaster(applicationIdentificator);

                if (siteManagerAppInfoEntity != null) {
                    smApplicationList.add(siteManagerAppInfoEntity
                        .getApplicationIdentificator());
                }
            } catch (SMAppInfoManagerException e) {
                // A lookup failure is printed and the loop moves on, so one bad application never
                // aborts the whole list.
                e.printStackTrace();
            }
        }

        return smApplicationList;
    }


    public List<Map<String, String>> createSMMappedApplicationList(List<Application> applicationList) {
        List<Map<String, String>> smMappedApplicationList = new ArrayList<Map<String, String>>();
        ApplicationIdentificator applicationIdentificator = null;

        for (Application application : applicationList) {
            applicationIdentificator = new ApplicationIdentificator(application);
            try {
                SiteManagerAppInfoEntity siteManagerAppInfoEntity =
                    this.smAppInfoManager.getInstallPackageByMaster(applicationIdentificator);

                if (siteManagerAppInfoEntity != null) {
                    // Adds the string map returned by the identifier's getMapped rather than the
                    // identifier object itself.
                    smMappedApplicationList.add(siteManagerAppInfoEntity
                        .getApplicationIdentificator().getMapped());
                }
            } catch (SMAppInfoManagerException e) {
                e.printStackTrace();
            }
        }

        return smMappedApplicationList;
    }
}

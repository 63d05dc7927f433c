/*
 * Serves an application's install package as a byte stream. The requested app id, vendor id and
 * version are looked up through the site manager app info manager, and the file at the entity's
 * stored URL is opened from the local file system. Any lookup or file-open failure is printed and
 * answered with null.
 */
package com.samsung.solution.app.xoahappmgt.central.business.repliers;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.AppInfoManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.ISMAppInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.types.SiteManagerAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public class ParReplier implements
IReplier<ApplicationIdentificator, InputStream> {
    
    private ISMAppInfoManager smAppInfoManager;
    
    public ParReplier(ISMAppInfoManager smAppInfoManager_p) {
        super();
        this.smAppInfoManager = smAppInfoManager_p;
    }
    
    @Override
    public InputStream onRequest(
        IXoaSiteConnectionSetting xoaSiteConnectionSetting,
        ApplicationIdentificator request) {
        
        // Stays null unless both the lookup and the file open succeed, so callers must handle a
        // null reply.
        InputStream inputStream = null;
        
        try {
            SiteManagerAppInfoEntity siteManagerAppInfoEntity =
                this.smAppInfoManager
                    .getInstallPackage(SiteManagerAppInfoEntity.class,
                        request.getAppId(),
                        request.getVendorId(),
                        request.getVersion());
            // The entity's URL is used as a local file path, and the stream is returned open, so
            // closing it falls to whoever consumes the reply.
            inputStream = new FileInputStream(new File(siteManagerAppInfoEntity.getUrl()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (AppInfoManagerException e) {
            e.printStackTrace();
        }

        return inputStream;
    }
}

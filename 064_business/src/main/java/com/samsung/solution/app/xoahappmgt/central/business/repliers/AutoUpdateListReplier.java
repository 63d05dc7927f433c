/*
 * Answers an auto-update request with the identifiers of the applications currently running on the
 * site, as reported by the runtime info manager given at construction. Neither the request's
 * contents nor the connection setting is read.
 */
package com.samsung.solution.app.xoahappmgt.central.business.repliers;

import com.samsung.solution.app.xoahappmgt.central.business.runtime.AppRuntimeInfoManagerException;
import com.samsung.solution.app.xoahappmgt.central.business.runtime.IAppRuntimeInfoManger;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.AutoUpdateRequest;

import java.util.Collections;
import java.util.List;

import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.lang.Validate;

public class AutoUpdateListReplier implements
IReplier<AutoUpdateRequest, List<ApplicationIdentificator> > {
    
    private  IAppRuntimeInfoManger appRuntimeInfoManger;
    
    public AutoUpdateListReplier(IAppRuntimeInfoManger appRuntimeInfoManager) {
        super();
        // Rejects a null manager up front with an IllegalArgumentException, so onRequest can call
        // it without a null check.
        Validate.notNull(appRuntimeInfoManager);
        this.appRuntimeInfoManger = appRuntimeInfoManager;
    }
    
    @Override
    public List<ApplicationIdentificator> onRequest(
        IXoaSiteConnectionSetting xoaSiteConnectionSetting,
        AutoUpdateRequest request) {
        // Starts as an immutable empty list, so if the manager throws, the caller gets an empty
        // answer rather than null.
        List<ApplicationIdentificator> applicationIdentificatorList =
            Collections.emptyList();
        try {
            applicationIdentificatorList =
                appRuntimeInfoManger.getRunningSiteApplicationsList();
        } catch (AppRuntimeInfoManagerException e) {
            e.printStackTrace();
        }

        return applicationIdentificatorList;
    }
    
}

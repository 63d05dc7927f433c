/*
 * Service facade over the home setting business component: get and set calls are passed unchanged
 * to an IHomeSettingManagerBc supplied through a setter, which must be set before either is
 * called. Nothing is added here beyond the start-up messages to the console and the log service,
 * so persistence and event logging are left to the business component.
 */
package com.samsung.solution.app.base.central.business.commonsettings.homesetting.service;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSetting;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingManagerSvc;

import org.osgi.service.log.LogService;

/**
 * Class implement service of home setting management feature. 
 */
public class HomeSettingManagerSvcImpl implements IHomeSettingManagerSvc {
    private LogService logService;

    private IHomeSettingManagerBc homeSettingManagerBc;

    public HomeSettingManagerSvcImpl(LogService logService) {
        this.logService = logService;
    }

    /**
     * Until this is called the field stays null, and getHomeSetting and setHomeSetting have no
     * business component to reach.
     */
    public void setHomeSettingManagerBc(IHomeSettingManagerBc homeSettingManagerBc) {
        this.homeSettingManagerBc = homeSettingManagerBc;
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingManagerSvc#initialized()
     */
    @Override
    public void initialized() {
        // The console text differs from the log-service message; only the latter goes through OSGi
        // logging, at info level.
        System.out.println("=================== : HomeSettingManagerSvcImpl : Initialized.");
        logService.log(LogService.LOG_INFO, "HomeSettingManagerSvcImpl : Initialized.");
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingManagerSvc#getHomeSetting()
     */
    @Override
    public IHomeSetting getHomeSetting() {
        return this.homeSettingManagerBc.getHomeSetting();
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingManagerSvc#setHomeSetting(com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSetting)
     */
    @Override
    public void setHomeSetting(IHomeSetting homeSetting) throws CommonSettingsException {
        System.out.println("setHomeSetting55");
        // Any CommonSettingsException from the business component reaches the caller unchanged.
        this.homeSettingManagerBc.setHomeSetting(homeSetting);
    }
}

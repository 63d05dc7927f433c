/*
 * Business layer for the home setting: reads and writes go to a DAO supplied by setter after
 * construction. Each write is followed by an application event log entry that names the setting id
 * and the current user. The DAO must be set before getHomeSetting or setHomeSetting is called.
 */
package com.samsung.solution.app.base.central.business.commonsettings.homesetting.components.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSetting;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingManagerDao;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.osgi.service.log.LogService;

/**
 * Class implement business logic of home setting management feature. 
 */
public class HomeSettingManagerBcImpl implements IHomeSettingManagerBc {

    private LogService logService;

    private IEventLogService eventLogService;

    private IHomeSettingManagerDao homeSettingManagerDao;

    /**
     * Private, so no other class can create an instance with new.
     */
    private HomeSettingManagerBcImpl(LogService logService, IEventLogService eventLogService) {
        this.logService = logService;
        this.eventLogService = eventLogService;
    }

    public void setHomeSettingManagerDao(IHomeSettingManagerDao homeSettingManagerDao) {
        this.homeSettingManagerDao = homeSettingManagerDao;
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingManagerBc#initialized()
     */
    @Override
    public void initialized() {
        // The start-up notice goes to standard output and to the OSGi log at info level.
        System.out.println("HomeSettingManagerBcImpl : Initialized.");
        logService.log(LogService.LOG_INFO, "HomeSettingManagerBcImpl : Initialized.");
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingManagerBc#getHomeSetting()
     */
    @Override
    public IHomeSetting getHomeSetting() {
        return this.homeSettingManagerDao.getHomeSetting();
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingManagerBc#setHomeSetting(com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSetting)
     */
    @Override
    public void setHomeSetting(IHomeSetting homeSetting) throws CommonSettingsException {
        System.out.println("setHomeSetting66");
        // The DAO write runs first; if it throws, the method exits before any event is logged.
        this.homeSettingManagerDao.setHomeSetting(homeSetting);

        // The event message reads the id from the setting object passed in, after the DAO call has
        // returned.
        IEventLogEntry eventLogEntry = eventLogService.instance("HomeSetting is setup.", "CommonSettings",
                EventTypeEnum.Information, "HomeSetting Number " + homeSetting.getHomeSettingId(), "HOMESETTING",
                SecurityUtils.getUserId());
        try {
            // A LogException is printed and swallowed, so the write stands and no exception
            // reaches the caller.
            eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
        } catch (LogException e) {
            e.printStackTrace();
        }
    }
}

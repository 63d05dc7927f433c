/*
 * Business layer for home setting groups that hands storage work to a DAO and records successful
 * additions in the application event log. The DAO arrives through a setter after construction, so
 * it must be set before any add, list or remove call. Listing and removeAll go straight to the DAO
 * without logging. Only an add that the DAO reports as done produces an event entry, tagged with
 * the group name and the current user.
 */
package com.samsung.solution.app.base.central.business.commonsettings.homesetting.components.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingGroup;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingGroupManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingGroupManagerDao;

import java.util.List;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.osgi.service.log.LogService;

/**
 * Class implement business logic of home setting group management feature.
 */
public class HomeSettingGroupManagerBcImpl implements IHomeSettingGroupManagerBc {

    private LogService logService;

    private IEventLogService eventLogService;

    private IHomeSettingGroupManagerDao homeSettingGroupManagerDao;

    public HomeSettingGroupManagerBcImpl(LogService logService, IEventLogService eventLogService) {
        this.logService = logService;
        this.eventLogService = eventLogService;
    }

    public void setHomeSettingGroupManagerDao(IHomeSettingGroupManagerDao homeSettingGroupManagerDao) {
        this.homeSettingGroupManagerDao = homeSettingGroupManagerDao;
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingGroupManagerBc#initialized()
     */
    @Override
    public void initialized() {
        // Writes the start-up notice both to standard output and to the OSGi log service at info
        // level.
        System.out.println("HomeSettingGroupManagerBcImpl : Initialized.");
        logService.log(LogService.LOG_INFO, "HomeSettingGroupManagerBcImpl : Initialized.");
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingGroupManagerBc#addHomeSettingGroup(com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingGroup)
     */
    @Override
    public boolean addHomeSettingGroup(IHomeSettingGroup homeSettingGroup) {
        // The DAO's boolean decides the outcome; a false return skips the event log and is passed
        // back to the caller as is.
        boolean isAdded = this.homeSettingGroupManagerDao.addHomeSettingGroup(homeSettingGroup);
        if (isAdded) {
            // The entry's detail text is the group name plus " is added.", credited to the user id
            // that SecurityUtils gives at the time of the call.
            IEventLogEntry eventLogEntry = eventLogService.instance("Home Setting Group is added.", "CommonSettings",
                    EventTypeEnum.Information, homeSettingGroup.getGroupName() + " is added.", "HOMESETTING",
                    SecurityUtils.getUserId());
            try {
                // A LogException here is printed and swallowed, so a logging failure still lets
                // the method report the group as added.
                eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
            } catch (LogException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;

    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingGroupManagerBc#getAllHomeSettingGroups()
     */
    @Override
    public List<IHomeSettingGroup> getAllHomeSettingGroups() {
        return this.homeSettingGroupManagerDao.getAllHomeSettingGroups();
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingGroupManagerBc#removeAll()
     */
    @Override
    public void removeAll() {
        this.homeSettingGroupManagerDao.removeAll();

    }
}

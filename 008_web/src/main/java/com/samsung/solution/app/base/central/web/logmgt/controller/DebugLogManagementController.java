package com.samsung.solution.app.base.central.web.logmgt.controller;

import com.samsung.solution.app.base.central.localapi.logging.IDebugLogConfigSvc;
import com.samsung.solution.app.base.central.localapi.logging.LogManagementException;

import net.obsalio.ext.log.DebugLevelEnum;

import org.osgi.service.log.LogService;

public class DebugLogManagementController {

    /** The debug log configuration service. */
    private IDebugLogConfigSvc debugLogConfigSvc;

    /** The log service. */
    private LogService         logService;

    /**
     * Instantiates a new debug log management controller.
     * 
     * @param debugLogConfigSvc
     *            the debug log configuration service
     * @param logService
     *            the log service
     */
    public DebugLogManagementController(IDebugLogConfigSvc debugLogConfigSvc, LogService logService) {
        this.debugLogConfigSvc = debugLogConfigSvc;
        this.logService = logService;
    }

    /**
     * Sets the log level.
     * 
     * @param logLevel
     *            the debug level
     * @return the localized string
     * @throws LogManagementException
     *             the log management exception
     */
    public String setLogLevel(String logLevel) throws LogManagementException {
        // Returns a message key for the caller to localize, not display text.
        String result = "DEBUGLOGMGMT_SETTINGS_APPLY_SUCCESS";
        // If the service throws LogManagementException, nothing is logged and no key is returned.
        debugLogConfigSvc.setLogLevel(logLevel);
        logService.log(LogService.LOG_DEBUG, "Debug Message Logged");
        return result;
    }

    /**
     * Gets the log level.
     * 
     * @return the debug log level
     */
    public String getLogLevel() {
        String SystemLogLevel = DebugLevelEnum.Debug.name();
        // This overwrites the Debug default unconditionally, so whatever the service returns is
        // passed through, including null.
        SystemLogLevel = debugLogConfigSvc.getLogLevel();
        return SystemLogLevel;
    }

    public void initialized() {
        logService.log(LogService.LOG_INFO, "DebugLogManagementController initialized");
    }

}

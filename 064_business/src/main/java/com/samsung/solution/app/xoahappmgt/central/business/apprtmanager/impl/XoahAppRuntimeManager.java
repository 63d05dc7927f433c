/*
 * Routes each plug-in lifecycle operation (install, uninstall, start, stop) to its own injected
 * IAppRuntimeManager and then writes the outcome to the application event log. Each operation
 * method calls startManagementTask on its delegate and passes the returned ProcessedApplication to
 * sendEvent. sendEvent uses the processed application's id to look up the job in the shared job
 * registry, which decides success or failure and supplies the failure reason. A checked
 * AppRuntimeManagerException from a delegate is wrapped in XoahAppRuntimeManagerException, and no
 * event is logged in that case.
 */
package com.samsung.solution.app.xoahappmgt.central.business.apprtmanager.impl;

import com.samsung.solution.app.xoahappmgt.central.localapi.apprtmanager.IXoahAppRuntimeManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.apprtmanager.XoahAppRuntimeManagerException;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.IJobRegistry;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.JobData;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.tasks.AppRuntimeManagerException;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.tasks.IAppRuntimeManager;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

import net.obsalio.app.application.EAppKey;
import net.obsalio.app.job.AppJob;
import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.apache.commons.lang.WordUtils;

public class XoahAppRuntimeManager implements IXoahAppRuntimeManager {
    /**
     * Operation verbs appear capitalized in the event title and lowercase in the description.
     */
    private static final String OP_INSTALL = "install";

    private static final String OP_UNINSTALL = "uninstall";

    private static final String OP_START = "start";

    private static final String OP_STOP = "stop";

    private static final String EV_MSG_PLUGIN = " plug-in.";

    private static final String EV_MSG_SUCCEED_TO = "Succeed to ";

    private static final String EV_MSG_FAILED_TO = "Failed to ";

    private static final String EV_MSG_SPACE = " ";

    private static final String EV_MSG_DOT = ".";

    private static final String EV_MSG_ERR_REASON_IS = " Error reason is ";

    private static final String EV_MSG_ERR_REASON_UNKNOWN = "unknown";

    /**
     * Source and category carry the same text, and every entry this class logs uses both.
     */
    private static final String EVENT_SOURCE = "Plug-in Management";

    private static final String EVENT_CATEGORY = "Plug-in Management";

    /**
     * One delegate per operation; the four may be different implementations or the same one.
     */
    private IAppRuntimeManager installManager;

    private IAppRuntimeManager uninstallManager;

    private IAppRuntimeManager startManager;

    private IAppRuntimeManager stopManager;

    private IEventLogService eventLogService;

    private IJobRegistry jobRegistry;

    /**
     * Stores the six collaborators without checks, so a null delegate only fails, with a
     * NullPointerException, when its operation is first called.
     */
    public XoahAppRuntimeManager(final IAppRuntimeManager installManager, final IAppRuntimeManager uninstallManager,
                                 final IAppRuntimeManager startManager, final IAppRuntimeManager stopManager,
                                 final IEventLogService eventLogService, final IJobRegistry jobRegistry) {
        this.installManager = installManager;
        this.uninstallManager = uninstallManager;
        this.startManager = startManager;
        this.stopManager = stopManager;

        this.eventLogService = eventLogService;
        this.jobRegistry = jobRegistry;
    }

    @Override
    public ProcessedApplication uninstallPlugin(ApplicationIdentificator applicationIdentificator)
            throws XoahAppRuntimeManagerException {
        ProcessedApplication result = null;
        try {
            // The event is sent only after the delegate returns normally; if it throws, the
            // wrapped exception skips sendEvent entirely.
            result = this.uninstallManager.startManagementTask(applicationIdentificator);
            this.sendEvent(result, OP_UNINSTALL);
        } catch (AppRuntimeManagerException e) {
            throw new XoahAppRuntimeManagerException(e);
        }

        return result;
    }

    @Override
    public ProcessedApplication startPlugin(ApplicationIdentificator applicationIdentificator)
            throws XoahAppRuntimeManagerException {
        ProcessedApplication result = null;
        try {
            result = this.startManager.startManagementTask(applicationIdentificator);
            this.sendEvent(result, OP_START);
        } catch (AppRuntimeManagerException e) {
            throw new XoahAppRuntimeManagerException(e);
        }

        return result;
    }

    @Override
    public ProcessedApplication stopPlugin(ApplicationIdentificator applicationIdentificator)
            throws XoahAppRuntimeManagerException {
        ProcessedApplication result = null;
        try {
            result = this.stopManager.startManagementTask(applicationIdentificator);
            this.sendEvent(result, OP_STOP);
        } catch (AppRuntimeManagerException e) {
            throw new XoahAppRuntimeManagerException(e);
        }

        return result;
    }

    @Override
    public ProcessedApplication installPlugin(ApplicationIdentificator applicationIdentificator)
            throws XoahAppRuntimeManagerException {
        ProcessedApplication result = null;
        try {
            result = this.installManager.startManagementTask(applicationIdentificator);
            this.sendEvent(result, OP_INSTALL);
        } catch (AppRuntimeManagerException e) {
            throw new XoahAppRuntimeManagerException(e);
        }

        return result;
    }

    /**
     * When application event detected e.g. install, start, stop, uninstall, the appropriate event need to be created.
     * 
     * @param applicationInstallationSource Processed Application
     * @param command Command that was performed
     */
    private void sendEvent(final ProcessedApplication applicationInstallationSource, final String command) {
        String event = new String();
        String description = new String();
        // Success comes from the job registry entry for this id, not from the returned object, so
        // it reflects the job state at the moment of logging.
        boolean isSucceed = this.isSucceed(applicationInstallationSource.getId());
        String appName = applicationInstallationSource.getApplication().getMetaInfo(EAppKey.NAME);

        // Builds the title, e.g. command "start" and app name "Foo" give "Start Foo plug-in."
        // because WordUtils.capitalize uppercases only the first letter.
        event = new StringBuilder(event).append(WordUtils.capitalize(command)).append(EV_MSG_SPACE).append(appName)
                .append(EV_MSG_PLUGIN).toString();
        EventTypeEnum eventType =
                isSucceed ? EventTypeEnum.Information : EventTypeEnum.Error;

        // The same isSucceed flag chooses both the Information/Error type and the description
        // branch, so they always agree.
        if (isSucceed) {
            // Example: "Succeed to start Foo plug-in."
            description =
                    new StringBuilder(description).append(EV_MSG_SUCCEED_TO).append(command).append(EV_MSG_SPACE)
                            .append(appName).append(EV_MSG_PLUGIN).toString();
        } else {
            description = new StringBuilder(description).append(EV_MSG_FAILED_TO).append(command).append(EV_MSG_SPACE)
                    .append(appName).append(EV_MSG_PLUGIN).toString();
            // Appends the reason, e.g. with no registry entry: "Failed to stop Foo plug-in. Error
            // reason is unknown."
            description = new StringBuilder(description)
                    .append(EV_MSG_ERR_REASON_IS)
                    .append(this.getFailureReason(applicationInstallationSource.getId()))
                    .append(EV_MSG_DOT)
                    .toString();
        }

        // The entry is attributed to the user in the current security context.
        String userId = SecurityUtils.getUserId();
        IEventLogEntry eventLogEntry =
                eventLogService.instance(event, EVENT_SOURCE,
                        eventType, description, EVENT_CATEGORY, userId);
        try {
            // Written to the Application system log; a LogException is only printed, so a logging
            // failure never changes the result returned to the caller.
            eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
        } catch (LogException e) {
            e.printStackTrace();
        }

    }

    /**
     * @return True in case of success, otherwise false
     */
    private boolean isSucceed(final Long id) {
        // Defaults to false, so an id with no registered job is reported as a failure.
        boolean result = false;
        final JobData jobData = this.jobRegistry.get(id);
        if (jobData != null) {
            // Compares the job's result text with the string form of EJobResult.Success rather
            // than with the enum itself.
            result = jobData.getJobResult().equals(AppJob.EJobResult.Success.toString());
        }

        return result;
    }

    /**
     * @return The failure reason
     */
    private String getFailureReason(final Long id) {
        // Queries the registry again, separately from isSucceed, and returns the raw job result
        // text as the reason, or "unknown" when no job is registered for the id.
        String result = "";
        final JobData jobData = this.jobRegistry.get(id);
        if (jobData != null) {
            result = jobData.getJobResult();
        } else {
            result = EV_MSG_ERR_REASON_UNKNOWN;
        }

        return result;
    }
}

/*
 * Starts an application from a package file. The file is streamed into the XOAAppContainer, which
 * loads and installs the package and returns the resulting jobs. Those jobs are registered with
 * the job registry, the tracker waits for them, and one registry entry is then removed. Container
 * failures and a missing file both surface as FileHandlerException, each with its own message
 * code.
 */
package com.samsung.solution.app.xoahappmgt.central.business.startup.impl;

import com.samsung.solution.app.xoahappmgt.central.business.startup.FileHandlerException;
import com.samsung.solution.app.xoahappmgt.central.business.startup.IFileHandler;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.IJobRegistry;
import com.samsung.solution.app.xoahappmgt.common.localapi.ipcjob.JobCompletionTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.XOAAppException;
import net.obsalio.app.par.AppPackage;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.apache.commons.io.IOUtils;

public class SimpleParStarter implements IFileHandler {

    private IMessageCodeManagerService messageCodeManagerService;
    private XOAAppContainer xoaAppContainer;
    private JobCompletionTracker jobCompletionTracker;
    private IJobRegistry jobRegistry;

    public SimpleParStarter(
            IMessageCodeManagerService messageCodeManagerService,
            XOAAppContainer xoaAppContainer,
            JobCompletionTracker jobCompletionTracker,
            IJobRegistry jobRegistry) {
        super();
        this.messageCodeManagerService = messageCodeManagerService;
        this.xoaAppContainer = xoaAppContainer;
        this.jobCompletionTracker = jobCompletionTracker;
        this.jobRegistry = jobRegistry;
    }

    @Override
    public void onFileHandler(File file) throws FileHandlerException {
        try {
            // Opened outside the inner try, so a missing file goes straight to the outer catch and
            // the stream is non-null when the finally closes it.
            final FileInputStream fis = new FileInputStream(file);
            try {
                AppPackage appPkg = xoaAppContainer.loadAppPackage(fis);
                List appJobs = xoaAppContainer
                        .installAppPackage(appPkg);
                // The returned map is keyed by Long job ids; the toArray cast below depends on
                // that.
                Map appJobMap = jobRegistry.add(appJobs);
                // The removal below runs only after waitForComplete returns.
                jobCompletionTracker.waitForComplete(appJobMap);
                Long appJobs_id[] = (Long[]) appJobMap
                        .keySet()
                        .toArray(new Long[appJobMap.keySet().size()]);
                // Only the first key in the map's iteration order is removed; the map needs at
                // least one entry, or indexing [0] throws.
                jobRegistry.remove(appJobs_id[0]);
            } catch (XOAAppException e) {
                // Any XOAAppException from loading or installing maps to the start-error key, with
                // the original exception kept as the cause.
                final IMessageCode messageCode = this.messageCodeManagerService
                        .instance(MessageTypeEnum.Error,
                                SeverityLevelEnum.High,
                                "xoahappmgt.par.starter.application.start.error");
                throw new FileHandlerException(messageCode.getMessageFormat()
                        .format(null), messageCode, e);
            } finally {
                // Closes the stream whether loading, installing or waiting succeeded or threw.
                IOUtils.closeQuietly(fis);
            }
        } catch (FileNotFoundException fnfe) {
            final IMessageCode messageCode = this.messageCodeManagerService
                    .instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.High,
                            "xoahappmgt.par.starter.file.not.found.error");
            throw new FileHandlerException(messageCode.getMessageFormat()
                    .format(null), messageCode, fnfe);
        }
    }

}

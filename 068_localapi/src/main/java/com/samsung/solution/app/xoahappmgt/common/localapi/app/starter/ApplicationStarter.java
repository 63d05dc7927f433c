/*
 * Starts an application by enabling it and then recording the action as a Start job. The job is
 * immediately marked Completed, with progress 100 and a Success result. The returned
 * ProcessedApplication carries that job id, so callers can look the action up in the registry. The
 * RunningAppFinder is handed to the parent class.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.starter;

import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.IJobRegistry;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.JobData;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.utils.RunningAppFinder;
import com.samsung.solution.app.xoahappmgt.common.localapi.appmanager.AbstractRunningApplicationManager;
import com.samsung.solution.app.xoahappmgt.common.localapi.appmanager.ApplicationManagerException;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

import net.obsalio.app.application.Application;
import net.obsalio.app.job.AppJob;

/**
 * Start application in ongoing process
 */
public class ApplicationStarter extends AbstractRunningApplicationManager {

    private IJobRegistry jobRegistry;

    public ApplicationStarter(RunningAppFinder runningAppFinder, IJobRegistry jobRegistry) {
        super(runningAppFinder);
        this.jobRegistry = jobRegistry;
    }

    @Override
    public ProcessedApplication onManage(Application application) throws ApplicationManagerException {
        ProcessedApplication result = null;
        try {
            // The job is registered only after enable returns, so a failing enable leaves no
            // record in the registry.
            application.enable();
            JobData jobData = jobRegistry.add(JobData.ExtraCommand.Start);
            result = new ProcessedApplication(jobData.getId(), application);
            // The record starts out in whatever state JobData gives a new command and is set to
            // finished here in one step.
            jobRegistry.update(jobData.getId(), 100, AppJob.EJobResult.Success.toString(),
                    AppJob.EJobState.Completed.toString());
        } catch (Throwable e) {
            // Any error is rethrown unchanged.
            throw e;
        }
        return result;
    }

}

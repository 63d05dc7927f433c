/*
 * Wraps a single manager call for a single application identifier as a Callable, so that the step
 * can be submitted to an executor. Any exception from the manager propagates out of call and
 * reaches the submitter through the Future.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.tasks;

import com.samsung.solution.app.xoahappmgt.common.localapi.appmanager.IApplicationManager;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

import java.util.concurrent.Callable;

public class LifecycleManagementTask implements Callable<ProcessedApplication> {

    private IApplicationManager applicationManager;
    private ApplicationIdentificator applicationIdentificator;

    public LifecycleManagementTask(IApplicationManager applicationManager,
            ApplicationIdentificator applicationIdentificator) {
        this.applicationManager = applicationManager;
        this.applicationIdentificator = applicationIdentificator;
    }

    @Override
    public ProcessedApplication call() throws Exception {
        // Each call runs the full manage step again for the same identifier.
        return applicationManager.manageApplication(applicationIdentificator);
    }
}

/*
 * Produces a new LifecycleManagementTask for each application identificator, as the
 * IApplicationManagementTaskFactory for AppRuntimeManager to run on its executor. All tasks
 * created here share the one application manager passed in at construction.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.tasks;

import com.samsung.solution.app.xoahappmgt.common.localapi.appmanager.IApplicationManager;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

import java.util.concurrent.Callable;

public class LifecycleManagementTaskFactory implements IApplicationManagementTaskFactory {

    private IApplicationManager applicationManager;

    public LifecycleManagementTaskFactory(IApplicationManager applicationManager) {
        this.applicationManager = applicationManager;
    }

    @Override
    public Callable<ProcessedApplication> createTask(ApplicationIdentificator applicationIdentificator) {
        return new LifecycleManagementTask(applicationManager, applicationIdentificator);
    }

}

package com.samsung.solution.app.xoahappmgt.common.localapi.app.tasks;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;
import java.util.concurrent.Callable;

/**
 * Makes the task that carries out one management operation on an application.
 */
public interface IApplicationManagementTaskFactory {

	Callable<ProcessedApplication> createTask(ApplicationIdentificator applicationIdentificator);
}

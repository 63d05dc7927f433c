package com.samsung.solution.app.xoahappmgt.common.localapi.app.tasks;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

/**
 * Runs a management task for an application and returns what it did.
 */
public interface IAppRuntimeManager {

	ProcessedApplication startManagementTask(ApplicationIdentificator applicationIdentificator) throws AppRuntimeManagerException;
}

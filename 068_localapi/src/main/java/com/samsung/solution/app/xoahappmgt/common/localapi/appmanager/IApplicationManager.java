package com.samsung.solution.app.xoahappmgt.common.localapi.appmanager;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

/**
 * Carries out one management operation on the application an identificator names.
 */
public interface IApplicationManager {

	ProcessedApplication manageApplication(ApplicationIdentificator applicationIdentificator) throws ApplicationManagerException;
}

/*
 * Builds a deferred deactivation task for an application and the license to remove; the work
 * happens only when the returned Callable is called.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.applic.tasks;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.util.concurrent.Callable;

import net.obsalio.app.application.Application;
import net.obsalio.app.license.License;

public interface IApplicationDeactivateTaskFactory {

	Callable<Application> createTask(ApplicationIdentificator applicationIdentificator_p, License applicationLicense_p);

}

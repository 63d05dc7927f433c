/*
 * Task contract: a Callable that yields an Application, plus an onCall() hook where
 * implementations do their license step.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.applic.tasks;

import java.util.concurrent.Callable;

import net.obsalio.app.application.Application;

public interface IAppLicenseManagerTask extends Callable<Application> {

	void onCall() throws AppLicenseManagerTaskException;

}

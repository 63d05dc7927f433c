/*
 * Builds a deferred activation task from an application identifier and a licensing key; nothing
 * runs until the returned Callable is called.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.applic.tasks;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.util.concurrent.Callable;

import net.obsalio.app.application.Application;

public interface IApplicationActivateTaskFactory {

	Callable<Application> createTask(ApplicationIdentificator applicationIdentificator_p
			, String licensingKey_p);

}

/*
 * Builds deactivation tasks for the application license manager. The collaborators are supplied
 * once in the constructor and held in fields. Each createTask call wraps them in a new
 * ApplicationDeactivateTask, together with the given application and license. Tasks therefore
 * share the services but never the application or the license.
 */
package com.samsung.solution.app.xoahappmgt.central.business.applicmanager.impl;

import com.samsung.dpd.syncthru.eam.lms.LmsClient;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsException;
import com.samsung.solution.app.xoahappmgt.central.localapi.applic.tasks.IApplicationDeactivateTaskFactory;
import com.samsung.solution.app.xoahappmgt.central.localapi.messagecode.factory.IMessageCodeFactory;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.utils.RunningAppFinder;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.util.concurrent.Callable;

import net.obsalio.app.application.Application;
import net.obsalio.app.license.License;
import net.obsalio.app.license.XOALicenseException;
import net.obsalio.ext.app.license.IXoaLicenseContainerService;
import net.obsalio.messagecode.IMessageCodeManagerService;

public class ApplicationDeactivateTaskFactory implements IApplicationDeactivateTaskFactory
{
    private IXoaLicenseContainerService xoaLicenseContainer;

    private RunningAppFinder runningAppFinder;

    private IMessageCodeManagerService messageCodeManagerService;

    private IMessageCodeFactory<LmsException> lmsMessageCodeFactory;

    private IMessageCodeFactory<XOALicenseException> licenseContainerMessageCodeFactory;

    private LmsClient lmsClient;

    /**
     * Stores the collaborators handed unchanged to every task this factory creates.
     */
    public ApplicationDeactivateTaskFactory(IXoaLicenseContainerService xoaLicenseContainer,
                                            IMessageCodeManagerService messageCodeManagerService, LmsClient lmsClient,
                                            RunningAppFinder runningAppFinder,
                                            IMessageCodeFactory<XOALicenseException> licenseContainerMessageCodeFactory,
                                            IMessageCodeFactory<LmsException> lmsMessageCodeFactory)
    {
        this.xoaLicenseContainer = xoaLicenseContainer;
        this.messageCodeManagerService = messageCodeManagerService;
        this.lmsClient = lmsClient;
        this.runningAppFinder = runningAppFinder;
        this.licenseContainerMessageCodeFactory = licenseContainerMessageCodeFactory;
        this.lmsMessageCodeFactory = lmsMessageCodeFactory;
    }

    /**
     * Returns the task unstarted as a Callable. Nothing here contacts the license container or the
     * service until the caller invokes it.
     */
    @Override
    public Callable<Application> createTask(ApplicationIdentificator applicationIdentificator, License license)
    {
        // The argument order differs from this factory's constructor. The application and license
        // go between the service client and the running app finder. The license container factory
        // comes before the service factory.
        ApplicationDeactivateTask applicationDeactivateTask =
                new ApplicationDeactivateTask(xoaLicenseContainer, messageCodeManagerService, lmsClient,
                                              applicationIdentificator, license, runningAppFinder,
                                              licenseContainerMessageCodeFactory, lmsMessageCodeFactory);
        return applicationDeactivateTask;
    }

}

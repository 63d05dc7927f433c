package com.samsung.solution.app.xoahappmgt.central.business.applicmanager.impl;

import com.samsung.dpd.syncthru.eam.lms.LmsClient;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsException;
import com.samsung.solution.app.xoahappmgt.central.business.licmanager.ILicenseRetriever;
import com.samsung.solution.app.xoahappmgt.central.localapi.applic.tasks.IApplicationActivateTaskFactory;
import com.samsung.solution.app.xoahappmgt.central.localapi.messagecode.factory.IMessageCodeFactory;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.utils.RunningAppFinder;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.util.concurrent.Callable;

import net.obsalio.app.application.Application;
import net.obsalio.app.license.XOALicenseException;
import net.obsalio.ext.app.license.IXoaLicenseContainerService;
import net.obsalio.messagecode.IMessageCodeManagerService;

/**
 * Implementation of {@link IApplicationActivateTaskFactory}.
 * <p>
 * Creates new {@link Callable} task for activating license, through {@link ApplicationActivateTask}.
 *
 */
public class ApplicationActivateTaskFactory implements IApplicationActivateTaskFactory {

    /**
     * LMS client, used for activating application licenses on LMS server.
     */
    private LmsClient lmsClient;

    /**
     * XOA SDK license container service.
     * Used for requesting license keys and activating licenses.
     */
    private IXoaLicenseContainerService xoaLicenseContainer;

    /**
     * Required for instantiating new instances of {@link net.obsalio.messagecode.IMessageCode}.
     */
    private IMessageCodeManagerService messageCodeManagerService;

    /**
     * Used for identifying running instance of specified application.
     */
    private RunningAppFinder runningAppFinder;

    /**
     * Default implementation of {@link ILicenseRetriever}.
     */
    private ILicenseRetriever licenseRetriever;

    /**
     * Responsible for creating exceptions for failed calls of {@link net.obsalio.ext.app.license.IXoaLicenseContainerService}. It
     * translates exceptions to human readable messages and creates appropriate instances of {@link net.obsalio.messagecode.IMessageCode}.
     */
    private IMessageCodeFactory<XOALicenseException> licenseContainerMessageCodeFactory;

    /**
     * Responsible for creating exceptions for failed lms service requests. It translates exceptions to human readable messages and creates appropriate
     * instances of {@link net.obsalio.messagecode.IMessageCode}.
     */
    private IMessageCodeFactory<LmsException> lmsMessageCodeFactory;

    /**
     * Constructor.
     *
     * @param xoaLicenseContainer provides methods for application & license activations
     * @param messageCodeManagerService for instantiating new message codes
     * @param lmsClient LMS client, used for activating application licenses on LMS server
     * @param runningAppFinder used for identifying running instances of application
     * @param licenseRetriever retrieving valid application evaluation license
     * @param licenseContainerMessageCodeFactory used for creating message codes for {@link net.obsalio.ext.app.license.IXoaLicenseContainerService} exceptions
     * @param lmsMessageCodeFactory used for creating message codes for {@link com.samsung.dpd.syncthru.eam.lms.exceptions.LmsException} exceptions
     */
    public ApplicationActivateTaskFactory(final IXoaLicenseContainerService xoaLicenseContainer,
                                          final IMessageCodeManagerService messageCodeManagerService,
                                          final LmsClient lmsClient,
                                          final RunningAppFinder runningAppFinder,
                                          final ILicenseRetriever licenseRetriever,
                                          final IMessageCodeFactory<XOALicenseException> licenseContainerMessageCodeFactory,
                                          final IMessageCodeFactory<LmsException> lmsMessageCodeFactory) {
        // Only the shared services are stored here. The per-request application identificator and
        // LSN arrive through createTask, so a single factory can serve any number of activations.
        this.xoaLicenseContainer = xoaLicenseContainer;
        this.messageCodeManagerService = messageCodeManagerService;
        this.lmsClient = lmsClient;
        this.runningAppFinder = runningAppFinder;
        this.licenseRetriever = licenseRetriever;
        this.licenseContainerMessageCodeFactory = licenseContainerMessageCodeFactory;
        this.lmsMessageCodeFactory = lmsMessageCodeFactory;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Callable<Application> createTask(final ApplicationIdentificator applicationIdentificator, final String lsn) {
        // A new task is built on every call because each one holds its own application id and LSN.
        // The shared collaborators are handed to every task, so they must tolerate use from
        // executor threads.
        return new ApplicationActivateTask(xoaLicenseContainer,
                messageCodeManagerService,
                lmsClient,
                applicationIdentificator,
                runningAppFinder,
                lsn,
                licenseRetriever,
                licenseContainerMessageCodeFactory,
                lmsMessageCodeFactory);
    }
}

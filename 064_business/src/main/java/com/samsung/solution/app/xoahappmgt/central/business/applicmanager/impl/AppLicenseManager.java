package com.samsung.solution.app.xoahappmgt.central.business.applicmanager.impl;

import com.samsung.solution.app.xoahappmgt.central.localapi.applic.tasks.AppLicenseManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.applic.tasks.IAppLicenseManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.applic.tasks.IApplicationActivateTaskFactory;
import com.samsung.solution.app.xoahappmgt.central.localapi.applic.tasks.IApplicationDeactivateTaskFactory;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import net.obsalio.app.application.Application;
import net.obsalio.app.license.License;
import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

/**
 * Implementation of {@link IAppLicenseManager} interface.
 * <p>
 * Creates a new task for activating or deactivating application and executes it by submitting them to the specified {@link java.util.concurrent.ExecutorService}.
 *
 */
public class AppLicenseManager implements IAppLicenseManager {

    /**
     * Executes the submitted activating and deactivating tasks.
     */
    private ExecutorService executorService;

    /**
     * Responsible for creating {@link Callable} task, suitable for activating application.
     */
    private IApplicationActivateTaskFactory applicationActivateTaskFactory;

    /**
     * Responsible for creating {@link Callable} task, suitable for deactivating application.
     */
    private IApplicationDeactivateTaskFactory applicationDeactivateTaskFactory;

    /**
     * Internal service used for retrieving new instances of messages.
     */
    private IMessageCodeManagerService messageCodeManagerService;

    /**
     * Constructor.
     *
     * @param executorService executing tasks, submitted to the service, in a different thread
     * @param applicationActivateTaskFactory responsible for creating task, used for activating application
     * @param applicationDeactivateTaskFactory responsible for creating task, used for deactivating application
     * @param messageCodeManagerService retrieving new message instances
     */
    public AppLicenseManager(final ExecutorService executorService,
                             final IApplicationActivateTaskFactory applicationActivateTaskFactory,
                             final IApplicationDeactivateTaskFactory applicationDeactivateTaskFactory,
                             final IMessageCodeManagerService messageCodeManagerService) {

        this.executorService = executorService;
        this.applicationActivateTaskFactory = applicationActivateTaskFactory;
        this.applicationDeactivateTaskFactory = applicationDeactivateTaskFactory;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Application activateApplication(final ApplicationIdentificator applicationIdentificator, final String lsn) throws AppLicenseManagerException {
        Callable<Application> task;
        Future<Application> future;
        Application result = null;

        /*
         * Create a new task in order to execute activating application and then submit it to the ExecutorService
         * specified in constructor.
         */
        task = applicationActivateTaskFactory.createTask(applicationIdentificator, lsn);
        // The task runs on the executor's thread, but this call then blocks on it, so the method
        // stays synchronous for the caller. The executor only decides which thread the work runs
        // on.
        future = executorService.submit(task);

        /*
         * Catch possible exceptions that may happen during execution of activating application task.
         * If some exception occurs, it is pushed to the caller, to give him the ability to
         * handle it somehow.
         */

        try {
            // Blocks until the task has finished. The caller gets either the Application the task
            // returned or one of the exceptions below, never a partial result.
            result = future.get();
        } catch (InterruptedException e) {
            final IMessageCode code;

            // Interruption is turned into an AppLicenseManagerException whose message comes from a
            // fixed message code. The thread's interrupt flag is not restored here.
            code = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.mgt.task.interrupted.error");
            throw new AppLicenseManagerException(code.getMessageFormat().format(null), code, e);
        } catch (ExecutionException e) {
            final Throwable throwable;
            final IMessageCode code;

            // The cause is the exception thrown inside the task's call. Unwrapping it lets a
            // framework error keep its own message and code instead of being hidden behind
            // ExecutionException.
            throwable = e.getCause();

            // Only subclasses of AbstractBaseException are passed through with their own message.
            // Any other failure is reported with the generic execution-error code, and the
            // original ExecutionException is kept as the cause.
            if (AbstractBaseException.class.isAssignableFrom(throwable.getClass())) {
                throw new AppLicenseManagerException(throwable.getMessage(), (AbstractBaseException) throwable);
            } else {
                code = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.mgt.task.execution.error");
                throw new AppLicenseManagerException(code.getMessageFormat().format(null), code, e);
            }
        }

        // This is reached only when get() returned normally. The value is whatever the task
        // produced, which may be null.
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Application deactivateApplicationLicense(final ApplicationIdentificator applicationIdentificator, final License license) throws AppLicenseManagerException {
        Callable<Application> task;
        Future<Application> future;
        Application result = null;

        /*
         * Create a new task in order to execute deactivating application and then submit it to the ExecutorService
         * specified in constructor.
         */
        task = applicationDeactivateTaskFactory.createTask(applicationIdentificator, license);
        // Same pattern as activation: the task is submitted, then this thread waits for it, so
        // only one call's work is in flight per caller.
        future = executorService.submit(task);

        /*
         * Catch possible exceptions that may happen during execution of deactivating application task.
         * If some exception occurs, it is pushed to the caller, to give him the ability to
         * handle it somehow.
         */

        try {
            // Failures are mapped in exactly the same way as in activateApplication, so callers
            // can handle both operations alike.
            result = future.get();
        } catch (InterruptedException e) {
            final IMessageCode code;

            code = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.mgt.task.interrupted.error");
            throw new AppLicenseManagerException(code.getMessageFormat().format(null), code, e);
        } catch (ExecutionException e) {
            final Throwable throwable;
            final IMessageCode code;

            throwable = e.getCause();

            // A task failure that extends AbstractBaseException keeps its own message. Anything
            // else gets the generic execution-error code.
            if (AbstractBaseException.class.isAssignableFrom(throwable.getClass())) {
                throw new AppLicenseManagerException(throwable.getMessage(), (AbstractBaseException) throwable);
            } else {
                code = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.mgt.task.execution.error");
                throw new AppLicenseManagerException(code.getMessageFormat().format(null), code, e);
            }
        }

        return result;
    }
}

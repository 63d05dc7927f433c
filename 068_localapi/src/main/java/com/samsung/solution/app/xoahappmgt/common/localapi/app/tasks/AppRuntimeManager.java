/*
 * Runs one application management task at a time for a caller and blocks until it finishes. The
 * factory builds a Callable for the given identificator, the executor runs it, and the calling
 * thread waits on its Future for the ProcessedApplication. Interruption and task failure are
 * turned into an AppRuntimeManagerException whose message comes from a fixed message code key. On
 * interruption, the task is cancelled and the caller's interrupt flag is set again.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.tasks;

import com.samsung.solution.app.xoahappmgt.common.localapi.messagecode.retriever.IMessageCodeRetriever;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

/**
 * Class to control ongoing tasks
 */
public class AppRuntimeManager implements IAppRuntimeManager {

    private ExecutorService executorService;
    private IApplicationManagementTaskFactory managementTaskFactory;
    private IMessageCodeRetriever messageCodeRetriever;

    public AppRuntimeManager(ExecutorService executorService, IApplicationManagementTaskFactory managementTaskFactory,
            IMessageCodeRetriever messageCodeRetriever) {
        this.executorService = executorService;
        this.managementTaskFactory = managementTaskFactory;
        this.messageCodeRetriever = messageCodeRetriever;
    }

    @Override
    public ProcessedApplication startManagementTask(ApplicationIdentificator applicationIdentificator) throws AppRuntimeManagerException {
        ProcessedApplication result = null;
        Callable<ProcessedApplication> task = managementTaskFactory.createTask(applicationIdentificator);
        Future<ProcessedApplication> futureTask = executorService.submit(task);
        try {
            result = futureTask.get();
        } catch (InterruptedException e) {
            // The interrupted status is restored, and the running task is cancelled.
            futureTask.cancel(true);
            Thread.currentThread().interrupt();
            IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                    "xoahappmgt.app.rt.mgt.task.interrupted.error");
            // The message format is applied with no arguments, so the text is the message code's
            // pattern as it stands.
            throw new AppRuntimeManagerException(messageCode.getMessageFormat().format(null), messageCode);
        } catch (ExecutionException e) {
            // The task's own exception is reached through this path whenever the Callable throws,
            // whatever that exception's type.
            IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                    "xoahappmgt.app.rt.mgt.task.exception.error");
            throw new AppRuntimeManagerException(messageCode.getMessageFormat().format(null), messageCode);
        }
        return result;
    }
}

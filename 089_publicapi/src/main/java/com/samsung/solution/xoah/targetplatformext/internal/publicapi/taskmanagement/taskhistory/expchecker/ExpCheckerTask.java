/*
 * Scheduled task that asks the action record manager to mark expired action records as failed,
 * judging expiry against a cutoff derived from a configured checking interval. Each run subtracts
 * the interval from the current clock, passes the result to the manager and then reports a
 * FINISHED state to the scheduler base class. When a message code retriever is present, the
 * manager also receives an error code looked up by message key; otherwise the variant without a
 * code is called. An ActionRecordManagerException turns the run's outcome into Failed, with the
 * exception message as details.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.expchecker;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecordManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import java.util.Date;

import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ITask;
import net.obsalio.spi.scheduler.AbstractSpiTask;
import net.obsalio.spi.types.ISerializableSpi;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.EventAdmin;

public class ExpCheckerTask
        extends AbstractSpiTask {

    private ITaskActionRecordManager<ActionRecord> taskActionRecordManager;

    /**
     * Supplies the identity values passed to the base class, the checking interval read on each
     * run, and the callback properties.
     */
    private ExpCheckerTaskProps taskProperties;

    /**
     * Optional; when null, runTask calls the overload of setAllExpiredActionRecordsFailed that
     * takes no error code.
     */
    private IMessageCodeRetriever messageCodeRetriever;

    @Deprecated
    /**
     * @deprecated Use the constructor ExpCheckerTask(ExpCheckerTaskProps taskProps,
     * ITaskActionRecordManager<ActionRecord> taskActionRecordMgr,
     * EventAdmin eventAdmin_p,
     * IMessageCodeRetriever messageCodeRetriever_p)
     */
    public ExpCheckerTask(
            final ExpCheckerTaskProps taskProps,
            final ITaskRecordManager<TaskRecord> taskRecordMgr,
            final ITaskActionRecordManager<ActionRecord> taskActionRecordMgr,
            final EventAdmin eventAdmin_p) {
        // Every identifying value passed to the base class comes from the properties, together
        // with this class's name.
        super(
                taskProps.getApplicationId(),
                taskProps.getTaskName(),
                ExpCheckerTask.class.getName(),
                taskProps.getUserId(),
                eventAdmin_p,
                taskProps.getFactoryProviderId(),
                taskProps.getFactoryServiceId(),
                taskProps.getFactoryProviderId(),
                taskProps.getFactoryServiceId());
        this.taskProperties = taskProps;
        this.taskActionRecordManager = taskActionRecordMgr;
        // This constructor leaves the retriever null, so its tasks mark records failed without an
        // error code.
        this.messageCodeRetriever = null;
    }

    @Deprecated
    /**
     * @deprecated Use the constructor ExpCheckerTask(ExpCheckerTaskProps taskProps,
     * ITaskActionRecordManager<ActionRecord> taskActionRecordMgr,
     * EventAdmin eventAdmin_p,
     * IMessageCodeRetriever messageCodeRetriever_p)
     */
    public ExpCheckerTask(final ExpCheckerTaskProps taskProps,
            final ITaskRecordManager<TaskRecord> taskRecordMgr,
            final ITaskActionRecordManager<ActionRecord> taskActionRecordMgr,
            final EventAdmin eventAdmin_p,
            final IMessageCodeRetriever messageCodeRetriever_p) {
        super(
                taskProps.getApplicationId(),
                taskProps.getTaskName(),
                ExpCheckerTask.class.getName(),
                taskProps.getUserId(),
                eventAdmin_p,
                taskProps.getFactoryProviderId(),
                taskProps.getFactoryServiceId(),
                taskProps.getFactoryProviderId(),
                taskProps.getFactoryServiceId());
        this.taskProperties = taskProps;
        this.taskActionRecordManager = taskActionRecordMgr;
        this.messageCodeRetriever = messageCodeRetriever_p;
    }

    public ExpCheckerTask(
            final ExpCheckerTaskProps taskProps,
            final ITaskActionRecordManager<ActionRecord> taskActionRecordMgr,
            final EventAdmin eventAdmin_p,
            final IMessageCodeRetriever messageCodeRetriever_p) {
        super(
                taskProps.getApplicationId(),
                taskProps.getTaskName(),
                ExpCheckerTask.class.getName(),
                taskProps.getUserId(),
                eventAdmin_p,
                taskProps.getFactoryProviderId(),
                taskProps.getFactoryServiceId(),
                taskProps.getFactoryProviderId(),
                taskProps.getFactoryServiceId());
        this.taskProperties = taskProps;
        this.taskActionRecordManager = taskActionRecordMgr;
        this.messageCodeRetriever = messageCodeRetriever_p;
    }

    @Override
    protected void runTask() {
        // These defaults describe a successful run and are replaced only by the catch below.
        CompletedTaskStateEnum completedState = CompletedTaskStateEnum.CompletedNoErrors;
        String details = "No error";
        String description =
                "Expiration checker task run successfully";
        try {
            Long currentDateInMillis = (new Date()).getTime();
            // The cutoff is now minus the interval: with now at 1,000,000 ms and an interval of
            // 60,000 ms, records are judged against 940,000 ms.
            Long expirationDateInMillis = currentDateInMillis -
                    taskProperties.getCheckingIntervalMillis().intValue();
            if (null != messageCodeRetriever) {
                // The code is looked up as a normal-severity error under a fixed message key and
                // handed to the manager with the cutoff.
                String errorCode = messageCodeRetriever.getCode(
                        MessageTypeEnum.Error,
                        SeverityLevelEnum.Normal,
                        "task.history.management.task.expiration.error");
                taskActionRecordManager.
                        setAllExpiredActionRecordsFailed(
                                expirationDateInMillis, errorCode);
            }
            else {
                taskActionRecordManager.
                        setAllExpiredActionRecordsFailed(
                                expirationDateInMillis);
            }
        }
        catch (ActionRecordManagerException e) {
            // A failure here is printed, and the run is reported below as failed.
            e.printStackTrace();
            completedState = CompletedTaskStateEnum.Failed;
            details = e.getMessage();
            description = "Expiration checker task failed";
        }
        // Runs after both success and a caught manager failure, so the scheduler sees FINISHED
        // together with the chosen outcome and texts.
        setTaskStateInfo(
                ITask.RunningTaskState.FINISHED,
                completedState,
                details,
                description);
        // Stamps the finish time in the inherited endTime field after the state has been reported.
        endTime = new Date();
    }

    public ISerializableSpi getCallbackProperties() {
        // Returns the same properties object the task was built with, as its serializable callback
        // data.
        return taskProperties;
    }

    public Long getUserResourceId() {
        throw new NotImplementedException();
    }

}

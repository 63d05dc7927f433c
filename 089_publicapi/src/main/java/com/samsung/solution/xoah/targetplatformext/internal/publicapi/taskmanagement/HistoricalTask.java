/*
 * Runs a batch of actions as a scheduled task by handing work to an activity object in small
 * batches and polling it until every action is processed. runTask starts the activity with the
 * task's resource id and prepares it, then records the total action count. It then loops every
 * three seconds: unless paused, it handles a stop request, copies the processed count, and commits
 * more actions when few are in progress. Afterwards the finally block works out the final
 * completion state from the activity's results, tells the activity whether the run fully
 * succeeded, and reports state, details and description to the base class.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ITask;
import net.obsalio.spi.scheduler.AbstractSpiTask;
import net.obsalio.spi.types.ISerializableSpi;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.EventAdmin;

public class HistoricalTask extends AbstractSpiTask {

    /**
     * Target number of actions in progress after a top-up; commit asks for this value minus the
     * current in-progress count.
     */
    private static final int DEFAULT_WINDOW_SIZE = 10;

    /**
     * A top-up happens only below this threshold: with 3 in progress the task commits 10 - 3 = 7
     * more, and with 5 or more it commits nothing.
     */
    private static final int DEFAULT_MIN_WINDOW_SIZE = 5;

    /**
     * Polling interval; the sleep comes before the while test, so even a run with nothing to do
     * waits one interval before ending.
     */
    private static final int SLEEP_SECONDS = 3;

    private static final String DEFAULT_TASK_DETAILS = "No Error";

    private static final String ERROR_TASK_DETAILS = "Error occured";

    private static final String DEFAULT_TASK_DESCRIPTION = "Historical task run successfully";

    private static final String ERROR_TASK_DESCRIPTION = "Historical task run failed";

    /**
     * Does the actual work; every count and state decision in runTask comes from this object.
     */
    private IHistoricalTaskActivity<? extends ActionRecord> taskActivity;

    /**
     * Source of the ids passed to the base constructor, and returned as the callback properties.
     */
    private HistoricalTaskProperties<? extends ActionRecord> taskProperties;

    /**
     * Uses this class's qualified name as the task type, where the other constructor takes the
     * type from the caller.
     */
    @Deprecated
    public HistoricalTask(HistoricalTaskProperties<? extends ActionRecord> taskProps_p,
                          IHistoricalTaskActivity<? extends ActionRecord> tActivity_p, EventAdmin eventAdminService_p) {

        // The same provider and service ids fill both pairs of factory arguments.
        super(taskProps_p.getApplicationId(),

                taskProps_p.getTaskName(), HistoricalTask.class.getName(),

                taskProps_p.getUserId(),

                eventAdminService_p,

                taskProps_p.getFactoryProviderId(), taskProps_p.getFactoryServiceId(),

                taskProps_p.getFactoryProviderId(), taskProps_p.getFactoryServiceId());

        this.taskProperties = taskProps_p;

        this.taskActivity = tActivity_p;

    }

    public HistoricalTask(HistoricalTaskProperties<? extends ActionRecord> taskProps_p,

                          IHistoricalTaskActivity<? extends ActionRecord> tActivity_p,

                          EventAdmin eventAdminService_p,

                          String taskType_p) {

        super(taskProps_p.getApplicationId(),

                taskProps_p.getTaskName(), taskType_p,

                taskProps_p.getUserId(),

                eventAdminService_p,

                taskProps_p.getFactoryProviderId(), taskProps_p.getFactoryServiceId(),

                taskProps_p.getFactoryProviderId(), taskProps_p.getFactoryServiceId());

        this.taskProperties = taskProps_p;

        this.taskActivity = tActivity_p;

    }

    @Override
    protected void runTask() {

        // These defaults assume success; a stop request, an exception or the finally block
        // overwrite them.
        String taskDetails = DEFAULT_TASK_DETAILS;

        String taskDescription = DEFAULT_TASK_DESCRIPTION;

        CompletedTaskStateEnum taskState = CompletedTaskStateEnum.CompletedNoErrors;

        try {

            taskActivity.startActivity(getResourceId());

            taskActivity.prepareForCommit();

            // The total is read once, after preparation, and stays fixed for the whole loop.
            this.totalNumberOfElementsToProcess = taskActivity.allActions();

            do {

                // While paused the loop only sleeps, so counts are not refreshed and nothing new
                // is committed.
                if (ITask.RunningTaskState.PAUSED != getTaskState()) {

                    // A stop request stops the activity and marks the run Cancelled, which the
                    // finally block keeps; the loop does not exit here and still runs until the
                    // processed count reaches the total.
                    if (ITask.RunningTaskState.STOPPING == getTaskState()) {

                        taskActivity.stop();

                        taskDetails = ERROR_TASK_DETAILS;

                        taskDescription = ERROR_TASK_DESCRIPTION;

                        taskState = CompletedTaskStateEnum.Cancelled;
                    }

                    // This count drives both the loop condition and getProgress.
                    this.numberOfElementsProcessed = taskActivity.actionsProcessed();

                    // Keep the number of actions in progress topped up to the window size
                    if (taskActivity.hasWaitingActions()) {

                        int currActionsInProgress = taskActivity.actionsInProgress();

                        if (DEFAULT_MIN_WINDOW_SIZE > currActionsInProgress) {

                            taskActivity.commit(DEFAULT_WINDOW_SIZE - currActionsInProgress);
                        }
                    }
                }

                // An interrupt during this sleep ends the loop through the InterruptedException
                // handler below.
                TimeUnit.SECONDS.sleep(SLEEP_SECONDS);
            } while (totalNumberOfElementsToProcess > numberOfElementsProcessed);
        } catch (HistoricalTaskActivityException ate) {

            // The description becomes the exception message, but the finally block then recomputes
            // the state from the activity's results, so this CompletedWithErrors can be replaced.
            ate.printStackTrace();

            taskDetails = ERROR_TASK_DETAILS;

            taskDescription = ate.getMessage();

            taskState = CompletedTaskStateEnum.CompletedWithErrors;

        } catch (InterruptedException e) {

            e.printStackTrace();

            taskDetails = ERROR_TASK_DETAILS;

            taskDescription = e.getMessage();

            taskState = CompletedTaskStateEnum.CompletedWithErrors;

        } finally {

            try {

                // Outside a cancel the state is rebuilt: zero actions gives Failed, all succeeded
                // gives CompletedNoErrors, all failed gives Failed, and a mix gives
                // CompletedWithErrors.
                if (taskState != CompletedTaskStateEnum.Cancelled) {

                    if (0 == taskActivity.allActions()) {

                        taskState = CompletedTaskStateEnum.Failed;
                    } else if (taskActivity.isTotallySucceed()) {

                        taskState = CompletedTaskStateEnum.CompletedNoErrors;
                    } else if (taskActivity.isTotallyFailed()) {

                        taskState = CompletedTaskStateEnum.Failed;
                    } else {

                        taskState = CompletedTaskStateEnum.CompletedWithErrors;
                    }
                }

                // The activity is told true only for CompletedNoErrors, so a cancelled or partly
                // successful run reports false.
                taskActivity.finishActivity(taskState == CompletedTaskStateEnum.CompletedNoErrors);

            } catch (HistoricalTaskActivityException ae) {

                // A failure in the final checks or in finishActivity sets CompletedWithErrors,
                // even after a cancel.
                ae.printStackTrace();

                taskDetails = ERROR_TASK_DETAILS;

                taskDescription = ae.getMessage();

                taskState = CompletedTaskStateEnum.CompletedWithErrors;
            }

            // Runs on every exit path, so the base class always receives a completed state and an
            // end time.
            setTaskStateInfo(getTaskState(), taskState, taskDetails, taskDescription);

            this.endTime = new Date();
        }
    }

    @Override
    public ISerializableSpi getCallbackProperties() {

        return taskProperties;
    }

    @Override
    public Long getUserResourceId() {

        throw new NotImplementedException();
    }

    @Override
    public int getProgress() {

        // Stays 0 while the total is zero or negative, which covers a progress query before
        // runTask has read the total.
        int percentComplete = 0;

        if (totalNumberOfElementsToProcess > 0) {

            // Caps the result at 100 when more elements were processed than counted.
            if (numberOfElementsProcessed > totalNumberOfElementsToProcess) {

                percentComplete = 100;

            } else {

                // Multiplying by 100L first keeps the arithmetic in long before dividing, e.g. 7
                // of 9 processed gives 700 / 9 = 77.
                percentComplete = (int) (100L * numberOfElementsProcessed / totalNumberOfElementsToProcess);
            }
        }

        return percentComplete;
    }

}

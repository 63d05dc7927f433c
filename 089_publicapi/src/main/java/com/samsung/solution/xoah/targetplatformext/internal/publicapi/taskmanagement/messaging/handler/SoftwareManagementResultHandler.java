/*
 * Applies result messages for software management actions to the task history. The message id
 * selects an action record, and only an action still in progress is moved to succeeded or failed
 * by the message's status code. Once every action of the owning task has completed, the task's
 * history is closed as succeeded if none failed, or as failed otherwise. When an event service and
 * a non-empty topic were given, an event with the device resource id and a success flag is then
 * posted. Errors from the action record manager are logged, not rethrown.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.messaging.handler;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.StatusCodes;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ResultEventNamesEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecordManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecordManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskStateEnum;

import java.util.Dictionary;
import java.util.Hashtable;

import net.obsalio.xoacommunication.IHandler;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class SoftwareManagementResultHandler<T extends TaskRecord, A extends ActionRecord> implements IHandler<ResultMessage> {

    private ITaskRecordManager<T> taskRecordManager;

    private ITaskActionRecordManager<A> actionRecordManager;

    private LogService logService;

    /**
     * Null when built with the three-argument constructor; together with eventTopic it decides
     * whether onMessage posts an event.
     */
    private EventAdmin eventAdminService;

    private String eventTopic;

    /**
     * Leaves eventAdminService and eventTopic null, so a handler built this way never posts result
     * events.
     */
    public SoftwareManagementResultHandler(ITaskRecordManager<T> taskRecordManager_p,
                                           ITaskActionRecordManager<A> actionRecordManager_p,
                                           LogService logService_p) {
        this.taskRecordManager = taskRecordManager_p;
        this.actionRecordManager = actionRecordManager_p;
        this.logService = logService_p;

    }

    public SoftwareManagementResultHandler(ITaskRecordManager<T> taskRecordManager_p,
                                           ITaskActionRecordManager<A> actionRecordManager_p,
                                           LogService logService_p, EventAdmin eventAdminService_p, String eventTopic_p) {
        this.taskRecordManager = taskRecordManager_p;
        this.actionRecordManager = actionRecordManager_p;
        this.logService = logService_p;
        this.eventAdminService = eventAdminService_p;
        this.eventTopic = eventTopic_p;
    }

    @Override
    public void onMessage(IXoaSiteConnectionSetting xoaSiteConnectionSetting_p, ResultMessage message_p) {

        // The message id is used directly as the action record id, both for the lookup and for the
        // state updates below.
        long id = message_p.getId();

        try {

            A actionRec = actionRecordManager.getActionRecordById(id);

            // A result whose id matches no action record is ignored without logging.
            if (null != actionRec) {

                // Results for actions no longer in progress are dropped, so a repeated message
                // neither changes the state again nor reposts the event.
                if (ActionStateEnum.IN_PROGRESS == actionRec.getState()) {

                    StatusCodes messageStatusCode = message_p.getCode();

                    // For a code other than SUCCEED or FAILED, the action state is left unchanged,
                    // but the task check and event below still run.
                    if (StatusCodes.SUCCEED == messageStatusCode) {

                        actionRecordManager.updateActionRecordState(id, ActionStateEnum.SUCCEED);

                    } else if (StatusCodes.FAILED == messageStatusCode) {

                        actionRecordManager.updateActionRecordState(id, ActionStateEnum.FAILED, message_p.getErrorCode());

                        logService.log(
                                LogService.LOG_DEBUG,
                                "Software Management task has been failed for device: " + actionRec.getDeviceIpAddress());
                    }

                    // Runs after the state update so that the action just finished counts toward
                    // the task's completion.
                    handleCompletedTaskState(actionRec.getTaskName());

                    // Posting needs both the service and a topic of at least one character.
                    if ((null != eventAdminService) && (null != eventTopic) && (eventTopic.length() > 0)) {

                        Dictionary<String, Object> result = new Hashtable<String, Object>();

                        result.put(ResultEventNamesEnum.DEVICE_RESOURCE_ID.getName(), actionRec.getDeviceResourceId());

                        // Any code other than SUCCEED, FAILED included, gives false.
                        boolean opResult = StatusCodes.SUCCEED == messageStatusCode;

                        result.put(ResultEventNamesEnum.IS_SUCCEED.getName(), opResult);

                        eventAdminService.postEvent(new Event(eventTopic, result));
                    }
                }
            }

        } catch (ActionRecordManagerException e) {

            // The id is included so the failed update can be traced to its action.
            logService.log(LogService.LOG_ERROR, "Failed to apply software management result for action: " + id, e);
        }

    }

    private void handleCompletedTaskState(String taskName_p) throws TaskRecordManagerException, ActionRecordManagerException {

        // While any action of the task has not completed, the task record is left open.
        if (actionRecordManager.isAllActionsCompleted(taskName_p)) {

            int actionsFailed = actionRecordManager.getNumberOfActionsInState(taskName_p, ActionStateEnum.FAILED);

            TaskStateEnum taskFinalState;

            // For example, three completed actions with one failed give FAILED; with none failed
            // they give SUCCEED.
            if (actionsFailed == 0) {

                taskFinalState = TaskStateEnum.SUCCEED;

            } else {

                taskFinalState = TaskStateEnum.FAILED;
            }

            taskRecordManager.finishWritingHistory(taskName_p, taskFinalState);
        }
    }
}

/*
 * Keeps a stored history of one scheduled task and its per-device actions, and moves those actions
 * through the states WAITING, IN_PROGRESS, FAILED, SUCCEED and STOPPED. Every query and state
 * change is handed to the task and action record managers, keyed by the unique alias held in the
 * task properties. For a new task that alias is only set by startActivity, so startActivity must
 * run before prepareForCommit and commit. prepareForCommit then queues or resets the actions,
 * commit handles them in batches, and finishActivity records the overall result. For each action,
 * commit resolves the device and its site connection and then reaches onCommit through
 * onSingleCommitAction.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.AbstractMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecordManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskStateEnum;

import java.util.Date;
import java.util.List;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

/**
 * T is used only for the task history lookup in prepareForCommit, and M appears only in the type
 * of the converter field, so the shown methods never build messages themselves.
 */
public abstract class AbstractHistoricalTaskActivity<T extends TaskRecord, A extends ActionRecord, M extends AbstractMessage>
    implements IHistoricalTaskActivity<A> {

    /**
     * 
     * An implementation of task history manager
     * 
     */
    protected ITaskRecordManager<T> taskRecordManager;

    /**
     * 
     * An implementation of action record manager
     * 
     * 
     */
    protected ITaskActionRecordManager<A> taskActionRecordManager;

    /**
     * 
     * Task original properties (already specialized with inheritance)
     * 
     */
    protected HistoricalTaskProperties<A> taskProperties;

    /**
     * 
     * Use it to retrieve XOA message properties from a device
     * 
     */
    protected IDeviceInfoRetreiver deviceInfoRetreiver;

    /**
     * 
     * Use it to convert action to a specialized message class (specified as
     * generics)
     * 
     */
    protected IActionRecordToSiteMessage<A, M> actionRecordToSiteMessage;

    /**
     * 
     * Use it to retrieve message standard code
     * 
     */
    protected IMessageCodeRetriever messageCodeRetriever;

    /**
     * @deprecated replaced by
     *             {@link #AbstractHistoricalTaskActivity(ITaskRecordManager,
     *             ITaskActionRecordManager, HistoricalTaskProperties,
     *             IDeviceInfoRetreiver, IActionRecordToSiteMessage, IMessageCodeRetriever)}
     * 
     */
    @Deprecated
    public AbstractHistoricalTaskActivity(ITaskRecordManager<T> taskRecordMgr, 
                                          ITaskActionRecordManager<A> taskActionRecordMgr, 
                                          HistoricalTaskProperties<A> taskProps, 
                                          IDeviceInfoRetreiver deviceInfoRetreiver_p, 
                                          IActionRecordToSiteMessage<A, M> actionRecordToSiteMessage_p) {
        taskRecordManager = taskRecordMgr;
        taskActionRecordManager = taskActionRecordMgr;
        taskProperties = taskProps;
        deviceInfoRetreiver = deviceInfoRetreiver_p;
        actionRecordToSiteMessage = actionRecordToSiteMessage_p;
        // With this constructor messageCodeRetriever stays null, so every failure branch in commit
        // and onSingleCommitAction skips setting an error code and failures show only as the
        // FAILED state.
        messageCodeRetriever = null;
    }

    /**
     * Constructor
     * 
     * @param taskRecordMgr
     *            History mananger of tasks
     * @param taskActionRecordMgr
     *            History mananger of action of tasks
     * @param taskProps
     *            Task properties (created with a specific factory for the
     *            task)
     * @param deviceInfoRetreiver_p
     *            Tool to retrieve information from a device stored in
     *            repository (necessary to create the
     *            {@link IXoaSiteConnectionSetting} before calling
     *            {@link #onCommit(IXoaSiteConnectionSetting, ActionRecord)}
     * @param actionRecordToSiteMessage_p
     *            Tool to convert an existing {@link ActionRecord} to a standard
     *            site message (default is {@link AbstractMessage})
     * @param messageCodeRetriever_p
     *            Tool to retrieve standard messages (to be returned when there
     *            are safe errors to display through UI)
     */
    public AbstractHistoricalTaskActivity(ITaskRecordManager<T> taskRecordMgr, 
                                          ITaskActionRecordManager<A> taskActionRecordMgr, 
                                          HistoricalTaskProperties<A> taskProps, 
                                          IDeviceInfoRetreiver deviceInfoRetreiver_p, 
                                          IActionRecordToSiteMessage<A, M> actionRecordToSiteMessage_p, 
                                          IMessageCodeRetriever messageCodeRetriever_p) {
        // Values are stored as given, with no null checks; of these collaborators, only
        // messageCodeRetriever is tested for null before use, and only in the error branches.
        taskRecordManager = taskRecordMgr;
        taskActionRecordManager = taskActionRecordMgr;
        taskProperties = taskProps;
        deviceInfoRetreiver = deviceInfoRetreiver_p;
        actionRecordToSiteMessage = actionRecordToSiteMessage_p;
        messageCodeRetriever = messageCodeRetriever_p;
    }

    /**
     * 
     * @return number of actions in progress for the current task
     */
    @Override
    public int actionsInProgress() throws HistoricalTaskActivityException {
        try {
            return taskActionRecordManager.getNumberOfActionsInState(taskProperties.getTaskUniqueAlias(), 
                                                                     ActionStateEnum.IN_PROGRESS);
        }
        catch (ActionRecordManagerException e) {
            // The same handling is used by each query in this class: the manager failure is
            // printed to stderr and rethrown wrapped with the ActionRecordManagerException code,
            // keeping the cause.
            e.printStackTrace();
            throw new HistoricalTaskActivityException(HistoricalTaskActivityException.HistoricalTaskActivityExceptionCode.ActionRecordManagerException, 
                                                      e);
        }
    }

    /**
     * 
     * @return number of actions which are processed for the current task
     */
    @Override
    public int actionsProcessed() throws HistoricalTaskActivityException {
        int result = 0;
        try {
            int numFailed = taskActionRecordManager.getNumberOfActionsInState(taskProperties.getTaskUniqueAlias(), 
                                                                              ActionStateEnum.FAILED);

            int numSucceed = taskActionRecordManager.getNumberOfActionsInState(taskProperties.getTaskUniqueAlias(), 
                                                                               ActionStateEnum.SUCCEED);

            int numStopped = taskActionRecordManager.getNumberOfActionsInState(taskProperties.getTaskUniqueAlias(), 
                                                                               ActionStateEnum.STOPPED);
            // Only the three counted states add up, for example 2 FAILED + 5 SUCCEED + 1 STOPPED
            // gives 8; WAITING and IN_PROGRESS records are left out.
            result = numFailed + numSucceed + numStopped;
            return result;
        }
        catch (ActionRecordManagerException e) {
            e.printStackTrace();
            throw new HistoricalTaskActivityException(HistoricalTaskActivityException.HistoricalTaskActivityExceptionCode.ActionRecordManagerException, 
                                                      e);
        }
    }

    /**
     * 
     * @return number of actions for the current task
     */
    @Override
    public int allActions() throws HistoricalTaskActivityException {
        try {
            // Counts every record of the task whatever its state; isTotallyInSpecificState
            // compares a single state's count against this total.
            return taskActionRecordManager.getActionRecordListSize(taskProperties.getTaskUniqueAlias());
        }
        catch (ActionRecordManagerException e) {
            e.printStackTrace();
            throw new HistoricalTaskActivityException(HistoricalTaskActivityException.HistoricalTaskActivityExceptionCode.ActionRecordManagerException, 
                                                      e);
        }
    }

    /**
     * @param isSucceed
     *            set to true when no errors occured during computing of each
     *            "onCommitActionRecord(ActionRecord)" action of the task
     * 
     */
    @Override
    public void finishActivity(boolean isSucceed) throws HistoricalTaskActivityException {
        // The caller's flag maps directly to the task state, true to SUCCEED and false to FAILED;
        // the action records are not read here.
        taskRecordManager.finishWritingHistory(taskProperties.getTaskUniqueAlias(), 
                                               isSucceed ? TaskStateEnum.SUCCEED : TaskStateEnum.FAILED);
    }

    /**
     * True when at least one WAITING record remains, that is when commit would still find work
     * under this alias.
     */
    @Override
    public boolean hasWaitingActions() throws HistoricalTaskActivityException {
        try {
            return taskActionRecordManager.getNumberOfActionsInState(taskProperties.getTaskUniqueAlias(), 
                                                                     ActionStateEnum.WAITING) > 0;
        }
        catch (ActionRecordManagerException e) {
            e.printStackTrace();
            throw new HistoricalTaskActivityException(HistoricalTaskActivityException.HistoricalTaskActivityExceptionCode.ActionRecordManagerException, 
                                                      e);
        }
    }

    /**
     * Same single-state count as hasWaitingActions, tested against FAILED.
     */
    @Override
    public boolean hasFailedActions() throws HistoricalTaskActivityException {
        try {
            return taskActionRecordManager.getNumberOfActionsInState(taskProperties.getTaskUniqueAlias(), 
                                                                     ActionStateEnum.FAILED) > 0;
        }
        catch (ActionRecordManagerException e) {
            e.printStackTrace();
            throw new HistoricalTaskActivityException(HistoricalTaskActivityException.HistoricalTaskActivityExceptionCode.ActionRecordManagerException, 
                                                      e);
        }
    }

    /**
     * Same single-state count as hasWaitingActions, tested against SUCCEED.
     */
    @Override
    public boolean hasSucceedActions() throws HistoricalTaskActivityException {
        try {
            return taskActionRecordManager.getNumberOfActionsInState(taskProperties.getTaskUniqueAlias(), 
                                                                     ActionStateEnum.SUCCEED) > 0;
        }
        catch (ActionRecordManagerException e) {
            e.printStackTrace();
            throw new HistoricalTaskActivityException(HistoricalTaskActivityException.HistoricalTaskActivityExceptionCode.ActionRecordManagerException, 
                                                      e);
        }
    }

    /**
     * @return true if the task can be set to succeeded (all actions succeeded)
     * 
     */
    @Override
    public boolean isTotallySucceed() throws HistoricalTaskActivityException {
        // See isTotallyInSpecificState for how a task with no records is treated.
        return isTotallyInSpecificState(ActionStateEnum.SUCCEED);
    }

    /**
     * 
     * @return true if the task can be set to failed (all actions failed)
     * 
     */
    @Override
    public boolean isTotallyFailed() throws HistoricalTaskActivityException {
        return isTotallyInSpecificState(ActionStateEnum.FAILED);
    }

    /**
     * @param taskResourceId
     *            the new task resource Id (obtained after the addition of a new
     *            task resource in XOA DB to generate a new scheduler)
     */
    @Override
    public void startActivity(Long taskResourceId) throws HistoricalTaskActivityException {
        // Only START_NEW opens a history; the restart modes keep the alias already in the
        // properties and reuse the existing records.
        if (HistoricalTaskModeEnum.START_NEW == taskProperties.getFactoryWorkType()) {
            // The new resource id becomes the alias, for example 42L gives "42"; a null id throws
            // NullPointerException from toString.
            taskProperties.setTaskUniqueAlias(taskResourceId.toString());
            // The task history is opened with the concrete action record class name stored next to
            // the alias.
            taskRecordManager.startWritingHistory(taskProperties.getTaskUniqueAlias(), 
                    taskActionRecordManager.getActionRecordClass().getName());
        }
    }

    @Override
    public void stop() throws HistoricalTaskActivityException {
        try {
            // WAITING records are switched first, then IN_PROGRESS ones; FAILED and SUCCEED
            // records keep their state, and if the first batch throws, the second is not
            // attempted.
            taskActionRecordManager.batchStateChange(taskProperties.getTaskUniqueAlias(), 
                                                     ActionStateEnum.WAITING, ActionStateEnum.STOPPED);
            taskActionRecordManager.batchStateChange(taskProperties.getTaskUniqueAlias(), 
                                                     ActionStateEnum.IN_PROGRESS, ActionStateEnum.STOPPED);
        }
        catch (ActionRecordManagerException e) {
            e.printStackTrace();
            throw new HistoricalTaskActivityException(HistoricalTaskActivityException.HistoricalTaskActivityExceptionCode.ActionRecordManagerException, 
                                                      e);
        }
    }

    @Override
    public void prepareForCommit() throws HistoricalTaskActivityException {
        switch (taskProperties.getFactoryWorkType()) {
        case START_NEW:
        {
            // Add the actions of a new task to the repository as waiting
            List<A> actionPropertiesList = taskProperties.getActionProperties();
            // Each action is saved as WAITING and tagged with the alias so that commit's WAITING
            // query finds it; a failing add stops the loop, and records added before it stay
            // stored.
            for (A actionProperties : actionPropertiesList) {
                actionProperties.setState(ActionStateEnum.WAITING);
                actionProperties.setTaskName(taskProperties.getTaskUniqueAlias());
                try {
                    taskActionRecordManager.addActionRecord(actionProperties);
                }
                catch (ActionRecordManagerException e) {
                    e.printStackTrace();
                    throw new HistoricalTaskActivityException(HistoricalTaskActivityException.HistoricalTaskActivityExceptionCode.ActionRecordManagerException, 
                                                              e);
                }
            }
        }
            break;
        case RESTART_ALL:
        {
            // A missing task history (null) or a task still IN_PROGRESS leaves every action
            // untouched, so a running task is never reset.
            T taskRecord = taskRecordManager.getTaskHistoryEntity(taskProperties.getTaskUniqueAlias());
            if (null != taskRecord) {
                if (TaskStateEnum.IN_PROGRESS != taskRecord.getState()) {
                    // Change the states of actions to be waiting
                    try {
                        taskActionRecordManager.batchStateChange(taskProperties.getTaskUniqueAlias(), 
                                                                 ActionStateEnum.WAITING);
                    }
                    catch (ActionRecordManagerException e) {
                        e.printStackTrace();
                        throw new HistoricalTaskActivityException(HistoricalTaskActivityException.HistoricalTaskActivityExceptionCode.ActionRecordManagerException, 
                                                                  e);
                    }
                }
            }
        }
            break;
        case RESTART_FAILED:
        {
            T taskRecord = taskRecordManager.getTaskHistoryEntity(taskProperties.getTaskUniqueAlias());
            if (null != taskRecord) {
                if (TaskStateEnum.IN_PROGRESS != taskRecord.getState()) {
                    // Change the states of FAILED actions to be WAITING
                    try {
                        // Only FAILED records go back to WAITING; SUCCEED and STOPPED ones stay as
                        // they are, so the next commit retries just the failures.
                        taskActionRecordManager.batchStateChange(taskProperties.getTaskUniqueAlias(), 
                                                                 ActionStateEnum.FAILED, ActionStateEnum.WAITING);
                    }
                    catch (ActionRecordManagerException e) {
                        e.printStackTrace();
                        throw new HistoricalTaskActivityException(HistoricalTaskActivityException.HistoricalTaskActivityExceptionCode.ActionRecordManagerException, 
                                                                  e);
                    }
                }
            }
        }
        default:
            break;
        }
    }

    /**
     * @param size
     *            number of actions to retrieve
     * @return a list of action records in waiting state for this task
     * @throws HistoricalTaskActivityException
     */
    protected List<A> getWaitingActionList(int size) throws HistoricalTaskActivityException {
        try {
            // size caps how many WAITING records come back; commit passes its count straight
            // through.
            return taskActionRecordManager.getActionRecordsByState(taskProperties.getTaskUniqueAlias(), 
                                                                   ActionStateEnum.WAITING, size);
        }
        catch (ActionRecordManagerException e) {
            e.printStackTrace();
            throw new HistoricalTaskActivityException(HistoricalTaskActivityException.HistoricalTaskActivityExceptionCode.ActionRecordManagerException, 
                                                      e);
        }
    }

    @Override
    public void commit(int count) throws HistoricalTaskActivityException {
        // Takes up to count WAITING actions; a null or empty list makes the call do nothing.
        List<A> waitingActions = getWaitingActionList(count);
        if (null != waitingActions && waitingActions.size() > 0) {
            for (A waitingAction : waitingActions) {
                // Each action is marked IN_PROGRESS and saved before its device is contacted, so
                // counts taken meanwhile show it as running rather than waiting.
                waitingAction.setState(ActionStateEnum.IN_PROGRESS);
                // The creation date is the processing date
                waitingAction.setCreationDateMillis((new Date()).getTime());
                // Starts false, so every path that does not end in a successful
                // onSingleCommitAction ends with the record saved as FAILED.
                boolean isSucceeded = false;
                try {
                    taskActionRecordManager.updateActionRecord(waitingAction);
                    // A null device or a null connection counts as a miss; each miss sets its own
                    // error code when a retriever exists and then falls through to the FAILED
                    // save.
                    IDevice device = deviceInfoRetreiver.getDeviceById(waitingAction.getDeviceResourceId());
                    if (null != device) {
                        IXoaSiteConnectionSetting connection = deviceInfoRetreiver.getIXoaSiteConnectionSetting(device);
                        if (null != connection) {
                            isSucceeded = onSingleCommitAction(connection, waitingAction);
                        }
                        else if(null != messageCodeRetriever) {
                            String code = messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.Severe, 
                                                               "task.management.site.connection.not.found.error");
                            waitingAction.setErrorCode(code);
                        }
                    }
                    else if(null != messageCodeRetriever) {
                        // A missing device is reported with Normal severity, whereas a missing
                        // connection above uses Severe.
                        String code = messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal, 
                                                           "task.management.device.not.found.error");
                        waitingAction.setErrorCode(code);
                    }
                }
                catch (ActionRecordManagerException e) {
                    // A record manager failure anywhere in the try block gives the action a Severe
                    // record-manager code, and the action is then marked FAILED below.
                    if(null != messageCodeRetriever) {
                        String code = messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.Severe, 
                                                           "task.management.action.record.manager.error");
                        waitingAction.setErrorCode(code);
                    }
                }
                // On success the record is left as onCommit left it; this method never writes
                // SUCCEED itself.
                if (!isSucceeded) {
                    // It has failed
                    waitingAction.setState(ActionStateEnum.FAILED);
                    try {
                        // This second save stores FAILED together with any error code set above.
                        taskActionRecordManager.updateActionRecord(waitingAction);
                    }
                    catch (ActionRecordManagerException e) {
                        // A failure to save FAILED is only printed, and the loop goes on to the
                        // next action.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * @param connection
     *            connection which corresponds to the device of this action
     * @param actionRecord
     *            action record of this commit
     * @return true if the commit succeeds
     */
    public boolean onSingleCommitAction(IXoaSiteConnectionSetting connection, A actionRecord) {
        // Turns onCommit's two checked exceptions into a false result plus an error code, so
        // commit can treat every failure in the same way.
        boolean result = false;
        try {
            // Unchecked exceptions from onCommit are not caught here and leave commit as well.
            onCommit(connection, actionRecord);
            // Reached only when onCommit returns normally.
            result = true;
        }
        catch (CommunicationException e) {
            e.printStackTrace();
            if(null != messageCodeRetriever) {
                String code = messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.Severe, 
                                                           "task.management.central.site.communication.error");
                actionRecord.setErrorCode(code);
            }
        }
        catch (ActionRecordToSiteMessageException e) {
            e.printStackTrace();
            if(null != messageCodeRetriever) {
                // Both caught failure kinds use Severe codes and differ only in their message key.
                String code = messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.Severe, 
                                                                  "task.management.site.message.creation.error");
                actionRecord.setErrorCode(code);
            }
        }
        return result;
    }

    /**
     * @param targetState
     *            desired state to compare with the state of each action
     * @return true if all actions have the same specific state
     * @throws HistoricalTaskActivityException
     */
    private boolean isTotallyInSpecificState(ActionStateEnum targetState) throws HistoricalTaskActivityException {
        // The total and the state count come from separate calls: 5 records with 5 in the target
        // state gives true and 5 with 4 gives false, while two counts of 0 also give true, so an
        // empty task counts as both totally succeeded and totally failed.
        int allActionsCount = allActions();
        try {
            int targetActionsCount = taskActionRecordManager.getNumberOfActionsInState(taskProperties.getTaskUniqueAlias(), 
                                                                                       targetState);
            return allActionsCount == targetActionsCount;
        }
        catch (ActionRecordManagerException e) {
            e.printStackTrace();
            throw new HistoricalTaskActivityException(HistoricalTaskActivityException.HistoricalTaskActivityExceptionCode.ActionRecordManagerException, 
                                                      e);
        }
    }
}

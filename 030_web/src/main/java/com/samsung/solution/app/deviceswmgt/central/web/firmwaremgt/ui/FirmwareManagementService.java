/*
 * Starts firmware update tasks from the wizard and serves the firmware repository and task history
 * grids. wizardStartTask turns each selected action into a FirmwareUpdateActionRecord, adding the
 * device IP address from the device info retriever and the file name from the repository manager.
 * It wraps the records in HistoricalTaskProperties and hands them to the task scheduler as a
 * one-time task, then returns the scheduled task's resource id. The grid queries pass the
 * StoreRequest unchanged to RepositoryManager or HistoryManager and return their reply. All
 * collaborators are fixed at construction, so the class holds no mutable state of its own.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareUpdateActionRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.history.HistoryManager;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.repository.RepositoryManager;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.ASObjectUtils;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.ActionInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.DeviceFirmwareInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.DeviceInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.FirmwareMgtTaskInstanceHistoryItem;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.FirmwareUpgradeHistoryInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.StoreRequest;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.UiComptibleListReply;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskModeEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.solutionplatform.aa.SecurityUtils;

/**
 * The firmware management UI service (the Flex destination "firmwareManagementService" of 030): the
 * wizard starts a firmware update task with 028's FirmwareUpdateTaskFactory through 075's task
 * scheduler; the repository and history lists are those of RepositoryManager and HistoryManager.
 * The operations that no caller in the tree uses are not supported.
 */
public class FirmwareManagementService implements IFirmwareManagementService {

    /**
     * This fully qualified class name is passed twice to HistoricalTaskProperties and twice to
     * instanceScheduledTaskInfo, so the task properties and the scheduled task both name the same
     * factory.
     */
    private static final String TASK_FACTORY =
            "com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.updatetask.FirmwareUpdateTaskFactory";
    /**
     * This text is the application name given to both HistoricalTaskProperties (twice) and the
     * scheduled task info, so tasks started here all carry the same application label.
     */
    private static final String APPLICATION = "Firmware Management";

    /**
     * Supplies the file name of each firmware in wizardStartTask and answers the repository grid
     * query.
     */
    private final RepositoryManager repositoryManager;
    private final HistoryManager historyManager;
    /**
     * Creates and schedules the task in wizardStartTask; its TaskManagerException is the only
     * failure this class converts.
     */
    private final ITaskSchedulerService taskSchedulerService;
    /**
     * Used in two steps per action: the device is looked up by id, then that device's IP address
     * is read from it.
     */
    private final IDeviceInfoRetreiver deviceInfoRetreiver;
    /**
     * Builds the error message code when scheduling fails.
     */
    private final IMessageCodeManagerService messageCodeManagerService;

    /**
     * Stores the collaborators without null checks; a null argument only fails later, when the
     * method that needs it first calls it.
     */
    public FirmwareManagementService(RepositoryManager repositoryManager, HistoryManager historyManager,
            ITaskSchedulerService taskSchedulerService, IDeviceInfoRetreiver deviceInfoRetreiver,
            IMessageCodeManagerService messageCodeManagerService) {
        this.repositoryManager = repositoryManager;
        this.historyManager = historyManager;
        this.taskSchedulerService = taskSchedulerService;
        this.deviceInfoRetreiver = deviceInfoRetreiver;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    /**
     * One update action a device, the firmware (repository, name, version) of each; subTaskInfo holds
     * the task's name ("taskName" of the wizard's object, or the name itself). The task runs now; the
     * answer is the scheduled task's resource id.
     */
    @Override
    public String wizardStartTask(List<ActionInfo> actionInfos, Object subTaskInfo) throws FirmwareManagementException {
        // The task name comes from one of two shapes. A Map yields its "taskName" entry, which is
        // null if the key is absent and throws ClassCastException if the value is not a String.
        // Any other object is turned into text, so a null subTaskInfo becomes the text "null".
        String taskName = subTaskInfo instanceof Map ? (String) ((Map<?, ?>) subTaskInfo).get("taskName")
                : String.valueOf(subTaskInfo);
        // One record is built per converted action, in the same order, so an empty action list
        // still schedules a task that has no actions.
        List<FirmwareUpdateActionRecord> actions = new ArrayList<FirmwareUpdateActionRecord>();
        // The incoming list is passed through ASObjectUtils.convertASObjectList before its
        // ActionInfo getters are read.
        for (ActionInfo info : ASObjectUtils.convertASObjectList(ActionInfo.class, actionInfos)) {
            FirmwareUpdateActionRecord action = new FirmwareUpdateActionRecord();
            action.setDeviceResourceId(info.getDeviceId());
            // Two retriever calls per action: getDeviceById resolves the id, and
            // getDeviceIpAddress reads the address from that device. This makes one pair of
            // lookups for each selected device.
            action.setDeviceIpAddress(deviceInfoRetreiver.getDeviceIpAddress(deviceInfoRetreiver.getDeviceById(info.getDeviceId())));
            action.setRepositoryName(info.getRepositoryName());
            action.setName(info.getName());
            action.setVersion(info.getVersion());
            // The file name is looked up by the firmware name alone; the repository name and
            // version of the action play no part in the lookup.
            action.setFileName(repositoryManager.getFileNameInfo(info.getName()));
            // Each record is stamped with the id of the user in the current security context. The
            // same user id is also given to the scheduler below.
            action.setUserId(SecurityUtils.getUserId());
            actions.add(action);
        }
        // The mode START_NEW and the whole action list go into the task properties. Their binary
        // value then becomes the payload of the scheduled task.
        HistoricalTaskProperties<FirmwareUpdateActionRecord> props = new HistoricalTaskProperties<FirmwareUpdateActionRecord>(
                TASK_FACTORY, TASK_FACTORY, taskName, APPLICATION, HistoricalTaskModeEnum.START_NEW, actions, APPLICATION);
        // The scheduled task is created with the RescheduleIfActive recurring rule and under the
        // interface's class name. Its owner is the same current user as on the records.
        IScheduledTaskInfo scheduleInfo = taskSchedulerService.instanceScheduledTaskInfo(APPLICATION, taskName,
                IFirmwareManagementService.class.getName(), TASK_FACTORY, TASK_FACTORY, props.getBinaryValue(),
                SecurityUtils.getUserId(), IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
        // The interval has to be set before schedule() is called, because that call submits the
        // task as configured. OnceNotScheduled marks it as a single, non-recurring run.
        scheduleInfo.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
        try {
            // A TaskManagerException is rethrown as a FirmwareManagementException with code
            // FirmwareStartTaskError and the "firmwaremgt.task.start.error" message. The original
            // exception is kept as the cause. Any other runtime failure here passes through
            // unchanged.
            taskSchedulerService.schedule(scheduleInfo);
        } catch (TaskManagerException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "firmwaremgt.task.start.error");
            throw new FirmwareManagementException(messageCode,
                    FirmwareManagementException.FirmwareManagementCode.FirmwareStartTaskError,
                    messageCode.getMessageFormat().format(null), e);
        }
        // The resource id is read only after schedule() returns without error. It is returned as
        // text, so a null id would come back as "null".
        return String.valueOf(scheduleInfo.getResourceId());
    }

    /**
     * Returns whatever RepositoryManager produces for the same request; paging and sorting are
     * entirely its job.
     */
    @Override
    public UiComptibleListReply<FirmwareRepositoryInfo> getFirmwareRepositoryInfo(StoreRequest querySpec)
            throws FirmwareManagementException {
        return repositoryManager.getFirmwareRepositoryInfo(querySpec);
    }

    /**
     * Returns whatever HistoryManager produces for the same request, without filtering it further.
     */
    @Override
    public UiComptibleListReply<FirmwareUpdateActionRecord> getFirmwareHistoryByTaskId(StoreRequest querySpec)
            throws FirmwareManagementException {
        return historyManager.getFirmwareHistoryByTaskId(querySpec);
    }

    @Override
    public List<DeviceInfo> getResourceDetails(List<Integer> resourceIds) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateSchedule(Long taskId, String scheduleCron, Calendar scheduledCal) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Long retrySelectedTask(Long originalTaskId, Long taskInstanceId, List<ActionInfo> actionInfos) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Long retryAllFailedTaskByTaskId(Long originalTaskId, Long taskInstanceId, StoreRequest querySpec) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String retrySelectedTaskByDeviceId(List<ActionInfo> actionInfos) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String retryAllFailedTaskByDeviceId(StoreRequest querySpec) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void stopTask(Long originalTaskId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean validateTaskName(String taskName) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Long> getSelectAllFirmwareRepositoryInfo(StoreRequest querySpec) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean deleteFirmwareFile(List<Object> filenameList) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean modifyFirmwareFile(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DeviceFirmwareInfo getSelectedDeviceFirmwareInfo(Long resourceId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public UiComptibleListReply<FirmwareUpdateActionRecord> getFirmwareHistoryForDevice(StoreRequest querySpec) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<FirmwareRepositoryInfo> getFirmwareFileDetail(List<Object> filenameList) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean deleteTaskHistoryByTaskId(StoreRequest querySpec) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean deleteScheduleHistoryByTaskResourceId(StoreRequest querySpec) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DeviceFirmwareInfo getDeviceFirmwareBasicInfo(StoreRequest querySpec) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<FirmwareUpgradeHistoryInfo> getDeviceFirmwareHistoryInfo(Long resourceId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Long> getSelectAllFirmwareHistoryForDevice(StoreRequest querySpec) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Long> getSelectAllFirmwareHistoryByTaskId(StoreRequest querySpec) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<FirmwareUpgradeHistoryInfo> getDeviceFirmwareUpgradeHistoryforDevice(Long resourceId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<FirmwareMgtTaskInstanceHistoryItem> loadTasks(Long originalTaskId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public FirmwareMgtTaskInstanceHistoryItem updateTaskInstance(Long taskInstanceId) {
        throw new UnsupportedOperationException();
    }
}

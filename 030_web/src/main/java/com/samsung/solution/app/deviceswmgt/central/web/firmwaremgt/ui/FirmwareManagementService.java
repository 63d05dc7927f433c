package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareUpdateActionRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.history.HistoryManager;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.repository.RepositoryManager;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.tasks.TaskManager;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.ASObjectUtils;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.ActionInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.DeviceFirmwareInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.DeviceInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.FirmwareMgtTaskInstanceHistoryItem;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.FirmwareUpgradeHistoryInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.SearchProperties;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.StoreRequest;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.UiComptibleListReply;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskModeEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecordManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.ListingException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.spi.scheduler.ISpiTask;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;

/**
 * The firmware management UI service (the Flex destination "firmwareManagementService" of 030): the
 * wizard starts a firmware update task with 028's FirmwareUpdateTaskFactory through 075's task
 * scheduler; the repository and history lists are those of RepositoryManager and HistoryManager,
 * the schedules and tasks those of 030's TaskManager, 006's task history manager and 075's task
 * manager; a retry runs under the task's schedule as 062's RetryManager's do.
 */
public class FirmwareManagementService implements IFirmwareManagementService {

    private static final String TASK_FACTORY =
            "com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.updatetask.FirmwareUpdateTaskFactory";
    private static final String APPLICATION = "Firmware Management";

    private final RepositoryManager repositoryManager;
    private final HistoryManager historyManager;
    private final ITaskSchedulerService taskSchedulerService;
    private final IDeviceInfoRetreiver deviceInfoRetreiver;
    private final IMessageCodeManagerService messageCodeManagerService;
    private final TaskManager taskManager;
    private final ITaskManagerService taskManagerService;
    private final ITaskHistoryManager taskHistoryManager;
    private final ITaskFactorySpiService<HistoricalTaskProperties<FirmwareUpdateActionRecord>> firmwareUpdateTaskFactory;
    private final ITaskActionRecordManager<FirmwareUpdateActionRecord> actionRecordManager;
    private final IListingManagerService listingManagerService;

    public FirmwareManagementService(RepositoryManager repositoryManager, HistoryManager historyManager,
            ITaskSchedulerService taskSchedulerService, IDeviceInfoRetreiver deviceInfoRetreiver,
            IMessageCodeManagerService messageCodeManagerService, TaskManager taskManager,
            ITaskManagerService taskManagerService, ITaskHistoryManager taskHistoryManager,
            ITaskFactorySpiService<HistoricalTaskProperties<FirmwareUpdateActionRecord>> firmwareUpdateTaskFactory,
            ITaskActionRecordManager<FirmwareUpdateActionRecord> actionRecordManager, IListingManagerService listingManagerService) {
        this.repositoryManager = repositoryManager;
        this.historyManager = historyManager;
        this.taskSchedulerService = taskSchedulerService;
        this.deviceInfoRetreiver = deviceInfoRetreiver;
        this.messageCodeManagerService = messageCodeManagerService;
        this.taskManager = taskManager;
        this.taskManagerService = taskManagerService;
        this.taskHistoryManager = taskHistoryManager;
        this.firmwareUpdateTaskFactory = firmwareUpdateTaskFactory;
        this.actionRecordManager = actionRecordManager;
        this.listingManagerService = listingManagerService;
    }

    /**
     * One update action a device, the firmware (repository, name, version) of each; subTaskInfo holds
     * the task's name ("taskName" of the wizard's object, or the name itself). The task runs now; the
     * answer is the scheduled task's resource id.
     */
    @Override
    public String wizardStartTask(List<ActionInfo> actionInfos, Object subTaskInfo) throws FirmwareManagementException {
        String taskName = subTaskInfo instanceof Map ? (String) ((Map<?, ?>) subTaskInfo).get("taskName")
                : String.valueOf(subTaskInfo);
        List<FirmwareUpdateActionRecord> actions = toActionRecords(ASObjectUtils.convertASObjectList(ActionInfo.class, actionInfos));
        HistoricalTaskProperties<FirmwareUpdateActionRecord> props = new HistoricalTaskProperties<FirmwareUpdateActionRecord>(
                TASK_FACTORY, TASK_FACTORY, taskName, APPLICATION, HistoricalTaskModeEnum.START_NEW, actions, APPLICATION);
        IScheduledTaskInfo scheduleInfo = taskSchedulerService.instanceScheduledTaskInfo(APPLICATION, taskName,
                IFirmwareManagementService.class.getName(), TASK_FACTORY, TASK_FACTORY, props.getBinaryValue(),
                SecurityUtils.getUserId(), IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
        scheduleInfo.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
        try {
            taskSchedulerService.schedule(scheduleInfo);
        } catch (TaskManagerException e) {
            throw taskStartError(e);
        }
        return String.valueOf(scheduleInfo.getResourceId());
    }

    @Override
    public UiComptibleListReply<FirmwareRepositoryInfo> getFirmwareRepositoryInfo(StoreRequest querySpec)
            throws FirmwareManagementException {
        return repositoryManager.getFirmwareRepositoryInfo(querySpec);
    }

    @Override
    public UiComptibleListReply<FirmwareUpdateActionRecord> getFirmwareHistoryByTaskId(StoreRequest querySpec)
            throws FirmwareManagementException {
        return historyManager.getFirmwareHistoryByTaskId(querySpec);
    }

    /**
     * Each device's resource id, model name and address (006's device info retriever); ids of no
     * device are left out.
     */
    @Override
    public List<DeviceInfo> getResourceDetails(List<Integer> resourceIds) throws FirmwareManagementException {
        List<DeviceInfo> result = new ArrayList<DeviceInfo>();
        for (Object id : resourceIds) {
            IDevice device = deviceInfoRetreiver.getDeviceById(((Number) id).longValue());
            if (device != null) {
                DeviceInfo info = new DeviceInfo();
                info.setResourceId(((Number) id).longValue());
                info.setModelName(deviceInfoRetreiver.getDeviceModelName(device));
                info.setIpAddress(deviceInfoRetreiver.getDeviceIpAddress(device));
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Renames the schedule and moves its start, as 027's FileStorageTask.updateSchedule and 060's
     * XoaeAppMgtTaskManager.updateSchedule do (the string is the schedule's name there too); a new
     * name must be free.
     */
    @Override
    public void updateSchedule(Long taskId, String scheduleCron, Calendar scheduledCal) throws FirmwareManagementException {
        IScheduledTaskInfo info = getSchedule(taskId);
        if (info == null) {
            throw taskAccessError(null);
        }
        if (!info.getTaskName().equals(scheduleCron) && !validateTaskName(scheduleCron)) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning, SeverityLevelEnum.Normal,
                    "firmwaremgt.task.invalid.name");
            throw new FirmwareManagementException(messageCode, FirmwareManagementException.FirmwareManagementCode.InvalidTaskName,
                    messageCode.getMessageFormat().format(null));
        }
        info.setTaskName(scheduleCron);
        info.setStartTime(scheduledCal.getTime());
        try {
            taskSchedulerService.update(info);
        } catch (TaskManagerException e) {
            throw taskAccessError(e);
        }
    }

    /** The given actions again, as a task of the schedule (as 062's RetryManager retries). */
    @Override
    public Long retrySelectedTask(Long originalTaskId, Long taskInstanceId, List<ActionInfo> actionInfos)
            throws FirmwareManagementException {
        return startUnderSchedule(originalTaskId, toActionRecords(ASObjectUtils.convertASObjectList(ActionInfo.class, actionInfos)));
    }

    /** The failed actions of the task instance that the query selects, again, as a task of the schedule. */
    @Override
    public Long retryAllFailedTaskByTaskId(Long originalTaskId, Long taskInstanceId, StoreRequest querySpec)
            throws FirmwareManagementException {
        List<FirmwareUpdateActionRecord> failed;
        try {
            failed = actionRecordManager.getActionRecordsPaged(taskInstanceId, 0, -1, querySpec == null ? null : querySpec.getSearch(),
                    SearchProperties.NAMES, failedFilter(), null, null);
        } catch (ActionRecordManagerException e) {
            throw taskAccessError(e);
        }
        return startUnderSchedule(originalTaskId, toActionRecords(toActionInfos(failed)));
    }

    /** The given actions again, as a new task named by the time (as 062's RetryManager names its retries). */
    @Override
    public String retrySelectedTaskByDeviceId(List<ActionInfo> actionInfos) throws FirmwareManagementException {
        return wizardStartTask(actionInfos, retryTaskName());
    }

    /** The failed actions of the device (querySpec.resourceId) again, as a new task. */
    @Override
    public String retryAllFailedTaskByDeviceId(StoreRequest querySpec) throws FirmwareManagementException {
        List<FirmwareUpdateActionRecord> failed;
        try {
            failed = actionRecordManager.getActionRecordsForDevice(FirmwareUpdateActionRecord.class, querySpec.getResourceId(), 0,
                    Integer.MAX_VALUE, failedFilter(), null, null);
        } catch (ActionRecordManagerException e) {
            throw taskAccessError(e);
        }
        List<ActionInfo> actionInfos = toActionInfos(failed);
        if (actionInfos.isEmpty()) {
            throw taskStartError(null);
        }
        return wizardStartTask(new ArrayList<ActionInfo>(actionInfos), retryTaskName());
    }

    /** Stops the running tasks of the schedule (006's task history manager, as 008's task screens stop one). */
    @Override
    public void stopTask(Long originalTaskId) throws FirmwareManagementException {
        try {
            Collection<TaskInstanceHistoryItem> tasks = taskHistoryManager.getTasksForSchedule(originalTaskId);
            if (tasks != null) {
                for (TaskInstanceHistoryItem task : tasks) {
                    taskHistoryManager.stopTask(task.getId());
                }
            }
        } catch (AbstractBaseException e) {
            throw taskAccessError(e);
        }
    }

    /** True when no scheduled task holds the name, as 027's FileStorageTask.taskNameValidation. */
    @Override
    public boolean validateTaskName(String taskName) throws FirmwareManagementException {
        IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService.getService(IScheduledTaskInfo.class.getName());
        List<Object> restrictions = null;
        try {
            if (taskName != null) {
                restrictions = new ArrayList<Object>();
                restrictions.add(scheduledTasksListingService.getRestrictionFactory().eq(
                        IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskName.getId(), taskName));
            }
            return scheduledTasksListingService.getTotal(scheduledTasksListingService.instanceQueryFilter(0, -1, null, restrictions)) == 0;
        } catch (ListingException e) {
            throw taskAccessError(e);
        }
    }

    @Override
    public List<Long> getSelectAllFirmwareRepositoryInfo(StoreRequest querySpec) throws FirmwareManagementException {
        return repositoryManager.getSelectAllFirmwareRepositoryInfo(querySpec);
    }

    /** The entries are the repository rows or their ids. */
    @Override
    public boolean deleteFirmwareFile(List<Object> filenameList) throws FirmwareManagementException {
        return repositoryManager.deleteFirmwareFile(toIds(filenameList));
    }

    /** The repository row with its changed model, version and comment. */
    @Override
    public boolean modifyFirmwareFile(Object object) throws FirmwareManagementException {
        return repositoryManager.modifyFirmwareFile(ASObjectUtils.convertASObject(FirmwareRepositoryInfo.class, object));
    }

    /** The device's firmware versions and its last updates (their states in words). */
    @Override
    public DeviceFirmwareInfo getSelectedDeviceFirmwareInfo(Long resourceId) throws FirmwareManagementException {
        DeviceFirmwareInfo info = deviceFirmwareInfo(resourceId);
        info.setFirmwareUpgradeHistoryInfoList(historyManager.getDeviceFirmwareUpgradeHistoryforDevice(resourceId));
        return info;
    }

    @Override
    public UiComptibleListReply<FirmwareUpdateActionRecord> getFirmwareHistoryForDevice(StoreRequest querySpec)
            throws FirmwareManagementException {
        return historyManager.getFirmwareHistoryForDevice(querySpec);
    }

    @Override
    public List<FirmwareRepositoryInfo> getFirmwareFileDetail(List<Object> filenameList) {
        return repositoryManager.getFirmwareFileDetail(toIds(filenameList));
    }

    /** The history of the task querySpec.resourceId (030's TaskManager). */
    @Override
    public boolean deleteTaskHistoryByTaskId(StoreRequest querySpec) throws FirmwareManagementException {
        taskManager.deleteTaskHistory(querySpec.getResourceId());
        return true;
    }

    /** The history of each task of the schedule querySpec.resourceId (030's TaskManager). */
    @Override
    public boolean deleteScheduleHistoryByTaskResourceId(StoreRequest querySpec) throws FirmwareManagementException {
        taskManager.deleteScheduleHistory(querySpec.getResourceId());
        return true;
    }

    /** The device's (querySpec.resourceId) firmware versions and its last updates (their states). */
    @Override
    public DeviceFirmwareInfo getDeviceFirmwareBasicInfo(StoreRequest querySpec) throws FirmwareManagementException {
        DeviceFirmwareInfo info = deviceFirmwareInfo(querySpec.getResourceId());
        info.setFirmwareUpgradeHistoryInfoList(historyManager.getBasicHistoryForDevice(querySpec.getResourceId()));
        return info;
    }

    @Override
    public List<FirmwareUpgradeHistoryInfo> getDeviceFirmwareHistoryInfo(Long resourceId) throws FirmwareManagementException {
        return historyManager.getBasicHistoryForDevice(resourceId);
    }

    @Override
    public List<Long> getSelectAllFirmwareHistoryForDevice(StoreRequest querySpec) throws FirmwareManagementException {
        return historyManager.getSelectAllFirmwareHistoryForDevice(querySpec);
    }

    @Override
    public List<Long> getSelectAllFirmwareHistoryByTaskId(StoreRequest querySpec) throws FirmwareManagementException {
        return historyManager.getSelectAllFirmwareHistoryByTaskId(querySpec);
    }

    @Override
    public List<FirmwareUpgradeHistoryInfo> getDeviceFirmwareUpgradeHistoryforDevice(Long resourceId)
            throws FirmwareManagementException {
        return historyManager.getDeviceFirmwareUpgradeHistoryforDevice(resourceId);
    }

    /** The tasks of the schedule, their counts 0 until updateTaskInstance (as 062's EamService.loadTasks). */
    @Override
    public Collection<FirmwareMgtTaskInstanceHistoryItem> loadTasks(Long originalTaskId) throws FirmwareManagementException {
        Collection<FirmwareMgtTaskInstanceHistoryItem> tasks = new ArrayList<FirmwareMgtTaskInstanceHistoryItem>();
        try {
            Collection<TaskInstanceHistoryItem> items = taskHistoryManager.getTasksForSchedule(originalTaskId);
            if (items != null) {
                for (TaskInstanceHistoryItem item : items) {
                    tasks.add(new FirmwareMgtTaskInstanceHistoryItem(item, 0, 0, 0, 0, 0));
                }
            }
        } catch (AbstractBaseException e) {
            throw taskAccessError(e);
        }
        return tasks;
    }

    /** The task and the number of its actions in each state (as 062's EamService.updateTaskInstance); null for no task. */
    @Override
    public FirmwareMgtTaskInstanceHistoryItem updateTaskInstance(Long taskInstanceId) throws FirmwareManagementException {
        TaskInstanceHistoryItem item;
        try {
            item = taskHistoryManager.getTaskInstanceHistoryItem(taskInstanceId);
        } catch (AbstractBaseException e) {
            throw taskAccessError(e);
        }
        if (item == null) {
            return null;
        }
        String task = taskInstanceId.toString();
        return new FirmwareMgtTaskInstanceHistoryItem(item, actionRecordManager.getActionRecordsCountByState(task, ActionStateEnum.WAITING),
                actionRecordManager.getActionRecordsCountByState(task, ActionStateEnum.IN_PROGRESS),
                actionRecordManager.getActionRecordsCountByState(task, ActionStateEnum.STOPPED),
                actionRecordManager.getActionRecordsCountByState(task, ActionStateEnum.SUCCEED),
                actionRecordManager.getActionRecordsCountByState(task, ActionStateEnum.FAILED));
    }

    /** One update action a device (its serial number, the repository entry's file and size), in the user's name. */
    private List<FirmwareUpdateActionRecord> toActionRecords(List<ActionInfo> actionInfos) {
        List<FirmwareUpdateActionRecord> actions = new ArrayList<FirmwareUpdateActionRecord>();
        for (ActionInfo info : actionInfos) {
            FirmwareUpdateActionRecord action = new FirmwareUpdateActionRecord();
            action.setDeviceResourceId(info.getDeviceId());
            IDevice device = deviceInfoRetreiver.getDeviceById(info.getDeviceId());
            action.setDeviceIpAddress(deviceInfoRetreiver.getDeviceIpAddress(device));
            action.setDeviceSerialNumber(device.getPropertyValue(IDeviceProperties.SerialNumber));
            action.setRepositoryName(info.getRepositoryName());
            action.setName(info.getName());
            action.setVersion(info.getVersion());
            action.setFileName(repositoryManager.getFileNameInfo(info.getName()));
            action.setSize(repositoryManager.getFileSizeInfo(info.getName()));
            action.setUserId(SecurityUtils.getUserId());
            actions.add(action);
        }
        return actions;
    }

    /** The device and firmware of each recorded action. */
    private static List<ActionInfo> toActionInfos(List<FirmwareUpdateActionRecord> actions) {
        List<ActionInfo> result = new ArrayList<ActionInfo>();
        if (actions != null) {
            for (FirmwareUpdateActionRecord action : actions) {
                ActionInfo info = new ActionInfo();
                info.setDeviceId(action.getDeviceResourceId());
                info.setRepositoryName(action.getRepositoryName());
                info.setName(action.getName());
                info.setVersion(action.getVersion());
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Starts the actions as a task of the schedule, named as the schedule (as 075's BeJob names the
     * tasks it starts), through 028's task factory and 075's task manager, as 062's
     * ApplicationManager.retryAppMgt does; the answer is the task's resource id.
     */
    private Long startUnderSchedule(Long scheduleId, List<FirmwareUpdateActionRecord> actions) throws FirmwareManagementException {
        IScheduledTaskInfo schedule = getSchedule(scheduleId);
        if (schedule == null || actions.isEmpty()) {
            throw taskStartError(null);
        }
        HistoricalTaskProperties<FirmwareUpdateActionRecord> props = new HistoricalTaskProperties<FirmwareUpdateActionRecord>(
                TASK_FACTORY, TASK_FACTORY, schedule.getTaskName(), APPLICATION, HistoricalTaskModeEnum.START_NEW, actions, APPLICATION);
        ISpiTask task = firmwareUpdateTaskFactory.createRunnableTask(props);
        task.setTaskName(schedule.getTaskName());
        task.setScheduledTaskResourceId(scheduleId);
        task.setManagedDomainResourceId(schedule.getManagedDomainResourceId());
        try {
            taskManagerService.start(task);
        } catch (TaskManagerException e) {
            throw taskStartError(e);
        }
        return task.getResourceId();
    }

    private IScheduledTaskInfo getSchedule(Long scheduleId) throws FirmwareManagementException {
        try {
            return taskManager.getScheduleTaskInfo(scheduleId);
        } catch (ListingException e) {
            throw taskAccessError(e);
        }
    }

    private static Map<String, String> failedFilter() {
        Map<String, String> filter = new HashMap<String, String>();
        filter.put(SearchProperties.FILTER, ActionStateEnum.FAILED.toString());
        return filter;
    }

    private static String retryTaskName() {
        return new SimpleDateFormat("EEE MMM d yyyy hh:mm:ss aa").format(new Date());
    }

    /** The ids of the repository rows, or the ids themselves. */
    private static List<Integer> toIds(List<Object> entries) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Object entry : entries) {
            ids.add(entry instanceof Number ? ((Number) entry).intValue()
                    : ASObjectUtils.convertASObject(FirmwareRepositoryInfo.class, entry).getId().intValue());
        }
        return ids;
    }

    private DeviceFirmwareInfo deviceFirmwareInfo(Long resourceId) {
        DeviceFirmwareInfo info = new DeviceFirmwareInfo();
        IDevice device = deviceInfoRetreiver.getDeviceById(resourceId);
        if (device != null) {
            info.setDeviceEngineFirmwareVersion(deviceInfoRetreiver.getDeviceEngineFirmwareVersion(device));
            info.setDeviceNicFirmwareVersion(deviceInfoRetreiver.getDeviceNicFirmwareVersion(device));
            info.setDeviceOsFirmwareVersion(deviceInfoRetreiver.getDeviceOsFirmwareVersion(device));
        }
        return info;
    }

    private FirmwareManagementException taskAccessError(Exception cause) {
        IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                "firmwaremgt.task.access.error");
        return new FirmwareManagementException(messageCode, FirmwareManagementException.FirmwareManagementCode.FirmwareTaskAccessError,
                messageCode.getMessageFormat().format(null), cause);
    }

    private FirmwareManagementException taskStartError(Exception cause) {
        IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                "firmwaremgt.task.start.error");
        return new FirmwareManagementException(messageCode, FirmwareManagementException.FirmwareManagementCode.FirmwareStartTaskError,
                messageCode.getMessageFormat().format(null), cause);
    }
}

/*
 * Starts, retries and tracks file install, uninstall and download jobs on devices, and reads and
 * maintains the task and schedule records behind them. Requests enter through retry or task. task
 * dispatches on the operation string to install, uninstall or download. Each of these turns each
 * found device and each file into a WAITING action record and hands the records to createTask,
 * which either registers a scheduled task or starts a runnable task at once. History reads merge
 * three per-operation history stores into one FileStorageHistory list, and retry rebuilds device
 * and file lists from such rows, so the field mapping in the history readers and in retry must
 * stay in step. Schedule and task lookups go through the listing service, and the delete methods
 * consult them first so that history is not removed while running tasks are listed.
 */
package com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt.device;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageManagement;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageTask;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageTaskHistory;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.download.history.FileStorageDownloadActionRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.download.history.FileStorageDownloadTaskRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException.FileStorageCode;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.install.history.FileStorageInstallActionRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.install.history.FileStorageInstallTaskRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageHistory;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.Schedule;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.uninstall.history.FileStorageUninstallActionRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.uninstall.history.FileStorageUninstallTaskRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.utils.FileStorageUtil;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskModeEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.ICompletedTaskInfo.ICompletedTaskInfoPropertyIds;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo.IScheduledTaskInfoPropertyIds;
import net.obsalio.scheduler.IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.ITaskSchedulerService;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.software.repository.IRepositoryEntry;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.spi.scheduler.ISpiTask;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;

import org.osgi.service.log.LogService;

/**
 * Holds references only. Every method reads the injected services and the lists built in the
 * constructor, and no method assigns a field after construction, so one instance serves repeated
 * calls without any reset step.
 */
public class FileStorageTask implements IFileStorageTask {

    /**
     * Used only by initialized to write a debug line; the other methods report failures through
     * the message-code and event-log services or by printing stack traces.
     */
    private LogService                                                                                                                                    logService;

    /** Service objects **/
    private IDeviceInfoRetreiver                                                                                                                          deviceInfoRetreiver;

    /**
     * Starts the runnable task that a factory builds in createTask when a schedule id or a
     * managed-domain id is supplied; the task's resource id is read after start and returned as
     * the task id.
     */
    private ITaskManagerService                                                                                                                           taskManagerService;

    /** event sheduler **/
    private ITaskSchedulerService                                                                                                                         taskSchedulerService;

    /**
     * Per-operation factories. When createTask starts a task directly, it calls createRunnableTask
     * on the factory that matches the operation and passes the properties that carry the action
     * records.
     */
    private ITaskFactorySpiService<HistoricalTaskProperties<FileStorageInstallActionRecord>>                                                              fsInstallTaskFactory;

    private ITaskFactorySpiService<HistoricalTaskProperties<FileStorageUninstallActionRecord>>                                                            fsUninstallTaskFactory;

    private ITaskFactorySpiService<HistoricalTaskProperties<FileStorageDownloadActionRecord>>                                                             fsDownloadTaskFactory;

    /**
     * Resolves a file name to its repository entry in createInstall; a null answer leaves the
     * install record with only its device fields filled.
     */
    private IFileStorageManagement                                                                                                                        iFileStorageManagement;

    /**
     * Gives the file id and display name for the same file name in createInstall, and is consulted
     * only after the repository entry lookup has returned an entry.
     */
    private IFileStorageRepositoryInfo                                                                                                                    iFileStorageRepository;

    /**
     * One history store per operation, read by the paged and the id-based history queries; each
     * store is asked separately and the answers are joined in this class.
     */
    private IFileStorageTaskHistory<FileStorageInstallActionRecord>                                                                                       installRecord;

    private IFileStorageTaskHistory<FileStorageUninstallActionRecord>                                                                                     uninstallRecord;

    private IFileStorageTaskHistory<FileStorageDownloadActionRecord>                                                                                      downloadRecord;

    /**
     * Action and task record managers per operation. The task record managers are also grouped in
     * taskRecordManagers, which the two delete methods walk.
     */
    private ITaskActionRecordManager<FileStorageInstallActionRecord>                                                                                      installActionManager;

    private ITaskActionRecordManager<FileStorageUninstallActionRecord>                                                                                    uninstallActionManager;

    private ITaskActionRecordManager<FileStorageDownloadActionRecord>                                                                                     downloadActionManager;

    private ITaskRecordManager<FileStorageInstallTaskRecord>                                                                                              installTaskManager;

    private ITaskRecordManager<FileStorageUninstallTaskRecord>                                                                                            uninstallTaskManager;

    private ITaskRecordManager<FileStorageDownloadTaskRecord>                                                                                             downloadTaskdManager;

    private List<ITaskActionRecordManager<? extends ActionRecord>>                                                                                        actionRecordManagers;

    /**
     * Filled in the constructor in install, uninstall, download order. deleteTaskHistory and
     * deleteScheduleHistory try the managers in this order and stop at the first one that reports
     * a deletion.
     */
    private List<ITaskRecordManager<? extends TaskRecord>>                                                                                                taskRecordManagers;

    private IMessageCodeManagerService                                                                                                                    messageCodeManagerService;

    private IEventLogService                                                                                                                              eventLogService;

    /**
     * The three history stores, in the same install, uninstall, download order as the manager
     * lists.
     */
    private List<IFileStorageTaskHistory<?>>                                                                                                              actionRecordManager;

    /**
     * Source of the listing services for running tasks, completed tasks and scheduled tasks, used
     * by every lookup that follows the create methods.
     */
    private IListingManagerService                                                                                                                        listingManagerService;

    /**
     * Passed with a first value of 0 to instanceQueryFilter in the id-based task and schedule
     * lookups. The filters built with it pass only their criteria, and in some lookups their
     * order, to getIterator.
     */
    private static final int                                                                                                                              UPPER_LIMIT = 1000;

    /**
     * Stores each collaborator and groups the per-operation stores and managers into three lists
     * in a fixed install, uninstall, download order. No argument is checked for null here, so a
     * missing service shows up only when a method first uses it.
     */
    public FileStorageTask(LogService logService, IDeviceInfoRetreiver deviceInfoRetreiver_p,
            ITaskManagerService taskManagerService_p,
            ITaskSchedulerService taskSchedulerService_p,
            ITaskFactorySpiService<HistoricalTaskProperties<FileStorageInstallActionRecord>> fsInstallTaskFactory_p,
            ITaskFactorySpiService<HistoricalTaskProperties<FileStorageUninstallActionRecord>> fsUninstallTaskFactory_p,
            ITaskFactorySpiService<HistoricalTaskProperties<FileStorageDownloadActionRecord>> fsDownloadTaskFactory_p,
            IFileStorageTaskHistory<FileStorageInstallActionRecord> installRecord_p,
            IFileStorageTaskHistory<FileStorageUninstallActionRecord> uninstallRecord_p,
            IFileStorageTaskHistory<FileStorageDownloadActionRecord> downloadRecord_p,
            ITaskActionRecordManager<FileStorageInstallActionRecord> installActionManager_p,
            ITaskActionRecordManager<FileStorageUninstallActionRecord> uninstallActionManager_p,
            ITaskActionRecordManager<FileStorageDownloadActionRecord> downloadActionManager_p,
            ITaskRecordManager<FileStorageInstallTaskRecord> installTaskManager_p,
            ITaskRecordManager<FileStorageUninstallTaskRecord> uninstallTaskManager_p,
            ITaskRecordManager<FileStorageDownloadTaskRecord> downloadTaskdManager_p,
            IFileStorageManagement iFileStorageManagement_p,
            IFileStorageRepositoryInfo iFileStorageRepository_p,
            IMessageCodeManagerService messageCodeManagerService_p,
            IEventLogService eventLogService_p,
            IListingManagerService listingManagerService) {
        this.logService = logService;
        this.listingManagerService = listingManagerService;
        deviceInfoRetreiver = deviceInfoRetreiver_p;
        /** task **/

        taskManagerService = taskManagerService_p;
        taskSchedulerService = taskSchedulerService_p;

        fsInstallTaskFactory = fsInstallTaskFactory_p;
        fsUninstallTaskFactory = fsUninstallTaskFactory_p;
        fsDownloadTaskFactory = fsDownloadTaskFactory_p;

        /** repository management **/
        iFileStorageManagement = iFileStorageManagement_p;

        iFileStorageRepository = iFileStorageRepository_p;

        /** task history **/
        installRecord = installRecord_p;
        uninstallRecord = uninstallRecord_p;
        downloadRecord = downloadRecord_p;

        installActionManager = installActionManager_p;
        uninstallActionManager = uninstallActionManager_p;
        downloadActionManager = downloadActionManager_p;

        installTaskManager = installTaskManager_p;
        uninstallTaskManager = uninstallTaskManager_p;
        downloadTaskdManager = downloadTaskdManager_p;

        actionRecordManager = new ArrayList<IFileStorageTaskHistory<?>>();
        actionRecordManager.add(installRecord);
        actionRecordManager.add(uninstallRecord);
        actionRecordManager.add(downloadRecord);

        actionRecordManagers = new ArrayList<ITaskActionRecordManager<? extends ActionRecord>>();
        actionRecordManagers.add(installActionManager);
        actionRecordManagers.add(uninstallActionManager);
        actionRecordManagers.add(downloadActionManager);

        taskRecordManagers = new ArrayList<ITaskRecordManager<? extends TaskRecord>>();
        taskRecordManagers.add(installTaskManager);
        taskRecordManagers.add(uninstallTaskManager);
        taskRecordManagers.add(downloadTaskdManager);

        /** exception **/
        messageCodeManagerService = messageCodeManagerService_p;

        /** event log **/
        eventLogService = eventLogService_p;
    }

    /**
     * Only writes a debug log entry; it sets up nothing that other methods depend on.
     */
    public void initialized() {
        logService.log(LogService.LOG_DEBUG, "FileStorageTask initialized");
    }

    /**
     * Queries each of the three history stores with the same arguments and joins the mapped rows:
     * install rows, then uninstall rows, then download rows. Each store receives the same size and
     * page, so the result is the three answers placed end to end, not one page cut from a merged
     * and sorted history. sortField therefore orders rows only within each store's part.
     */
    @SuppressWarnings("unchecked")
    public List<FileStorageHistory> getAllActionRecords(Long taskId,
            int size, int page, String filter, String search,
            String sortField, boolean sortDescending) {
        @SuppressWarnings("rawtypes")
        List<FileStorageInstallActionRecord> installActionRecords = null;

        List<FileStorageUninstallActionRecord> uninstallActionRecords = null;

        List<FileStorageDownloadActionRecord> downloadActionRecords = null;

        List<FileStorageHistory> historys = new ArrayList<FileStorageHistory>();

        // A store may return null; the null checks below let such a store add no rows instead of
        // failing.
        installActionRecords = installRecord.getTaskHistoryList(
                taskId, size, page, filter, search, sortField, sortDescending);

        uninstallActionRecords = uninstallRecord.getTaskHistoryList(
                taskId, size, page, filter, search, sortField, sortDescending);

        downloadActionRecords = downloadRecord.getTaskHistoryList(
                taskId, size, page, filter, search, sortField, sortDescending);

        // Install rows swap two names. The display fileName comes from the record's
        // nameRepository, or a single space when that is null, while the row's nameRepository
        // takes the record's name. retry reverses this, so the record's name comes back as the
        // file name that createInstall looks up in the repository.
        if (installActionRecords != null) {

            for (FileStorageInstallActionRecord recode : installActionRecords) {
                FileStorageHistory history = new FileStorageHistory();
                history.setFileID(recode.getFileID());
                history.setFileName(recode.getNameRepository() == null ? " "
                        : recode.getNameRepository());
                history.setFileType(recode.getType());
                history.setInfo(recode.getInfo());
                history.setIpAddress(recode.getDeviceIpAddress());
                // The model name column is fed from the record's device serial number field, which
                // the create methods fill from the device's ModelName property, so the value
                // passes through unchanged.
                history.setModelName(recode.getDeviceSerialNumber());
                // The record state becomes a display string through FileStorageUtil; retry works
                // from these converted rows, not from the stored records.
                history.setResult(FileStorageUtil.convertResultToDesc(recode
                        .getState()));
                // getCreationDateMillis is unboxed here, so a record without a creation time would
                // raise NullPointerException from this method.
                history.setStartTime(new Date(recode.getCreationDateMillis()
                        .longValue()));
                history.setTaskName(recode.getTaskName());
                history.setDeviceResourceId(recode.getDeviceResourceId());
                history.setNameRepository(recode.getName());
                history.setErrorCode(recode.getErrorCode());
                history.setId(recode.getId());
                historys.add(history);
            }
        }
        // Uninstall and download rows use the record's name directly as fileName and leave
        // nameRepository at FileStorageHistory's default. The uninstall and download creators read
        // only name, file id, size and type from a file, so that field plays no part when these
        // rows are retried.
        if (uninstallActionRecords != null) {
            for (FileStorageUninstallActionRecord recode : uninstallActionRecords) {
                FileStorageHistory history = new FileStorageHistory();
                history.setFileID(recode.getFileID());
                history.setFileName(recode.getName());
                history.setFileType(recode.getType());
                history.setInfo(recode.getInfo());
                history.setIpAddress(recode.getDeviceIpAddress());
                history.setModelName(recode.getDeviceSerialNumber());
                history.setResult(FileStorageUtil.convertResultToDesc(recode
                        .getState()));
                history.setStartTime(new Date(recode.getCreationDateMillis()
                        .longValue()));
                history.setTaskName(recode.getTaskName());
                history.setDeviceResourceId(recode.getDeviceResourceId());
                history.setErrorCode(recode.getErrorCode());
                history.setId(recode.getId());
                historys.add(history);
            }
        }
        if (downloadActionRecords != null) {
            for (FileStorageDownloadActionRecord recode : downloadActionRecords) {
                FileStorageHistory history = new FileStorageHistory();
                history.setFileID(recode.getFileID());
                history.setFileName(recode.getName());
                history.setFileType(recode.getType());
                history.setInfo(recode.getInfo());
                history.setIpAddress(recode.getDeviceIpAddress());
                history.setModelName(recode.getDeviceSerialNumber());
                history.setResult(FileStorageUtil.convertResultToDesc(recode
                        .getState()));
                history.setStartTime(new Date(recode.getCreationDateMillis()
                        .longValue()));
                history.setTaskName(recode.getTaskName());
                history.setDeviceResourceId(recode.getDeviceResourceId());
                history.setErrorCode(recode.getErrorCode());
                history.setId(recode.getId());
                historys.add(history);
            }
        }

        // Never null: it is empty when every store returns null or an empty list.
        return historys;
    }

    /**
     * Uses the same merging and mapping as getAllActionRecords, but each store is asked for the
     * records of one task that match the ids in smIds, with no paging, filter or sort. retry uses
     * it when the caller picks rows by id.
     */
    public List<FileStorageHistory> getActionRecordsByActionIds(
            Long taskResourceId, List<Integer> smIds) {
        List<FileStorageHistory> historys = new ArrayList<FileStorageHistory>();

        @SuppressWarnings("rawtypes")
        List<FileStorageInstallActionRecord> installActionRecords = null;
        List<FileStorageUninstallActionRecord> uninstallActionRecords = null;
        List<FileStorageDownloadActionRecord> downloadActionRecords = null;

        installActionRecords = installRecord.getTaskHistoryList(taskResourceId,
                smIds);
        uninstallActionRecords = uninstallRecord.getTaskHistoryList(
                taskResourceId, smIds);
        downloadActionRecords = downloadRecord.getTaskHistoryList(
                taskResourceId, smIds);

        // This install mapping must stay identical to the one in getAllActionRecords, because
        // retry treats rows from both methods the same way.
        if (installActionRecords != null) {
            for (FileStorageInstallActionRecord recode : installActionRecords) {
                FileStorageHistory history = new FileStorageHistory();
                history.setFileID(recode.getFileID());
                history.setFileName(recode.getNameRepository() == null ? " "
                        : recode.getNameRepository());
                history.setFileType(recode.getType());
                history.setInfo(recode.getInfo());
                history.setIpAddress(recode.getDeviceIpAddress());
                history.setModelName(recode.getDeviceSerialNumber());
                history.setResult(FileStorageUtil.convertResultToDesc(recode
                        .getState()));
                history.setStartTime(new Date(recode.getCreationDateMillis()
                        .longValue()));
                history.setTaskName(recode.getTaskName());
                history.setDeviceResourceId(recode.getDeviceResourceId());
                history.setNameRepository(recode.getName());
                history.setErrorCode(recode.getErrorCode());
                history.setId(recode.getId());
                historys.add(history);
            }
        }
        if (uninstallActionRecords != null) {
            for (FileStorageUninstallActionRecord recode : uninstallActionRecords) {
                FileStorageHistory history = new FileStorageHistory();
                history.setFileID(recode.getFileID());
                history.setFileName(recode.getName());
                history.setFileType(recode.getType());
                history.setInfo(recode.getInfo());
                history.setIpAddress(recode.getDeviceIpAddress());
                history.setModelName(recode.getDeviceSerialNumber());
                history.setResult(FileStorageUtil.convertResultToDesc(recode
                        .getState()));
                history.setStartTime(new Date(recode.getCreationDateMillis()
                        .longValue()));
                history.setTaskName(recode.getTaskName());
                history.setDeviceResourceId(recode.getDeviceResourceId());
                history.setErrorCode(recode.getErrorCode());
                history.setId(recode.getId());
                historys.add(history);

            }
        }
        if (downloadActionRecords != null) {
            for (FileStorageDownloadActionRecord recode : downloadActionRecords) {
                FileStorageHistory history = new FileStorageHistory();
                history.setFileID(recode.getFileID());
                history.setFileName(recode.getName());
                history.setFileType(recode.getType());
                history.setInfo(recode.getInfo());
                history.setIpAddress(recode.getDeviceIpAddress());
                history.setModelName(recode.getDeviceSerialNumber());
                history.setResult(FileStorageUtil.convertResultToDesc(recode
                        .getState()));
                history.setStartTime(new Date(recode.getCreationDateMillis()
                        .longValue()));
                history.setTaskName(recode.getTaskName());
                history.setDeviceResourceId(recode.getDeviceResourceId());
                history.setErrorCode(recode.getErrorCode());
                history.setId(recode.getId());
                historys.add(history);
            }
        }

        return historys;
    }

    /**
     * Returns the sum of the three stores' counts for the same arguments; retry uses a zero sum to
     * stop before it looks up the schedule.
     */
    public int getAllActionRecordsTotal(Long taskId, int size, int page,
            String filter, String search, String sortField, boolean sortDescending) {
        int installTotal = 0;
        int uninstallTotal = 0;
        int downloadTotal = 0;
        installTotal = installRecord.getTaskHistoryTotal(taskId, size,
                page, filter, search, sortField, sortDescending);
        uninstallTotal = uninstallRecord.getTaskHistoryTotal(taskId, size,
                page, filter, search, sortField, sortDescending);
        downloadTotal = downloadRecord.getTaskHistoryTotal(taskId, size,
                page, filter, search, sortField, sortDescending);

        return installTotal + uninstallTotal + downloadTotal;
    }

    /**
     * Starts the operation again for the devices and files named in earlier action records of one
     * task. Rows come either from the records that match the Failed filter or from the given ids,
     * and a non-null filter wins over ids. The rows are reduced to distinct devices and files,
     * regrouped so each device gets only its own files, and started through task under the
     * schedule's managed domain. Success is returned only when every started group succeeded.
     * Failed is returned at once when the Failed filter matches nothing, or when the schedule or
     * its domain is not found.
     */
    public String retry(Long taskResourceId, Long scheduleId, Schedule schedule,
            String filter, List<Integer> ids) throws FileStorageMessageException {

        // Remains the answer unless a group of tasks is started, so each early exit and each
        // missing schedule or domain reports Failed.
        String msg = "Failed";

        try{
            List<Integer> devices = null;
            List<FileStorageInfo> files = null;
            FileStorageInfo file = null;
            String operationType = "INSTALL";
            file = new FileStorageInfo();
            devices = new ArrayList<Integer>();
            files = new ArrayList<FileStorageInfo>();
            Integer id = null;
            Long managedDomainId = null;
            List<FileStorageHistory> tasks = null;

            /** Failed */
            if (filter != null) {
                // Any other non-null filter leaves tasks null, which gives empty device and file
                // lists below; the ids list is not consulted in that case.
                if (filter.equals("Failed")) {

                    // Size 0 and page 0 go unchanged to the stores; how each store treats these
                    // values decides how many failed rows are retried.
                    tasks = getAllActionRecords(taskResourceId, 0, 0,
                            filter, null, null, false);

                    // The count is taken after the rows have been read. A zero total returns
                    // Failed before any schedule lookup or event log entry.
                    if (getAllActionRecordsTotal(taskResourceId, 0, 0,
                            filter, null, null, false) == 0) {
                        return msg;
                    }
                }

                /** ids to retry */
            } else if (ids != null) {

                // The rows keep the store order, install rows first, and that order decides which
                // operation is picked next.
                tasks = getActionRecordsByActionIds(taskResourceId, ids);

            }

            // indexID and indexFile only record whether a first entry has been added yet. The
            // first row is added without a duplicate scan, and each later row is scanned against
            // the list built so far.
            int idIndex = 0;
            int indexID = 0;
            int indexFile = 0;
            if (tasks != null) {
                for (; idIndex < tasks.size(); idIndex++) {
                    // The loop exits after its first pass, so the whole retry uses the info value
                    // of the first row, which the create methods set to INSTALL, UNINSTALL or
                    // DOWNLOAD. Every row in the batch is restarted with that one operation. With
                    // no rows the value stays INSTALL.
                    operationType = tasks.get(idIndex).getInfo();

                    break;

                }

                // Collects the distinct device resource ids in the order first seen. Records for
                // the same device with different files reduce to one entry here; the task started
                // below gives each device only the files of its own records again. The long
                // id becomes an Integer by going through its decimal text, so an id outside the
                // int range throws NumberFormatException. That exception is not a ListingException
                // and is not caught by this method.
                loop: for (int i = 0; i < tasks.size(); i++) {
                    // Example: rows for devices 5, 7, 5 and 9 give devices [5, 7, 9]; the second 5
                    // matches an existing entry and is skipped.
                    if (indexID != 0) {
                        boolean isDuplicationID = false;
                        for (int j = 0; j < devices.size(); j++) {

                            if (tasks.get(i).getDeviceResourceId() == devices
                                    .get(j).longValue()) {
                                isDuplicationID = true;
                                break;

                            }
                        }
                        if (!isDuplicationID) {
                            id = new Integer(Long
                                    .valueOf(tasks.get(i).getDeviceResourceId())
                                    .toString());
                            devices.add(id);
                            indexID++;
                            continue loop;

                        }
                    } else {

                        id = new Integer(Long.valueOf(
                                tasks.get(i).getDeviceResourceId()).toString());
                        devices.add(id);
                        indexID++;
                        continue loop;

                    }

                }
                // Builds the distinct file list in first-seen order. The key is the file type,
                // file id and file name joined with no separator, the same key that the grouping
                // step below rebuilds.
                loop2: for (int i = 0; i < tasks.size(); i++) {
                    if (indexFile != 0) {
                        boolean isDuplicationFile = false;
                        String strI = tasks.get(i).getFileType()
                            + tasks.get(i).getFileID()
                            + tasks.get(i).getFileName();
                        String strJ;
                        for (int j = 0; j < files.size(); j++) {
                            strJ = files.get(j).getType()
                                    + files.get(j).getFileId()
                                    + files.get(j).getName();
                            if (strI.equals(strJ)) {
                                isDuplicationFile = true;

                                break;
                            }
                        }
                        if (!isDuplicationFile) {
                            file = new FileStorageInfo();
                            file.setFileId(tasks.get(i).getFileID());
                            file.setName(tasks.get(i).getFileName());
                            file.setType(tasks.get(i).getFileType());
                            // The repository name from the row becomes the file name that
                            // createInstall looks up. A null becomes a single space, which is
                            // passed to the repository lookup unchanged.
                            file.setFileName(tasks.get(i).getNameRepository() == null ? " "
                                    : tasks.get(i).getNameRepository());
                            files.add(file);
                            indexFile++;
                            continue loop2;
                        }
                    } else {
                        file = new FileStorageInfo();
                        file.setFileId(tasks.get(i).getFileID());
                        file.setName(tasks.get(i).getFileName());
                        file.setType(tasks.get(i).getFileType());
                        file.setFileName(tasks.get(i).getNameRepository() == null ? " "
                                 : tasks.get(i).getNameRepository());
                        files.add(file);
                        indexFile++;
                        continue loop2;

                    }
                }
            }

            // The only call in retry that declares ListingException; a lookup failure ends up as a
            // TaskStartError from the catch at the end of the method.
            IScheduledTaskInfo scheduledTaskInfo = getScheduleTaskInfo(scheduleId);
            IEventLogEntry eventLogEntry = null;
            // With no matching schedule, or with a schedule that has no managed domain, nothing is
            // started, no event is logged, and the method returns Failed.
            if (scheduledTaskInfo != null) {
                managedDomainId = scheduledTaskInfo
                        .getManagedDomainResourceId();

                if (managedDomainId != null) {
                    // Devices whose records name the same files share one task with those files,
                    // so no file goes to a device that has no record of it.
                    List<List<Integer>> deviceSets = new ArrayList<List<Integer>>();
                    List<List<FileStorageInfo>> fileSets = new ArrayList<List<FileStorageInfo>>();
                    // Example: devices [5, 7, 9], files [A, B] and rows 5-A, 5-B, 7-A, 9-A and 9-B
                    // give device 5 [A, B], device 7 [A] and device 9 [A, B]. Two tasks start:
                    // devices [5, 9] with [A, B], and device [7] with [A].
                    for (Integer device : devices) {
                        List<FileStorageInfo> deviceFiles = new ArrayList<FileStorageInfo>();
                        for (FileStorageInfo info : files) {
                            for (FileStorageHistory history : tasks) {
                                if (history.getDeviceResourceId() == device.longValue()
                                        && (history.getFileType() + history.getFileID() + history.getFileName())
                                                .equals(info.getType() + info.getFileId() + info.getName())) {
                                    deviceFiles.add(info);
                                    break;
                                }
                            }
                        }
                        // Each per-device list holds FileStorageInfo objects from files, taken in
                        // the order of files. Two devices with rows for the same files therefore
                        // give equal lists and land in one group, and indexOf finds that group's
                        // slot in deviceSets.
                        if (!fileSets.contains(deviceFiles)) {
                            fileSets.add(deviceFiles);
                            deviceSets.add(new ArrayList<Integer>());
                        }
                        deviceSets.get(fileSets.indexOf(deviceFiles)).add(device);
                    }
                    // Reached only when there are no devices. One task is still started, with
                    // empty device and file lists, and its create method builds no action records.
                    if (deviceSets.isEmpty()) {
                        deviceSets.add(devices);
                        fileSets.add(files);
                    }
                    // The result is "Success" only when every task started.
                    for (int i = 0; i < deviceSets.size(); i++) {
                        String result = task(deviceSets.get(i), fileSets.get(i), schedule, operationType,
                                scheduleId, managedDomainId);
                        // The first group's result is taken as it is, and a later result replaces
                        // it only while it is still Success. Example: results Success, Failed,
                        // Success give Failed; Success, Success give Success. If a group's start
                        // throws, the exception ends the whole retry and the groups after it are
                        // not started.
                        msg = (i == 0 || msg.equals("Success")) ? result : msg;
                    }
                    // One retry entry is logged after all groups. It comes in addition to the
                    // entry that each task call writes, and its message key holds the operation
                    // and the combined result.
                    eventLogEntry = eventLogService.instance(IEventLogService.SystemEventLogIds.Application
                            .toString(), "deviceswmgt.central", EventTypeEnum.Information, "file.storage.task.retry_"
                            + operationType + " " + msg, "Font/Form/Macro Management",
                             SecurityUtils.getUserId());
                     try {
                        eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application
                        .toString(), eventLogEntry);
                    } catch (LogException e) {
                        // A failure to store the event only prints a stack trace; the combined
                        // result is still returned.
                        e.printStackTrace();
                     }
                }
            }

            return msg;

        } catch (ListingException e) {

            // The ListingException is not attached as a cause, so callers see only the
            // TaskStartError code and the internal-error message.
            IMessageCode messageCode = messageCodeManagerService
                    .instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Severe,
                            "filestoragemgt.server.internal");
            throw new FileStorageMessageException(
                    messageCode,
                    FileStorageCode.TaskStartError,
                    messageCode.getMessageFormat().format(null));

        }
    }

    /**
     * Starts one task for the given devices and files by matching the exact operation string, then
     * logs an event with the outcome. An operation other than INSTALL, UNINSTALL or DOWNLOAD
     * starts nothing and reports Failed with an Error event. The comparisons are case-sensitive,
     * and a null operationType throws NullPointerException at the first one, which the catch below
     * turns into a TaskStartError.
     */
    public String task(List<Integer> devices, List<FileStorageInfo> files,
            Schedule schedule, String operationType, Long eventsId, Long managedDomainId)
            throws FileStorageMessageException {

        String msg = "Failed";

        Long taskId = null;
        EventTypeEnum eventType = null;
        try {

            if (operationType.equals("INSTALL")) {
                taskId = install(devices, files, schedule, operationType, eventsId,
                        managedDomainId);

            } else if (operationType.equals("UNINSTALL")) {
                taskId = uninstall(devices, files, schedule, operationType, eventsId,
                        managedDomainId);

            } else if (operationType.equals("DOWNLOAD")) {
                taskId = download(devices, files, schedule, operationType, eventsId,
                        managedDomainId);
            }

            // Success depends only on install, uninstall or download returning a non-null id;
            // failures inside those methods arrive as exceptions instead.
            if (taskId != null) {
                msg = "Success";
                eventType = EventTypeEnum.Information;
            } else {
                msg = "Failed";
                eventType = EventTypeEnum.Error;
            }

            // The message key joins the operation and the result, for example
            // file.storage.task_INSTALL Success, and the entry records the current user id.
            IEventLogEntry eventLogEntry = eventLogService.instance(
                    IEventLogService.SystemEventLogIds.Application.toString(),
                    "deviceswmgt.central", eventType,
                    "file.storage.task_" + operationType + " " + msg, "Font/Form/Macro Management",
                    SecurityUtils.getUserId());
            try {
                eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application
                        .toString(), eventLogEntry);
            } catch (LogException e) {
                    e.printStackTrace();
            }

            return msg;

        } catch (Exception e) {

            // Every exception, including a FileStorageMessageException already built by the create
            // or start steps, is wrapped again as TaskStartError with the original as its cause.
            // The inner code is then reachable only through getCause.
            e.printStackTrace();
            IMessageCode messageCode = messageCodeManagerService
                    .instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Severe,
                            "filestoragemgt.server.internal");
            throw new FileStorageMessageException(messageCode,
                    FileStorageCode.TaskStartError, messageCode.getMessageFormat().format(
                            null), e);

        }
    }

    /**
     * Builds install action records for each found device and each file, wraps them in new-task
     * properties named after the schedule, and passes them to createTask. The factory class name
     * is given as both the provider id and the service id, here and to createTask, which uses that
     * pair when it registers a schedule instead of starting at once.
     */
    public Long install(List<Integer> devices, List<FileStorageInfo> files,
            Schedule schedule, String operationType, Long eventsId, Long managedDomainId)
            throws FileStorageMessageException {

        Long taskId = null;

        List<FileStorageInstallActionRecord> actions;
        actions = createInstall(devices, files, schedule);


        // The START_NEW mode and the action list go into the properties. createTask hands them on
        // through getBinaryValue for a scheduled run, or to the factory for an immediate one.
        HistoricalTaskProperties<FileStorageInstallActionRecord> props = new HistoricalTaskProperties<FileStorageInstallActionRecord>(
                "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.install.task.FileStorageInstallTaskFactory",
                "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.install.task.FileStorageInstallTaskFactory", schedule
                        .getScheduleName(), "Font/Form/Macro",
                HistoricalTaskModeEnum.START_NEW, actions, "Font/Form/Macro");


        taskId = createTask(fsInstallTaskFactory, props, schedule,
                "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.install.task.FileStorageInstallTaskFactory",
                "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.install.task.FileStorageInstallTaskFactory",
                operationType, eventsId, managedDomainId);

        return taskId;
    }

    /**
     * Follows the same flow as install, with uninstall records and the uninstall factory. Its
     * record creator does no repository lookup, so it relies on the name, id, size and type
     * already held in each FileStorageInfo.
     */
    public Long uninstall(List<Integer> devices, List<FileStorageInfo> files,
            Schedule schedule, String operationType, Long eventsId, Long managedDomainId)
            throws FileStorageMessageException {

        Long taskId = null;

        List<FileStorageUninstallActionRecord> actions;
        actions = createUninstall(devices, files, schedule);

        HistoricalTaskProperties<FileStorageUninstallActionRecord> props = new HistoricalTaskProperties<FileStorageUninstallActionRecord>(
                "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.uninstall.task.FileStorageUninstallTaskFactory",
                "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.uninstall.task.FileStorageUninstallTaskFactory", schedule
                        .getScheduleName(), "Font/Form/Macro",
                HistoricalTaskModeEnum.START_NEW, actions, "Font/Form/Macro");

        taskId = createTask(fsUninstallTaskFactory, props, schedule,
                "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.uninstall.task.FileStorageUninstallTaskFactory",
                "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.uninstall.task.FileStorageUninstallTaskFactory",
                operationType, eventsId, managedDomainId);

        return taskId;
    }

    /**
     * Follows the same flow as install, with download records and the download factory; like
     * uninstall, it uses the file details as given.
     */
    public Long download(List<Integer> devices, List<FileStorageInfo> files,
            Schedule schedule, String operationType, Long eventsId, Long managedDomainId)
            throws FileStorageMessageException {

        Long taskId = null;

        List<FileStorageDownloadActionRecord> actions;
        actions = createDownload(devices, files, schedule);

        HistoricalTaskProperties<FileStorageDownloadActionRecord> props = new HistoricalTaskProperties<FileStorageDownloadActionRecord>(
                "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.download.task.FileStorageDownloadTaskFactory",
                "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.download.task.FileStorageDownloadTaskFactory", schedule
                        .getScheduleName(), "Font/Form/Macro",
                HistoricalTaskModeEnum.START_NEW, actions, "Font/Form/Macro");

        taskId = createTask(fsDownloadTaskFactory, props, schedule,
                "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.download.task.FileStorageDownloadTaskFactory",
                "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.download.task.FileStorageDownloadTaskFactory",
                operationType, eventsId, managedDomainId);

        return taskId;
    }

    /** create task */
    public <T extends HistoricalTaskProperties<? extends ActionRecord>> Long createTask(
            ITaskFactorySpiService<T> taskFactory, T properties,
            Schedule schedule, String taskFactoryProviderId,
            String taskFactoryServiceId, String operationType, Long eventSchedulerId, Long managedDomainId)
            throws FileStorageMessageException {

        // convert to task
        Long taskId = null;

        // With neither a schedule id nor a managed-domain id, the task is registered with the
        // scheduler as a one-off run and the new schedule's resource id is returned. With either
        // id present, a runnable task is created from the factory, tagged with both ids, started
        // at once, and the started task's resource id is returned. retry supplies a non-null
        // managed-domain id, so its calls take the immediate branch.
        if (managedDomainId == null && eventSchedulerId == null) {

            // Defaults for startNow: the current time and a one-off run that is not scheduled.
            Date scheduleDate = new Date();
            RecurringIntervalEnum recurringInterval = RecurringIntervalEnum.OnceNotScheduled;

            /** Task information */
            IScheduledTaskInfo scheduleInfo = taskSchedulerService
                    .instanceScheduledTaskInfo("Font/Form/Macro",
                            properties.getTaskName(),
                            FileStorageTask.class.getName(),
                            taskFactoryProviderId, taskFactoryServiceId,
                            properties.getBinaryValue(),
                            SecurityUtils.getUserId(),
                            ScheduledTaskRecurringRuleEnum.RescheduleIfActive);

            // Any schedule type other than startNow, null included, runs once at the schedule's
            // start date.
            if (!"startNow".equals(schedule
                    .getScheduleType())) {
                // at a given time
                scheduleDate = schedule.getStartDate();
                recurringInterval = RecurringIntervalEnum.OnceScheduled;
            }
            // The schedule name replaces the task name that was set when the info was created from
            // the properties.
            scheduleInfo.setStartTime(scheduleDate);
            scheduleInfo.setTaskName(schedule.getScheduleName());
            scheduleInfo.setRecurringInterval(recurringInterval);

            try {
                // The returned id is the scheduled task's resource id, not the id of a running
                // task. A TaskManagerException becomes a TaskStartError with its cause.
                taskSchedulerService.schedule(scheduleInfo);
                taskId = scheduleInfo.getResourceId();
            } catch (TaskManagerException e) {
                IMessageCode messageCode = messageCodeManagerService
                        .instance(MessageTypeEnum.Error,
                                SeverityLevelEnum.Severe,
                                "filestoragemgt.server.internal");
                throw new FileStorageMessageException(
                        messageCode,
                        FileStorageCode.TaskStartError,
                        messageCode
                                .getMessageFormat()
                                .format(null), e);

            }
        } else {
            // Both ids are set exactly as passed, so the scheduled-task id is null here when only
            // a managed domain is given.
            ISpiTask task = taskFactory.createRunnableTask(properties);
            task.setScheduledTaskResourceId(eventSchedulerId);
            task.setManagedDomainResourceId(managedDomainId);
            try {

                taskManagerService.start(task);
                taskId = task.getResourceId();

            } catch (TaskManagerException e) {

                IMessageCode messageCode = messageCodeManagerService
                        .instance(MessageTypeEnum.Error,
                                SeverityLevelEnum.Severe,
                                "filestoragemgt.server.internal");
                throw new FileStorageMessageException(
                        messageCode,
                        FileStorageCode.TaskStartError,
                        messageCode.getMessageFormat().format(null), e);

            }
        }

        return taskId;

    }

    private String convertIPAdderss(String devSerial) {
        String[] ipAddr = devSerial.split("\\.");
        String rtn = "";
        String header = "0004";
        int radix = 10;
        // Text that does not split into exactly four dot parts is read as colon-separated hex with
        // prefix 0006. Example: fe80::1 gives parts fe80, empty and 1, so the result is
        // 0006FE8001. A part that is not valid in the chosen radix throws NumberFormatException.
        if (ipAddr.length != 4) {
            header = "0006";
            ipAddr = devSerial.split(":");
            radix = 16;
        }

        for (int i = 0; i < ipAddr.length; i++) {
           // Empty parts, such as those made by a double colon in the middle, count as 0. Trailing
           // empty parts are dropped by split and add nothing.
           rtn += Integer.toHexString(ipAddr[i].isEmpty() ? 0 : Integer.parseInt(ipAddr[i], radix))
                   .toString().toUpperCase();
        }
        return header + rtn;
    }

    /**
     * Builds one WAITING install record for each found device and each file, in device order and
     * then file order. Devices the retriever cannot find are skipped without error, and a null
     * file list gives no records. The file fields are filled from repository details only when a
     * repository entry exists for the file name; otherwise the record is still added with device
     * fields only.
     */
    @SuppressWarnings("rawtypes")
    private List<FileStorageInstallActionRecord> createInstall(
            List<Integer> devices, List<FileStorageInfo> files, Schedule schedule)
        throws FileStorageMessageException {

        List<FileStorageInstallActionRecord> actions = new ArrayList<FileStorageInstallActionRecord>();
        Long deviceResourceIdLong;
        Long crTimeMs = 0L;

        try {

            IDevice device = null;

            for (Integer deviceResourceId : devices) {
                deviceResourceIdLong = Long.valueOf(deviceResourceId
                        .toString());
                device = deviceInfoRetreiver
                        .getDeviceById(deviceResourceIdLong);
                // Taken once per device, so all records of one device share one creation time and
                // records of later devices get equal or later times.
                crTimeMs = new Date().getTime();
                if ((null != device) && (null != files)) {

                    for (FileStorageInfo file : files) {

                        FileStorageInstallActionRecord actionRecord = new FileStorageInstallActionRecord();
                        String devIpAddr = deviceInfoRetreiver
                                .getDeviceIpAddress(device);
                        String devSerial = device
                                .getPropertyValue(IDeviceProperties.ModelName);
                        actionRecord.setCreationDateMillis(crTimeMs);
                        actionRecord.setDeviceIpAddress(devIpAddr);
                        actionRecord.setDeviceSerialNumber(devSerial);
                        actionRecord.setInfo("INSTALL");
                        actionRecord.setState(ActionStateEnum.WAITING);
                        actionRecord.setDeviceResourceId(deviceResourceIdLong);
                        // The lookup key is the FileStorageInfo file name, which on a retry is the
                        // repository name carried over from the history row.
                        IRepositoryEntry fileInfo = iFileStorageManagement
                                .getRepositoryDetail(file.getFileName());
                        if (fileInfo != null) {
                            FileStorageInfo rtn = iFileStorageRepository
                                    .getFileStorageDetail(file.getFileName());
                            actionRecord.setRepositoryName(fileInfo
                                    .getRepositoryName());
                            actionRecord.setName(fileInfo.getName());
                            // A null or empty name or file id from the repository detail is stored
                            // as a single space.
                            actionRecord
                                    .setNameRepository(rtn.getName() == null
                                            || rtn.getName().equals("") ? " "
                                            : rtn.getName());

                            actionRecord.setVersion(fileInfo.getVersion()
                                    .toString());
                            actionRecord
                                    .setFileID(rtn.getFileId() == null
                                            || rtn.getFileId().equals("") ? " "
                                            : rtn.getFileId());
                            actionRecord.setSize(file.getSize());
                            actionRecord.setType(file.getType());
                            actionRecord.setFileUrl(fileInfo.getUri());
                            actionRecord.setUserId(SecurityUtils.getUserId());
                            // The sortable address is derived from the device IP address. An
                            // address that convertIPAdderss cannot parse makes the whole call
                            // fail.
                            actionRecord.setSortableIpAddress(
                                    this.convertIPAdderss(devIpAddr));
                        }
                        actions.add(actionRecord);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the device, repository or address steps discards the records
            // built so far and surfaces as Unknown with the cause attached; task then wraps it
            // again as TaskStartError.
            IMessageCode messageCode = messageCodeManagerService
                    .instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Severe,
                            "filestoragemgt.server.internal");
            throw new FileStorageMessageException(
                    messageCode,
                    FileStorageCode.Unknown,
                    messageCode.getMessageFormat().format(null), e);
        }

        return actions;
    }

    /**
     * Builds one WAITING uninstall record for each found device and each file. Device skipping and
     * the per-device time work as in createInstall, but the repository name is the fixed
     * FILESTORAGE, the version is 1.0.0, and the file fields come straight from the
     * FileStorageInfo.
     */
    @SuppressWarnings("rawtypes")
    private List<FileStorageUninstallActionRecord> createUninstall(
            List<Integer> devices, List<FileStorageInfo> files, Schedule schedule)
            throws FileStorageMessageException {

        List<FileStorageUninstallActionRecord> actions = new ArrayList<FileStorageUninstallActionRecord>();

        Long deviceResourceIdLong;
        Long crTimeMs = 0L;


        try {

            IDevice device = null;

            for (Integer deviceResourceId : devices) {
                deviceResourceIdLong = Long.valueOf(deviceResourceId
                        .toString());
                device = deviceInfoRetreiver
                        .getDeviceById(deviceResourceIdLong);
                crTimeMs = new Date().getTime();
                if ((null != device) && (null != files)) {

                    for (FileStorageInfo file : files) {
                        FileStorageUninstallActionRecord actionRecord = new FileStorageUninstallActionRecord();
                        String devIpAddr = deviceInfoRetreiver
                                .getDeviceIpAddress(device);
                        String devSerial = device
                                .getPropertyValue(IDeviceProperties.ModelName);
                        actionRecord.setCreationDateMillis(crTimeMs);
                        actionRecord.setDeviceIpAddress(devIpAddr);
                        actionRecord.setDeviceSerialNumber(devSerial);
                        actionRecord.setInfo("UNINSTALL");
                        actionRecord.setState(ActionStateEnum.WAITING);
                        actionRecord.setDeviceResourceId(deviceResourceIdLong);
                        actionRecord.setRepositoryName("FILESTORAGE");
                        actionRecord.setName(file.getName());
                        actionRecord
                                .setVersion("1.0.0");
                        actionRecord.setFileID(file.getFileId());
                        actionRecord.setSize(file.getSize());
                        actionRecord.setType(file.getType());
                        actionRecord.setUserId(SecurityUtils.getUserId());
                        actionRecord.setSortableIpAddress(
                                this.convertIPAdderss(devIpAddr));
                        actions.add(actionRecord);
                    }
                }
            }
        } catch (Exception e) {
            IMessageCode messageCode = messageCodeManagerService
                    .instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Severe,
                            "filestoragemgt.server.internal");
            throw new FileStorageMessageException(
                    messageCode,
                    FileStorageCode.Unknown,
                    messageCode.getMessageFormat().format(null), e);
        }

        return actions;

    }

    /**
     * Same shape as createUninstall, for download records; only the file id falls back to a single
     * space when it is null.
     */
    @SuppressWarnings("rawtypes")
    private List<FileStorageDownloadActionRecord> createDownload(
            List<Integer> devices, List<FileStorageInfo> files, Schedule schedule)
            throws FileStorageMessageException {

        List<FileStorageDownloadActionRecord> actions = new ArrayList<FileStorageDownloadActionRecord>();

        Long deviceResourceIdLong;
        Long crTimeMs = 0L;

        try {

            IDevice device = null;

            for (Integer deviceResourceId : devices) {

                deviceResourceIdLong = Long.valueOf(deviceResourceId
                        .toString());
                device = deviceInfoRetreiver
                        .getDeviceById(deviceResourceIdLong);
                crTimeMs = new Date().getTime();

                if ((null != device) && (null != files)) {

                    for (FileStorageInfo file : files) {
                        FileStorageDownloadActionRecord actionRecord = new FileStorageDownloadActionRecord();
                        String devIpAddr = deviceInfoRetreiver
                                .getDeviceIpAddress(device);
                        String devSerial = device
                                .getPropertyValue(IDeviceProperties.ModelName);
                        actionRecord.setCreationDateMillis(crTimeMs);
                        actionRecord.setDeviceIpAddress(devIpAddr);
                        actionRecord.setDeviceSerialNumber(devSerial);
                        actionRecord.setInfo("DOWNLOAD");
                        actionRecord.setState(ActionStateEnum.WAITING);
                        actionRecord.setDeviceResourceId(deviceResourceIdLong);
                        actionRecord.setRepositoryName("FILESTORAGE");
                        actionRecord.setName(file.getName());
                        actionRecord.setVersion("1.0.0");
                        actionRecord.setUserId(SecurityUtils.getUserId());
                        actionRecord
                                .setFileID(file.getFileId() == null ? " "
                                        : file.getFileId());
                        actionRecord.setSize(file.getSize());
                        actionRecord.setType(file.getType());
                        actionRecord.setUserId(SecurityUtils.getUserId());
                        actionRecord.setSortableIpAddress(
                                this.convertIPAdderss(devIpAddr));
                        actions.add(actionRecord);
                    }
                }
            }
        } catch (Exception e) {
            IMessageCode messageCode = messageCodeManagerService
                    .instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Severe,
                            "filestoragemgt.server.internal");
            throw new FileStorageMessageException(
                    messageCode,
                    FileStorageCode.Unknown,
                    messageCode.getMessageFormat().format(null), e);
        }

        return actions;
    }

    /**
     * Refuses when a running task with this resource id is listed. Otherwise it asks the task
     * record managers, in install, uninstall, download order, to delete the history and stops at
     * the first that reports success. If no manager deletes anything, the method returns normally.
     * Every failure, the refusal included, reaches the caller as an Unknown
     * FileStorageMessageException; the refusal and listing errors are wrapped a second time by the
     * outer catch.
     */
    public void deleteTaskHistory(Long taskResourceId)
            throws FileStorageMessageException {
        try {
            try {

                Long task = getRunningTask(taskResourceId);
                if (task != null) {
                    IMessageCode messageCode = messageCodeManagerService
                            .instance(MessageTypeEnum.Error,
                                    SeverityLevelEnum.Severe,
                                    "filestoragemgt.server.internal");
                    throw new FileStorageMessageException(
                            messageCode,
                            FileStorageCode.Unknown,
                            messageCode.getMessageFormat()
                                    .format(null));

                }
            } catch (ListingException e) {
                IMessageCode messageCode = messageCodeManagerService
                        .instance(MessageTypeEnum.Error,
                                SeverityLevelEnum.Severe,
                                "filestoragemgt.server.internal");
                throw new FileStorageMessageException(
                        messageCode,
                        FileStorageCode.Unknown,
                        messageCode.getMessageFormat()
                                .format(null), e);

            }

            for (ITaskRecordManager<? extends TaskRecord> manager : taskRecordManagers) {
                // The id is passed as decimal text; a null taskResourceId throws here and is
                // wrapped by the outer catch.
                if (manager.deleteTaskHistory(taskResourceId.toString())) {
                    return;
                }

            }
        } catch (Exception e) {
            IMessageCode messageCode = messageCodeManagerService
                    .instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Severe,
                            "filestoragemgt.server.internal");
            throw new FileStorageMessageException(
                    messageCode,
                    FileStorageCode.Unknown,
                    messageCode.getMessageFormat().format(null), e);

        }
    }

    /**
     * Refuses while any running task refers to this schedule. Otherwise it deletes the history of
     * each task id linked to the schedule, trying the managers in their fixed order and moving to
     * the next id after the first success. If the schedule itself is not listed, nothing is
     * deleted and no error is raised.
     */
    public void deleteScheduleHistory(Long taskResourceId)
            throws FileStorageMessageException {
        try {

            if (isUncompletedScheduleTasksExist(taskResourceId)) {
                IMessageCode messageCode = messageCodeManagerService
                        .instance(MessageTypeEnum.Error,
                                SeverityLevelEnum.Severe,
                                "filestoragemgt.server.internal");
                throw new FileStorageMessageException(
                        messageCode,
                        FileStorageCode.Unknown,
                        messageCode.getMessageFormat()
                                .format(null));

            } else {
                // Null when the schedule is not listed, which skips deletion; otherwise the merged
                // and sorted ids of the completed and running tasks for the schedule.
                Collection<Long> taskIds = getTaskIdsForSchedule(taskResourceId);
                if (null != taskIds) {
                    if (taskIds.size() > 0) {
                        for (Long taskId : taskIds) {
                            for (ITaskRecordManager<? extends TaskRecord> manager : taskRecordManagers) {
                                if (manager
                                        .deleteTaskHistory(taskId.toString())) {
                                    break;

                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            IMessageCode messageCode = messageCodeManagerService
                    .instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Severe,
                            "filestoragemgt.server.internal");
            throw new FileStorageMessageException(
                    messageCode,
                    FileStorageCode.Unknown,
                    messageCode.getMessageFormat().format(null), e);
        }
    }

    /**
     * The resource id of the running task listed for the given id, or null when none is listed.
     */
    private Long getRunningTask(Long taskId) throws ListingException {
        ITask taskInfo = getRunningTaskInfo(taskId);
        if (taskInfo != null) {
            return taskInfo.getResourceId();
        }
        return null;
    }

    /**
     * Lists running tasks whose resource id equals taskId and returns the first match, or null.
     * The filter carries no order list, so the listing service decides which match comes first.
     */
    public ITask getRunningTaskInfo(Long taskId) throws ListingException {

        IListingService<ITask> runningTasksListingService = listingManagerService
                .getService(ITask.class.getName());

        List<Object> criterion = new ArrayList<Object>();
        criterion.add( runningTasksListingService.getRestrictionFactory().eq(
                ITask.ITaskPropertyIds.ResourceId.getId(), taskId));

        IQueryFilter queryFilter = runningTasksListingService.instanceQueryFilter(
                 0, UPPER_LIMIT, null, criterion);
        Iterator<ITask> iterator = runningTasksListingService
                .getIterator(
                        queryFilter.getCriteria(),
                        queryFilter.getOrder());

        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }

    /**
     * True when at least one running task names this schedule as its scheduled task.
     */
    private boolean isUncompletedScheduleTasksExist(Long scheduleId)
            throws ListingException {

        Collection<Long> result = computeTasks(scheduleId);

        return (null != result) && (result.size() > 0);

    }

    /**
     * Collects the resource ids of all running tasks whose scheduled-task id equals the given id.
     * The result is never null, and it is empty when nothing matches.
     */
    private Collection<Long> computeTasks(Long scheduleTaskResourceId)
            throws ListingException {

        IListingService<ITask> runningTasksListingService = listingManagerService
                .getService(ITask.class.getName());

        List<Object> criterion = new ArrayList<Object>();
        criterion.add(runningTasksListingService.getRestrictionFactory().eq(
                ITask.ITaskPropertyIds.ScheduledTaskResourceId.getId(), scheduleTaskResourceId));

        IQueryFilter queryFilter = runningTasksListingService.instanceQueryFilter(
                0, UPPER_LIMIT, null, criterion);
        Iterator<ITask> iterator = runningTasksListingService
                .getIterator(
                        queryFilter.getCriteria(),
                        queryFilter.getOrder());

        Collection<Long> results = new ArrayList<Long>();
        ITask task;
        while (iterator.hasNext()) {
            task = iterator.next();
            results.add(task.getResourceId());
        }
        return results;

    }

    /**
     * Checks that the schedule exists before collecting its task ids, so an unknown schedule gives
     * null rather than an empty collection.
     */
    private Collection<Long> getTaskIdsForSchedule(Long scheduleId)
            throws ListingException {
        Collection<Long> result = null;
        IScheduledTaskInfo scheduleInfo = getScheduleTaskInfo(scheduleId);
        if (scheduleInfo != null) {
            result = getTasks(scheduleId);
        }
        return result;
    }

    /**
     * Looks up a scheduled task by resource id and returns the first match or null; a null id goes
     * into the equality restriction unchanged.
     */
    private IScheduledTaskInfo getScheduleTaskInfo(Long scheduleId)
            throws ListingException {

        IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService
                .getService(IScheduledTaskInfo.class.getName());

        List<Object> criterion = new ArrayList<Object>();
        criterion.add(scheduledTasksListingService.getRestrictionFactory().eq(
                IScheduledTaskInfoPropertyIds.ResourceId.getId(), scheduleId));
        IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(
                 0, UPPER_LIMIT, null, criterion);
        Iterator<IScheduledTaskInfo> iterator = scheduledTasksListingService
                .getIterator(
                        queryFilter.getCriteria(),
                        queryFilter.getOrder());

        if (iterator.hasNext()) {
            return iterator.next();
        }

        return null;

    }

    /**
     * The TreeSet drops ids found both as completed and as running, and returns them in ascending
     * order. A null id from either source would make addAll throw NullPointerException.
     */
    private Collection<Long> getTasks(Long scheduleId) throws ListingException {
        Collection<Long> result = new TreeSet<Long>();
        result.addAll(computeCompletedTaskInfos(scheduleId));
        result.addAll(computeTasks(scheduleId));

        return result;
    }

    /**
     * Completed-task records are matched on their scheduled-task id and give their task resource
     * id, not their own id, so the values line up with running-task ids in getTasks.
     */
    private Collection<Long> computeCompletedTaskInfos(
            Long scheduleTaskResourceId) throws ListingException {
        IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService
                .getService(ICompletedTaskInfo.class.getName());

        List<Object> criterion = new ArrayList<Object>();
        criterion.add( completedTasksListingService.getRestrictionFactory().eq(
                ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(), scheduleTaskResourceId));

        IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(
                0, UPPER_LIMIT, null, criterion);
        Iterator<ICompletedTaskInfo> iterator = completedTasksListingService
                .getIterator(
                        queryFilter.getCriteria());

        Collection<Long> results = new ArrayList<Long>();
        ICompletedTaskInfo completedTaskSpiInfo;
        while (iterator.hasNext()) {
            completedTaskSpiInfo = iterator.next();
            results.add(completedTaskSpiInfo.getTaskResourceId());
        }
        return results;

    }

    /**
     * A schedule counts as inactive when no running task refers to it. A listing failure is
     * printed and answers false, so the schedule is treated as active.
     */
    @Override
    public boolean isInactiveSchedule(Long scheduleId) {

        boolean result = false;
        try {
            result = !isUncompletedScheduleTasksExist(scheduleId);
        } catch (ListingException e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Returns null both when the schedule is not listed and when the listing fails; a failure is
     * only printed.
     */
    @Override
    public IScheduledTaskInfo getFileStorageSchedule(Long scheduleId) {
        IScheduledTaskInfo result = null;
        try {
            result = getScheduleTaskInfo(scheduleId);
        } catch (ListingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Lists schedules of the given type in the given managed domain whose start time is before
     * startDate, ordered on first start time. Returns null, not an empty list, when nothing
     * matches or the listing fails.
     */
    @Override
    public List<IScheduledTaskInfo> getFileStorageSchedules(Date startDate,
            Date endDate, String type, long managedDomainResourceId) {
        IListingService<IScheduledTaskInfo> scheduledTasksListingService =
                listingManagerService.getService(
                        IScheduledTaskInfo.class.getName());

        List<IScheduledTaskInfo> result = null;

        List<Object> criterion = new ArrayList<Object>();
        try {
            criterion.add(scheduledTasksListingService.getRestrictionFactory().
                    eq(IScheduledTaskInfoPropertyIds.TaskType.getId(), type));

            criterion.add(scheduledTasksListingService.getRestrictionFactory().
                    lt(IScheduledTaskInfoPropertyIds.StartTime.getId(),
                            startDate));

            criterion.add(scheduledTasksListingService.getRestrictionFactory().
                    eq(IScheduledTaskInfoPropertyIds.ManagedDomainResourceId.getId(),
                    managedDomainResourceId));

            List<ListingOrder> orderList = new ArrayList<ListingOrder>();
            orderList.add(new ListingOrder(IScheduledTaskInfoPropertyIds.FirstStartTime.getId(), false));
            // Passes -1 as the second value where the other lookups pass UPPER_LIMIT; the filter's
            // criteria and order then go to getIterator.
            IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0, -1, orderList, criterion);

            Iterator<IScheduledTaskInfo> iterator = scheduledTasksListingService.getIterator(
                    queryFilter.getCriteria(), queryFilter.getOrder());

            if (iterator.hasNext()) {
                result = new ArrayList<IScheduledTaskInfo>();

                while (iterator.hasNext()) {
                    result.add(iterator.next());
                }
            }
        } catch (ListingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Lists the completed tasks run from this schedule. The result is an empty list when there are
     * none, and null only when the listing fails before the list is created.
     */
    @Override
    public List<ICompletedTaskInfo> getFileStorageScheduleCompletedTasks(
            Long scheduleId) {
        List<ICompletedTaskInfo> result = null;
        IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService
                .getService(ICompletedTaskInfo.class.getName());
        List<Object> criterion = new ArrayList<Object>();
        try {
            criterion.add(completedTasksListingService.getRestrictionFactory().eq(
                    ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(), scheduleId));
            IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(0, UPPER_LIMIT,
                    null, criterion);
            Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(
                    queryFilter.getCriteria());
            result = new ArrayList<ICompletedTaskInfo>();
            while (iterator.hasNext()) {
                result.add(iterator.next());
            }
        } catch (ListingException e) {
            e.printStackTrace();
        }

        return result;

    }
    /**
     * Renames and reschedules one scheduled task. An unknown schedule id changes nothing and
     * raises no error. A new name must not already be used by any scheduled task, and keeping the
     * current name skips that check. Listing and update failures become Unknown errors without
     * their cause.
     */
    public void updateSchedule(Long scheduleId, String name, Calendar newStartDate)
            throws FileStorageMessageException {
        IScheduledTaskInfo currentInfo = null;
        try {
            currentInfo = getScheduleTaskInfo(scheduleId);
        } catch (ListingException e) {

            IMessageCode messageCode = messageCodeManagerService
                    .instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Severe,
                            "filestoragemgt.server.internal");
            throw new FileStorageMessageException(
                    messageCode,
                    FileStorageCode.Unknown,
                    messageCode.getMessageFormat().format(null));

        }

        if (currentInfo != null) {
            // The comparison calls equals on the stored name, so the stored name must be non-null.
            // A null new name differs from any stored name and goes on to validation.
            if (!currentInfo.getTaskName().equals(name)) {

                if (!taskNameValidation(name)) {

                    IMessageCode messageCode = messageCodeManagerService
                            .instance(MessageTypeEnum.Warning,
                                    SeverityLevelEnum.Severe,
                                    "filestoragemgt.invalid.task.name");
                    throw new FileStorageMessageException(
                            messageCode,
                            FileStorageCode.Unknown,
                            messageCode.getMessageFormat().format(null));

                }
            }
            // Only the start time and the name are changed on the listed object before it is
            // written back with update; nothing else is set here.
            currentInfo.setStartTime(newStartDate.getTime());
            currentInfo.setTaskName(name);
            try {
                taskSchedulerService.update(currentInfo);
            } catch (TaskManagerException e) {

                IMessageCode messageCode = messageCodeManagerService
                        .instance(MessageTypeEnum.Error,
                                SeverityLevelEnum.Severe,
                                "filestoragemgt.server.internal");
                throw new FileStorageMessageException(
                        messageCode,
                        FileStorageCode.Unknown,
                        messageCode.getMessageFormat().format(null));
            }
        }

    }

    /**
     * Returns true when no scheduled task has this exact name, using the total count from the
     * listing service.
     */
    public boolean taskNameValidation(String taskName) throws FileStorageMessageException {
        boolean rtnTask = true;
        try {

            IListingService<IScheduledTaskInfo> scheduledTasksListingService =
                    listingManagerService.getService(
                            IScheduledTaskInfo.class.getName());

            List<Object> restrictions = null;
            // With a null name no restriction is added, so the count covers every scheduled task
            // and the name is rejected whenever any schedule exists.
            if (taskName != null) {
                restrictions = new ArrayList<Object>();
                restrictions.add(scheduledTasksListingService.getRestrictionFactory().eq("taskName", taskName));
            }
            IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0, -1, null, restrictions);
            long total = scheduledTasksListingService.getTotal(queryFilter);

            if (total > 0) {
                rtnTask = false;
            }
        } catch (ListingException e) {

            IMessageCode messageCode = messageCodeManagerService
                    .instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Severe,
                            "filestoragemgt.server.internal");
            throw new FileStorageMessageException(
                    messageCode,
                    FileStorageCode.Unknown,
                    messageCode.getMessageFormat().format(null), e);

        }
        return rtnTask;
    }
}

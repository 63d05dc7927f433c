/*
 * Serves UI requests about applications on managed devices, the package repository, and scheduled
 * tasks and their history, and passes most calls straight to a collaborator: the application,
 * repository, retry, task and batch licensing managers. The constructor stores one action record
 * manager and one task record manager for each operation kind and puts them into two lists in a
 * fixed order. The history queries walk the action list and take the first manager that has data
 * for the task. The device application listing turns ApplicationInfoMessage objects into
 * DeviceApplicationInfo rows and localizes license state and lifecycle status through the
 * MessageSource, so setMessageSource must have run before that method is used. Progress is always
 * reported against a fixed total of 100.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.impl;

import com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history.ApplicationActivateActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history.ApplicationActivateTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.ApplicationInfoServiceException;
import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.IApplicationInfoService;
import com.samsung.solution.app.xoaeappmgt.central.localapi.batch.licensing.history.BatchLicensingActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.batch.licensing.history.BatchLicensingTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history.ApplicationDeactivateActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history.ApplicationDeactivateTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.install.history.ApplicationInstallActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.install.history.ApplicationInstallTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.start.history.ApplicationStartActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.start.history.ApplicationStartTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.stop.history.ApplicationStopActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.stop.history.ApplicationStopTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.taskmanagement.IXoaeAppMgtTaskManager;
import com.samsung.solution.app.xoaeappmgt.central.localapi.taskmanagement.XoaeAppMgtTaskManagerException;
import com.samsung.solution.app.xoaeappmgt.central.localapi.uninstall.history.ApplicationUninstallActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.uninstall.history.ApplicationUninstallTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.web.IEamService;
import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManager;
import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManagerException;
import com.samsung.solution.app.xoaeappmgt.central.web.batch.licensing.IBatchLicensingManager;
import com.samsung.solution.app.xoaeappmgt.central.web.common.ASObjectUtils;
import com.samsung.solution.app.xoaeappmgt.central.web.common.SearchProperties;
import com.samsung.solution.app.xoaeappmgt.central.web.common.Utils;
import com.samsung.solution.app.xoaeappmgt.central.web.model.BatchActivationEntry;
import com.samsung.solution.app.xoaeappmgt.central.web.model.DeviceApplicationInfo;
import com.samsung.solution.app.xoaeappmgt.central.web.model.DeviceDetailsApplicationListParams;
import com.samsung.solution.app.xoaeappmgt.central.web.model.EamCollectedAppInfo;
import com.samsung.solution.app.xoaeappmgt.central.web.model.ParamStoreRequest;
import com.samsung.solution.app.xoaeappmgt.central.web.model.RepositoryApplication;
import com.samsung.solution.app.xoaeappmgt.central.web.model.RepositoryPackage;
import com.samsung.solution.app.xoaeappmgt.central.web.model.RepositoryPackagesInfo;
import com.samsung.solution.app.xoaeappmgt.central.web.model.SamsungKeyFileEntry;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.StoreRequest;
import com.samsung.solution.app.xoaeappmgt.central.web.model.TaskProgressData;
import com.samsung.solution.app.xoaeappmgt.central.web.model.UiComptibleListReply;
import com.samsung.solution.app.xoaeappmgt.central.web.model.XoaeAppMgtTaskInstanceHistoryItem;
import com.samsung.solution.app.xoaeappmgt.central.web.repository.RepositoryManager;
import com.samsung.solution.app.xoaeappmgt.central.web.repository.RepositoryManagerException;
import com.samsung.solution.app.xoaeappmgt.central.web.retry.RetryManager;
import com.samsung.solution.app.xoaeappmgt.central.web.retry.RetryManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.ITaskInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecordManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.scheduler.ITask;

import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceAware;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * The Eam Service is used for <br/>
 * -searching through devices for application <br/>
 * -process of application <br/>
 */
public class EamService implements IEamService, MessageSourceAware {

    /**
     * Looks up the device by id for getApplicationsFromDevice.
     */
    private IDeviceInfoRetreiver deviceInfoRetreiver;
    /**
     * Used only by progress, to find a task that is still active.
     */
    private ITaskInfoRetreiver taskInfoRetreiver;
    /**
     * Reads the application info that a device reports, as a list of ApplicationInfoMessage.
     */
    private IApplicationInfoService applicationInfoService;

    // Action Record Managers
    private ITaskActionRecordManager<ApplicationActivateActionRecord> activateActionManager;
    /**
     * The constructor also adds each of these managers to actionRecordManagers. The history and
     * count queries reach them through that list.
     */
    private ITaskActionRecordManager<ApplicationDeactivateActionRecord> deactivateActionManager;
    private ITaskActionRecordManager<ApplicationStartActionRecord> startActionManager;
    private ITaskActionRecordManager<ApplicationStopActionRecord> stopActionManager;
    private ITaskActionRecordManager<ApplicationInstallActionRecord> installActionManager;
    private ITaskActionRecordManager<ApplicationUninstallActionRecord> uninstallActionManager;
    private ITaskActionRecordManager<BatchLicensingActionRecord> batchActivateActionManager;

    // Task Record Managers
    private ITaskRecordManager<ApplicationActivateTaskRecord> activateTaskManager;
    private ITaskRecordManager<ApplicationDeactivateTaskRecord> deactivateTaskManager;
    private ITaskRecordManager<ApplicationInstallTaskRecord> installTaskManager;
    private ITaskRecordManager<ApplicationStartTaskRecord> startTaskManager;
    private ITaskRecordManager<ApplicationStopTaskRecord> stopTaskManager;
    private ITaskRecordManager<ApplicationUninstallTaskRecord> uninstallTaskManager;
    /**
     * Package-private, unlike the other record manager fields, so other classes in the same
     * package can read it.
     */
    ITaskRecordManager<BatchLicensingTaskRecord> batchActivateTaskManager;

    /**
     * The order is fixed by the constructor: activate, deactivate, install, start, stop,
     * uninstall, batch licensing. The history methods stop at the first manager in this order that
     * has records for a task id, so the order decides which manager answers if two hold the same
     * id.
     */
    private List<ITaskActionRecordManager<? extends XoaeAppMgtActionRecord>> actionRecordManagers;

    /**
     * Holds the seven task record managers in the same operation order as actionRecordManagers.
     */
    private List<ITaskRecordManager<? extends TaskRecord>> taskRecordManagers;

    private RepositoryManager repositoryManager;
    private ApplicationManager applicationManager;
    /**
     * Retries failed or selected actions of a task in a schedule.
     */
    private RetryManager retryManager;
    /**
     * Deletes task and schedule history and renames or reschedules schedules.
     */
    private IXoaeAppMgtTaskManager xoaeAppMgtTaskManager;
    /**
     * Supplies the task instance history items that loadTasks and updateTaskInstance wrap.
     */
    private ITaskHistoryManager taskHistoryManager;
    /**
     * Null until setMessageSource runs. getApplicationsFromDevice dereferences it only when a
     * license state or lifecycle status is present.
     */
    private MessageSource messageSource;
    /**
     * Converts key file entries into BatchActivationEntry objects.
     */
    private IBatchLicensingManager batchLicensingManager;

    /**
     * Stores the collaborators and builds the two manager lists. No argument is checked, so every
     * argument is expected to be non-null. The history methods call methods on list entries, and
     * the delegating methods call the managers directly.
     */
    public EamService(IDeviceInfoRetreiver deviceInfoRetreiver_p, ITaskInfoRetreiver taskInfoRetreiver_p,
            IApplicationInfoService applicationInfoService_p, ITaskActionRecordManager<ApplicationActivateActionRecord> activateActionManager_p,
            ITaskActionRecordManager<ApplicationDeactivateActionRecord> deactivateActionManager_p,
            ITaskActionRecordManager<ApplicationInstallActionRecord> installActionManager_p,
            ITaskActionRecordManager<ApplicationStartActionRecord> startActionManager_p,
            ITaskActionRecordManager<ApplicationStopActionRecord> stopActionManager_p,
            ITaskActionRecordManager<ApplicationUninstallActionRecord> uninstallActionManager_p,
            ITaskActionRecordManager<BatchLicensingActionRecord> batchActivateActionManager_p,
            ITaskRecordManager<ApplicationActivateTaskRecord> activateTaskManager_p,
            ITaskRecordManager<ApplicationDeactivateTaskRecord> deactivateTaskManager_p,
            ITaskRecordManager<ApplicationInstallTaskRecord> installTaskManager_p,
            ITaskRecordManager<ApplicationStartTaskRecord> startTaskManager_p,
            ITaskRecordManager<ApplicationStopTaskRecord> stopTaskManager_p,
            ITaskRecordManager<ApplicationUninstallTaskRecord> uninstallTaskManager_p,
            ITaskRecordManager<BatchLicensingTaskRecord> batchActivateTaskManager_p,
            RepositoryManager repositoryManager_p, ApplicationManager applicationManager_p, RetryManager retryManager_p,
            IXoaeAppMgtTaskManager xoaeAppMgtTaskManager_p, ITaskHistoryManager taskHistoryManager_p,
            IBatchLicensingManager batchLicensingManager_p) {
        deviceInfoRetreiver = deviceInfoRetreiver_p;
        taskInfoRetreiver = taskInfoRetreiver_p;
        applicationInfoService = applicationInfoService_p;
        activateActionManager = activateActionManager_p;
        deactivateActionManager = deactivateActionManager_p;
        installActionManager = installActionManager_p;
        startActionManager = startActionManager_p;
        stopActionManager = stopActionManager_p;
        uninstallActionManager = uninstallActionManager_p;
        batchActivateActionManager = batchActivateActionManager_p;
        repositoryManager = repositoryManager_p;
        applicationManager = applicationManager_p;
        retryManager = retryManager_p;
        xoaeAppMgtTaskManager = xoaeAppMgtTaskManager_p;
        taskHistoryManager = taskHistoryManager_p;

        this.activateTaskManager = activateTaskManager_p;
        this.deactivateTaskManager = deactivateTaskManager_p;
        this.installTaskManager = installTaskManager_p;
        this.startTaskManager = startTaskManager_p;
        this.stopTaskManager = stopTaskManager_p;
        this.uninstallTaskManager = uninstallTaskManager_p;
        this.batchActivateTaskManager = batchActivateTaskManager_p;

        // Order here is activate, deactivate, install, start, stop, uninstall, batch licensing,
        // which differs from the order the fields are declared in.
        this.taskRecordManagers = new ArrayList<ITaskRecordManager<? extends TaskRecord>>();
        this.taskRecordManagers.add(this.activateTaskManager);
        this.taskRecordManagers.add(this.deactivateTaskManager);
        this.taskRecordManagers.add(this.installTaskManager);
        this.taskRecordManagers.add(this.startTaskManager);
        this.taskRecordManagers.add(this.stopTaskManager);
        this.taskRecordManagers.add(this.uninstallTaskManager);
        this.taskRecordManagers.add(this.batchActivateTaskManager);

        // Same operation order as taskRecordManagers. This order decides which manager's records a
        // history query returns.
        this.actionRecordManagers = new ArrayList<ITaskActionRecordManager<? extends XoaeAppMgtActionRecord>>();
        this.actionRecordManagers.add(activateActionManager);
        this.actionRecordManagers.add(deactivateActionManager);
        this.actionRecordManagers.add(installActionManager);
        this.actionRecordManagers.add(startActionManager);
        this.actionRecordManagers.add(stopActionManager);
        this.actionRecordManagers.add(uninstallActionManager);
        this.actionRecordManagers.add(batchActivateActionManager);

        this.batchLicensingManager = batchLicensingManager_p;
    }

    @Override
    public UiComptibleListReply<EamCollectedAppInfo> getCollectedAppInfo(Object deviceResourceIds) throws ApplicationInfoServiceException {
        // The untyped device id argument is passed through unchanged; reading it is left to the
        // application manager.
        return applicationManager.getCollectedAppInfo(deviceResourceIds);
    }

    @Override
    public List<String> getSelectAllCollectedAppInfoIds(Object deviceResourceIds) throws ApplicationInfoServiceException {
        return applicationManager.getSelectAllCollectedAppInfoIds(deviceResourceIds);
    }

    @Override
    public RepositoryPackagesInfo<RepositoryPackage> getAppRepo(StoreRequest storeRequest) throws RepositoryManagerException {
        // Reads one page of repository packages as described by the store request.
        return repositoryManager.getAppRepo(storeRequest);
    }

    @Override
    public List<Long> getSelectAllIds(StoreRequest storeRequest) throws RepositoryManagerException {
        // Returns the ids of every package that matches the request, so the UI can select them all
        // beyond the current page.
        return repositoryManager.getSelectAllIds(storeRequest);
    }

    @Override
    public RepositoryPackagesInfo<RepositoryApplication> getRepositoryApplications(StoreRequest storeRequest)
            throws RepositoryManagerException {
        return repositoryManager.getRepositoryApplications(storeRequest);
    }

    @Override
    public List<Long> getSelectAllReposytoryApplicationIds(StoreRequest storeRequest) throws RepositoryManagerException {
        // Ids of every matching repository application, for select-all in the UI.
        return repositoryManager.getSelectAllReposytoryApplicationIds(storeRequest);
    }

    @Override
    public Long install(List<Long> devices, List<Integer> applications, Object schedule) throws ApplicationManagerException {
        // Install is the only lifecycle operation that takes device ids and application ids. The
        // others take collected application info objects. Each returns the Long produced by
        // applicationManager.
        return applicationManager.install(devices, applications, schedule);
    }

    @Override
    public Long start(List<Object> eamCollectedAppInfos, Object schedule) throws ApplicationManagerException {
        // The schedule object is passed through untyped, as in the other lifecycle operations.
        return applicationManager.start(eamCollectedAppInfos, schedule);
    }

    @Override
    public Long stop(List<Object> eamCollectedAppInfos, Object schedule) throws ApplicationManagerException {
        return applicationManager.stop(eamCollectedAppInfos, schedule);
    }

    @Override
    public Long uninstall(List<Object> eamCollectedAppInfos, Object schedule) throws ApplicationManagerException {
        return applicationManager.uninstall(eamCollectedAppInfos, schedule);
    }

    @Override
    public Long activate(List<Object> eamCollectedAppInfos, Object schedule) throws ApplicationManagerException {
        return applicationManager.activate(eamCollectedAppInfos, schedule);
    }

    @Override
    public Long deactivate(List<Object> eamCollectedAppInfos, Object schedule) throws ApplicationManagerException {
        return applicationManager.deactivate(eamCollectedAppInfos, schedule);
    }

    @Override
    public void deletePackage(String packageId) throws RepositoryManagerException {
        // Uses the String overload of repositoryManager.deletePackage.
        repositoryManager.deletePackage(packageId);
    }

    @Override
    public void deletePackages(List<Integer> packageIds) throws RepositoryManagerException {
        // With exactly one id, this takes the single-package path through the Long overload of
        // deletePackage. For example, [7] calls deletePackage(7L), while [7, 8] or an empty list
        // goes to deletePackages. A null list fails on size().
        if (packageIds.size() == 1) {
            // new Long(int) widens the unboxed Integer. A null element fails with
            // NullPointerException on unboxing.
            repositoryManager.deletePackage(new Long(packageIds.get(0)));
        } else {
            repositoryManager.deletePackages(packageIds);
        }
    }

    @Override
    public TaskProgressData progress(Long taskId) {
        final TaskProgressData data = new TaskProgressData();
        // Progress is expressed against this fixed total, so progress is a percentage.
        data.total = 100;

        // Only tasks that are still active are returned here.
        ITask taskWithStatus = taskInfoRetreiver.getActiveTaskById(taskId);
        if (taskWithStatus != null) {
            // For example, an active task at 40 yields 40 of 100.
            data.progress = taskWithStatus.getProgress();
        } else {
            // A task that is no longer active, whether finished or never known under this id, is
            // reported as complete (100 of 100).
            data.progress = 100;
        }
        return data;
    }

    @Override
    public List<DeviceApplicationInfo> getApplicationsFromDevice(DeviceDetailsApplicationListParams deviceResIdParam)
            throws ApplicationInfoServiceException {
        // Stays empty when the device is not found or reports no application info.
        List<DeviceApplicationInfo> resultList = new ArrayList<DeviceApplicationInfo>();

        // Whatever Number the parameter holds is cut to int by intValue before widening to long,
        // so only ids within int range reach the lookup unchanged.
        IDevice device = deviceInfoRetreiver.getDeviceById((long) deviceResIdParam.getDeviceResourceId().intValue());
        if (device != null) {
            final List<ApplicationInfoMessage> applicationInfos = applicationInfoService.getDeviceApplicationsInfo(device);
            if (applicationInfos != null) {
                for (ApplicationInfoMessage appInfo : applicationInfos) {
                    final DeviceApplicationInfo app = new DeviceApplicationInfo();
                    // Resolved once per application from Spring's LocaleContextHolder, which gives
                    // the locale bound to the current thread.
                    final Locale locale = LocaleContextHolder.getLocale();

                    ApplicationInfoMessage.License license = appInfo.getLicense();
                    ApplicationInfoMessage.Lifecycle lifecycle = appInfo.getLifecycle();

                    // The id is always set, so an application without license and lifecycle data
                    // still appears with just its id.
                    app.setId(appInfo.getApplicationId());
                    if (license != null) {
                        // Device and user counts are short values turned into decimal strings.
                        app.setDevices(Short.toString(license.getDevices()));
                        app.setUsers(Short.toString(license.getUsers()));
                        if (license.getType() != null) {
                            app.setLicenseType(license.getType().toString());
                        }
                        if (license.getState() != null) {
                            // The message key is the prefix plus the lower-cased state text, so a
                            // state printing as ABC gives device.application.license.state.abc.
                            // toLowerCase here uses the default locale. MessageSource.getMessage
                            // without a default message throws NoSuchMessageException if the key
                            // is missing.
                            String stateKey = new StringBuilder("device.application.license.state.".toString()).append(license.getState()
                                    .toString().toLowerCase()).toString();
                            app.setLicenseState(messageSource.getMessage(stateKey, null, locale));
                        }
                        if (license.getActivationDate() != null) {
                            // Dates are left unset when absent and otherwise stored as their
                            // toString text.
                            app.setActivationDate(license.getActivationDate().toString());
                        }
                        if (license.getExpirationDate() != null) {
                            app.setExpirationDate(license.getExpirationDate().toString());
                        }
                        // Set whenever a license is present, even when the dates are missing.
                        app.setWeeksRemained(Integer.toString(license.getWeeksRemained()));
                    }
                    if (lifecycle != null) {
                        // The registration ids are shorts rendered as decimal strings.
                        app.setAppid(Short.toString(lifecycle.getAppRegId()));
                        app.setVendorid(Short.toString(lifecycle.getVerndorRegId()));
                        app.setName(lifecycle.getName());
                        app.setVersion(lifecycle.getVersion());
                        app.setRelease(lifecycle.getReleaseDate());
                        app.setDescription(lifecycle.getDescription());
                        app.setProvider(lifecycle.getProvider());
                        if (lifecycle.getType() != null) {
                            app.setType(lifecycle.getType().toString());
                        }
                        if (lifecycle.getStatus() != null) {
                            // Same key scheme as the license state, under the lifecycle status
                            // prefix.
                            String lifeCycleState = new StringBuilder("device.application.lifecycle.status.".toString()).append(lifecycle
                                    .getStatus().toString().toLowerCase()).toString();
                            app.setStatus(messageSource.getMessage(lifeCycleState, null, locale));
                        }
                    }
                    // Each application adds one row, in the order the service returned them.
                    resultList.add(app);
                }
            }
        }
        return resultList;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <A extends XoaeAppMgtActionRecord> UiComptibleListReply<A> getAllActionRecordsByTaskId(ParamStoreRequest request) {
        // The reply starts as an empty list with count 0. That is what is returned when no manager
        // has records for the task.
        final UiComptibleListReply<A> tasksReply = new UiComptibleListReply<A>();
        List<A> tasksList = new ArrayList<A>();
        tasksReply.setData(tasksList);
        tasksReply.setCount(tasksList.size());

        // Both parameters come from the UI request map and are converted by ASObjectUtils into
        // Java types.
        final Integer taskId = ASObjectUtils.convertASObject(Integer.class, request.getParameters().get("taskResourceId"));
        final String strStatusFilter = ASObjectUtils.convertASObject(String.class, request.getParameters().get("statusFilter"));

        Map<String, String> filters = null;
        // Builds the state filter from the status filter text through the action status mapping.
        // The same filters go to both the page query and the count query so that the two agree.
        filters = Utils.populateFilter("state", strStatusFilter, Utils.getActionStatusValuesMapping());

        try {
            List<? extends XoaeAppMgtActionRecord> actionDataList;

            // the first manager that holds records for the task provides the reply
            for (ITaskActionRecordManager<? extends XoaeAppMgtActionRecord> actionRecordManager : actionRecordManagers) {
                // Each manager gets the same task id, paging, search, sort and filters.
                actionDataList = actionRecordManager.getActionRecordsPaged(taskId.longValue(), request.getStart(), request.getLimit(),
                        request.getSearch(), SearchProperties.NAMES, filters, request.getSort(), request.getDir());

                // An empty page counts as no records, for example when start lies past the last
                // record. The search then moves on to the next manager, and the reply may stay
                // empty even though an earlier manager holds records.
                if (actionDataList != null && actionDataList.size() > 0) {
                    // The unchecked cast trusts that the caller's A matches the record type of
                    // whichever manager answered. This is not verified here.
                    tasksReply.setData((List<A>) actionDataList);
                    // The count is the total across all pages from the same manager, not the size
                    // of this page, so the UI can page through the rest.
                    tasksReply.setCount(actionRecordManager.getActionRecordsPagedTotalCount(taskId.longValue(), request.getSearch(),
                            SearchProperties.NAMES, filters, request.getSort(), request.getDir()));
                    break;
                }
            }
        } catch (ActionRecordManagerException e) {
            // Wrapped in an unchecked exception so the method can keep a signature without checked
            // exceptions.
            throw new IllegalStateException(e);
        }
        return tasksReply;
    }

    @Override
    public List<Long> getSelectAllHistoryActionIds(ParamStoreRequest request) {
        // Returned empty when the request has no parameters or no task id.
        List<Long> asActionList = new ArrayList<Long>();

        Map<String, Object> tasksParams = request.getParameters();
        if (tasksParams == null)
            return asActionList;

        Object resId = tasksParams.get("taskResourceId");
        if (resId == null)
            return asActionList;

        final Integer taskId = ASObjectUtils.convertASObject(Integer.class, resId);

        try {

            final String strStatusFilter = ASObjectUtils.convertASObject(String.class, request.getParameters().get("statusFilter"));

            Map<String, String> filters = null;
            filters = Utils.populateFilter("state", strStatusFilter, Utils.getActionStatusValuesMapping());

            List<? extends XoaeAppMgtActionRecord> actionDataList;

            for (ITaskActionRecordManager<? extends XoaeAppMgtActionRecord> actionRecordManager : actionRecordManagers) {
                // Unlike the paged query, this ignores the request's start and limit and passes 0
                // and -1. The search, sort and status filter still apply.
                actionDataList = actionRecordManager.getActionRecordsPaged(taskId.longValue(), 0, -1, request.getSearch(),
                        SearchProperties.NAMES, filters, request.getSort(), request.getDir());

                // As in getAllActionRecordsByTaskId, only the first manager in list order that
                // returns a non-empty result is used.
                if (actionDataList != null && actionDataList.size() > 0) {

                    for (XoaeAppMgtActionRecord xoaeHistoryItemResp : actionDataList) {
                        // Collects the id of every matching action for the select-all operation.
                        asActionList.add(Long.valueOf(xoaeHistoryItemResp.getId()));
                    }

                    break;
                }
            }
        } catch (ActionRecordManagerException e) {
            // Same unchecked wrapping as in getAllActionRecordsByTaskId.
            throw new IllegalStateException(e);
        }
        return asActionList;
    }

    @Override
    public void deleteTaskHistory(Integer taskId) throws XoaeAppMgtTaskManagerException {
        // A null id fails with NullPointerException during unboxing, before the task manager is
        // called.
        xoaeAppMgtTaskManager.deleteTaskHistory(taskId.longValue());
    }

    @Override
    public void deleteScheduleHistory(Integer scheduleId) throws XoaeAppMgtTaskManagerException {
        // Integer ids from the UI are widened to long for the task manager.
        xoaeAppMgtTaskManager.deleteScheduleHistory(scheduleId.longValue());
    }

    @Override
    public void updateSchedule(Long scheduleId, String scheduleNewName, Calendar scheduleNewStartDate) throws XoaeAppMgtTaskManagerException {
        // Passes the schedule id, new name and new start date unchanged.
        xoaeAppMgtTaskManager.updateSchedule(scheduleId, scheduleNewName, scheduleNewStartDate);
    }

    @Override
    public void retryFailed(Integer scheduleResourceId, Integer taskResourceId) throws RetryManagerException, ApplicationManagerException {
        // Both resource ids go to the retry manager unchanged.
        retryManager.retryFailed(scheduleResourceId, taskResourceId);
    }

    @Override
    public void retrySelectedActions(Integer scheduleResourceId, Integer taskResourceId, Integer[] selectedActionResourceIds)
            throws RetryManagerException, ApplicationManagerException {
        // Retries only the listed action ids within the given task and schedule.
        retryManager.retrySelectedActions(scheduleResourceId, taskResourceId, selectedActionResourceIds);
    }

    @Override
    public Collection<XoaeAppMgtTaskInstanceHistoryItem> loadTasks(Long scheduleId) throws AbstractBaseException {
        Collection<XoaeAppMgtTaskInstanceHistoryItem> tasks = new ArrayList<XoaeAppMgtTaskInstanceHistoryItem>();
        // A null collection yields an empty result rather than an error.
        Collection<TaskInstanceHistoryItem> items = taskHistoryManager.getTasksForSchedule(scheduleId);
        if (items != null) {
            for (TaskInstanceHistoryItem item : items) {
                // Per-state counts are zero here. updateTaskInstance computes the real counts for
                // one instance.
                tasks.add(new XoaeAppMgtTaskInstanceHistoryItem(item, 0, 0, 0, 0, 0));
            }
        }
        return tasks;
    }

    @SuppressWarnings("boxing")
    @Override
    public XoaeAppMgtTaskInstanceHistoryItem updateTaskInstance(Long instanceId) throws AbstractBaseException {
        int deviceFailed = 0;
        int deviceInProgress = 0;
        int deviceStopped = 0;
        int deviceSucceeded = 0;
        int deviceWaiting = 0;
        TaskInstanceHistoryItem item = null;

        // Counts stay zero when no history item exists, and the null item is then wrapped as it
        // is.
        item = taskHistoryManager.getTaskInstanceHistoryItem(instanceId);

        if (item != null) {
            for (ITaskActionRecordManager<? extends XoaeAppMgtActionRecord> actionRecordManager : actionRecordManagers) {

                // hasTask takes the Long id, while the count queries below take its decimal
                // string. For example, instance 42 is checked with 42 and counted with "42".
                if (actionRecordManager.hasTask(instanceId)) {
                    // Five count queries, one per action state, all against the first manager that
                    // reports the task.
                    deviceFailed = actionRecordManager.getActionRecordsCountByState(instanceId.toString(), ActionStateEnum.FAILED);
                    deviceInProgress = actionRecordManager.getActionRecordsCountByState(instanceId.toString(), ActionStateEnum.IN_PROGRESS);
                    deviceStopped = actionRecordManager.getActionRecordsCountByState(instanceId.toString(), ActionStateEnum.STOPPED);
                    deviceSucceeded = actionRecordManager.getActionRecordsCountByState(instanceId.toString(), ActionStateEnum.SUCCEED);
                    deviceWaiting = actionRecordManager.getActionRecordsCountByState(instanceId.toString(), ActionStateEnum.WAITING);
                    // Stops at the first manager that owns the task, so counts never combine
                    // several managers.
                    break;
                }
            }
        }

        // The constructor takes the counts in the order waiting, in progress, stopped, succeeded,
        // failed, which differs from the order of the local variables.
        return new XoaeAppMgtTaskInstanceHistoryItem(item, deviceWaiting, deviceInProgress, deviceStopped, deviceSucceeded, deviceFailed);
    }

    @Override
    public void setMessageSource(MessageSource messageSource) {
        // Spring calls this for MessageSourceAware beans after construction. Until it runs,
        // getApplicationsFromDevice can fail when it resolves a state label.
        this.messageSource = messageSource;
    }

    @Override
    public List<BatchActivationEntry> convertFileDataToTaskData(List<SamsungKeyFileEntry> entries) {
        // Produces the BatchActivationEntry list in the form that batchActivate accepts.
        return batchLicensingManager.convertFileDataToTaskData(entries);
    }

    @Override
    public Long batchActivate(List<BatchActivationEntry> batchActivationEntries, Object schedule) throws ApplicationManagerException {
        // Schedules activation for the converted entries through the application manager and
        // returns its Long result.
        return applicationManager.batchActivate(batchActivationEntries, schedule);
    }

}

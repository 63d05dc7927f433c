/*
 * Turns client requests into task runs that install, start, stop, uninstall, activate, deactivate
 * or batch-activate applications on managed devices, and collects the applications installed on
 * chosen devices, grouped by application id. Each request first converts the loose client objects
 * into model types. It then builds one action record in WAITING state per device and application
 * and wraps the records in HistoricalTaskProperties together with a task-factory provider id and
 * service id. These go either to createEamActivity, which creates a new schedule, or to
 * createRetryEamActivity, which starts at once under an existing schedule. The collaborators live
 * in setter-filled fields shared by all methods, and task submission failures surface as
 * ApplicationManagerException carrying a message code.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.application;

import com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history.ApplicationActivateActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.ApplicationInfoServiceException;
import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.IApplicationInfoService;
import com.samsung.solution.app.xoaeappmgt.central.localapi.batch.licensing.history.BatchLicensingActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history.ApplicationDeactivateActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.install.history.ApplicationInstallActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.IParInfoManager;
import com.samsung.solutions.dao.entities.ApplicationInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.exceptions.PackageInfoManagerException;
import com.samsung.solution.app.xoaeappmgt.central.localapi.start.history.ApplicationStartActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.stop.history.ApplicationStopActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.uninstall.history.ApplicationUninstallActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.web.common.ASObjectUtils;
import com.samsung.solution.app.xoaeappmgt.central.web.global.ActionRecordManagerType;
import com.samsung.solution.app.xoaeappmgt.central.web.model.BatchActivationEntry;
import com.samsung.solution.app.xoaeappmgt.central.web.model.DeviceApplicationListParams;
import com.samsung.solution.app.xoaeappmgt.central.web.model.EamCollectedAppDeviceInfo;
import com.samsung.solution.app.xoaeappmgt.central.web.model.EamCollectedAppInfo;
import com.samsung.solution.app.xoaeappmgt.central.web.model.Schedule;
import com.samsung.solution.app.xoaeappmgt.central.web.model.UiComptibleListReply;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskModeEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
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
 * Keeps no per-request state in fields: everything a request builds lives in locals. The public
 * methods are the entry points, and the private helpers further down build action records and
 * submit tasks.
 */
public class ApplicationManager {
	
	/**
	 * @see com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver
	 */
	private IDeviceInfoRetreiver deviceInfoRetreiver;

	/**
	 * @see com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.IApplicationInfoService
	 */
	private IApplicationInfoService applicationInfoService;
	
	/**
	 * @see com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.IParInfoManager
	 */
	private IParInfoManager parInfoManager;
	
	/**
	 * @see net.obsalio.scheduler.ITaskManagerService
	 */
	private ITaskManagerService taskManagerService;
	
	/**
	 * @see net.obsalio.scheduler.ITaskSchedulerService
	 */
	private ITaskSchedulerService taskSchedulerService;
	
	/**
	 * @see net.obsalio.spi.scheduler.ITaskFactorySpiService
	 */
	private ITaskFactorySpiService<HistoricalTaskProperties<ApplicationInstallActionRecord>> appInstallTaskFactory;
	/**
	 * One factory per action kind. Each one is always passed to createEamActivity or
	 * createRetryEamActivity together with its own class-name string, used as both provider id and
	 * service id.
	 */
	private ITaskFactorySpiService<HistoricalTaskProperties<ApplicationStartActionRecord>> appStartTaskFactory;
	private ITaskFactorySpiService<HistoricalTaskProperties<ApplicationStopActionRecord>> appStopTaskFactory;
	private ITaskFactorySpiService<HistoricalTaskProperties<ApplicationUninstallActionRecord>> appUninstallTaskFactory;
	private ITaskFactorySpiService<HistoricalTaskProperties<ApplicationActivateActionRecord>> appActivateTaskFactory;
	private ITaskFactorySpiService<HistoricalTaskProperties<ApplicationDeactivateActionRecord>> appDeactivateTaskFactory;
	private ITaskFactorySpiService<HistoricalTaskProperties<BatchLicensingActionRecord>> appBatchActivationTaskFactory;

	/**
	 * Source of the message code attached to every ApplicationManagerException built in this
	 * class; its format is applied with no arguments.
	 */
	private IMessageCodeManagerService messageCodeManagerService;


	public IMessageCodeManagerService getMessageCodeManagerService() {
		return messageCodeManagerService;
	}

	/**
	 * Every collaborator is injected through a setter like this one, and none is checked for null.
	 * The methods below call them directly, so all must be set before any public method runs.
	 */
	public void setMessageCodeManagerService(
			IMessageCodeManagerService messageCodeManagerService) {
		this.messageCodeManagerService = messageCodeManagerService;
	}
	
	public ITaskFactorySpiService<HistoricalTaskProperties<ApplicationActivateActionRecord>> getAppActivateTaskFactory() {
		return appActivateTaskFactory;
	}

	public void setAppActivateTaskFactory(
			ITaskFactorySpiService<HistoricalTaskProperties<ApplicationActivateActionRecord>> appActivateTaskFactory) {
		this.appActivateTaskFactory = appActivateTaskFactory;
	}

	public ITaskFactorySpiService<HistoricalTaskProperties<ApplicationDeactivateActionRecord>> getAppDeactivateTaskFactory() {
		return appDeactivateTaskFactory;
	}

	public void setAppDeactivateTaskFactory(
			ITaskFactorySpiService<HistoricalTaskProperties<ApplicationDeactivateActionRecord>> appDeactivateTaskFactory) {
		this.appDeactivateTaskFactory = appDeactivateTaskFactory;
	}

	public ITaskFactorySpiService<HistoricalTaskProperties<ApplicationStartActionRecord>> getAppStartTaskFactory() {
		return appStartTaskFactory;
	}

	public void setAppStartTaskFactory(
			ITaskFactorySpiService<HistoricalTaskProperties<ApplicationStartActionRecord>> appStartTaskFactory) {
		this.appStartTaskFactory = appStartTaskFactory;
	}

	public ITaskFactorySpiService<HistoricalTaskProperties<ApplicationStopActionRecord>> getAppStopTaskFactory() {
		return appStopTaskFactory;
	}

	public void setAppStopTaskFactory(
			ITaskFactorySpiService<HistoricalTaskProperties<ApplicationStopActionRecord>> appStopTaskFactory) {
		this.appStopTaskFactory = appStopTaskFactory;
	}

	public ITaskFactorySpiService<HistoricalTaskProperties<ApplicationUninstallActionRecord>> getAppUninstallTaskFactory() {
		return appUninstallTaskFactory;
	}

	public void setAppUninstallTaskFactory(
			ITaskFactorySpiService<HistoricalTaskProperties<ApplicationUninstallActionRecord>> appUninstallTaskFactory) {
		this.appUninstallTaskFactory = appUninstallTaskFactory;
	}

	public ITaskManagerService getTaskManagerService() {
		return taskManagerService;
	}

	public void setTaskManagerService(ITaskManagerService taskManagerService) {
		this.taskManagerService = taskManagerService;
	}

	public ITaskSchedulerService getTaskSchedulerService() {
		return taskSchedulerService;
	}

	public void setTaskSchedulerService(
			ITaskSchedulerService taskSchedulerService) {
		this.taskSchedulerService = taskSchedulerService;
	}

	public ITaskFactorySpiService<HistoricalTaskProperties<ApplicationInstallActionRecord>> getAppInstallTaskFactory() {
		return appInstallTaskFactory;
	}

	public void setAppInstallTaskFactory(
			ITaskFactorySpiService<HistoricalTaskProperties<ApplicationInstallActionRecord>> appInstallTaskFactory) {
		this.appInstallTaskFactory = appInstallTaskFactory;
	}

	public ITaskFactorySpiService<HistoricalTaskProperties<BatchLicensingActionRecord>> getAppBatchActivationTaskFactory() {
		return appBatchActivationTaskFactory;
	}

	public void setAppBatchActivationTaskFactory(
			ITaskFactorySpiService<HistoricalTaskProperties<BatchLicensingActionRecord>> appBatchActivationTaskFactory) {
		this.appBatchActivationTaskFactory = appBatchActivationTaskFactory;
	}

	public IParInfoManager getParInfoManager() {
		return parInfoManager;
	}

	public void setParInfoManager(IParInfoManager parInfoManager) {
		this.parInfoManager = parInfoManager;
	}

	public IDeviceInfoRetreiver getDeviceInfoRetreiver() {
		return deviceInfoRetreiver;
	}

	public void setDeviceInfoRetreiver(IDeviceInfoRetreiver deviceInfoRetreiver) {
		this.deviceInfoRetreiver = deviceInfoRetreiver;
	}

	public IApplicationInfoService getApplicationInfoService() {
		return applicationInfoService;
	}

	public void setApplicationInfoService(
			IApplicationInfoService applicationInfoService) {
		this.applicationInfoService = applicationInfoService;
	}
	
	/**
	 * Delegates to the private overload with the device id array. The reply's count is the number
	 * of distinct application ids found, not the number of devices or installations. Example: two
	 * devices both running app X and one running Y give count 2, with X's entry listing two
	 * devices.
	 */
	public UiComptibleListReply<EamCollectedAppInfo> getCollectedAppInfo(Object deviceResourceIds)
			throws ApplicationInfoServiceException {

		// getDevices may return null, which the private overload turns into an empty list and so a
		// reply with count 0.
		DeviceApplicationListParams params = ASObjectUtils.convertASObject(DeviceApplicationListParams.class, deviceResourceIds); 	
		UiComptibleListReply<EamCollectedAppInfo> installedApps = new UiComptibleListReply<EamCollectedAppInfo>();
		
		List<EamCollectedAppInfo> result = getCollectedAppInfo(params.getDevices());
		
		installedApps.setData(result);
		installedApps.setCount(result.size());

		return installedApps;
	}
	
    /**
     * Returns all of the ids for all of the collected EamCollectedAppInfo objects
     * @param deviceResourceIds The device ids from which the application info should be collected
     * @return A list of all of the ids for all of the collected EamCollectedAppInfo objects
     */
    public List<String> getSelectAllCollectedAppInfoIds(final Object deviceResourceIds) throws ApplicationInfoServiceException {
    	// Runs the full collection again rather than reusing an earlier reply, so the ids reflect
    	// device state at this call. Their order matches the collected list, which follows
    	// hash-map iteration.
    	List<String> result = new ArrayList<String>();
    	UiComptibleListReply<EamCollectedAppInfo> installedApps = getCollectedAppInfo(deviceResourceIds);
    	List<EamCollectedAppInfo> collectedAppInfos = installedApps.getData();
    	for(EamCollectedAppInfo collectedAppInfo : collectedAppInfos){
    		result.add(collectedAppInfo.getId());
    	}

        return result;
    }
	
	/**
	 * Schedule and perform install of an application 
	 * to one or more devices 
	 * @param devices Object representing devices to install the applications to via resource IDs
	 * @param applications Object representing application IDs to install
	 * @param schedule Object representing the time to schedule the installation for
	 * @return The ID associated with the task.
	 * @throws ApplicationManagerException 
	 */
	public Long install(final List<Long> devices, final List<Integer> applications, Object schedule)
			throws ApplicationManagerException {

		// The Flex client sends the ids as AMF numbers (Integer or Double), not as Long.
		List<Long> deviceIds = new ArrayList<Long>();
		// Each element is read through Number despite the declared Long type. A null element
		// throws NullPointerException and a non-numeric one ClassCastException.
		for (Object device : devices) {
			deviceIds.add(((Number) device).longValue());
		}
		// Create list of ApplicationInstallActionRecords in "WAITING" state for each application to be installed on each device,
		// then call override of "install" that takes such list.
		List<ApplicationInstallActionRecord> actions = createInstallActionList(deviceIds, applications);
		// The schedule is converted only after the action list is built, so a repository lookup
		// failure in createInstallActionList aborts before the schedule object is touched.
		final Schedule convertedSchedule = ASObjectUtils.convertASObject(Schedule.class, schedule);

		return install(actions, convertedSchedule);
	}

	/**
	 * The task name is read from the schedule, so schedule must not be null. The install factory's
	 * class name serves as both provider id and service id, and the records are wrapped in
	 * START_NEW mode.
	 */
	public Long install(final List<ApplicationInstallActionRecord> actionRecords, final Schedule schedule)
			throws ApplicationManagerException {
		Long taskId = null;

		HistoricalTaskProperties<ApplicationInstallActionRecord> props = new HistoricalTaskProperties<ApplicationInstallActionRecord>(
				"com.samsung.solution.app.xoaeappmgt.central.dao.install.task.ApplicationInstallTaskFactory",
				"com.samsung.solution.app.xoaeappmgt.central.dao.install.task.ApplicationInstallTaskFactory",
				schedule.getName(),
				"EnterpriseApplicationManagement",
				HistoricalTaskModeEnum.START_NEW,
				actionRecords,
				"EamActivity");

		//scheduling new XOAH task.
		taskId = createEamActivity(appInstallTaskFactory, props, schedule,
				"com.samsung.solution.app.xoaeappmgt.central.dao.install.task.ApplicationInstallTaskFactory",
				"com.samsung.solution.app.xoaeappmgt.central.dao.install.task.ApplicationInstallTaskFactory");

		return taskId;
	}

	/**
	 * Unlike install, this creates no new schedule: the records go straight to
	 * createRetryEamActivity, which starts a task bound to the given schedule resource id and
	 * managed domain. The Integer schedule id is widened to long, so a null scheduleResourceId
	 * throws NullPointerException on unboxing.
	 */
	public Long retryInstall(final Integer scheduleResourceId, final List<ApplicationInstallActionRecord> actionRecords,
			 final String taskName, final Long managedDomainResourceId)
			throws ApplicationManagerException {

		Long taskId = null;

		HistoricalTaskProperties<ApplicationInstallActionRecord> props = new HistoricalTaskProperties<ApplicationInstallActionRecord>(
				"com.samsung.solution.app.xoaeappmgt.central.dao.install.task.ApplicationInstallTaskFactory",
				"com.samsung.solution.app.xoaeappmgt.central.dao.install.task.ApplicationInstallTaskFactory",
				taskName,
				"EnterpriseApplicationManagement",
				HistoricalTaskModeEnum.START_NEW,
				actionRecords,
				"EamActivity");

		//scheduling new XOAH task.
		taskId = createRetryEamActivity((long)scheduleResourceId, managedDomainResourceId, appInstallTaskFactory, props,
				"com.samsung.solution.app.xoaeappmgt.central.dao.install.task.ApplicationInstallTaskFactory",
				"com.samsung.solution.app.xoaeappmgt.central.dao.install.task.ApplicationInstallTaskFactory");

		return taskId;
	}

    /**
     * Same flow as retryInstall but with the batch licensing factory. The records are passed
     * through as given, without the empty-list check that batchActivate applies.
     */
    public Long retryBatchActivation(final Integer scheduleResourceId,
            final List<BatchLicensingActionRecord> actionRecords,
            final String taskName, final Long managedDomainResourceId)
            throws ApplicationManagerException {

        Long taskId = null;

        HistoricalTaskProperties<BatchLicensingActionRecord> props = new HistoricalTaskProperties<BatchLicensingActionRecord>(
            "com.samsung.solution.app.xoaeappmgt.central.dao.batch.licensing.task.BatchLicensingTaskFactory",
            "com.samsung.solution.app.xoaeappmgt.central.dao.batch.licensing.task.BatchLicensingTaskFactory",
            taskName,
            "EnterpriseApplicationManagement",
            HistoricalTaskModeEnum.START_NEW,
            actionRecords,
            "EamActivity");

        //scheduling new XOAH task.
        taskId = createRetryEamActivity((long) scheduleResourceId,
            managedDomainResourceId, appBatchActivationTaskFactory, props,
            "com.samsung.solution.app.xoaeappmgt.central.dao.batch.licensing.task.BatchLicensingTaskFactory",
            "com.samsung.solution.app.xoaeappmgt.central.dao.batch.licensing.task.BatchLicensingTaskFactory");

        return taskId;
    }

    /**
     * Generic retry for the five lifecycle actions. The factory and its ids are chosen from type
     * at run time, which is why the properties and factory below are raw types.
     */
    public <T extends XoaeAppMgtActionRecord> Long retryAppMgt(final Integer scheduleResourceId,
        final ITaskActionRecordManager<T> actionRecordManager,
        final List<T> actionRecords,
        final ActionRecordManagerType type,
            final String taskName, final Long managedDomainResourceId)
            throws ApplicationManagerException {

        Long taskId = null;
        
        String taskProviderId = null;
        String taskFactoryName = null;
        ITaskFactorySpiService taskFactoryService = null;
        // Any type not matched by a case leaves all three selections null.
        switch (type){
            case START:
                taskProviderId = "com.samsung.solution.app.xoaeappmgt.central.dao.start.task.ApplicationStartTaskFactory";
                taskFactoryName = "com.samsung.solution.app.xoaeappmgt.central.dao.start.task.ApplicationStartTaskFactory";
                taskFactoryService = appStartTaskFactory;
                break;
            case STOP:
                taskProviderId = "com.samsung.solution.app.xoaeappmgt.central.dao.stop.task.ApplicationStopTaskFactory";
                taskFactoryName = "com.samsung.solution.app.xoaeappmgt.central.dao.stop.task.ApplicationStopTaskFactory";
                taskFactoryService = appStopTaskFactory;
                break;
            case UNINSTALL:
                taskProviderId = "com.samsung.solution.app.xoaeappmgt.central.dao.uninstall.task.ApplicationUninstallTaskFactory";
                taskFactoryName = "com.samsung.solution.app.xoaeappmgt.central.dao.uninstall.task.ApplicationUninstallTaskFactory";
                taskFactoryService = appUninstallTaskFactory;
                break;
            case ACTIVATE:
                taskProviderId = "com.samsung.solution.app.xoaeappmgt.central.dao.activate.task.ApplicationActivateTaskFactory";
                taskFactoryName = "com.samsung.solution.app.xoaeappmgt.central.dao.activate.task.ApplicationActivateTaskFactory";
                taskFactoryService = appActivateTaskFactory;
                break;
            case DEACTIVATE:
                taskProviderId = "com.samsung.solution.app.xoaeappmgt.central.dao.deactivate.task.ApplicationDeactivateTaskFactory";
                taskFactoryName = "com.samsung.solution.app.xoaeappmgt.central.dao.deactivate.task.ApplicationDeactivateTaskFactory";
                taskFactoryService = appDeactivateTaskFactory;
                break;
            default:
                break;
        }

        // With no matching type, or with the chosen factory not injected, nothing is started and
        // null is returned, so a null id means nothing was retried.
        if(taskProviderId != null && taskFactoryName != null && taskFactoryService != null) {
            // Raw types let records of any T pair with whichever factory the switch picked. A
            // mismatch between type and record class is not caught at compile time.
            HistoricalTaskProperties props = new HistoricalTaskProperties(
                    taskProviderId,
                    taskFactoryName,
                    taskName,
                    "EnterpriseApplicationManagement",
                    HistoricalTaskModeEnum.START_NEW,
                    actionRecords,
                    "EamActivity");

            //scheduling new XOAH task.
            taskId = createRetryEamActivity((long)scheduleResourceId, managedDomainResourceId, taskFactoryService, props, taskProviderId, taskFactoryName);
        }


        return taskId;
    }

	/**
	 * Uninstall selected applications from device(s) 
	 * @param eamCollectedAppInfos List of EamCollectedAppInfo objects
	 * @param schedule Object representing the time to schedule the task for
	 * @return task id
	 * @throws ApplicationManagerException 
	 */
	public Long uninstall(final List<Object> eamCollectedAppInfos, Object schedule) throws ApplicationManagerException {

		// The five lifecycle entry points differ only in factory, record class, info text and ids.
		// Here the uninstall factory's class name is both provider and service id.
		return performLifecycleTask(eamCollectedAppInfos, schedule, appUninstallTaskFactory, ApplicationUninstallActionRecord.class, "EAM Uninstall task", 
				"com.samsung.solution.app.xoaeappmgt.central.dao.uninstall.task.ApplicationUninstallTaskFactory",
				"com.samsung.solution.app.xoaeappmgt.central.dao.uninstall.task.ApplicationUninstallTaskFactory");
	}

	/**
	 * Start selected applications
	 * @param eamCollectedAppInfos List of EamCollectedAppInfo objects
	 * @param schedule Object representing the time to schedule the task for
	 * @return task id
	 * @throws ApplicationManagerException 
	 */
	public Long start(final List<Object> eamCollectedAppInfos, Object schedule) throws ApplicationManagerException {

		// The info text passed here ends up in the info field of every record this task carries.
		return performLifecycleTask(eamCollectedAppInfos, schedule, appStartTaskFactory, ApplicationStartActionRecord.class, "EAM Start task", 
				"com.samsung.solution.app.xoaeappmgt.central.dao.start.task.ApplicationStartTaskFactory",
				"com.samsung.solution.app.xoaeappmgt.central.dao.start.task.ApplicationStartTaskFactory");
	}

	/**
	 * Stop selected applications
	 * @param eamCollectedAppInfos List of EamCollectedAppInfo objects
	 * @param schedule Object representing the time to schedule the task for
	 * @return task id
	 * @throws ApplicationManagerException 
	 */
	public Long stop(final List<Object> eamCollectedAppInfos, Object schedule) throws ApplicationManagerException {

		// The stop records come from the same collected app entries the UI listed, so only devices
		// still found at this call are included.
		return performLifecycleTask(eamCollectedAppInfos, schedule, appStopTaskFactory, ApplicationStopActionRecord.class, "EAM Stop task", 
				"com.samsung.solution.app.xoaeappmgt.central.dao.stop.task.ApplicationStopTaskFactory",
				"com.samsung.solution.app.xoaeappmgt.central.dao.stop.task.ApplicationStopTaskFactory");
	}

	/**
	 * Activate selected applications
	 * @param eamCollectedAppInfos List of EamCollectedAppInfo objects
	 * @param schedule Object representing the time to schedule the task for
	 * @return task id
	 * @throws ApplicationManagerException 
	 */
	public Long activate(final List<Object> eamCollectedAppInfos, Object schedule) throws ApplicationManagerException {

		// Whether an LSN is copied into these records depends on whether this record class
		// declares setLsn itself; see createLifecycleManagementActionList.
		return performLifecycleTask(eamCollectedAppInfos, schedule, appActivateTaskFactory, ApplicationActivateActionRecord.class, 
				"EAM Application Activate task", 
				"com.samsung.solution.app.xoaeappmgt.central.dao.activate.task.ApplicationActivateTaskFactory",
				"com.samsung.solution.app.xoaeappmgt.central.dao.activate.task.ApplicationActivateTaskFactory");
	}

	/**
	 * Deactivate selected applications
	 * @param eamCollectedAppInfos List of EamCollectedAppInfo objects
	 * @param schedule Object representing the time to schedule the task for
	 * @return task id
	 * @throws ApplicationManagerException 
	 */
	public Long deactivate(final List<Object> eamCollectedAppInfos, Object schedule) throws ApplicationManagerException {

		// Same path as activate, with the deactivate factory and record class; its records
		// likewise drop entries lacking an application version.
		return performLifecycleTask(eamCollectedAppInfos, schedule, appDeactivateTaskFactory, ApplicationDeactivateActionRecord.class, 
				"EAM Application Deactivate task", 
				"com.samsung.solution.app.xoaeappmgt.central.dao.deactivate.task.ApplicationDeactivateTaskFactory",
				"com.samsung.solution.app.xoaeappmgt.central.dao.deactivate.task.ApplicationDeactivateTaskFactory");
	}

	
	/**
	 * Schedule and perform Batch Activation of an application 
	 * to one or more devices 
	 *
	 * @param batchActivationEntries Entries identifying the devices and applications to activate
	 * @param schedule Object representing the time to schedule the activation for
	 * @return The ID associated with the task.
	 * @throws ApplicationManagerException 
	 */
	public Long batchActivate(List<BatchActivationEntry> batchActivationEntries, Object schedule)
			throws ApplicationManagerException {

		Long taskId = null;

		// Create list of BatchLicensingActionRecords in "WAITING" state for each application to be activated on each device.
		List<BatchLicensingActionRecord> actions = createBatchActivateActionList(batchActivationEntries);

		// Entries whose device or manageable application could not be found are dropped. If none
		// survive, no task is scheduled and a TaskScheduleError is thrown instead, with its
		// message formatted with no arguments.
		if(actions.size() == 0){
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.High,
					"xoaeappmgt.batch.licensing.task.scheduling.error");
			throw new ApplicationManagerException(messageCode,
					ApplicationManagerException.ApplicationManagerCode.TaskScheduleError, messageCode
					.getMessageFormat().format(null));
		}
		
		// Conversion happens only after the empty check, so the schedule object is not inspected
		// when every entry was dropped.
		final Schedule convertedSchedule = ASObjectUtils.convertASObject(Schedule.class, schedule);

		HistoricalTaskProperties<BatchLicensingActionRecord> props = new HistoricalTaskProperties<BatchLicensingActionRecord>(
				"com.samsung.solution.app.xoaeappmgt.central.dao.batch.licensing.task.BatchLicensingTaskFactory",
				"com.samsung.solution.app.xoaeappmgt.central.dao.batch.licensing.task.BatchLicensingTaskFactory",
				convertedSchedule.getName(),
				"EnterpriseApplicationManagement",
				HistoricalTaskModeEnum.START_NEW,
				actions,
				"EamActivity");

		//scheduling new XOAH task.
		taskId = createEamActivity(appBatchActivationTaskFactory, props, convertedSchedule,
				"com.samsung.solution.app.xoaeappmgt.central.dao.batch.licensing.task.BatchLicensingTaskFactory",
				"com.samsung.solution.app.xoaeappmgt.central.dao.batch.licensing.task.BatchLicensingTaskFactory");

		return taskId;
	}


	/* HelperMethods */

	/**
	 * Create list of BatchLicensingActionRecords in "WAITING" state from list of BatchActivationEntries.
	 *
	 * @param batchActivationEntries List of BatchActivationEntries identifying the devices and application to activate
	 * @return List of BatchLicensingActionRecords in "WAITING" state
	 */
	private List<BatchLicensingActionRecord> createBatchActivateActionList(List<BatchActivationEntry> batchActivationEntries) {

		List<BatchLicensingActionRecord> actions = new ArrayList<BatchLicensingActionRecord>();

		for (BatchActivationEntry activationEntry: batchActivationEntries) {
			String serialNumber = activationEntry.getDeviceSerial();
			// The application id is rebuilt as vendor id, underscore, app id, the same shape
			// getCollectedAppInfo splits apart. For example, vendor V7 and app 42 give V7_42.
			String applicationId = activationEntry.getVendorRegId() + "_" + activationEntry.getAppRegId();

			// Obtain device associated with the device serial
			IDevice device = deviceInfoRetreiver.getDeviceBySerialNumber(serialNumber);

			// A serial with no device yields null and the entry is skipped silently. There is one
			// lookup per entry and no de-duplication, so repeated entries for one device and app
			// produce repeated records.
			if (device != null) {
				// Check to see if the application can be managed on the device. Only activate if installed already
				ApplicationInfoMessage appInfoMessage = applicationInfoService.getApplicationInfo(device, applicationId);
				// A reply that carries error info means the application cannot be managed on that
				// device, so the entry is skipped. Only past this check are the lifecycle name and
				// version read.
				if (appInfoMessage != null && appInfoMessage.getErrorInfo() == null) {
					// Create action record in "WAITING" state for batch activation task
					BatchLicensingActionRecord ar = new BatchLicensingActionRecord();
					ar.setActivationKey(activationEntry.getActivationKey());
					ar.setApplicationId(applicationId);
					ar.setApplicationName(appInfoMessage.getLifecycle().getName());
					ar.setApplicationVersion(appInfoMessage.getLifecycle().getVersion());
					ar.setAppRegId(activationEntry.getAppRegId());
					// Each record is stamped with its own creation time in milliseconds, so
					// records of one batch may differ slightly.
					ar.setCreationDateMillis(new Date().getTime());
					ar.setDeviceIpAddress((String)device.getPropertyValue(IDeviceProperties.IpAddress));
					ar.setDeviceName((String)device.getPropertyValue(IDeviceProperties.HostName));
					ar.setDeviceResourceId(device.getResourceId());
					ar.setDeviceSerialNumber(serialNumber);
					ar.setInfo("EAM Batch Activation task");
					ar.setLsn(activationEntry.getLsn());
					ar.setModelName((String)device.getPropertyValue(IDeviceProperties.ModelName));
					// Every record starts in WAITING, the same initial state the install and
					// lifecycle paths use.
					ar.setState(ActionStateEnum.WAITING);
					ar.setVendorRegId(activationEntry.getVendorRegId());

					actions.add(ar);
				}
			}
		}

		return actions;
	}

	/**
	 * Collect the applications installed on the given devices, grouped by application id
	 * @param resourceIds Device resource ids
	 * @return List<EamCollectedAppInfo>
	 * @throws ApplicationInfoServiceException 
	 */
	private List<EamCollectedAppInfo> getCollectedAppInfo(Integer[] resourceIds) throws ApplicationInfoServiceException {

		int errDevices = 0;
		// appIds maps each application id to the first name seen for it, and devsForAppId maps it
		// to one entry per device running it. Both are filled together with the same keys, so
		// every id in appIds has a list.
		Map<String, String> appIds = new HashMap<String, String>(); 
		Map<String, List<EamCollectedAppDeviceInfo>> devsForAppId = new HashMap<String, List<EamCollectedAppDeviceInfo>>();
		List<EamCollectedAppInfo> apps = new ArrayList<EamCollectedAppInfo>();

		// A null array yields an empty list rather than an exception.
		if(resourceIds != null)
		{
			for(Integer resourceId : resourceIds)
			{
				// Each device is looked up separately by id. A null element in the array throws
				// NullPointerException on unboxing, and that exception is not caught by the
				// handler below.
				IDevice device = deviceInfoRetreiver.getDeviceById((long)resourceId);
				// Application info failures are caught per device, so one failing device does not
				// stop the scan. Its stack trace is printed and its applications are simply absent
				// from the result.
				try {
					List<ApplicationInfoMessage> installedApps = applicationInfoService.getDeviceApplicationsInfo(device);
					String ipAddr = deviceInfoRetreiver.getDeviceIpAddress(device);
					String modelName = deviceInfoRetreiver.getDeviceModelName(device);
					if(installedApps != null)
					{
						for (ApplicationInfoMessage appInfoMessage : installedApps) {
							EamCollectedAppDeviceInfo deviceAppInfo = new EamCollectedAppDeviceInfo();
							deviceAppInfo.setDeviceId(resourceId);
							deviceAppInfo.setNetworkName(ipAddr);
							deviceAppInfo.setModelName(modelName);
							deviceAppInfo.setAppStatus(appInfoMessage.getLifecycle().getStatus().toString());
							deviceAppInfo.setAppVersion(appInfoMessage.getLifecycle().getVersion());
							// License state and type are optional and stay unset on the device
							// entry when absent. The lifecycle, its status and the license object
							// itself are read directly.
							if(appInfoMessage.getLicense().getState() != null) {
								deviceAppInfo.setLicenseState(appInfoMessage.getLicense().getState().toString());
							}
							if(appInfoMessage.getLicense().getType() != null) {
								deviceAppInfo.setLicenseType(appInfoMessage.getLicense().getType().toString());	
							}

							String applicationId = appInfoMessage.getApplicationId();
							String applicationName = appInfoMessage.getLifecycle().getName();
							// The first occurrence of an id creates its list and fixes its display
							// name. Later devices only append, so if devices report different
							// names for one id, the first device's name wins.
							if(appIds.containsKey(appInfoMessage.getApplicationId())){
								devsForAppId.get(applicationId).add(deviceAppInfo);
							} else {
								appIds.put(applicationId, applicationName);
								List<EamCollectedAppDeviceInfo> devList = new ArrayList<EamCollectedAppDeviceInfo>();
								devList.add(deviceAppInfo);
								devsForAppId.put(applicationId, devList);
							}
						}
					}
				} catch (ApplicationInfoServiceException e) {
					errDevices++;
					e.printStackTrace();
				}
			}
		}
		
		// Output order follows HashMap iteration, so the list has no guaranteed order and is not
		// tied to device order.
		for (Map.Entry<String, String> appEntry : appIds.entrySet()) {
			String appId = appEntry.getKey();
			String appName = appEntry.getValue();
			EamCollectedAppInfo appInfo = new EamCollectedAppInfo();
			appInfo.setId(appId);
			appInfo.setName(appName);
			// Ids with exactly one underscore are split into vendor and app registration ids; for
			// example, V7_42 gives V7 and 42. Anything else, such as 42 or A_B_C, keeps the whole
			// id as the app registration id and leaves the vendor id unset.
			String[] strings = appId.split("_");
			if (strings != null && strings.length == 2) {
				appInfo.setVendorRegId(strings[0]);
				appInfo.setAppRegId(strings[1]);
			} else {
				appInfo.setAppRegId(appId);
			}
			List<EamCollectedAppDeviceInfo> devsInfo = devsForAppId.get(appId);
			// Given how both maps are filled, devsInfo is never null here, so the zero branch only
			// guards that invariant.
			if (devsInfo != null) {
				appInfo.setCount(devsInfo.size());
			} else {
				appInfo.setCount(0);
			}
			appInfo.setDeviceData(devsInfo);
			
			apps.add(appInfo);
		}

		return apps;
	}

	/**
	 * Create list of ApplicationInstallActionRecords in "WAITING" state for each application to be installed on each device. 
	 *
	 * @param devices List of device resource ids to install the applications on
	 * @param applications List of Ids of applications to install
	 * @return List of ApplicationInstallActionRecords in "WAITING" state
	 */
	private List<ApplicationInstallActionRecord> createInstallActionList(List<Long> devices, List<Integer> applications) throws ApplicationManagerException {
		List<ApplicationInstallActionRecord> actions = new ArrayList<ApplicationInstallActionRecord>();
		// Application info is fetched once per requested id before any device is read. A
		// repository failure therefore aborts the whole request, and the per-device loop reuses
		// the cached entries.
		Map<Long, ApplicationInfo> appInfoCache = createAppInfoCache(applications);
		Set<Long> appIds = appInfoCache.keySet();
		List<Long> subDeviceIds = null;
		int curIndex = 0;
		int nextIndex = 0;
		// Worked example: 250 devices give pages 0-100, 100-200 and 200-250, with the last page
		// clamped to size. An empty device list skips the loop and returns no records.
		int step = 100;
		int size = devices.size();
		// Look up the devices in pages of "step" ids
		while (nextIndex < size) {
			curIndex = nextIndex;
			nextIndex = nextIndex + step;
			if (nextIndex > size) {
				nextIndex = size;
			}
			subDeviceIds = devices.subList(curIndex, nextIndex);
			if (subDeviceIds == null) {
				continue;
			}
			// Devices missing from the lookup result produce no records, so the output can be
			// shorter than devices times applications.
			List<IDevice> subDevices = deviceInfoRetreiver
					.getDeviceListByIds(subDeviceIds);
			for (IDevice device : subDevices) {
				Long devResourceId = device.getResourceId();
				String hostName = device
						.getPropertyValue(IDeviceProperties.HostName);
				String modelName = device
						.getPropertyValue(IDeviceProperties.ModelName);
				String devIpAddress = device
						.getPropertyValue(IDeviceProperties.IpAddress);
				// A missing serial becomes an empty string, while host name, model and IP address
				// are passed on even when null.
				String devSerialNumber = device
						.getPropertyValue(IDeviceProperties.SerialNumber) != null ? device
						.getPropertyValue(IDeviceProperties.SerialNumber)
						: "";
				// Every returned device gets one record per cached application: 3 devices and 2
				// application ids give 6 records. They are grouped by device in page order, with
				// applications in key-set order.
				for (Long id : appIds) {
					ApplicationInfo appInfo = appInfoCache.get(id);
					ApplicationInstallActionRecord actionRecord = createInstallActionRecord(
							devResourceId, hostName, modelName, devIpAddress,
							devSerialNumber, appInfo);
					actions.add(actionRecord);
				}
			}
		}

		return actions;

	}

	/**
	 * Copies both the application's own version and the repository file name and version from the
	 * catalog entry, so the record carries both. The catalog row id becomes the application
	 * resource id.
	 */
	private ApplicationInstallActionRecord createInstallActionRecord(
			Long devResourceId, String hostName, String modelName,
			String devIpAddress, String devSerialNumber, ApplicationInfo appInfo) {
		ApplicationInstallActionRecord actionRecord = new ApplicationInstallActionRecord();
		Long crTimeMs = new Date().getTime();

		actionRecord.setApplicationId(appInfo.getApplicationId());
		actionRecord.setApplicationVersion(appInfo.getVersion());
		actionRecord.setAppRegId(appInfo.getAppRegId());
		actionRecord.setVendorRegId(appInfo.getVendorRegId());
		actionRecord.setApplicationName(appInfo.getInfoName());
		actionRecord.setDeviceName(hostName);
		actionRecord.setModelName(modelName);
		actionRecord.setName(appInfo.getRepositoryFileName());
		actionRecord.setVersion(appInfo.getRepositoryFileVersion());
		actionRecord.setRepositoryName(appInfo.getRepositoryName());
		actionRecord.setCreationDateMillis(crTimeMs);
		actionRecord.setDeviceIpAddress(devIpAddress);
		actionRecord.setDeviceSerialNumber(devSerialNumber);
		actionRecord.setInfo("EAM Install task");
		actionRecord.setState(ActionStateEnum.WAITING);
		actionRecord.setDeviceResourceId(devResourceId);
		actionRecord.setApplicationResourceId(appInfo.getId());

		return actionRecord;
	}

	private Map<Long, ApplicationInfo> createAppInfoCache(List<Integer> applications) throws ApplicationManagerException {
		Map<Long, ApplicationInfo> appInfoCache = new HashMap<Long, ApplicationInfo>();
		// Each id is read as a Number (a rule's JSON gives a Long for a large id), so a null element
		// throws NullPointerException. Duplicate ids collapse into one map entry, so each device
		// still gets a single record for that application.
		for (Object id : applications) {
			long appId = ((Number) id).longValue();
			try {
				// A null result means no catalog entry for that id, and it is left out of the
				// cache silently. Requesting only unknown ids therefore yields an empty action
				// list rather than an error.
				ApplicationInfo appInfo = parInfoManager.getApplicationInfoById(appId);
				if (appInfo != null) {
					appInfoCache.put(appId, appInfo);
				}
			} catch (PackageInfoManagerException e) {
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
						SeverityLevelEnum.High,
						"xoaeappmgt.repository.getapp.error");
				throw new ApplicationManagerException(messageCode,
						ApplicationManagerException.ApplicationManagerCode.TaskScheduleError, messageCode
						.getMessageFormat().format(null), e);
			}
		}
		return appInfoCache;
	}

	/**
	 * Creates the scheduled task info for the given task properties and schedules it.
	 * @param service
	 * @param properties
	 * @param schedule
	 * @param taskFactoryProviderId
	 * @param taskFactoryServiceId
	 * @return the value of scheduleEamActivity
	 * @throws ApplicationManagerException
	 */
	private <T extends HistoricalTaskProperties<? extends XoaeAppMgtActionRecord>> Long createEamActivity(ITaskFactorySpiService<T> service, T properties, Schedule schedule, String taskFactoryProviderId, String taskFactoryServiceId) throws ApplicationManagerException {

		//creating new xoah task.
		IScheduledTaskInfo appMgmtSchedule = taskSchedulerService
				.instanceScheduledTaskInfo(
						"EnterpriseApplicationManagement",
						properties.getTaskName(),
						"EnterpriseApplicationManagementTaskType",
						taskFactoryProviderId,
						taskFactoryServiceId,
						properties.getBinaryValue(),
						SecurityUtils.getUserId(),
						IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);

		// The properties travel to the scheduler serialized through getBinaryValue, together with
		// the current user's id and the RescheduleIfActive rule. "startNow" runs immediately as a
		// one-off not bound to a scheduled time. Any other type, including null, takes the
		// schedule's date, so a scheduled request without a date passes null as start time.
		if ("startNow".equals(schedule.getType())) {
			appMgmtSchedule.setStartTime(new Date());
			appMgmtSchedule.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
		} else {
			appMgmtSchedule.setStartTime(schedule.getDate());
			appMgmtSchedule.setRecurringInterval(RecurringIntervalEnum.OnceScheduled);
		}

		// What this call returns is what install, batchActivate and the lifecycle methods hand
		// back to their callers.
		return scheduleEamActivity(appMgmtSchedule);
	}

	private <T extends HistoricalTaskProperties<? extends XoaeAppMgtActionRecord>> Long createRetryEamActivity(Long scheduleResourceId, Long managedDomainResourceId, ITaskFactorySpiService<T> taskFactory, T properties, String taskFactoryProviderId, String taskFactoryServiceId) throws ApplicationManagerException {
		// Builds the runnable task straight from the factory instead of going through the
		// scheduler. It then binds the task to the given schedule and managed domain before
		// starting, so the retry starts at once under that schedule resource id.
		ISpiTask task = taskFactory.createRunnableTask(properties);
		task.setScheduledTaskResourceId(scheduleResourceId);
		task.setManagedDomainResourceId(managedDomainResourceId);

		try {
			// A start failure is rethrown as TaskScheduleError with the original cause. Otherwise
			// the returned id is read from the task after start.
			taskManagerService.start(task);
		} catch (TaskManagerException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.High,
					"xoaeappmgt.application.lifecyclemgt.taskschedule.error");
			throw new ApplicationManagerException(messageCode,
					ApplicationManagerException.ApplicationManagerCode.TaskScheduleError, messageCode
					.getMessageFormat().format(null), e);
		}

		return task.getResourceId();
	}

	/**
	 * Hands the scheduled task info to the task scheduler.
	 * @param appMgmtSchedule
	 * @return null
	 * @throws ApplicationManagerException
	 */
	private <T extends HistoricalTaskProperties<? extends XoaeAppMgtActionRecord>> Long scheduleEamActivity(IScheduledTaskInfo appMgmtSchedule) throws ApplicationManagerException {
		Long taskId = null;
		try {
			// Scheduling failures become TaskScheduleError with the lifecycle scheduling message
			// code and the original exception as cause.
			taskSchedulerService.schedule(appMgmtSchedule);
		} catch (TaskManagerException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.High,
					"xoaeappmgt.application.lifecyclemgt.taskschedule.error");
			throw new ApplicationManagerException(messageCode,
					ApplicationManagerException.ApplicationManagerCode.TaskScheduleError, messageCode
					.getMessageFormat().format(null), e);
		}

		return taskId;
	}

	/**
	 * Shared body of uninstall, start, stop, activate and deactivate. It builds the records
	 * reflectively, converts the schedule, wraps both in START_NEW properties under the schedule's
	 * name and submits them via createEamActivity. Unlike batchActivate, an empty record list is
	 * still scheduled here.
	 */
	private <A extends XoaeAppMgtActionRecord> Long performLifecycleTask(List<Object> eamCollectedAppInfos, Object schedule, ITaskFactorySpiService<HistoricalTaskProperties<A>> taskFactory,
			Class<A> actionRecordClass, String taskInfo, String provId, String srvId ) throws ApplicationManagerException {

		Long taskId = null;

		try {
			List<A> actions = createLifecycleManagementActionList(actionRecordClass, eamCollectedAppInfos, taskInfo); 
			final Schedule convertedSchedule = ASObjectUtils.convertASObject(Schedule.class, schedule);

			HistoricalTaskProperties<A> props = new HistoricalTaskProperties<A>(
					provId,
					srvId,
					convertedSchedule.getName(),
					"EnterpriseApplicationManagement",
					HistoricalTaskModeEnum.START_NEW,
					actions,
					"EamActivity");

			//create new EAM Activity 
			taskId = createEamActivity(taskFactory, props, convertedSchedule, provId, srvId);

		} catch (SecurityException e) {
			// Each reflective failure maps to its own message code and ApplicationManagerCode.
			// SecurityException and IllegalArgumentException are unchecked, so these catches also
			// wrap such errors from the conversions and from createEamActivity, while
			// ApplicationManagerException passes through unchanged.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.High,
					"xoaeappmgt.application.lifecyclemgt.security.error");
			throw new ApplicationManagerException(messageCode,
					ApplicationManagerException.ApplicationManagerCode.SecurityException, messageCode
					.getMessageFormat().format(null), e);
		} catch (IllegalArgumentException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.High,
					"xoaeappmgt.application.lifecyclemgt.illegalarg.error");
			throw new ApplicationManagerException(messageCode,
					ApplicationManagerException.ApplicationManagerCode.IllegalArgument, messageCode
					.getMessageFormat().format(null), e);
		} catch (IllegalAccessException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.High,
					"xoaeappmgt.application.lifecyclemgt.illegalacc.error");
			throw new ApplicationManagerException(messageCode,
					ApplicationManagerException.ApplicationManagerCode.IllegalAccess, messageCode
					.getMessageFormat().format(null), e);
		} catch (InvocationTargetException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.High,
					"xoaeappmgt.application.lifecyclemgt.invexc.error");
			throw new ApplicationManagerException(messageCode,
					ApplicationManagerException.ApplicationManagerCode.InvocationTargetException, messageCode
					.getMessageFormat().format(null), e);
		} catch (InstantiationException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.High,
					"xoaeappmgt.application.lifecyclemgt.instexc.error");
			throw new ApplicationManagerException(messageCode,
					ApplicationManagerException.ApplicationManagerCode.InstantioationException, messageCode
					.getMessageFormat().format(null), e);
		} 

		return taskId;
	}

	// Convert List<Object> random AS objects to List <T> of the given action record type
	private <T extends XoaeAppMgtActionRecord> List<T> createLifecycleManagementActionList(Class<T> t, List<Object> eamCollectedAppInfos, String taskInfo) throws SecurityException, IllegalArgumentException, IllegalAccessException, InvocationTargetException, InstantiationException {

		// Both levels of client data are converted: first the collected app list, then each app's
		// device list, which is also held as loose objects.
		List<EamCollectedAppInfo> convertedEamCollectedAppInfo = ASObjectUtils.convertASObjectList(EamCollectedAppInfo.class, eamCollectedAppInfos);
		List<T> actions = new ArrayList<T>();

		for (EamCollectedAppInfo eamCollectedAppInfo : convertedEamCollectedAppInfo) {
			List<EamCollectedAppDeviceInfo> convertedEamCollectedAppDeviceInfo = ASObjectUtils.convertASObjectList(EamCollectedAppDeviceInfo.class, eamCollectedAppInfo.getDeviceData());

			for (EamCollectedAppDeviceInfo eamCollectedAppDeviceInfo : convertedEamCollectedAppDeviceInfo) {
				Integer deviceId = eamCollectedAppDeviceInfo.getDeviceId();
				// A device entry without an id throws NullPointerException here, aborting the
				// whole request.
				Long deviceResourceId = deviceId.longValue();

				IDevice device = deviceInfoRetreiver.getDeviceById(deviceResourceId);

				// Devices no longer found are skipped without error, so the task can cover fewer
				// devices than were selected.
				if (device != null) {

					// newInstance needs an accessible no-argument constructor on the record class.
					// Failures surface as InstantiationException or IllegalAccessException and are
					// mapped by performLifecycleTask.
					T ar = t.newInstance();
					String devIpAddr = deviceInfoRetreiver.getDeviceIpAddress(device);
					Long crTimeMs = new Date().getTime();

					String devSerial = device.getPropertyValue(IDeviceProperties.SerialNumber);
					if (devSerial == null) {
						devSerial = "";
					}

					// Set action attributes
					try {
						// getDeclaredMethod sees only methods declared on the record class itself,
						// not inherited ones. So the LSN is copied only for record classes that
						// declare setLsn(String); the rest throw NoSuchMethodException and go
						// without it. An exception thrown inside setLsn arrives as
						// InvocationTargetException.
						Method m = ar.getClass().getDeclaredMethod("setLsn", String.class);				
						if (m != null) {
							m.invoke(ar, eamCollectedAppInfo.getLsn());	
						}
					} catch (NoSuchMethodException e) {					
						//Do NOT set LSN if action is for lifecyle management
					}

					ar.setApplicationId(eamCollectedAppInfo.getId());
					// The version comes from the per-device entry, since devices can run different
					// versions of one application. Id, name and registration ids come from the
					// app-level entry.
					ar.setApplicationVersion(eamCollectedAppDeviceInfo.getAppVersion());
					ar.setApplicationName(eamCollectedAppInfo.getName());
					ar.setCreationDateMillis(crTimeMs);
					ar.setDeviceIpAddress(devIpAddr);
					ar.setDeviceSerialNumber(devSerial);
					ar.setInfo(taskInfo);
					ar.setState(ActionStateEnum.WAITING);
					ar.setDeviceResourceId(deviceResourceId);
					ar.setAppRegId(eamCollectedAppInfo.getAppRegId());
					ar.setVendorRegId(eamCollectedAppInfo.getVendorRegId());
					ar.setDeviceName(device.getPropertyValue(IDeviceProperties.HostName));
					ar.setModelName(device.getPropertyValue(IDeviceProperties.ModelName));

					// Records without an application version are dropped rather than failing the
					// request.
					if (validateActionRecordData(ar)) {
						actions.add(ar);
					}

				}
			}
		}

		return actions;
	}

	/**
	 * Only the application version is checked; every other field may be null and still pass.
	 */
	private <T extends XoaeAppMgtActionRecord> boolean validateActionRecordData(T actionRecord) {

		boolean isActionRecordDataValid = true;

		// Validate the following action record data - if not ok, do NOT create the action record
		if (actionRecord.getApplicationVersion() == null) {
			isActionRecordDataValid = false;
		}

		return isActionRecordDataValid;
	}	
}

package com.samsung.solution.app.xoaeappmgt.central.web.retry;

import com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history.ApplicationActivateActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.batch.licensing.history.BatchLicensingActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history.ApplicationDeactivateActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.install.history.ApplicationInstallActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.start.history.ApplicationStartActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.stop.history.ApplicationStopActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.taskmanagement.IXoaeAppMgtTaskManager;
import com.samsung.solution.app.xoaeappmgt.central.localapi.uninstall.history.ApplicationUninstallActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManager;
import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManagerException;
import com.samsung.solution.app.xoaeappmgt.central.web.global.ActionRecordManagerType;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecordManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.scheduler.IScheduledTaskInfo;

/**
 * Manager class that handles the recreation and redeployment of an Action Record list during a retry operation.
 * 
 */
public class RetryManager 
{
	/**
	 * All collaborators are injected through the setters below. None may be left null when a retry
	 * runs, because the dispatcher calls every action record manager, and the error paths use
	 * messageCodeManagerService.
	 */
	private ITaskActionRecordManager<ApplicationActivateActionRecord> activateActionManager = null;	
	private ITaskActionRecordManager<ApplicationDeactivateActionRecord> deactivateActionManager = null;	
	private ITaskActionRecordManager<ApplicationStartActionRecord> startActionManager = null;
	private ITaskActionRecordManager<ApplicationStopActionRecord> stopActionManager = null;
	private ITaskActionRecordManager<ApplicationInstallActionRecord> installActionManager = null;
	private ITaskActionRecordManager<ApplicationUninstallActionRecord> uninstallActionManager = null;
	private ITaskActionRecordManager<BatchLicensingActionRecord> batchActivateActionManager = null;
	private ApplicationManager applicationManager = null;
	private IMessageCodeManagerService messageCodeManagerService = null;
	private IXoaeAppMgtTaskManager xoaeAppMgtTaskManager = null;
	
	/**
	 * The pattern gives an abbreviated weekday and month, an unpadded day of month, a four-digit
	 * year, then hours on a 12-hour clock with minutes, seconds and an AM/PM marker.
	 */
	private final static String DATE_FORMAT = "EEE MMM d yyyy hh:mm:ss aa";	
	
	public ITaskActionRecordManager<ApplicationActivateActionRecord> getActivateActionManager() {
		return activateActionManager;
	}
	public void setActivateActionManager(
			ITaskActionRecordManager<ApplicationActivateActionRecord> activateActionManager) {
		this.activateActionManager = activateActionManager;
	}
	
	public ITaskActionRecordManager<ApplicationDeactivateActionRecord> getDeactivateActionManager() {
		return deactivateActionManager;
	}
	public void setDeactivateActionManager(
			ITaskActionRecordManager<ApplicationDeactivateActionRecord> deactivateActionManager) {
		this.deactivateActionManager = deactivateActionManager;
	}
	
	public ITaskActionRecordManager<ApplicationStartActionRecord> getStartActionManager() {
		return startActionManager;
	}
	public void setStartActionManager(
			ITaskActionRecordManager<ApplicationStartActionRecord> startActionManager) {
		this.startActionManager = startActionManager;
	}
	public ITaskActionRecordManager<ApplicationStopActionRecord> getStopActionManager() {
		return stopActionManager;
	}
	public void setStopActionManager(
			ITaskActionRecordManager<ApplicationStopActionRecord> stopActionManager) {
		this.stopActionManager = stopActionManager;
	}
	public ITaskActionRecordManager<ApplicationInstallActionRecord> getInstallActionManager() {
		return installActionManager;
	}
	public void setInstallActionManager(
			ITaskActionRecordManager<ApplicationInstallActionRecord> installActionManager) {
		this.installActionManager = installActionManager;
	}
	public ITaskActionRecordManager<ApplicationUninstallActionRecord> getUninstallActionManager() {
		return uninstallActionManager;
	}
	public void setUninstallActionManager(
			ITaskActionRecordManager<ApplicationUninstallActionRecord> uninstallActionManager) {
		this.uninstallActionManager = uninstallActionManager;
	}
	
	public ITaskActionRecordManager<BatchLicensingActionRecord> getBatchActivateActionManager() {
		return batchActivateActionManager;
	}
	public void setBatchActivateActionManager(ITaskActionRecordManager<BatchLicensingActionRecord> batchActivateActionManager) {
		this.batchActivateActionManager = batchActivateActionManager;
	}
	public ApplicationManager getApplicationManager() {
		return applicationManager;
	}
	public void setApplicationManager(ApplicationManager applicationManager) {
		this.applicationManager = applicationManager;
	}
	public IMessageCodeManagerService getMessageCodeManagerService() {
		return messageCodeManagerService;
	}
	public void setMessageCodeManagerService(IMessageCodeManagerService messageCodeManagerService) {
		this.messageCodeManagerService = messageCodeManagerService;
	}
	
	public void setXoaeAppMgtTaskManager(IXoaeAppMgtTaskManager xoaeAppMgtTaskManager)
	{
		this.xoaeAppMgtTaskManager = xoaeAppMgtTaskManager;
	}

	public IXoaeAppMgtTaskManager getXoaeAppMgtTaskManager() 
	{
		return xoaeAppMgtTaskManager;
	}	
	
	/**
	 * Method that coordinates a retry operation. It handles creation of the new retry
	 * Action Record list based on the failed Action Records in the task and redeploys
	 * the task using the proper Action Record Manager.
	 * 
	 * @param scheduleResourceId 				 				The resource ID of the schedule associated with the task
	 * @param taskResourceId 					   				The resource ID of the task being retried
	 * @throws RetryManagerException						Thrown if a proper Action Record Manager can not be found for the task 
	 * @throws ApplicationManagerException 					Thrown if there is a problem redeploying the task
	 */
	public void retryFailed(Integer scheduleResourceId, Integer taskResourceId) throws RetryManagerException, ApplicationManagerException
	{		
		// Get the proper Action Record Manager from the task history 
		ActionRecordManagerType type = null;		
		// The dispatcher either returns a non-null type or throws TaskHistoryNotFound. Because of
		// that, the switch below never receives null. A null value reaching a switch on an enum
		// would throw NullPointerException.
		type = actionRecordManagerDispatcher(taskResourceId);
		
		// There is no default branch. An ActionRecordManagerType constant not listed here makes
		// the retry return normally without doing anything, so new types must be added to both
		// switches.
		switch(type)
		{
			case INSTALL:
				retryFailedInstall(scheduleResourceId, taskResourceId);
				break;
			case START:
				// Device tasks share one generic path. The record class passed here must match the
				// manager, because it is used to instantiate the new records.
				retryFailedDeviceAppMgtTask(scheduleResourceId, taskResourceId, this.startActionManager, ApplicationStartActionRecord.class, type);
				break;
			case STOP:
				retryFailedDeviceAppMgtTask(scheduleResourceId, taskResourceId, this.stopActionManager, ApplicationStopActionRecord.class, type);
				break;
			case UNINSTALL:
				retryFailedDeviceAppMgtTask(scheduleResourceId, taskResourceId, this.uninstallActionManager, ApplicationUninstallActionRecord.class, type);
				break;
			case ACTIVATE:
				retryFailedDeviceAppMgtTask(scheduleResourceId, taskResourceId, this.activateActionManager, ApplicationActivateActionRecord.class, type);
				break;
			case DEACTIVATE:
				retryFailedDeviceAppMgtTask(scheduleResourceId, taskResourceId, this.deactivateActionManager, ApplicationDeactivateActionRecord.class, type);
				break;
			case BATCHACTIVATE:
				// Batch activation has its own path, so that the activation key and LSN are copied
				// with direct calls.
				retryFailedBatchActivation(scheduleResourceId, taskResourceId);
				break;
		}
	}	
	
	/**
	 * Method that coordinates a retry operation. It handles creation of the new retry
	 * Action Record list based on the selected failed Action Records in the task and redeploys
	 * the task using the proper Action Record Manager.
	 * 
	 * @param scheduleResourceId 				 				The resource ID of the schedule associated with the task
	 * @param taskResourceId 					   				The resource ID of the task being retried
	 * @param selectedActionResourceIds							The set of resource IDs associated with the selected Action Records to be retried
	 * @throws RetryManagerException						Thrown if a proper Action Record Manager can not be found for the task 
	 * @throws ApplicationManagerException 					Thrown if there is a problem redeploying the task
	 */
	public void retrySelectedActions(Integer scheduleResourceId, Integer taskResourceId, Integer[] selectedActionResourceIds) throws RetryManagerException, ApplicationManagerException
	{
		ActionRecordManagerType type = null;

		// Same dispatch as retryFailed. An unknown task is rejected with TaskHistoryNotFound
		// before the selection is checked.
		type = actionRecordManagerDispatcher(taskResourceId);
		
		// With no default branch, an unlisted type returns without retrying.
		switch(type)
		{
			case INSTALL:
				retrySelectedInstall(scheduleResourceId, taskResourceId, selectedActionResourceIds);
				break;
			case START:
				retrySelectedDeviceAppMgtTask(scheduleResourceId, taskResourceId, selectedActionResourceIds, this.startActionManager, ApplicationStartActionRecord.class, type);
				break;
			case STOP:
				retrySelectedDeviceAppMgtTask(scheduleResourceId, taskResourceId, selectedActionResourceIds, this.stopActionManager, ApplicationStopActionRecord.class, type);
				break;
			case UNINSTALL:
				retrySelectedDeviceAppMgtTask(scheduleResourceId, taskResourceId, selectedActionResourceIds, this.uninstallActionManager, ApplicationUninstallActionRecord.class, type);
				break;
			case ACTIVATE:
				retrySelectedDeviceAppMgtTask(scheduleResourceId, taskResourceId, selectedActionResourceIds, this.activateActionManager, ApplicationActivateActionRecord.class, type);
				break;
			case DEACTIVATE:
				retrySelectedDeviceAppMgtTask(scheduleResourceId, taskResourceId, selectedActionResourceIds, this.deactivateActionManager, ApplicationDeactivateActionRecord.class, type);
				break;
			case BATCHACTIVATE:
				retrySelectedBatchActivation(scheduleResourceId, taskResourceId, selectedActionResourceIds);
				break;
		}
	}
	
	
	//
	// Methods that handle retries for APPLICATION TASKS
	//
	
	// Install
	
	/**
	 * Internal method for retrying failed Install Application Actions.
	 * 
	 * @param scheduleResourceId						The resource ID of the schedule associated with the task
	 * @param taskResourceId							The resource ID of the task being retried
	 * @throws RetryManagerException 					Thrown if the retry operation fails
	 * @throws ApplicationManagerException 				Thrown if there is a problem redeploying the task 
	 */
	private void retryFailedInstall(Integer scheduleResourceId, Integer taskResourceId) throws RetryManagerException, ApplicationManagerException 
	{
		// Recreates an install Action Record list from the failed actions in the specified task
		List<ApplicationInstallActionRecord> actionRecords = recreateFailedInstallActionRecordList(taskResourceId);
		
		// Starts the retry operation for the new Install Action Record list
		startRetryInstall(scheduleResourceId, actionRecords);
	}
	
	/**
	 * Internal method for retrying selected failed Install Application Actions.
	 * 
	 * @param scheduleResourceId 						The resource ID of the schedule associated with the task
	 * @param taskResourceId 							The resource ID of the task being retried
	 * @param selectedActionResourceIds					The set of resource IDs associated with the selected Action Records to be retried
	 * @throws ApplicationManagerException				Thrown if there is a problem redeploying the task
	 * @throws RetryManagerException					Thrown if the retry operation fails
	 */
	private void retrySelectedInstall(Integer scheduleResourceId, Integer taskResourceId, Integer[] selectedActionResourceIds) throws ApplicationManagerException, RetryManagerException
	{
		// Recreates an install Action Record list from the selected actions in the specified task
		List<ApplicationInstallActionRecord> actionRecords = recreateSelectedInstallActionRecordList(taskResourceId, selectedActionResourceIds);
		
		// Starts the retry operation for the new Install Action Record list
		startRetryInstall(scheduleResourceId, actionRecords);
	}
	
	
	//
	// Methods that handle retries for DEVICE APPLICATION MANAGEMENT TASKS
	//
	

	/**
	 * Method for retrying a failed Action Record for a Device Application Management Task
	 * 
	 * @param scheduleResourceId						The resource ID of the schedule associated with the task
	 * @param taskResourceId							The resource ID of the task being retried
	 * @param actionRecordManager						Action Record Manager for the type of Action Record list being retried
	 * @param actionRecordClass							Specific Class that extends XoaeAppMgtActionRecord. Used for instantiating a new Action Record list
	 * @param type										The ActionRecordManagerType of the task being retried
	 * @throws RetryManagerException					Thrown during an Action Record Manager operation due to various errors
	 * 															- Thrown when the retry operation fails
	 * 															- Thrown when there is a failure retrieving the failed Action Records for the task
	 * @throws ApplicationManagerException				Thrown if there is a problem redeploying the task
	 */
	private <T extends XoaeAppMgtActionRecord> void retryFailedDeviceAppMgtTask(Integer scheduleResourceId, Integer taskResourceId, ITaskActionRecordManager<T> actionRecordManager, Class<T> actionRecordClass, ActionRecordManagerType type) throws RetryManagerException, ApplicationManagerException
	{
		// Retrieves the failed Action Records from the task, then puts them into the appropriate Action Record class
		Map<String, String> filterMap = new HashMap<String, String>();
		// Only records whose state matches FAILED are retrieved. The filter key and value are
		// plain strings, so they must match what the action record manager expects.
		filterMap.put("state", "FAILED");
		List<T> actionRecords = null;

		try 
		{
			// The paging arguments are the same as in the install and batch variants. Changing
			// them in one place would make one kind of task retry a different set of records.
			actionRecords = actionRecordManager.getActionRecordsPaged(taskResourceId.longValue(), 0, -1, null, null, filterMap, null, null);
			// The fetched history records are only used as templates. New instances are built from
			// them, so the stored history is not modified by the retry.
			actionRecords = populateRecreatedAppMgtActionRecordList(actionRecords, actionRecordClass);
			startRetryAppMgtTask(scheduleResourceId, actionRecords, actionRecordManager, type);
		} 
		catch (ActionRecordManagerException e)
		{
			// Only ActionRecordManagerException is translated into ActionRecordsRetrieveError, and
			// the original is kept as the cause. A RetryManagerException from recreation or
			// deployment passes through unchanged.
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "xoaeappmgt.retry.actionrecords.retrieve.error");
			// The message is formatted with no arguments, so the message text for this key cannot
			// rely on placeholders.
			throw new RetryManagerException(messageCode, RetryManagerException.RetryManagerExceptionCode.ActionRecordsRetrieveError, messageCode.getMessageFormat().format(null), e);
		}

	}

	/**
	 * Method for retrying selected failed Action Records for a Device Application Management Task
	 * 
	 * @param scheduleResourceId 						The resource ID of the schedule associated with the task
	 * @param taskResourceId 							The resource ID of the task being retried
	 * @param selectedActionResourceIds					The set of resource IDs associated with the selected Action Records to be retried
	 * @param actionRecordManager						Action Record Manager for the type of Action Record list being retried
	 * @param actionRecordClass							Specific Class that extends XoaeAppMgtActionRecord. Used for instantiating a new Action Record list
	 * @param type										The ActionRecordManagerType of the task being retried
	 * @throws RetryManagerException					Thrown during an Action Record Manager operation due to various errors
	 * 															- Thrown when no Action Record is selected
	 * 															- Thrown when the retry operation fails
	 * 															- Thrown when there is a failure retrieving the failed Action Records for the task
	 * @throws ApplicationManagerException				Thrown if there is a problem redeploying the task
	 */
	private <T extends XoaeAppMgtActionRecord> void retrySelectedDeviceAppMgtTask(Integer scheduleResourceId, Integer taskResourceId, Integer selectedActionResourceIds[], ITaskActionRecordManager<T> actionRecordManager, Class<T> actionRecordClass, ActionRecordManagerType type) throws ApplicationManagerException, RetryManagerException
	{
		// A null or empty selection is rejected before any lookup, with NoActionSelectedError.
		if (selectedActionResourceIds != null && selectedActionResourceIds.length != 0)
		{
			// Retrieves the selected failed Action Records from the task, then puts them into the appropriate Action Record class
			// First put the select Action Record IDs into a list
			List<Long> actionIds = new ArrayList<Long>();
			for (Integer selectedActionResourceId : selectedActionResourceIds)
			{
				// Each selected Integer is unboxed. A null entry in the array throws
				// NullPointerException here, before any record is fetched.
				actionIds.add(selectedActionResourceId.longValue());
			}
				
			try
			{
				List<T> actionRecords = null;
				// No state filter is applied on this path. Whatever records the manager returns
				// for these IDs are recreated, whatever their state. The failed-only restriction
				// applies only to the retryFailed path. An empty result is not rejected here; it
				// is rejected later by startRetryAppMgtTask as FailedActionRecordsNotFound.
				actionRecords = actionRecordManager.getActionRecordsByActionIds(taskResourceId.longValue(), actionIds);
				
				actionRecords = populateRecreatedAppMgtActionRecordList(actionRecords, actionRecordClass);
				startRetryAppMgtTask(scheduleResourceId, actionRecords, actionRecordManager, type);
			} 
			catch (ActionRecordManagerException e)
			{
				IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "xoaeappmgt.retry.actionrecords.retrieve.error");
				throw new RetryManagerException(messageCode, RetryManagerException.RetryManagerExceptionCode.ActionRecordsRetrieveError, messageCode.getMessageFormat().format(null), e);
			}
		}
		else
		{
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "xoaeappmgt.retry.noselection.error");
			throw new RetryManagerException(messageCode, RetryManagerException.RetryManagerExceptionCode.NoActionSelectedError, messageCode.getMessageFormat().format(null));
		}
	}
	
	
	//
	// Methods related to the retry process
	//
	
	/**
	 * Method that handles deployment of an Install Application retry task.
	 * 
	 * @param scheduleResourceId						The resource ID of the schedule associated with the task being retried
	 * @param actionRecords								Install Application Action Record list to redeploy
	 * @throws ApplicationManagerException				Thrown if there is a problem with redeploying the new task
	 * @throws RetryManagerException					Thrown if there is a problem with finding or interpreting the new retry Action Record list 
	 */
	private void startRetryInstall(Integer scheduleResourceId, List<ApplicationInstallActionRecord> actionRecords) throws ApplicationManagerException, RetryManagerException
	{		
		// An empty or null list, meaning nothing matched, is rejected before the schedule is
		// looked up. An empty retry task is therefore never deployed.
		if (actionRecords != null && actionRecords.size() > 0)
		{
			// The schedule supplies the managed domain for the new task. Its ID is passed as an
			// int, taken from the Integer resource ID.
			IScheduledTaskInfo scheduledTaskInfo = this.xoaeAppMgtTaskManager.getXoaeAppMgtSchedule(scheduleResourceId.longValue());
			
			if (scheduledTaskInfo != null)
			{
				// The new task is named after the current time, which has one-second resolution.
				// Two retries started within the same second get the same task name.
				String taskName = getCurrentDateFormattedString();
				Long managedDomainResourceId = scheduledTaskInfo.getManagedDomainResourceId();
				this.applicationManager.retryInstall(scheduleResourceId, actionRecords, taskName, managedDomainResourceId);
			}
			else
			{
				IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "xoaeappmgt.retry.schedule.notfound");
				// A missing schedule is reported with the Unknown code, under the
				// schedule.notfound message.
				throw new RetryManagerException(messageCode, RetryManagerException.RetryManagerExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
			}
		}
		else
		{
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "xoaeappmgt.retry.actionrecords.failed.notfound");
			throw new RetryManagerException(messageCode, RetryManagerException.RetryManagerExceptionCode.FailedActionRecordsNotFound, messageCode.getMessageFormat().format(null));
		}
	}
	
	/**
	 * Method that handles deployment of a Device Application Management retry task.
	 * 
	 * @param scheduleResourceId						The resource ID of the schedule associated with the task being retried
	 * @param actionRecords								An Action Record list to redeploy
	 * @param actionRecordManager						Action Record Manager for the type of Action Record list being redeployed
	 * @param type										The ActionRecordManagerType of the task being retried
	 * @throws ApplicationManagerException				Thrown if there is a problem with redeploying the new task
	 * @throws RetryManagerException					Thrown if there is a problem with finding or interpreting the new retry Action Record list 
	 */
	private <T extends XoaeAppMgtActionRecord> void startRetryAppMgtTask(Integer scheduleResourceId, List<T> actionRecords, ITaskActionRecordManager<T> actionRecordManager, ActionRecordManagerType type) throws ApplicationManagerException, RetryManagerException
	{		
		// The same empty-list rule as install: with no records the schedule is never looked up and
		// no task is deployed.
		if (actionRecords != null && actionRecords.size() > 0)
		{
			IScheduledTaskInfo scheduledTaskInfo = this.xoaeAppMgtTaskManager.getXoaeAppMgtSchedule(scheduleResourceId.longValue());
			
			if (scheduledTaskInfo != null)
			{
				String taskName = getCurrentDateFormattedString();
				Long managedDomainResourceId = scheduledTaskInfo.getManagedDomainResourceId();
				// The manager is passed on together with the list, so the deployment stores the
				// records under the same action record type as the original task.
				this.applicationManager.retryAppMgt(scheduleResourceId, actionRecordManager, actionRecords, type, taskName, managedDomainResourceId);
			}
			else
			{
				// For device tasks a missing schedule uses the retry.unknown.error message. The
				// install and batch paths use schedule.notfound for the same case.
				IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "xoaeappmgt.retry.unknown.error");
				throw new RetryManagerException(messageCode, RetryManagerException.RetryManagerExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
			}
		}
		else
		{
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "xoaeappmgt.retry.actionrecords.failed.notfound");
			throw new RetryManagerException(messageCode, RetryManagerException.RetryManagerExceptionCode.FailedActionRecordsNotFound, messageCode.getMessageFormat().format(null));
		}
	}

	/**
	 * Creates a formatted string the creation date for the task.
	 * 
	 * @return formatted string the creation date for the task.
	 */
	private String getCurrentDateFormattedString()
	{
		// A new SimpleDateFormat is built on every call instead of being shared, because
		// SimpleDateFormat keeps mutable state and is not thread-safe. It uses the default locale
		// and time zone of the JVM.
		DateFormat df = new SimpleDateFormat(DATE_FORMAT);
		Date date = new Date();
		return df.format(date);
	}
	
	/**
	 * Method that looks in the task history to determine the proper Action Record Manager to use to handle the retry task.
	 * 
	 * @param taskResourceId							The resource ID of the task being retried
	 * @return The proper Action Record Manager Type for the task associated with the taskResourceId
	 * @throws RetryManagerException					Thrown when the proper Action Manager cannot be found
	 */
	private ActionRecordManagerType actionRecordManagerDispatcher(Integer taskResourceId) throws RetryManagerException
	{
		ActionRecordManagerType type = null;
		
		// The checks run in a fixed order, and the first manager whose hasTask returns true
		// decides the type. If a task ID were known to more than one manager, reordering these
		// branches would change how it is retried. Every one of the seven managers is dereferenced
		// before the task is found, so all must be injected, or a NullPointerException is thrown.
		if (this.installActionManager.hasTask(taskResourceId.longValue()))
		{
			type = ActionRecordManagerType.INSTALL;
		}
		else if (this.startActionManager.hasTask(taskResourceId.longValue()))
		{
			type = ActionRecordManagerType.START;
		}
		else if (this.stopActionManager.hasTask(taskResourceId.longValue()))
		{
			type = ActionRecordManagerType.STOP;
		}
		else if (this.uninstallActionManager.hasTask(taskResourceId.longValue()))
		{
			type = ActionRecordManagerType.UNINSTALL;
		}
		else if (this.activateActionManager.hasTask(taskResourceId.longValue()))
		{
			type = ActionRecordManagerType.ACTIVATE;
		}
		else if (this.deactivateActionManager.hasTask(taskResourceId.longValue()))
		{
			type = ActionRecordManagerType.DEACTIVATE;
		}
		else if (this.batchActivateActionManager.hasTask(taskResourceId.longValue()))
		{
			type = ActionRecordManagerType.BATCHACTIVATE;
		}
		else
		{
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "xoaeappmgt.retry.taskhistory.notfound.error");
			throw new RetryManagerException(messageCode, RetryManagerException.RetryManagerExceptionCode.TaskHistoryNotFound, messageCode.getMessageFormat().format(null));
		}
		return type;
	}	
	
	//
	// Methods for recreating Action Records
	//
	
	// Install Application-related recreating of Action Records
	/**
	 * Method that handles recreation of the failed Action Records of an Install Application task.
	 * 
	 * @param taskResourceId 							The resource ID of the task being retried
	 * @return Returns the recreated list of Install Application Action Records for the retry
	 * @throws RetryManagerException					Thrown if there is a problem recreating the new Action Record list
	 */
	private List<ApplicationInstallActionRecord> recreateFailedInstallActionRecordList(Integer taskResourceId) throws RetryManagerException
	{
		Map<String, String> filterMap = new HashMap<String, String>();
		filterMap.put("state", "FAILED");
		List<ApplicationInstallActionRecord> actionRecords = null;
		List<ApplicationInstallActionRecord> retryActionRecords = null;

		try
		{
			// The same FAILED filter and paging arguments as the device and batch variants.
			actionRecords = this.installActionManager.getActionRecordsPaged(taskResourceId.longValue(), 0, -1, null, null, filterMap, null, null);
			retryActionRecords = populateRecreatedInstallActionRecordList(actionRecords);
		}
		catch (ActionRecordManagerException e)
		{
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "xoaeappmgt.retry.actionrecords.retrieve.error");
			throw new RetryManagerException(messageCode, RetryManagerException.RetryManagerExceptionCode.ActionRecordsRetrieveError, messageCode.getMessageFormat().format(null), e);
		}
		return retryActionRecords;
	}

	/**
	 * Method that handles recreation of the selected failed Action Records of an Install Application task.
	 * 
	 * @param taskResourceId 							The resource ID of the task being retried
	 * @param selectedActionResourceIds					The set of resource IDs associated with the selected Action Records to be retried
	 * @return Returns the recreated list of Install Application Action Records for the retry
	 * @throws RetryManagerException					Thrown if there is a problem recreating the new Action Record list
	 */
	private List<ApplicationInstallActionRecord> recreateSelectedInstallActionRecordList(Integer taskResourceId, Integer[] selectedActionResourceIds) throws RetryManagerException
	{
		List<ApplicationInstallActionRecord> actionRecords = null;
		List<ApplicationInstallActionRecord> retryActionRecords = null;

		// The resource IDs of the Action Records to get
		List<Long> actionIds = new ArrayList<Long>();
		
		// Same rule as the device variant: no selection gives NoActionSelectedError, and a null
		// element in the array fails while unboxing.
		if (selectedActionResourceIds != null && selectedActionResourceIds.length != 0)
		{
			for (Integer selectedActionResourceId : selectedActionResourceIds)
			{
				actionIds.add(selectedActionResourceId.longValue());
			}
			
			try
			{
				// The records are fetched by ID without a state filter, so any selected record is
				// recreated whatever its state.
				actionRecords = this.installActionManager.getActionRecordsByActionIds(taskResourceId.longValue(), actionIds);
				retryActionRecords = populateRecreatedInstallActionRecordList(actionRecords);
			}
			catch (ActionRecordManagerException e)
			{
				IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "xoaeappmgt.retry.actionrecords.retrieve.error");
				throw new RetryManagerException(messageCode, RetryManagerException.RetryManagerExceptionCode.ActionRecordsRetrieveError, messageCode.getMessageFormat().format(null), e);
			}
		}
		else
		{
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "xoaeappmgt.retry.noselection.error");
			throw new RetryManagerException(messageCode, RetryManagerException.RetryManagerExceptionCode.NoActionSelectedError, messageCode.getMessageFormat().format(null));
		}
		return retryActionRecords;
	}
	
	/**
	 * Method that handles recreation of the Action Records of an Install Application task.
	 * 
	 * @param historyActionRecords 						The list of Install Application Action Records to use as the basis of the new Action Record list
	 * @return Returns the newly created list
	 */
	private List<ApplicationInstallActionRecord> populateRecreatedInstallActionRecordList(List<ApplicationInstallActionRecord> historyActionRecords)
	{
		if(historyActionRecords == null)
		{
			// The IllegalArgumentException is unchecked and is not caught by the callers, which
			// only catch ActionRecordManagerException. A null history list therefore escapes the
			// retry methods directly. An empty list is not rejected here: it yields an empty
			// result, which startRetryInstall then reports as FailedActionRecordsNotFound.
			throw new IllegalArgumentException();
		}		

		List<ApplicationInstallActionRecord> actionRecords = new ArrayList<ApplicationInstallActionRecord>();
		
		for(ApplicationInstallActionRecord record : historyActionRecords)
		{
			// Install records are rebuilt field by field with the constructor. They carry more
			// fields than the generic device records: name, version, repository name and
			// application resource ID. A field added to ApplicationInstallActionRecord is lost on
			// retry unless it is copied here.
			ApplicationInstallActionRecord actionRecord = new ApplicationInstallActionRecord();
			actionRecord.setApplicationId(record.getApplicationId());
			actionRecord.setApplicationVersion(record.getApplicationVersion());
			actionRecord.setAppRegId(record.getAppRegId());
			actionRecord.setVendorRegId(record.getVendorRegId());
			actionRecord.setApplicationName(record.getApplicationName());
			actionRecord.setDeviceName(record.getDeviceName());
			actionRecord.setModelName(record.getModelName());
			actionRecord.setName(record.getName());
			actionRecord.setVersion(record.getVersion());
			actionRecord.setRepositoryName(record.getRepositoryName());

			// The creation time is set to now instead of copied, so the new record is dated at the
			// moment of the retry. The state is forced to WAITING so the retried action starts
			// over rather than inheriting FAILED.
			actionRecord.setCreationDateMillis(new Date().getTime());
			actionRecord.setDeviceIpAddress(record.getDeviceIpAddress());
			actionRecord.setDeviceSerialNumber(record.getDeviceSerialNumber());
			actionRecord.setInfo(record.getInfo());
			// Every recreated record starts as WAITING, whatever its previous state.
			actionRecord.setState(ActionStateEnum.WAITING); // Defaults state to waiting
			actionRecord.setDeviceResourceId(record.getDeviceResourceId());
			
			actionRecord.setApplicationResourceId(record.getApplicationResourceId());
						
			actionRecords.add(actionRecord);
		}
		return actionRecords;
	}

	/**
	 * Method that handles recreation of the failed Action Records of a Device Application Management Task (Start, Stop, Uninstall, Activate, Deactivate).
	 * 
	 * @param historyActionRecords 						The list of Action Records to use as the basis of the new Action Record list
	 * @param t 										The specific type of Action Record in the new Action Record list
	 * @return Returns the newly created list
	 */
	private <T extends XoaeAppMgtActionRecord> List<T> populateRecreatedAppMgtActionRecordList(List<T> historyActionRecords, Class<T> t) throws RetryManagerException
	{
		
		List<T> actionRecords = new ArrayList<T>();
		
		try 
		{
			// historyActionRecords is iterated without a prior null check, so a null list throws
			// NullPointerException here. That exception is not wrapped into a
			// RetryManagerException.
			for(T record : historyActionRecords)
			{
				// Class.newInstance needs an accessible no-argument constructor on T. Without one,
				// InstantiationException or IllegalAccessException is mapped to
				// ActionRecordListRecreateError below.
				T actionRecord = t.newInstance();
				// Only the fields of XoaeAppMgtActionRecord are copied through the common setters.
				// Fields specific to a subclass are dropped, apart from the LSN handled below.
				actionRecord.setApplicationId(record.getApplicationId());
				actionRecord.setApplicationVersion(record.getApplicationVersion());
				actionRecord.setApplicationName(record.getApplicationName());
	
				actionRecord.setCreationDateMillis(new Date().getTime());
				actionRecord.setDeviceIpAddress(record.getDeviceIpAddress());
				actionRecord.setDeviceSerialNumber(record.getDeviceSerialNumber());
				actionRecord.setInfo(record.getInfo());
				actionRecord.setState(ActionStateEnum.WAITING); // Defaults state to waiting
				actionRecord.setDeviceResourceId(record.getDeviceResourceId());
				
				actionRecord.setAppRegId(record.getAppRegId());
				actionRecord.setVendorRegId(record.getVendorRegId());
				actionRecord.setDeviceName(record.getDeviceName());
				actionRecord.setModelName(record.getModelName());
							
				Method setLsnMethod = null;
				Method getLsnMethod = null;
				try 
				{
					// getDeclaredMethod only sees methods declared directly on that exact class,
					// not ones it inherits. A setLsn or getLsn that lives on a superclass is
					// therefore not found, and the LSN is silently not copied. getLsn is looked up
					// on the runtime class of the history record, while setLsn is looked up on the
					// requested class t. Either lookup failing raises NoSuchMethodException, which
					// the catch below swallows for that record only.
					setLsnMethod = t.getDeclaredMethod("setLsn", new Class[] { String.class });
					getLsnMethod = record.getClass().getDeclaredMethod("getLsn");
					if(setLsnMethod != null && getLsnMethod != null)
					{						
							// The value returned by getLsn is passed straight to setLsn(String). A
							// getLsn that returns something other than a String makes invoke throw
							// IllegalArgumentException. An exception thrown inside either method
							// arrives wrapped as InvocationTargetException. A non-public setter or
							// getter causes IllegalAccessException. All three leave the loop and
							// become ActionRecordListRecreateError.
							setLsnMethod.invoke(actionRecord, getLsnMethod.invoke(record));
					}
				} 
				catch (NoSuchMethodException e) 
				{
					// Record types without an LSN are copied without it
				}
				actionRecords.add(actionRecord);
			}
		} 
		catch (InstantiationException e) 
		{
			// Recreation failures are raised with High severity. Retrieval and lookup failures use
			// Normal.
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.retry.actionrecordlist.recreate.error");
			throw new RetryManagerException(messageCode, RetryManagerException.RetryManagerExceptionCode.ActionRecordListRecreateError, messageCode.getMessageFormat().format(null), e);
		} 
		catch (IllegalAccessException e)
		{
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.retry.actionrecordlist.recreate.error");
			throw new RetryManagerException(messageCode, RetryManagerException.RetryManagerExceptionCode.ActionRecordListRecreateError, messageCode.getMessageFormat().format(null), e);
		} 
		catch (IllegalArgumentException e)
		{
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.retry.actionrecordlist.recreate.error");
			throw new RetryManagerException(messageCode, RetryManagerException.RetryManagerExceptionCode.ActionRecordListRecreateError, messageCode.getMessageFormat().format(null), e);
		}
		catch (InvocationTargetException e)
		{
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.retry.actionrecordlist.recreate.error");
			throw new RetryManagerException(messageCode, RetryManagerException.RetryManagerExceptionCode.ActionRecordListRecreateError, messageCode.getMessageFormat().format(null), e);
		}
		return actionRecords;
	}

	
	//
	// Methods that handle retries for BATCH LICENSING ACTIVATION TASKS
	//
	
	/**
	 * Internal method for retrying failed Batch Activation Actions.
	 * 
	 * @param scheduleResourceId						The resource ID of the schedule associated with the task
	 * @param taskResourceId							The resource ID of the task being retried
	 * @throws RetryManagerException 					Thrown if the retry operation fails
	 * @throws ApplicationManagerException 				Thrown if there is a problem redeploying the task 
	 */
	private void retryFailedBatchActivation(Integer scheduleResourceId, Integer taskResourceId) throws RetryManagerException, ApplicationManagerException 
	{
		// Recreates a Batch Activation Action Record list from the failed actions in the specified task
		List<BatchLicensingActionRecord> actionRecords = recreateFailedBatchActivationActionRecordList(taskResourceId);
		
		// Starts the retry operation for the new Batch Activation Action Record list
		startRetryBatchActivation(scheduleResourceId, actionRecords);
	}
	
	/**
	 * Internal method for retrying selected failed Batch Activation Actions.
	 * 
	 * @param scheduleResourceId 						The resource ID of the schedule associated with the task
	 * @param taskResourceId 							The resource ID of the task being retried
	 * @param selectedActionResourceIds					The set of resource IDs associated with the selected Action Records to be retried
	 * @throws ApplicationManagerException				Thrown if there is a problem redeploying the task
	 * @throws RetryManagerException					Thrown if the retry operation fails
	 */
	private void retrySelectedBatchActivation(Integer scheduleResourceId, Integer taskResourceId, Integer[] selectedActionResourceIds) throws ApplicationManagerException, RetryManagerException
	{
		// Recreates a Batch Activation Action Record list from the selected actions in the specified task
		List<BatchLicensingActionRecord> actionRecords = recreateSelectedBatchActivationActionRecordList(taskResourceId, selectedActionResourceIds);
		
		// Starts the retry operation for the new Batch Activation Action Record list
		startRetryBatchActivation(scheduleResourceId, actionRecords);
	}
	
	/**
	 * Method that handles recreation of the failed Action Records of a Batch License Activation task.
	 * 
	 * @param taskResourceId 							The resource ID of the task being retried
	 * @return Returns the recreated list of Batch Activation Action Records for the retry
	 * @throws RetryManagerException					Thrown if there is a problem recreating the new Action Record list
	 */
	private List<BatchLicensingActionRecord> recreateFailedBatchActivationActionRecordList(Integer taskResourceId) throws RetryManagerException
	{
		Map<String, String> filterMap = new HashMap<String, String>();
		filterMap.put("state", "FAILED");
		List<BatchLicensingActionRecord> actionRecords = null;
		List<BatchLicensingActionRecord> retryActionRecords = null;

		try
		{
			// The same FAILED filter and paging arguments as the install and device variants.
			actionRecords = this.batchActivateActionManager.getActionRecordsPaged(taskResourceId.longValue(), 0, -1, null, null, filterMap, null, null);
			retryActionRecords = populateRecreatedBatchActivationActionRecordList(actionRecords);
		}
		catch (ActionRecordManagerException e)
		{
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "xoaeappmgt.retry.actionrecords.retrieve.error");
			throw new RetryManagerException(messageCode, RetryManagerException.RetryManagerExceptionCode.ActionRecordsRetrieveError, messageCode.getMessageFormat().format(null), e);
		}
		return retryActionRecords;
	}

	/**
	 * Method that handles recreation of the selected failed Action Records of a Batch License Activation task.
	 * 
	 * @param taskResourceId 							The resource ID of the task being retried
	 * @param selectedActionResourceIds					The set of resource IDs associated with the selected Action Records to be retried
	 * @return Returns the recreated list of Batch Activation Action Records for the retry
	 * @throws RetryManagerException					Thrown if there is a problem recreating the new Action Record list
	 */
	private List<BatchLicensingActionRecord> recreateSelectedBatchActivationActionRecordList(Integer taskResourceId, Integer[] selectedActionResourceIds) throws RetryManagerException
	{
		List<BatchLicensingActionRecord> actionRecords = null;
		List<BatchLicensingActionRecord> retryActionRecords = null;

		// The resource IDs of the Action Records to get
		List<Long> actionIds = new ArrayList<Long>();
		
		// Same selection rule as the install and device variants.
		if (selectedActionResourceIds != null && selectedActionResourceIds.length != 0)
		{
			for (Integer selectedActionResourceId : selectedActionResourceIds)
			{
				actionIds.add(selectedActionResourceId.longValue());
			}
			
			try
			{
				// The records are fetched by ID without a state filter, so any selected record is
				// recreated whatever its state.
				actionRecords = this.batchActivateActionManager.getActionRecordsByActionIds(taskResourceId.longValue(), actionIds);
				retryActionRecords = populateRecreatedBatchActivationActionRecordList(actionRecords);
			}
			catch (ActionRecordManagerException e)
			{
				IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "xoaeappmgt.retry.actionrecords.retrieve.error");
				throw new RetryManagerException(messageCode, RetryManagerException.RetryManagerExceptionCode.ActionRecordsRetrieveError, messageCode.getMessageFormat().format(null), e);
			}
		}
		else
		{
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "xoaeappmgt.retry.noselection.error");
			throw new RetryManagerException(messageCode, RetryManagerException.RetryManagerExceptionCode.NoActionSelectedError, messageCode.getMessageFormat().format(null));
		}
		return retryActionRecords;
	}
	
	/**
	 * Method that handles recreation of the Action Records of a Batch License Activation task.
	 * 
	 * @param historyActionRecords 						The list of Batch Licensing Activation Action Records to use as the basis of the new Action Record list
	 * @return Returns the newly created list
	 */
	private List<BatchLicensingActionRecord> populateRecreatedBatchActivationActionRecordList(List<BatchLicensingActionRecord> historyActionRecords)
	{
		if(historyActionRecords == null)
		{
			// As with install, a null history list leaves the retry as an uncaught
			// IllegalArgumentException, while an empty one becomes an empty result.
			throw new IllegalArgumentException();
		}		

		List<BatchLicensingActionRecord> actionRecords = new ArrayList<BatchLicensingActionRecord>();
		
		for(BatchLicensingActionRecord record : historyActionRecords)
		{
			// The concrete type is known here, so the activation key and LSN are copied with plain
			// calls instead of the reflection used for the generic device records.
			BatchLicensingActionRecord actionRecord = new BatchLicensingActionRecord();
			actionRecord.setApplicationId(record.getApplicationId());
			actionRecord.setApplicationVersion(record.getApplicationVersion());
			actionRecord.setApplicationName(record.getApplicationName());

			actionRecord.setCreationDateMillis(new Date().getTime());
			actionRecord.setDeviceIpAddress(record.getDeviceIpAddress());
			actionRecord.setDeviceSerialNumber(record.getDeviceSerialNumber());
			actionRecord.setInfo(record.getInfo());
			actionRecord.setState(ActionStateEnum.WAITING); // Defaults state to waiting
			actionRecord.setDeviceResourceId(record.getDeviceResourceId());
			
			actionRecord.setAppRegId(record.getAppRegId());
			actionRecord.setVendorRegId(record.getVendorRegId());
			actionRecord.setDeviceName(record.getDeviceName());
			actionRecord.setModelName(record.getModelName());
			actionRecord.setActivationKey(record.getActivationKey());
			actionRecord.setLsn(record.getLsn());
						
			actionRecords.add(actionRecord);
		}
		return actionRecords;
	}
	

	/**
	 * Method that handles deployment of a Batch License Activation retry task.
	 * 
	 * @param scheduleResourceId						The resource ID of the schedule associated with the task being retried
	 * @param actionRecords								A Batch License Activation Action Record list to redeploy
	 * @throws ApplicationManagerException				Thrown if there is a problem with redeploying the new task
	 * @throws RetryManagerException					Thrown if there is a problem with finding or interpreting the new retry Action Record list 
	 */
	private void startRetryBatchActivation(Integer scheduleResourceId, List<BatchLicensingActionRecord> actionRecords) throws ApplicationManagerException, RetryManagerException
	{		
		// The same empty-list and missing-schedule rules as the install path, with the same
		// message codes.
		if (actionRecords != null && actionRecords.size() > 0)
		{
			IScheduledTaskInfo scheduledTaskInfo = this.xoaeAppMgtTaskManager.getXoaeAppMgtSchedule(scheduleResourceId.longValue());
			
			if (scheduledTaskInfo != null)
			{
				String taskName = getCurrentDateFormattedString();
				Long managedDomainResourceId = scheduledTaskInfo.getManagedDomainResourceId();
				this.applicationManager.retryBatchActivation(scheduleResourceId, actionRecords, taskName, managedDomainResourceId);
			}
			else
			{
				IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "xoaeappmgt.retry.schedule.notfound");
				throw new RetryManagerException(messageCode, RetryManagerException.RetryManagerExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
			}
		}
		else
		{
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "xoaeappmgt.retry.actionrecords.failed.notfound");
			throw new RetryManagerException(messageCode, RetryManagerException.RetryManagerExceptionCode.FailedActionRecordsNotFound, messageCode.getMessageFormat().format(null));
		}
	}

}

/*
 * Declares the operations the web layer calls to manage applications. These cover paged queries
 * over collected app info, repository packages, repository applications and action history;
 * lifecycle actions that each return a Long; and editing, retrying and loading tasks and
 * schedules. Most paged queries have a select-all companion that takes the same request type and
 * returns only ids. Batch activation takes two calls: convertFileDataToTaskData turns key-file
 * entries into BatchActivationEntry objects, which batchActivate then accepts along with a
 * comment.
 */
package com.samsung.solution.app.xoaeappmgt.central.web;

import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.ApplicationInfoServiceException;
import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.taskmanagement.XoaeAppMgtTaskManagerException;
import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManagerException;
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
import com.samsung.solution.app.xoaeappmgt.central.web.repository.RepositoryManagerException;
import com.samsung.solution.app.xoaeappmgt.central.web.retry.RetryManagerException;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import net.obsalio.ext.types.AbstractBaseException;

public interface IEamService {

	/**
	 * gridParams is typed Object, so its shape is not checked at compile time;
	 * getSelectAllCollectedAppInfoIds takes the same kind of value.
	 */
	UiComptibleListReply<EamCollectedAppInfo> getCollectedAppInfo(Object gridParams) throws ApplicationInfoServiceException;
	List<String> getSelectAllCollectedAppInfoIds(Object gridParams) throws ApplicationInfoServiceException ;

	RepositoryPackagesInfo<RepositoryPackage> getAppRepo(StoreRequest request) throws RepositoryManagerException;
	RepositoryPackagesInfo<RepositoryApplication> getRepositoryApplications(StoreRequest request) throws RepositoryManagerException;
	List<Long> getSelectAllReposytoryApplicationIds(StoreRequest request) throws RepositoryManagerException;

	List<Long> getSelectAllIds(StoreRequest request) throws RepositoryManagerException;

	/**
	 * install takes Long ids, the kind getSelectAllReposytoryApplicationIds returns, plus Integer
	 * locales. The calls below it take collected-app-info ids as untyped Objects.
	 */
	Long install(List<Long> appIds, List<Integer> locales, Object comment) throws ApplicationManagerException;
	Long uninstall(List<Object> collectedAppInfoIds, Object comment) throws ApplicationManagerException;
	Long start(List<Object> collectedAppInfoIds, Object comment) throws ApplicationManagerException;
	Long stop(List<Object> collectedAppInfoIds, Object comment) throws ApplicationManagerException;
	/**
	 * deletePackage identifies one package by its repository name, while deletePackages takes a
	 * list of Integer ids.
	 */
	void deletePackage(String appRepoName) throws RepositoryManagerException;
    void deletePackages(List<Integer> appRepoIds) throws RepositoryManagerException;
	Long activate(List<Object> collectedAppInfoIds, Object comment) throws ApplicationManagerException;
	Long deactivate(List<Object> collectedAppInfoIds, Object comment) throws ApplicationManagerException;

	TaskProgressData progress(Long id);

	List<DeviceApplicationInfo> getApplicationsFromDevice(DeviceDetailsApplicationListParams gridParams) throws ApplicationInfoServiceException;

	<A extends XoaeAppMgtActionRecord> UiComptibleListReply<A> getAllActionRecordsByTaskId(ParamStoreRequest request);
	/**
	 * Pairs with getAllActionRecordsByTaskId above, whose record type A is fixed by the caller as
	 * any subtype of XoaeAppMgtActionRecord.
	 */
	List<Long> getSelectAllHistoryActionIds(ParamStoreRequest gridParams);

	void deleteTaskHistory(Integer id) throws XoaeAppMgtTaskManagerException;
	void deleteScheduleHistory(Integer id) throws XoaeAppMgtTaskManagerException;
	/**
	 * updateSchedule takes a Long id, while the two delete methods above take Integer ids.
	 */
	void updateSchedule(Long scheduleId, String newName, Calendar calendar) throws XoaeAppMgtTaskManagerException;
	
	void retryFailed(Integer taskId, Integer selectedInstance)throws RetryManagerException, ApplicationManagerException;
	/**
	 * Narrows the retry to the action ids in selectedIds, where retryFailed names only the task
	 * and instance.
	 */
	void retrySelectedActions(Integer taskId, Integer selectedInstance, Integer[] selectedIds) throws RetryManagerException, ApplicationManagerException ;

	Collection<XoaeAppMgtTaskInstanceHistoryItem> loadTasks(Long id) throws AbstractBaseException;
	XoaeAppMgtTaskInstanceHistoryItem updateTaskInstance(Long id) throws AbstractBaseException;
	List<BatchActivationEntry> convertFileDataToTaskData(List<SamsungKeyFileEntry> entrys);

	Long batchActivate(List<BatchActivationEntry> taskData, Object comment) throws ApplicationManagerException;
}

/*
 * Declares the firmware-management operations the web UI calls: building and scheduling wizard
 * tasks, retrying or stopping them, listing and changing repository firmware files, reading
 * firmware history by device or by task, and loading task-instance data. Queries driven by a
 * StoreRequest return either a UiComptibleListReply of records or, in the getSelectAll variants, a
 * plain List<Long> for the same request. Every method except getFirmwareFileDetail declares
 * FirmwareManagementException, so callers must handle it on all the others.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareUpdateActionRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.ActionInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.DeviceFirmwareInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.DeviceInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.FirmwareMgtTaskInstanceHistoryItem;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.FirmwareUpgradeHistoryInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.StoreRequest;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.UiComptibleListReply;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public interface IFirmwareManagementService {
    //
    // Wizard
    //
    List<DeviceInfo> getResourceDetails(List<Integer> resourceIds)
            throws FirmwareManagementException;

    /**
     * subTaskInfo is typed Object, so the implementation decides what it may hold; the result
     * comes back as a String.
     */
    String wizardStartTask(List<ActionInfo> actionInfos, Object subTaskInfo)
            throws FirmwareManagementException;

    /**
     * Takes the schedule for one task id both as a cron string and as a Calendar.
     */
    void updateSchedule(Long taskId, String scheduleCron, Calendar scheduledCal)
            throws FirmwareManagementException;

    /**
     * The retries keyed by task take the original task id plus a task-instance id and return a
     * Long, while the device-based retries below take no ids and return a String.
     */
    Long retrySelectedTask(Long originalTaskId, Long taskInstanceId, List<ActionInfo> actionInfos)
    		throws FirmwareManagementException;

    Long retryAllFailedTaskByTaskId(Long originalTaskId, Long taskInstanceId, StoreRequest querySpec)
    		throws FirmwareManagementException;
        
    String retrySelectedTaskByDeviceId(List<ActionInfo> actionInfos)
    		throws FirmwareManagementException;
    
    String retryAllFailedTaskByDeviceId(StoreRequest querySpec)
    		throws FirmwareManagementException;    
    
    /**
     * Stops by the original task id, not by a task-instance id.
     */
    void stopTask(Long originalTaskId) throws FirmwareManagementException;

    boolean validateTaskName(String taskName)
            throws FirmwareManagementException;

    //
    // Firmware Repository
    //
    UiComptibleListReply<FirmwareRepositoryInfo> getFirmwareRepositoryInfo(StoreRequest querySpec)
    		throws FirmwareManagementException;
    
    List<Long> getSelectAllFirmwareRepositoryInfo(StoreRequest querySpec)
    		throws FirmwareManagementException;
    
    /**
     * The list items are untyped; ASObjectUtils.convertASObjectList can turn generic AMF objects
     * into typed instances.
     */
    boolean deleteFirmwareFile(List<Object> filenameList)
    		throws FirmwareManagementException;

    boolean modifyFirmwareFile(Object object)
    		throws FirmwareManagementException;
    
    //
    //Firmware History
    //
    DeviceFirmwareInfo getSelectedDeviceFirmwareInfo(Long resourceId)
            throws FirmwareManagementException;
         
    UiComptibleListReply<FirmwareUpdateActionRecord> getFirmwareHistoryForDevice(StoreRequest querySpec)
    		throws FirmwareManagementException;
    
    UiComptibleListReply<FirmwareUpdateActionRecord> getFirmwareHistoryByTaskId(StoreRequest querySpec)
    		throws FirmwareManagementException;
    
    List<FirmwareRepositoryInfo> getFirmwareFileDetail(List<Object> filenameList);
    
    boolean deleteTaskHistoryByTaskId(StoreRequest querySpec)
    		throws FirmwareManagementException;
    boolean deleteScheduleHistoryByTaskResourceId(StoreRequest querySpec)
    		throws FirmwareManagementException;
    
    //Firmware Detail Info
    DeviceFirmwareInfo getDeviceFirmwareBasicInfo(StoreRequest querySpec)
	 		throws FirmwareManagementException;
    
    List<FirmwareUpgradeHistoryInfo> getDeviceFirmwareHistoryInfo(Long resourceId)
	 		throws FirmwareManagementException;
    
    List<Long> getSelectAllFirmwareHistoryForDevice(StoreRequest querySpec)
    		throws FirmwareManagementException;
    
    List<Long> getSelectAllFirmwareHistoryByTaskId(StoreRequest querySpec)
    		throws FirmwareManagementException;
    
    List<FirmwareUpgradeHistoryInfo> getDeviceFirmwareUpgradeHistoryforDevice(Long resourceId)
    		throws  FirmwareManagementException;
    
    //  ****************************************************************
    //  TaskData Service APIs
    //  ****************************************************************
	Collection<FirmwareMgtTaskInstanceHistoryItem> loadTasks(Long originalTaskId) 
			throws FirmwareManagementException;
	/**
	 * Returns a single history item for one task instance, whereas loadTasks returns a collection
	 * for an original task id.
	 */
	FirmwareMgtTaskInstanceHistoryItem updateTaskInstance(Long taskInstanceId) 
			throws FirmwareManagementException;    
}

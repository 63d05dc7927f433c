package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.DevicesTaskIntanceHistoryItem;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.HistoryDTO;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ListSettings;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.solutionplatform.listing.ListWithTotal;

public interface IFileStorageManagementService {



     /**
     * This method is used for creating the task.
     * @param listofFileIds
     * @param listsetValus
     * @param schedule
     * @param fileStorageName
     * @return
     * @throws FileStorageMessageException
     */
    public String task(List<Integer> listofFileIds, List<Object> listsetValus, Object schedule, String fileStorageName) throws FileStorageMessageException;

    /**
     * This method is used for retry the pending task.
     * @param taskId
     * @param longValue
     * @param schedule
     * @param fileStorageName
     * @param fileIds
     * @return
     * @throws FileStorageMessageException
     */

    public String retry(Integer taskId, Long longValue, Object schedule, String fileStorageName,List<Integer> fileIds) throws FileStorageMessageException;

    /**
     * This Method is used for loading the history data.
     * @param settings
     * @return
     * @throws FileStorageMessageException
     */
    public ListWithTotal<HistoryDTO> getTaskHistoryList(ListSettings settings) throws FileStorageMessageException;
    public Object getFileStorageSummary(Long fileId) throws FileStorageMessageException;
    public boolean isSupport(List<Integer> ids)throws FileStorageMessageException;
    public List<Long> loadIds(ListSettings settings) throws FileStorageMessageException;

    /**
     * This method is used for updating the history of the task after posponed.
     * @param id
     * @param schedule
     * @param scheduletime
     * @throws AbstractBaseException
     */
    public void updateSchedule(Long id, String schedule, Calendar scheduletime) throws AbstractBaseException;
    public Collection<DevicesTaskIntanceHistoryItem> loadTasks(Long id) throws FileStorageMessageException;
    public DevicesTaskIntanceHistoryItem updateTaskInstance(Long id) throws FileStorageMessageException;
    public void deleteTaskHistory(Integer taskResourceId) throws FileStorageMessageException;
    public void deleteScheduleHistory(Integer taskResourceId) throws FileStorageMessageException;
    public boolean taskNameValidation(String taskName) throws FileStorageMessageException;
}

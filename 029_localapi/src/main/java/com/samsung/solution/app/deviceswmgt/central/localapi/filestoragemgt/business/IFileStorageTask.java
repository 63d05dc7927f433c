package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageHistory;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.Schedule;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo;

/**
 * Task, retry, history and schedule operations for the Font/Form/Macro module. The paging and
 * sorting arguments of getAllActionRecords and getAllActionRecordsTotal mirror each other, so a
 * caller can pass the same values to get a page and its matching total. Schedules come back as the
 * scheduler framework's IScheduledTaskInfo and ICompletedTaskInfo types.
 */
public interface IFileStorageTask {

    /**
     * Run each task of File Storage
     *
     *
     * @param deviceIds
     *            devices which the file storage is applied
     * @param models
     *            File Storage information
     * @param scheduleModel
     *            Schedule information
     * @param user
     *            current user
     * @param date
     *            for identification between requests
     * @param userid
     *            current user id
     * @return String
     * @throws FileStorageMessageException
     *             Font/Form/Marco Management exception
     */
    String task(List<Integer> deviceIds, List<FileStorageInfo> models, Schedule scheduleModel, String user,
                    Long date, Long userid) throws FileStorageMessageException;

    /**
     * Re-run task in Errors tab of File Storage
     *
     *
     * @param taskId
     *            id of task
     * @param userid
     *            current user id
     * @param scheduleModel
     *            Schedule information
     * @param user
     *            current user
     * @param taskhistoryErrors
     *            taskhistoryError information
     * @return String
     * @throws FileStorageMessageException
     *             Font/Form/Marco Management exception
     */

    String retry(Long taskId, Long userid, Schedule scheduleModel, String user, List<Integer> taskhistoryErrors)
                    throws FileStorageMessageException;

    /**
     * Get file storage task and schedule task details at dashboard
     *
     * @param userid
     *            current user
     * @param offset
     *            information for pagination
     * @param limit
     *            information for pagination
     * @param sortName
     *            information for sorting
     * @param sortOrder
     *            information for sorting
     * @param search
     *            information for search
     * @param isSchedule
     *            filter for information
     * @return List<FileStorageHistory>
     */

    List<FileStorageHistory> getAllActionRecords(Long userid, int offset, int limit, String sortName,
                    String sortOrder, String search, boolean isSchedule);

    /**
     * Get file storage task and schedule task details total at dashboard
     *
     * @param userid
     *            current user
     * @param offset
     *            information for pagination
     * @param limit
     *            information for pagination
     * @param sortName
     *            information for sorting
     * @param sortOrder
     *            information for sorting
     * @param search
     *            information for search
     * @param isSchedule
     *            filter for information
     * @return int
     */

    int getAllActionRecordsTotal(Long userid, int offset, int limit, String sortName, String sortOrder, String search,
                    boolean isSchedule);

    /**
     * Delete Task information
     *
     * @param historyid
     *            id of history
     * @throws FileStorageMessageException
     *             Font/Form/Marco Management exception
     */

    void deleteTaskHistory(Long historyid) throws FileStorageMessageException;

    /**
     * Delete schedule history
     *
     * @param historyid
     *            id of history
     * @throws FileStorageMessageException
     *             Font/Form/Marco Management exception
     */

    void deleteScheduleHistory(Long historyid) throws FileStorageMessageException;

    /**
     * Get schedule information
     *
     * @param historyid
     *            id of history
     * @return IScheduledTaskInfo
     */

    IScheduledTaskInfo getFileStorageSchedule(Long historyid);

    /**
     * filter inactive schedule information
     *
     * @param historyid
     *            id of history
     * @return boolean
     */

    boolean isInactiveSchedule(Long historyid);

    /**
     * Get schedule listing
     *
     * @param startDate
     *            filter
     * @param endDate
     *            filter
     * @param applicationID
     *            filter
     * @param instanceID
     *            filter
     * @return List<IScheduledTaskInfo>
     */

    List<IScheduledTaskInfo> getFileStorageSchedules(Date startDate, Date endDate, String applicationID,
                    long instanceID);

    /**
     * Get schedule completed task listing
     *
     * @param scheduleId
     *            filter
     * @return List<ICompletedTaskInfo>
     */

    List<ICompletedTaskInfo> getFileStorageScheduleCompletedTasks(Long scheduleId);

    /**
     * Update schedule information
     *
     * @param scheduleId, RepeatPattern, newTime
     *            filter
     * @throws FileStorageMessageException
     *             The exception of the Font/Form/Macro module
     */

    void updateSchedule(Long scheduleId, String RepeatPattern, Calendar newTime) throws FileStorageMessageException;


    /**
     * Check Task name
     *
     * @param taskname
     *            task name
     * @throws FileStorageMessageException
     *             The exception of the Font/Form/Macro module
     * @return boolean
     */

    boolean taskNameValidation(String taskname) throws FileStorageMessageException;
}

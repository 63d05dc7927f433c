package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory;

import java.util.List;

/**
 * Stores the history records of the tasks of one record type.
 *
 * @param <T> type of the task records
 */
public interface ITaskRecordManager<T extends TaskRecord> {

    T startWritingHistory(String taskRecordName, String actionRecordType) throws TaskRecordManagerException;

    void finishWritingHistory(String taskName, TaskStateEnum state) throws TaskRecordManagerException;

    void finishWritingHistory(T taskHistoryEntity, TaskStateEnum state) throws TaskRecordManagerException;

    /**
     * @return the record of the task, or null if there is none
     */
    T getTaskHistoryEntity(String taskName) throws TaskRecordManagerException;

    List<T> getTaskHistoryList() throws TaskRecordManagerException;

    List<T> getTaskHistoryList(long pos, int pageSize) throws TaskRecordManagerException;

    /**
     * Deletes the task record and its action records.
     *
     * @return true if a task record was deleted
     */
    boolean deleteTaskHistory(String taskName) throws TaskRecordManagerException;

    boolean deleteTaskHistory(T taskHistoryEntity) throws TaskRecordManagerException;
}

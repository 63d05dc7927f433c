package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageSummary;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;

import java.util.List;

//@formatter:off
public interface IFileStorageTaskHistory<T extends ActionRecord> {
    //@formatter:on

    /**
     * Get list of file storage task history based on the pagination
     *
     * @param taskID
     *            id of task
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
     * @param filterSchedule
     *            information for filter schedule
     * @return List<T>
     */

    List<T> getTaskHistoryList(Long taskID, int offset, int limit, String sortName, String sortOrder, String search,
                    boolean filterSchedule);

    /**
     * Get total of file storage task history
     *
     * @param taskID
     *            id of task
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
     * @param filterSchedule
     *            information for filter schedule
     * @return Integer
     */

    int getTaskHistoryTotal(Long taskID, int offset, int limit, String sortName, String sortOrder, String search,
                    boolean filterSchedule);

    /**
     * Get task history details
     *
     * @param historyId
     *            id of history
     * @return T
     */

    T getTaskHistoryDetail(Long historyId);

    /**
     * Get file storage dashboard summary information
     *
     * @param taskID
     *            task ID
     * @return List<FileStorageSummary>
     */

    List<FileStorageSummary> getTaskSummaryHistory(long taskID);

    /**
     * Get file storage dashboard summary total
     *
     * @param taskID
     *            task ID
     * @return Integer
     */

    int getTaskSummaryHistoryTotal(long taskID);

    /**
     * Get list of file storage task history by status
     *
     * @param taskID
     * @param status
     *            status value
     * @return List<T>
     */
    List<T> getTaskHistoryList(Long taskID, List<Integer> status);
}

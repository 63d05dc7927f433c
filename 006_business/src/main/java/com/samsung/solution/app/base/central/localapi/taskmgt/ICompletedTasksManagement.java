/*
 * Interface over finished tasks: paged history listing from separate arguments or from a
 * TaskListSettings, id loading, and deletion of one task by Long id or of many by Integer ids.
 */
package com.samsung.solution.app.base.central.localapi.taskmgt;

import java.util.List;
import net.obsalio.listing.ListingException;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.solutionplatform.listing.ListWithTotal;

public interface ICompletedTasksManagement {

    ListWithTotal<TaskDTO> getHistoryTaskList( int pageSize, int pageNumber, String search, String applicationIdFilter, String taskNameFilter, String taskStateFilter, String orderColumn, Boolean ascending) throws ListingException;

    Long deleteCompletedTask(Long taskResourceId) throws TaskManagerException;

    ListWithTotal<TaskDTO> getCompletedTaskList(TaskListSettings taskModelParams) throws ListingException;

    /**
     * Batch form of deletion; it returns a String where the single form returns a Long.
     */
    String deleteCompletedTask(List<Integer> completedTaskList) throws TaskManagerException;

    List<Long> loadIds(TaskListSettings taskModelParams) throws ListingException;

}

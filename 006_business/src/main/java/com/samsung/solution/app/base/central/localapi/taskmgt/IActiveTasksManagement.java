/*
 * Interface over running tasks. It lists them page by page, either from separate paging, search,
 * filter and sort arguments or from a TaskListSettings, and it loads ids and pauses, resumes,
 * stops and deletes tasks. Single-task actions take and return a Long, while batch actions take a
 * list of Integer ids and return a String.
 */
package com.samsung.solution.app.base.central.localapi.taskmgt;

import java.util.List;
import net.obsalio.listing.ListingException;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.solutionplatform.listing.ListWithTotal;

public interface IActiveTasksManagement {

    ListWithTotal<TaskDTO> getActiveTaskList(int pageSize, int pageNumber, String search, String applicationIdFilter, String taskNameFilter, String taskStateFilter, String orderColumn, Boolean ascending) throws ListingException;

    Long pauseActiveTask(Long taskResourceId) throws TaskManagerException;

    Long resumeActiveTask(Long taskResourceId) throws TaskManagerException;

    Long stopActiveTask(Long taskResourceId) throws TaskManagerException;

    Long deleteTask(Long taskResourceId) throws TaskManagerException;

    ListWithTotal<TaskDTO> getRunningTaskList(TaskListSettings taskModelParams) throws ListingException;

    /**
     * Batch ids are Integer, unlike the Long ids of the single-task overloads, so callers convert
     * between them.
     */
    String pauseActiveTask(List<Integer> activeTaskList) throws TaskManagerException;

    String resumeActiveTask(List<Integer> activeTaskList) throws TaskManagerException;

    String stopActiveTask(List<Integer> activeTaskList) throws TaskManagerException;

    List<Long> loadIds(TaskListSettings taskModelParams) throws ListingException;
}

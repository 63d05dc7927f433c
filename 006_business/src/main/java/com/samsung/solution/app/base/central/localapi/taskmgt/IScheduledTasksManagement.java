/*
 * Interface that lists scheduled tasks, either from separate paging, search, filter and sort
 * arguments or from one TaskListSettings, and loads their ids.
 */
package com.samsung.solution.app.base.central.localapi.taskmgt;

import java.util.List;
import net.obsalio.listing.ListingException;
import net.obsalio.solutionplatform.listing.ListWithTotal;

public interface IScheduledTasksManagement {

    ListWithTotal<TaskDTO> getTaskList(int pageSize, int pageNumber, String search, String applicationIdFilter, String taskNameFilter, String taskStateFilter, String orderColumn, Boolean ascending) throws ListingException;

    List<Long> loadIds(TaskListSettings taskModelParams) throws ListingException;

    ListWithTotal<TaskDTO> getScheduledTaskList(TaskListSettings taskModelParams) throws ListingException;
}

/*
 * Resolves tasks through the listing service. getActiveTaskById queries the ITask listing by
 * resource id, and getTaskNameByTaskId falls back to the completed-task listing when no active
 * task matches. Each lookup requests a single row and accepts a result only when exactly one row
 * comes back. Listing errors are printed and turn into null.
 */
package com.samsung.solution.app.base.central.business.taskmanagement.services.impl;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.ITaskInfoRetreiver;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.ITask;

public class TaskInfoRetreiver implements ITaskInfoRetreiver {

    /**
     * Protected, so subclasses can reach the same manager for their own queries.
     */
    protected IListingManagerService listingManagerService;

    public TaskInfoRetreiver(final IListingManagerService listingManagerService) {
        this.listingManagerService = listingManagerService;
    }

    /**
     * Filters on the property id from ITask.ITaskPropertyIds.ResourceId. It returns null when
     * nothing matches or when a ListingException is thrown.
     */
    @Override
    public ITask getActiveTaskById(Long taskId) {
        ITask targetTask = null;

        IListingService<ITask> runningTasksListingService = listingManagerService.getService(ITask.class.getName());
        List<Object> criteria = new ArrayList<Object>();
        IRestrictionFactory restrictionFactory = runningTasksListingService.getRestrictionFactory();
        
        try {
            criteria.add(restrictionFactory.eq(ITask.ITaskPropertyIds.ResourceId.getId(), taskId));
            IQueryFilter filter = runningTasksListingService.instanceQueryFilter(0, 1, null, criteria);
            List<ITask> tasks = runningTasksListingService.getListing(filter);
            if ((null != tasks) && (tasks.size() == 1)) {
                targetTask = tasks.get(0);
            }
        } catch (ListingException e) {
            e.printStackTrace();
        }

        return targetTask;
    }

    /**
     * Tries active tasks first, then completed ones, so an id present in both resolves to the
     * active task's name. It returns null when neither listing has the id.
     */
    @Override
    public String getTaskNameByTaskId(Long taskId) {

        String targetTaskName = null;

        ITask targetTask = this.getActiveTaskById(taskId);
        if (null != targetTask) {
            targetTaskName = targetTask.getTaskName();
        } else {
            ICompletedTaskInfo completedTaskInfo = this.getCompletedTaskById(taskId);
            if (null != completedTaskInfo) {
                targetTaskName = completedTaskInfo.getTaskName();
            }
        }

        return targetTaskName;
    }

    /**
     * Completed tasks are keyed by taskResourceId rather than the active listing's resource id
     * property. The inner catch takes any Throwable from getListing, including runtime errors, and
     * prints it. The outer catch covers a ListingException thrown while building the restriction
     * or the filter. Either way, the result stays null.
     */
    private ICompletedTaskInfo getCompletedTaskById(Long taskId) {
        ICompletedTaskInfo targetCompletedTask = null;

        IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService
                .getService(ICompletedTaskInfo.class.getName());

        List<Object> criteria = new ArrayList<Object>();
        IRestrictionFactory restrictionFactory = completedTasksListingService.getRestrictionFactory();
        
        try {
            criteria.add(restrictionFactory.eq("taskResourceId", taskId));
            IQueryFilter filter = completedTasksListingService.instanceQueryFilter(0, 1, null, criteria);
            try {
                List<ICompletedTaskInfo> tasks = completedTasksListingService.getListing(filter);
                if ((null != tasks) && (tasks.size() == 1)) {
                    targetCompletedTask = tasks.get(0);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (ListingException e) {
            e.printStackTrace();
        }

        return targetCompletedTask;
    }
}

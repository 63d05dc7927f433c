/*
 * Turns a scheduler task into a data-collection priority number. It fetches the scheduled-task
 * record named by the task's resource id through the listing service and matches the record's task
 * name against three fixed prefixes. First, Second and Third give 50, 60 and 70. Any other outcome
 * keeps 50: a null resource id, no record found, or a name matching none of the prefixes.
 */
package com.samsung.solution.app.devicemgt.central.business.datacollection;

import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;
import net.obsalio.solutionplatform.devicemgt.IDeviceDataCollectionTaskPriorityAdjust;

public class DeviceDataCollectionTaskPriorityAdjust implements IDeviceDataCollectionTaskPriorityAdjust {
    private static final String THIRD_REGULAR_DATA_COLLECTION_TASK = "ThirdRegularDataCollectionTask";
    private static final int THIRD_REGULAR_DATA_COLLECTION_TASK_PRIORITY = 70;

    private static final String SECOND_REGULAR_DATA_COLLECTION_TASK = "SecondRegularDataCollectionTask";
    private static final int SECOND_REGULAR_DATA_COLLECTION_TASK_PRIORITY = 60;

    private static final String FIRST_REGULAR_DATA_COLLECTION_TASK = "FirstRegularDataCollectionTask";
    private static final int FIRST_REGULAR_DATA_COLLECTION_TASK_PRIORITY = 50;

    private final IListingManagerService listingManagerService;

    public DeviceDataCollectionTaskPriorityAdjust(IListingManagerService listingManagerService ){
        this.listingManagerService = listingManagerService;
    }

    @Override
    public int getAdjustedTaskPriority(ITask task) {
        // The default of 50 is what is returned whenever the lookup or the prefix match does not
        // change it.
        int result = FIRST_REGULAR_DATA_COLLECTION_TASK_PRIORITY;
        final Long scheduledTaskResourceId = task.getScheduledTaskResourceId();
        if(scheduledTaskResourceId != null){
            IListingService<IScheduledTaskInfo> service = listingManagerService.getService(IScheduledTaskInfo.class.getName());
            // Looks the record up by the generic resource-id property, using the task's
            // scheduled-task resource id as the key.
            IScheduledTaskInfo scheduledTaskInfo = service.getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(), scheduledTaskResourceId);
            if(scheduledTaskInfo != null) {
                // Prefix matching means a name such as FirstRegularDataCollectionTask plus any
                // suffix still maps to 50. The three prefixes differ in their first characters, so
                // at most one branch can match.
                if(scheduledTaskInfo.getTaskName().startsWith(FIRST_REGULAR_DATA_COLLECTION_TASK)){
                    result = FIRST_REGULAR_DATA_COLLECTION_TASK_PRIORITY;
                } else if(scheduledTaskInfo.getTaskName().startsWith(SECOND_REGULAR_DATA_COLLECTION_TASK)){
                    result = SECOND_REGULAR_DATA_COLLECTION_TASK_PRIORITY;
                } else if(scheduledTaskInfo.getTaskName().startsWith(THIRD_REGULAR_DATA_COLLECTION_TASK)){
                    result = THIRD_REGULAR_DATA_COLLECTION_TASK_PRIORITY;
                }
            }
        }
        return result;
    }
}

package com.samsung.solution.app.base.central.business.taskhistory.management;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.scheduler.IScheduledTaskInfo;

/**
 * Builds task names from localized type names plus a numeric suffix, unique within the scheduled
 * tasks that match the prefix and, when given, the managed domain.
 */
public class TaskNameManager implements ITaskNameManager {
    private final IRemoteUiPortalService remoteUiPortalService;
    private final IListingManagerService listingManagerService;

    private static final String SEPARATOR = "-";

    public TaskNameManager(final IRemoteUiPortalService remoteUiPortalService, final IListingManagerService listingManagerService) {
        this.remoteUiPortalService = remoteUiPortalService;
        this.listingManagerService = listingManagerService;
    }

    @Override
    public String getLocalizedTypeName(final String typeName) {
        // Returns the display name only when the type menu has exactly one child with a non-null
        // display name; in every other case, including no menu, no children or several children,
        // the raw type name comes back unchanged.
        final IMenu taskTypeMenu = this.remoteUiPortalService.getResourceMenu("RESOURCE.TASK_TYPES", typeName);
        if (taskTypeMenu != null) {
            if (taskTypeMenu.getChildMenus() != null) {
                final List<IMenu> childsTypeMenu = taskTypeMenu.getChildMenus();
                if ((1 == childsTypeMenu.size()) && (childsTypeMenu.get(0).getDisplayName() != null)) {
                    return childsTypeMenu.get(0).getDisplayName();
                }
            }
        }

        return typeName;
    }

    /*
     * Defines a default task Name for any Task. The default naming method will combine the localized Task Type Name and task number:
     * TaskType-taskNumber
     */
    @Override
    public String getDefaultTaskNameForType(final String typeName, final Long managedDomainId) {
        final String type = getLocalizedTypeName(typeName);
        // The separator is appended here so that the prefix match and the suffix parse both begin
        // right after the dash, e.g. "Scan" becomes prefix "Scan-".
        return getDefaultNameForTaskPrefix(type + SEPARATOR, managedDomainId);
    }

    /**
     * <pre>
     * getDefaultNameForTaskPrefix
     * This methods is in charge to generate the next unique task name for the given prefix.
     * 
     * @param taskPrefix
     * @param managedDomainId
     * @return the prefix followed by the next free number
     * 
     * </pre>
     * 
     * 
     */
    @SuppressWarnings("unchecked")
    private String getDefaultNameForTaskPrefix(final String taskPrefix, final Long managedDomainId) {
        // Starts at zero, so when no task matches, the first name produced ends in 1.
        long numberSufix = 0;
        final IListingService<IScheduledTaskInfo> scheduledTasksListingService = this.listingManagerService.getService(IScheduledTaskInfo.class
                .getName());
        final List<Object> restrictions = new ArrayList<>();
        final IRestrictionFactory scheduledTaskRestriction = scheduledTasksListingService.getRestrictionFactory();
        final List<IProperty<?>> properties = new ArrayList<>();
        // Loads every scheduled task property except CallbackParam, since only the task name is
        // read from each result.
        for (final IProperty<?> property : IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.propertyIds) {
            if (!IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.CallbackParam.getId().equals(property.getId())) {
                properties.add(property);
            }
        }

        try {
            // The LIKE pattern is the prefix followed by "%", so names with any text after the
            // prefix match; the numeric check happens later when the suffix is parsed.
            restrictions.add(scheduledTaskRestriction.like("taskName", taskPrefix + "%"));
            // Without a domain id the search covers scheduled tasks in all domains.
            if (managedDomainId != null) {
                restrictions.add(scheduledTaskRestriction.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
            }
            final Iterator<IScheduledTaskInfo> results = scheduledTasksListingService.getIterator(restrictions, null, properties);
            long taskNumberSufix = 0;
            String tName = null;

            while (results.hasNext()) {
                final IScheduledTaskInfo scheduleItem = results.next();
                // Everything after the prefix must parse as a whole long, e.g. "Scan-12" with
                // prefix "Scan-" gives 12, while "Scan-12a" or "Scan-" throws and is skipped.
                tName = scheduleItem.getTaskName().substring(taskPrefix.length());
                try {
                    taskNumberSufix = Long.parseLong(tName);
                    // Keeps the highest suffix, not the first free one, so with tasks 1, 2 and 7
                    // the next name ends in 8 even though 3 is unused.
                    if (taskNumberSufix > numberSufix) {
                        numberSufix = taskNumberSufix;
                    }
                } catch (final NumberFormatException e) {
                    // This controlls when the original taskPrefix was not in the format.
                    // It doesn't have to be treated as errors
                }
            }

        } catch (final ListingException e) {
            throw new IllegalStateException("Unable to list scheduled tasks for prefix " + taskPrefix, e);
        }
        // A ListingException is rethrown, so the suffix below comes only from a completed query.
        numberSufix++;
        return taskPrefix + numberSufix;
    }

    /*
     * Defines an alternative name for the current task.
     * This method will generate a new name based on the currentTaskName:
     * 1 - If currentTaskName ends with the pattern SEPARATOR + Number
     * (Extract the prefix until the last SEPARATOR) plus find the first available Number.
     * 2 - If currentTaskName has invalid format, the whole name is used as prefix
     * Example: "Backup-Password-20" ==> getDefaultNameForTaskPrefix("Backup-Password-");
     */
    @Override
    public String getAlternativeNameForTask(final String taskName, final Long managedDomainId) {
        String taskPrefix = taskName;
        // The check below is greater than zero, so a dash at index 0 or no dash at all keeps the
        // whole name as the prefix.
        int lastSeparatorIndex = taskPrefix.lastIndexOf(SEPARATOR);

        if (lastSeparatorIndex > 0) {
            try {
                // The parsed substring starts at the dash itself, so "Backup-20" parses "-20" as
                // the value -20; it succeeds because the leading dash reads as a minus sign.
                Long.parseLong(taskPrefix.substring(lastSeparatorIndex));
                // Cuts off the dash as well; the line below adds it back, giving
                // "Backup-Password-" for "Backup-Password-20".
                taskPrefix = taskPrefix.substring(0, lastSeparatorIndex);
            } catch (final NumberFormatException e) {
                // This controlls when the original taskPrefix was not in the format.
                // It doesn't have to be treated as errors
            }
        }

        return getDefaultNameForTaskPrefix(taskPrefix + SEPARATOR, managedDomainId);
    }
}

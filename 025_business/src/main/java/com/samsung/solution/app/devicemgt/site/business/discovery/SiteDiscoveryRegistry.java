package com.samsung.solution.app.devicemgt.site.business.discovery;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of currently running discovery tasks on the site.
 * It is required to function properly in case if new task would be initialized
 * in the same time the other one is still partly working.
 *
 */
public class SiteDiscoveryRegistry {

    /**
     * Plain HashMap with no locking: registration and removal happen on different threads (start
     * caller and the termination thread), so concurrent use relies on callers.
     */
    private final Map<Long, SiteDiscoveryTask> siteDiscoveryTasks = new HashMap<Long, SiteDiscoveryTask>();

    /**
     * Registers the discovery task tracking identifier when the task is started.
     *
     * @param taskTrackId
     *            the task to register.
     * @param task
     *            the registering discovery task.
     */
    public void registerDiscoveryTask(Long taskTrackId, SiteDiscoveryTask task) {
        // A second task with the same id replaces the first in the map.
        siteDiscoveryTasks.put(taskTrackId, task);
    }

    /**
     * Removes the discovery task tracking identifier when the task is finished.
     *
     * @param taskTrackId
     *            the task to unregister.
     */
    public void unregisterDiscoveryTask(Long taskTrackId) {
        // Removes by id regardless of which task instance is stored, so a finishing older task can
        // unregister a newer one with the same id.
        siteDiscoveryTasks.remove(taskTrackId);
    }

    /**
     * Gets the task assigned to the task tracking identifier
     * if the discovery task is currently running on the site.
     *
     * @param taskTrackId
     *            the task to obtain.
     * @return the task corresponding to the tracking identifier,
     * <code>null</code> if no task was registered with the given tracking identifier.
     */
    public SiteDiscoveryTask getDiscoveryTask(Long taskTrackId) {
        return siteDiscoveryTasks.get(taskTrackId);
    }
}

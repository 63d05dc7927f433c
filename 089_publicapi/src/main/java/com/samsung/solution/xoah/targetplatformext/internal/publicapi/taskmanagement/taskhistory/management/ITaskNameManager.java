package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management;

/**
 * Names of tasks: localized task type names and default names for new tasks.
 */
public interface ITaskNameManager {

    /**
     * @return the localized name of the task type
     */
    String getLocalizedTypeName(String typeName);

    /**
     * @return a name for a new task of the type that no task of the managed domain has yet
     */
    String getDefaultTaskNameForType(String typeName, Long managedDomainId);

    /**
     * @return a name like the given one that no task of the managed domain has yet
     */
    String getAlternativeNameForTask(String taskName, Long managedDomainId);
}

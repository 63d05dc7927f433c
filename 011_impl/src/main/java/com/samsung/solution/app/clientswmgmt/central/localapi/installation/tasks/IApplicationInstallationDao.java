package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

/**
 * Stores and removes PC application installation task records.
 */
public interface IApplicationInstallationDao {

    public void addTaskInfo(ApplicationInstallationTaskEntity taskEntity);

    public void deleteTaskInfo(ApplicationInstallationTaskEntity taskEntity);
}

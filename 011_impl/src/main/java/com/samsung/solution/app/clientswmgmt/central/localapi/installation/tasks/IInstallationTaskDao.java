package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

/**
 * Stores and removes driver installation task records.
 */
public interface IInstallationTaskDao {

    public void addTaskInfo(DriverInstallationTaskEntity taskEntity);

    public void deleteTaskInfo(DriverInstallationTaskEntity taskEntity);
}

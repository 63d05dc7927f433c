package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

/**
 * Stores and removes site manager installation task records.
 */
public interface ISiteManagerInstallationTaskDao {

    public void addTaskInfo(SiteManagerInstallationTaskEntity taskEntity);

    public void deleteTaskInfo(SiteManagerInstallationTaskEntity taskEntity);
}

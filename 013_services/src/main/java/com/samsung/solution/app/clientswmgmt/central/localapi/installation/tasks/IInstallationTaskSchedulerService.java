package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.InstallationManagerException;

/**
 * Schedules a one-time installation task from its serialized properties.
 */
public interface IInstallationTaskSchedulerService {

    public void createInstallationTask(byte[] taskProperties) throws InstallationManagerException;
}

package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

/**
 * Scheduled task that records one driver installation.
 */
public interface IDriverInstallationTask extends IInstallationTask {
}

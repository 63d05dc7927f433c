package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

/**
 * Scheduled task that records one PC application installation.
 */
public interface IApplicationInstallationTask extends IInstallationTask {
}

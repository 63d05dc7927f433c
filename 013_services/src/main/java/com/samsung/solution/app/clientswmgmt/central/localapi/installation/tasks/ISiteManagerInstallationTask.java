package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

/**
 * Scheduled task that records one site manager installation.
 */
public interface ISiteManagerInstallationTask extends IInstallationTask {
}

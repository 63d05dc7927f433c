package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

import net.obsalio.spi.scheduler.ISpiTask;

/**
 * Scheduled task that records one client installation.
 */
public interface IInstallationTask extends ISpiTask {
}

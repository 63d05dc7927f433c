package com.samsung.solution.xoah.platform.ipc.application.job;

import net.obsalio.app.job.AppJob;

/**
 * IpcJob is application level job. The below is logical meaning of job
 * 
 * Install Job : Include install bundle, deploy resource, execute resource,
 * commit resource
 * 
 * Update Job : Include update bundle, deploy resource, execute resource, commit
 * resource
 * 
 * UnInstall Job : It removes all bundles and resources for a target package
 * from OSGi framework.
 * 
 * Job transitions START TEMPLATES START PROCESS ITEMS ROLLBACK ITEM COMMIT
 * ITEMS FINISH COMPLETE
 * 
 */
public interface IpcJob extends AppJob {

	/**
	 * Jobs expose their state and result to callers. The commit takes no joblet list, unlike the
	 * helper in AbstractJob.
	 */
	public void setJobState(EJobState state);

	public void setJobResult(EJobResult result);

	public void start();

	public void commit();

}

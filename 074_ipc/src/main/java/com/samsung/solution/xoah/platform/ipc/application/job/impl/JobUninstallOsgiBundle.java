/*
 * Uninstalls an application's bundles as one job. The constructor marks the application REMOVING,
 * builds one uninstall joblet per bundle that the application manager lists, and wraps them in a
 * root UninstallProcessJob that reports progress through progressEvent. start() runs only if the
 * manager returns this very application instance for its ID. On success it cleans up licenses and
 * active directories, sets UNKNOWN, records Success and removes the manager entry. Otherwise it
 * restores the state the application had before the job. cancelJob() cancels the root process and
 * sets the flag that start() uses to pick the failure result.
 */
package com.samsung.solution.xoah.platform.ipc.application.job.impl;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.job.AbstractJob;
import com.samsung.solution.xoah.platform.ipc.application.job.AbstractJobProcess;
import com.samsung.solution.xoah.platform.ipc.application.job.DefaultProcessEvent;
import com.samsung.solution.xoah.platform.ipc.application.job.IProcessEvent;
import com.samsung.solution.xoah.platform.ipc.application.job.IProcessEventListener;
import com.samsung.solution.xoah.platform.ipc.application.job.ProgressJobletEvent;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;
import com.samsung.solution.xoah.platform.ipc.joblet.impl.JobletOsgiBundleUnInstaller;

import java.util.List;
import java.util.Vector;

import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;
import net.obsalio.app.application.EAppState;
import net.obsalio.app.bundle.BundleInfo;
import net.obsalio.app.job.AppJob;

import org.osgi.service.log.LogService;

public class JobUninstallOsgiBundle extends AbstractJob implements IProcessEventListener {
	private volatile boolean canceledByUser = false;
	private List<Joblet> jobletList = new Vector<Joblet>();
	private List<BundleInfo> bundleList;
	private AbstractJobProcess rootProcess;
	private static final String ProcInstall = "Process Uinstall Bundle";
	private static final String ProcOSGiBunEv = "Process sending osgi Ev";
	/**
	 * Field initializers run after super() returns and before the constructor body, so this
	 * captures the state from before REMOVING is set.
	 */
	private EAppState origAppState = application.getState();

	public JobUninstallOsgiBundle(AppJob.EJobCommand jobCommand, IApplication app, long jobId) {
		super(jobId, jobCommand, app);
		//Upateing app state to remove.
		application.setState(EAppState.REMOVING);
		createJoblet();
		initProcess();
	}

	/**
	 *  Creates an uninstall joblet for each bundle of the application.
	 */

	private void createJoblet() {
		// The bundle list comes from the application manager, not from the application itself. A
		// null list leaves the joblet list empty.
		bundleList = IpcConstants.getApplicationManagerService().getApplicationBundleInfoList(application);

		if (bundleList != null) {
			for (BundleInfo bundleInfo : bundleList) {
				Joblet joblet = new JobletOsgiBundleUnInstaller(application, bundleInfo);
				jobletList.add(joblet);
			}
		}
	}

	/** initProcess() creates the root uninstall process over the joblets
	 * and registers this job as its progress listener.
	 */

	private void initProcess() {
		rootProcess = new UninstallProcessJob(ProcInstall, application, jobletList);
		rootProcess.addProcessEventListener(this);
	}

	/** Called by the observed processes; updates the job progress.
	 * 
	 * @param eventSource
	 */
	public void progressEvent(AbstractJobProcess eventSource, IProcessEvent event) {

		String command = eventSource.getCommand();

		if (command == null) {
			return;
		}
		// The root process spreads 0 to 80 over its joblets; for example, index 1 of 4 gives 80 *
		// 0.25 = 20. Completion of the event-sending step gives 99.
		if (command.equals(ProcInstall)) {
			if (event.getStateCode() != null && event.getStateCode().equals(IProcessEvent.EState.Processing)) {
				ProgressJobletEvent jobletEv = (ProgressJobletEvent) event;
				int index = jobletEv.getJobletIndex();
				this.updateState(AppJob.EJobState.Processing, (int) (80 * ((float) index / jobletEv.getTotalJoblets())));
			} else if (event.getStateCode() != null && event.getStateCode().equals(IProcessEvent.EState.Completed)) {
				DefaultProcessEvent defaultEv = (DefaultProcessEvent) event;
				this.updateState(AppJob.EJobState.Processing, 80);
			}
		} else if (command.equals(ProcOSGiBunEv)) {
			// update job progress
			DefaultProcessEvent defaultEv = (DefaultProcessEvent) event;
			if (defaultEv.getStateCode() != null && defaultEv.getStateCode().equals(IProcessEvent.EState.Completed)) {
				this.updateState(AppJob.EJobState.Processing, 99);
			}
		}
	}

	public void commit() {
		commit(jobletList);
	}

	/**
	 * start() - runs the root uninstall process if the application is the active one,
	 * then cleans up licenses and directories and removes the application entry.
	 */

	@Override
	public void start() {
		updateState(AppJob.EJobState.Processing, 0);

		Application activeApplication = IpcConstants.getApplicationManagerService().getApplication(this.application.getMetaInfo(EAppKey.ID));
		
		// The check compares identity, not equality: a different instance registered under the
		// same ID is treated as missing.
		if (activeApplication != null && activeApplication == this.application) {
			if (rootProcess != null && rootProcess.start()) {
				//Cleanup the licenses
				IpcConstants.getLicenseManager().cleanUpLicenses(this.application);

				// remove files and directory created when application first installed
				this.application.cleanActiveDirs();

				// UNKNOWN marks the application as no longer installed before its manager entry is
				// removed.
				this.application.setState(EAppState.UNKNOWN);
				this.setJobResult(AppJob.EJobResult.Success);

				// Send OSGi event to notify.
				sendUnInstallCompleteOSGiEvent();

				// Removes the application entry.
				IpcConstants.getApplicationManagerService().remove(this.application);
			}

			else {
				// On failure the application keeps its REMOVING state and stays registered with
				// the manager.
				this.setJobResult(canceledByUser ? AppJob.EJobResult.UserCanceled : AppJob.EJobResult.SystemCanceled_systemError);
				IpcConstants.getLogService().log(LogService.LOG_ERROR, "JobUninstallOsgiBundle(start): failed to uninstall: " + this.application);
			}
		} else {
			// Restores the pre-job state and completes the job at 100 before returning, so the
			// final updateState below is not reached twice.
			this.application.setState(origAppState);
			updateState(AppJob.EJobState.Completed, 100);
			this.setJobResult(AppJob.EJobResult.SystemCanceled_missingResource);
			return;
		}
		updateState(AppJob.EJobState.Completed, 100);
	}

	private void sendUnInstallCompleteOSGiEvent() {

	}

	/**
	 * Unlike the install job, cancelling here does not set jobState to Canceling.
	 */
	public void cancelJob() {
		if (!canceledByUser) {
			IpcConstants.getLogService().log(LogService.LOG_INFO, "[IPC] job is being canceled by user");
			rootProcess.cancel();
			canceledByUser = true;
			this.jobResult = AppJob.EJobResult.UserCanceled;
		}
		else {
			IpcConstants.getLogService().log(LogService.LOG_INFO, "[IPC] Job has been already canceled..");
		}
	}

}

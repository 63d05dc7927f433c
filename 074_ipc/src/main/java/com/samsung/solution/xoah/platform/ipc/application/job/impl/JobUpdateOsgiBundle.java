/*
 * Updates an installed application to a strictly newer version. The constructor only sets UPDATING
 * and NotProcessed; start() builds the joblets and the root UpdateProcessJob. start() looks up the
 * installed application by ID and compares the two versions as OSGi Versions. It then queues, for
 * each new bundle, an uninstall of any installed bundle with the same symbolic name followed by an
 * install. For a Replace or unset update type, it also queues uninstalls of installed bundles the
 * new version drops. After the process runs, the finally block always completes the job, cleans
 * temporary directories and, for a System restart type, shuts down the framework and exits the
 * JVM.
 */
package com.samsung.solution.xoah.platform.ipc.application.job.impl;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.RestartTypeEnum;
import com.samsung.solution.xoah.platform.ipc.application.job.AbstractJob;
import com.samsung.solution.xoah.platform.ipc.application.job.AbstractJobProcess;
import com.samsung.solution.xoah.platform.ipc.application.job.IProcessEvent;
import com.samsung.solution.xoah.platform.ipc.application.job.IProcessEventListener;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;
import com.samsung.solution.xoah.platform.ipc.joblet.impl.JobletOsgiBundleInstall;
import com.samsung.solution.xoah.platform.ipc.joblet.impl.JobletOsgiBundleUnInstaller;
import com.samsung.solution.xoah.platform.ipc.utils.VersionUtils;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;
import net.obsalio.app.application.EAppState;
import net.obsalio.app.bundle.BundleInfo;
import net.obsalio.app.job.AppJob;
import net.obsalio.solutionplatform.ipc.application.bundle.IBundleInfo;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Version;
import org.osgi.service.log.LogService;

public class JobUpdateOsgiBundle extends AbstractJob implements IProcessEventListener {
	private volatile boolean canceledByUser;
	private AbstractJobProcess rootProcess;
	/**
	 * Filled only inside start(), so a commit() before start() commits an empty list.
	 */
	private List<Joblet> updateJoblets;

	private static final String updateInstallBundle = "Update_install_app";

	public JobUpdateOsgiBundle(AppJob.EJobCommand jobCommand, IApplication unInstApplication, long jobId) {
		super(jobId, jobCommand, unInstApplication);
		application.setState(EAppState.UPDATING);
		updateJoblets = new ArrayList<Joblet>();
		this.setJobResult(AppJob.EJobResult.NotProcessed);
	}

	public void progressEvent(AbstractJobProcess eventSource, IProcessEvent event) {
		
		String cmd = eventSource.getCommand();
		// Only completion of the root update process moves progress, to 80. There are no null
		// checks on the command, the event or its state code.
		if (cmd.equals(updateInstallBundle) && event.getStateCode().equals(IProcessEvent.EState.Completed)) {
			updateState(AppJob.EJobState.Processing, 80);
		}
	}

	public void commit() {
		commit(updateJoblets);
	}

	@Override
	public void start() {

		try {
			AbstractJobProcess pRootInstall = null;
			// This local variable shadows the inherited jobResult field that cancelJob() writes.
			// The value passed to setJobResult comes only from this local.
			AppJob.EJobResult jobResult = null;

			rootProcess = null;
			updateState(AppJob.EJobState.Processing, 1);

			// Check whether the application is already installed.
			Application activeApplication = IpcConstants.getApplicationManagerService().getApplication(this.application.getMetaInfo(EAppKey.ID));

			if (activeApplication == null) {
				jobResult = AppJob.EJobResult.SystemCanceled_missingResource;
				IpcConstants.getLogService().log(LogService.LOG_ERROR, "[Notice] Application " + this.application + " cannot be updated as it does not exist");
			} else {
				
				// Compare the installed application version to the version to be updated.
				// Only a version higher than the installed one is applied;
				// otherwise the app is reported as already installed.
				String activeAppVersionStr = activeApplication.getMetaInfo(EAppKey.VERSION);
				String updateAppVersionStr = this.application.getMetaInfo(EAppKey.VERSION);
				// getStandardVersion normalizes the strings before parsing. A string that Version
				// still rejects throws, and the catch below reports a system error.
				Version activeAppVersion = new Version(VersionUtils.getStandardVersion(activeAppVersionStr));
				Version updateAppVersion = new Version(VersionUtils.getStandardVersion(updateAppVersionStr));
				int versionCompare = activeAppVersion.compareTo(updateAppVersion);
				// The update is refused when the installed version is the same or newer. For
				// example, installed 1.2.0 against 1.1.0 compares positive and is refused, while
				// 1.2.0 against 1.3.0 compares negative and proceeds.
				if ((versionCompare == 0) || (versionCompare > 0))
				{
					jobResult = AppJob.EJobResult.SystemCanceled_appAlreadyInstalled;
					IpcConstants.getLogService().log(LogService.LOG_ERROR, "[Notice] Application " + this.application
							+ " is already installed, you cannot install this application.");
				} else {
					// The replace and install joblets come first; the uninstalls of dropped
					// bundles are appended after them.
					addUpdateAndInstallJoblets(updateJoblets);
					// A null update type is handled the same as Replace.
					if (this.application.getUpdate() == null || this.application.getUpdate().equals(IApplication.UpdateTypeEnum.Replace.name())) {
						addUninstallJobLets(updateJoblets);
					}
					pRootInstall = new UpdateProcessJob(updateInstallBundle, this.application, updateJoblets);
					pRootInstall.addProcessEventListener(this);
					rootProcess = pRootInstall;

				}
			}

			// When no process was built, because the application is missing or not newer, this
			// falls to the failure log. The result set above is kept, because the fallback below
			// only fills a null result.
			if (rootProcess != null && rootProcess.start()) {
				IpcConstants.getLogService().log(LogService.LOG_INFO, "[IPC] Successfully application updated : " + this.application);
				// Update the application manager entry
				IpcConstants.getApplicationManagerService().update(this.application);
				sendUpdateCompleteOSGiEvent();
				// The application is set ENABLED only after the manager entry is updated. On any
				// failure it keeps the UPDATING state.
				this.application.setState(EAppState.ENABLED);
				jobResult = AppJob.EJobResult.Success;
			}
			else {
				IpcConstants.getLogService().log(LogService.LOG_ERROR, "JobUpdateOsgiBundle(start): failed to update: " + this.application);
			}
			// Any path without an explicit result, such as a failed root process, reports
			// UserCanceled after a user cancel and systemError otherwise. An exception reports systemError.
			if (jobResult == null)
				jobResult = canceledByUser ? AppJob.EJobResult.UserCanceled : AppJob.EJobResult.SystemCanceled_systemError;
			this.setJobResult(jobResult);
		} catch (Exception e) {
			e.printStackTrace();
			IpcConstants.getLogService().log(LogService.LOG_ERROR, "JobUpdateOsgiBundle(start): exception: " + e.getMessage() + " application: " + this.application, e);
			this.setJobResult(AppJob.EJobResult.SystemCanceled_systemError);
		}
		finally {
			updateState(AppJob.EJobState.Completed, 100);

			// Runs on every path, including exceptions.
			this.application.cleanupTempDirs();

			RestartTypeEnum restart = this.application.getRestart();

			// System.exit(0) sits in the inner finally, so the JVM exits even if the framework
			// shutdown throws. In that case start() never returns to its caller.
			if (restart == RestartTypeEnum.System) {
				try {
					EclipseStarter.shutdown();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					System.exit(0);
				}
			}
		}
	}

	private void addUpdateAndInstallJoblets(List<Joblet> joblets) {
		for (BundleInfo bInfo : application.getAllBundleInfo()) {
			IBundleInfo iBundleInfo = (IBundleInfo) bInfo;
			Joblet joblet = null;
			// The installed application is looked up again for each bundle. start() only calls
			// this after confirming that the lookup is non-null.
			IApplication installedApplication = (IApplication) IpcConstants.getApplicationManagerService().getApplication(application.getMetaInfo(EAppKey.ID));
			
			BundleInfo installedBundleInfo = installedApplication.containsBundle(iBundleInfo.getSymbolicName());

			// Example: new bundles A and B, with A already installed, give the order uninstall old
			// A, install A, install B.
			if (installedBundleInfo != null) {
				joblet = new JobletOsgiBundleUnInstaller(application, installedBundleInfo);
				joblets.add(joblet);
			}
			joblet = new JobletOsgiBundleInstall(bInfo);
			joblets.add(joblet);
		}
	}

	private void addUninstallJobLets(List<Joblet> joblets) {
		Application activeApplication = IpcConstants.getApplicationManagerService().getApplication(this.application.getMetaInfo(EAppKey.ID));
		if (activeApplication != null) {
			for (BundleInfo bInfo : activeApplication.getAllBundleInfo()) {
				IBundleInfo iBundleInfo = (IBundleInfo) bInfo;
				// Only installed bundles that have no same-named bundle in the new version get an
				// uninstall joblet. It is built with the new application object and the installed
				// bundle's info.
				if (application.containsBundle(iBundleInfo.getSymbolicName()) == null) {
					Joblet joblet = new JobletOsgiBundleUnInstaller(application, iBundleInfo);
					joblets.add(joblet);
				}
			}
		}

	}

	/**
	 * Only writes a debug log entry; no OSGi event is posted.
	 */
	private void sendUpdateCompleteOSGiEvent() {
		IpcConstants.getLogService().log(LogService.LOG_DEBUG, "[IPC] Send OSGi Event : Job " + this.application.getMetaInfo(EAppKey.ID) + " completed! job id: " + this.getJobId());
	}

	/**
	 * Before start() builds the process, rootProcess is null, so cancelling then only records
	 * the user cancel.
	 */
	public void cancelJob() {
		if (!canceledByUser) {
			IpcConstants.getLogService().log(LogService.LOG_DEBUG, "[IPC] job is being canceled by user");
			if (rootProcess != null)
				rootProcess.cancel();
			canceledByUser = true;
			// This writes the inherited field. start() derives its own result from canceledByUser
			// instead.
			this.jobResult = AppJob.EJobResult.UserCanceled;
		}
		else {
			IpcConstants.getLogService().log(LogService.LOG_DEBUG, "[IPC] Job has been already canceled..");
		}
	}
}

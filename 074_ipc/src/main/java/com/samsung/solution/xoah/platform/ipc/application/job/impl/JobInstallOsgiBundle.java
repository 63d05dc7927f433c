/*
 * Installs every bundle of an application as one job. The constructor marks the application
 * INSTALLING and wraps one install joblet per bundle in a root InstallProcessJob, which reports
 * back through progressEvent. start() registers the application with the application manager, then
 * runs the root process. On success it enables the application, records Success, posts an
 * install-complete OSGi event and completes the process. On failure it unregisters the application
 * and cleans temporary directories. cancelJob() cancels the same root process and sets the flag
 * that start() reads to choose between a user-cancel and a system-error result.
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
import com.samsung.solution.xoah.platform.ipc.joblet.impl.JobletOsgiBundleInstall;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import net.obsalio.app.application.AppEvent;
import net.obsalio.app.application.EAppKey;
import net.obsalio.app.application.EAppState;
import net.obsalio.app.bundle.BundleInfo;
import net.obsalio.app.bundle.EBundleInfoKey;
import net.obsalio.app.bundle.EBundleInfoType;
import net.obsalio.app.job.AppJob;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class JobInstallOsgiBundle extends AbstractJob implements IProcessEventListener {

	/**
	 * Built once in the constructor. The same list is handed to the root process and later to
	 * commit(), so both see the same joblets.
	 */
	private List<Joblet> jobletList = new ArrayList<Joblet>();
	/**
	 * Volatile, so a cancel recorded by one thread is visible to start() running on another.
	 */
	private volatile boolean canceledByUser;
	private AbstractJobProcess rootProcess;

	/**
	 * Install_Root names the root process built here. The other command strings are only matched
	 * against event sources in progressEvent.
	 */
	private static final String Install_Root = "Install & start the bundle on the OSGi framework";
	private static final String DB_Update = "Update the application DB";
	private static final String ProcLicDBSync = "Process Sync License DB";
	private static final String ConfigIni_Update = "Update the config.ini file";
	private static final String AppLog = "INSTALL";
	/**
	 * Event property key under which updateWithSymbolicNames stores the list of normal-bundle
	 * symbolic names.
	 */
	private static final String EventPropKey_AppBundleSymNames = "bundleSymbolicNames";

	public JobInstallOsgiBundle(AppJob.EJobCommand jobCommand, IApplication app, long jobId) {
		super(jobId, jobCommand, app);
		//Upateing app state to Installing
		application.setState(EAppState.INSTALLING);
		createJoblets();
		initProcesss();
	}

	private void createJoblets() {
		// One joblet per bundle, in getAllBundleInfo order. An application with no bundles gives a
		// root process with no joblets.
		for (BundleInfo bInfo : application.getAllBundleInfo()) {
			Joblet joblet = new JobletOsgiBundleInstall(bInfo);
			jobletList.add(joblet);
		}
	}

	private void initProcesss() {
		rootProcess = new InstallProcessJob(Install_Root, application, jobletList);
		rootProcess.addProcessEventListener(this);
	}

	/**
	 * Maps each stage's events to a job percentage. The root install spreads 0 to 80 over the
	 * joblets, and the later stages step to 90, 95 and 99. An event with a null command or a null
	 * event is ignored.
	 */
	public void progressEvent(AbstractJobProcess eventSource, IProcessEvent event) {
		String command = eventSource.getCommand();
		if (command == null || event == null)
			return;
		if (command.equals(Install_Root)) {
			if (event.getStateCode() != null && event.getStateCode().equals(IProcessEvent.EState.Processing)) {
				// A Processing event from the root process must be a ProgressJobletEvent; any
				// other type throws ClassCastException here.
				ProgressJobletEvent jobletEv = (ProgressJobletEvent) event;
				int index = jobletEv.getJobletIndex();
				// Example: joblet index 3 of 6 gives 80 * 0.5 = 40 percent.
				this.updateState(AppJob.EJobState.Processing, (int) (80 * ((float) index / jobletEv.getTotalJoblets())));
			} else if (event.getStateCode() != null && event.getStateCode().equals(IProcessEvent.EState.Completed)) {
				DefaultProcessEvent defaultEv = (DefaultProcessEvent) event;
				this.updateState(AppJob.EJobState.Processing, 80);
			}
		} else if (command.equals(DB_Update)) {
			// update job progress
			DefaultProcessEvent defaultEv = (DefaultProcessEvent) event;
			if (defaultEv.getStateCode() != null && defaultEv.getStateCode().equals(IProcessEvent.EState.Completed)) {
				this.updateState(AppJob.EJobState.Processing, 90);
			}
		} else if (command.equals(ProcLicDBSync)) {
			DefaultProcessEvent defaultEv = (DefaultProcessEvent) event;
			if (defaultEv.getStateCode() != null && defaultEv.getStateCode().equals(IProcessEvent.EState.Completed)) {
				this.updateState(AppJob.EJobState.Processing, 95);
			}
		} else if (command.equalsIgnoreCase(ConfigIni_Update)) {
			DefaultProcessEvent defaultEv = (DefaultProcessEvent) event;
			if (defaultEv.getStateCode() != null && defaultEv.getStateCode().equals(IProcessEvent.EState.Completed)) {
				this.updateState(AppJob.EJobState.Processing, 99);
			}
		} else if (command.equalsIgnoreCase(AppLog)) {
			IpcConstants.getLogService().log(LogService.LOG_DEBUG, "[IPC] App logging completed..");
		}

	}

	@Override
	public void start() {
		// The application is added to the manager before the process runs; the failure branch
		// removes it again.
		IpcConstants.getApplicationManagerService().add(application);
		IpcConstants.getLogService().log(LogService.LOG_DEBUG, "[IPC] Install:start Job ID: .." + jobId);
		updateState(AppJob.EJobState.Processing, 0);

		// start() returns the process outcome synchronously. Only true leads to the success
		// branch, and a null rootProcess counts as failure.
		if (rootProcess != null && rootProcess.start()) {
			this.application.setState(EAppState.ENABLED);
			this.setJobResult(AppJob.EJobResult.Success);
			sendInstallCompleteOSGiEvent();
			// The process is completed only after the state change, the result and the event are
			// all in place.
			rootProcess.complete();
		}
		else {
			IpcConstants.getApplicationManagerService().remove(application);
			IpcConstants.getLogService().log(LogService.LOG_ERROR, "JobInstallOsgiBundle(start): failed to install: " + this.application);
			// A failure that follows cancelJob() is reported as UserCanceled; any other failure is
			// reported as a system error.
			this.setJobResult(canceledByUser ? AppJob.EJobResult.UserCanceled : AppJob.EJobResult.SystemCanceled_systemError);
			application.cleanupTempDirs();
		}
		// Both branches end with the job Completed at 100 percent.
		updateState(AppJob.EJobState.Completed, 100);
	}


	/**
	 * Sends OSGi event. Notification of application installation completion
	 */
	private void sendInstallCompleteOSGiEvent() {
		EventAdmin ea = IpcConstants.getEventAdminService();
		AppEvent appEvent = new AppEvent(AppEvent.EAppEventType.appInstallEv);
		appEvent.setAppId(this.application.getMetaInfo(EAppKey.ID));
		appEvent.setAppVersion(this.application.getMetaInfo(EAppKey.VERSION));
		// Returns a replacement Event when the application has normal bundles, or the original
		// event otherwise.
		Event completeEvent = updateWithSymbolicNames(appEvent.toEvent());
		
		System.out.println(completeEvent.getProperty(EventPropKey_AppBundleSymNames));
		
		// No event is posted when the EventAdmin service is unavailable.
		if (completeEvent != null && ea != null) {
			ea.postEvent(completeEvent);
		}
	}
	
	/**
	 * Updates the install complete OSGi job event with the symbolic names
	 * of the application's normal bundles.
	 * @param event Event to be updated.
	 * @return The updated event with the bundle symbolic names list.
	 */
	private Event updateWithSymbolicNames(Event event) {
		if(null != event)
		{
			List<BundleInfo> bundleInfos = application.getAllBundleInfo();
			List<String> symbolicNames = new ArrayList<String>(bundleInfos.size());
			for(BundleInfo bundleInfo : bundleInfos)
			{
				// Only bundles whose TYPE meta info equals the NormalBundle name are kept. A
				// missing TYPE never matches, because equals is called on the constant.
				if(EBundleInfoType.NormalBundle.toString().equals(bundleInfo.getMetaInfo(EBundleInfoKey.TYPE)))
				{
					symbolicNames.add(bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME));
				}
			}
			int symbolicNamesCount = symbolicNames.size();
			// With no matching bundles, the event is returned unchanged.
			if(symbolicNamesCount > 0)
			{
				// OSGi Event properties cannot be changed, so the code copies them into a new
				// Hashtable, adds the names list and builds a new Event on the same topic. The
				// capacity leaves room for the one extra key.
				String[] propNames = event.getPropertyNames();
				Dictionary<String, Object> properties = new Hashtable<String, Object>(propNames.length + 1);
				for(String propName : propNames)
				{
					properties.put(propName, event.getProperty(propName));
				}
				properties.put(EventPropKey_AppBundleSymNames, symbolicNames);
				event = new Event(event.getTopic(), properties);
			}
		}
		return event;
	}

	@Override
	public AppJob.EJobCommand getJobCommand() {
		return jobCommand;
	}

	public void commit() {
		commit(jobletList);
	}

	/**
	 * A second call only logs. The first call cancels the process, then sets the flag and the
	 * canceling state and result directly, without updateState.
	 */
	public void cancelJob() {
		if (!canceledByUser) {
			IpcConstants.getLogService().log(LogService.LOG_DEBUG, "[IPC] job is being canceled by user");
			rootProcess.cancel();
			canceledByUser = true;
			jobState = AppJob.EJobState.Canceling;
			jobResult = AppJob.EJobResult.UserCanceled;
		}
		else {
			IpcConstants.getLogService().log(LogService.LOG_DEBUG, "[IPC] Job has been already canceled..");
		}
	}

}

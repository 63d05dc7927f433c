/*
 * Turns application packages into IPC jobs. For each application in a package, it chooses install
 * or update depending on whether the application manager service already holds that application's
 * ID. That command is mapped to a resource operation and checked with the operation decision
 * service. Allowed applications are wrapped in ApplicationAdapterImpl and passed to buildJob,
 * which creates a job class chosen by command and application type. Every built job takes the next
 * value of a per-instance counter as its ID, starting at 1.
 */
package com.samsung.solution.xoah.platform.ipc.application.job;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.IApplicationManagerService;
import com.samsung.solution.xoah.platform.ipc.application.impl.ApplicationAdapterImpl;
import com.samsung.solution.xoah.platform.ipc.application.job.impl.JobInstallOsgiBundle;
import com.samsung.solution.xoah.platform.ipc.application.job.impl.JobUninstallOsgiBundle;
import com.samsung.solution.xoah.platform.ipc.application.job.impl.JobUpdateOsgiBundle;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;
import com.samsung.solution.xoah.platform.ipc.joblet.impl.JobletResourceProcessor;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;
import net.obsalio.app.application.EAppType;
import net.obsalio.app.job.AppJob;
import net.obsalio.app.par.AppPackage;
import net.obsalio.ext.app.application.ApplicationTypeEnum;
import net.obsalio.ext.types.Result;
import net.obsalio.resource.IOperationDecisionService;
import net.obsalio.solutionplatform.ipc.par.IAppPackage;
import net.obsalio.solutionplatform.ipc.xml.ResourceProcessorXml;

import org.osgi.service.log.LogService;

public class IpcJobCreator {

	public enum EInstallType {
		Install, Update, AlreayInstalled
	}

	/**
	 * Per-creator counter, so job IDs are unique only within one IpcJobCreator.
	 */
	private long jobId = 0;

	public IpcJobCreator() {

	}

	public List<IpcJob> createInstallOrUpdateJob(AppPackage appPackage_p) {
		List<IpcJob> retJobList = new ArrayList<IpcJob>();

		retJobList = createInstallOrUpdateJobs(appPackage_p);
		return retJobList;
	}

	public List<IpcJob> createUninstallJob(Application application_p) {

		List<IpcJob> retJobList = new ArrayList<IpcJob>();

		// The application is cast straight to IApplication without an adapter or permission check.
		// buildJob returns null for any type other than CUSTOM, and the list then holds one null
		// entry.
		IpcJob uninstallJob = this.buildJob(AppJob.EJobCommand.UnInstallJob,
				(IApplication) application_p);

		retJobList.add(uninstallJob);

		return retJobList;
	}

	/**
	 * It creates a resource processor joblet for every resource processor of
	 * the application that is flagged for IPC processing.
	 * 
	 * @param application_p
	 * @return
	 */
	public static List<Joblet> getResourceProcessorList(Application application_p) {
		IApplication iApplication = (IApplication) application_p;

		List<Joblet> resourceProcessorList = new ArrayList<Joblet>();

		for (ResourceProcessorXml resourceProcessorXml : iApplication
				.getResourceProcessorList()) {
			// Only processors with the IPC flag set get a joblet.
			if (resourceProcessorXml.getIpcProcessFlag()) {
				// The path joins the active directory and the resource name, for example "/apps/a"
				// and "res.xml" give "/apps/a/res.xml" where the separator is "/".
				String resourcePath = iApplication.getActiveDirFqPath()
						+ File.separator + resourceProcessorXml.getResource();

				Joblet joblet = new JobletResourceProcessor(resourcePath,
						iApplication, resourceProcessorXml);

				resourceProcessorList.add(joblet);
			}
		}

		return resourceProcessorList;
	}

	private List<IpcJob> createInstallOrUpdateJobs(AppPackage appPack_p) {

		/** list of IpcJob for return */
		List<IpcJob> ipcJobList = new LinkedList<IpcJob>();

		List<Application> allApplications = ((IAppPackage) appPack_p)
				.getAllApplications();

		IpcConstants.getLogService().log(LogService.LOG_DEBUG,
				"[IPC] App Size : " + allApplications.size());

		for (Application app : allApplications) {
			// Each application is decided on its own, so one package can yield both install and
			// update jobs.
			AppJob.EJobCommand jobCommand = decideJobCommandType(app);
			IOperationDecisionService.ResourceOperationEnum resourceOperation = mapJobCommandToOperation(jobCommand);

			// A null operation comes from UnknownJob, and that application is skipped with no job.
			if (resourceOperation != null) {
				IApplication iApplication = null;

				// Only an Ok result counts as allowed. Any other result drops the application
				// silently.
				boolean allowed = IpcConstants
						.getOperationDecisionService()
						.isAllowed(
								(net.obsalio.ext.app.application.IApplication) app,
								resourceOperation.name())
						.getResult() == Result.ResultEnum.Ok;

				if (allowed) {
					// only meaningful job command should execute
					iApplication = new ApplicationAdapterImpl(
							(net.obsalio.ext.app.application.IApplication) app);

					IpcJob newJob = buildJob(jobCommand, iApplication);
					// buildJob returns null when the application type does not fit the command,
					// and such applications are left out.
					if(newJob != null) {
						ipcJobList.add(newJob);
					}
				}
			}

		}
		return ipcJobList;
	}

	private IOperationDecisionService.ResourceOperationEnum mapJobCommandToOperation(AppJob.EJobCommand jobCommand) {
		IOperationDecisionService.ResourceOperationEnum operation = null;

		switch (jobCommand) {
		case InstallJob:
			operation = IOperationDecisionService.ResourceOperationEnum.Create;
			break;
		case UnInstallJob:
			operation = IOperationDecisionService.ResourceOperationEnum.Remove;
			break;
		case UpdateJob:
			operation = IOperationDecisionService.ResourceOperationEnum.Update;
			break;
		default:
			break;
		}

		return operation;
	}

	/**
	 * factory method
	 * 
	 * Building Job using following
	 * 
	 * - Application (IApplication)
	 * 
	 * @param jobCommand
	 * @param app
	 * @return
	 */
	private IpcJob buildJob(AppJob.EJobCommand jobCommand, IApplication app) {
		IpcJob retJob = null;

		// The type metadata string is compared against the enum constants' toString values.
		String appType = app.getMetaInfo(EAppKey.TYPE);

		switch (jobCommand) {
		// Install jobs are made only for CUSTOM and PLATFORM_APP types.
		case InstallJob:
			if (appType.equals(EAppType.CUSTOM.toString()) ||
					appType.equals(ApplicationTypeEnum.PLATFORM_APP.toString())) {
				
				retJob = new JobInstallOsgiBundle(jobCommand, app, getJobId());
			}
			break;
		case UnInstallJob:
			// Uninstall jobs are made only for CUSTOM applications.
			if (appType.equals(EAppType.CUSTOM.toString())) {
				retJob = new JobUninstallOsgiBundle(jobCommand, app, getJobId());
			}
			break;
		case UpdateJob:
			// Update job is fired for the Package with type
			// - System
			// - platform bundles
			// - platform app
			// - app (custom)
			if (appType.equals(EAppType.SYSTEM.toString())
					|| appType.equals(EAppType.PLATFORM.toString()) || 
					appType.equals(ApplicationTypeEnum.PLATFORM_APP.toString()) ||
					appType.equals(EAppType.CUSTOM.toString())) {
				retJob = new JobUpdateOsgiBundle(jobCommand, app, getJobId());
			}
			break;
		// UnknownJob and any other command land here, so the result is null.
		default:
			IpcConstants.getLogService().log(LogService.LOG_ERROR,
					"[IPC] Unknown type of Job created..");
			break;
		}

		return retJob;
	}

	private AppJob.EJobCommand decideJobCommandType(Application app) {
		EInstallType installType = getInstallType(app);
		AppJob.EJobCommand jobCommand = AppJob.EJobCommand.UnknownJob;
		// decide command of job

		switch (installType) {
		case Install:
			jobCommand = AppJob.EJobCommand.InstallJob;
			break;
		case Update:
			jobCommand = AppJob.EJobCommand.UpdateJob;
			break;
		default:
			jobCommand = AppJob.EJobCommand.UnknownJob;
			break;
		}

		return jobCommand;
	}

	private long getJobId() {
		// Pre-increment, so the first job gets 1 and the next gets 2.
		return ++jobId;
	}

	/**
	 * It returns information whether target Application is new one or an
	 * already installed one.
	 * 
	 * @param app
	 *            application
	 * @return EInstallType
	 */
	private EInstallType getInstallType(Application app) {
		EInstallType retIT = null;

		String appId = app.getMetaInfo(EAppKey.ID);

		IApplicationManagerService applicationService = IpcConstants
				.getApplicationManagerService();
		// The lookup uses the package application's ID, so any registered application with that ID
		// turns the job into an update, and no match turns it into an install.
		Application application = applicationService.getApplication(appId);

		if (application != null) {
			retIT = EInstallType.Update;
		} else {
			retIT = EInstallType.Install;
		}

		return retIT;
	}
}

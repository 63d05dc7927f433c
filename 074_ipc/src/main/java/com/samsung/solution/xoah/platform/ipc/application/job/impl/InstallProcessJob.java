/*
 * Runs the install joblets in order and sends a ProgressJobletEvent after each success. It then
 * starts the installed bundles, writes xoa.xml and renames the temp directory to the active one,
 * and finally sends a Completed event. executedJoblets holds only the joblets that succeeded, so
 * rollback undoes exactly those. If rollback runs before process, the list is still null and
 * rollback only sends RollbackCompleted and returns true.
 */
package com.samsung.solution.xoah.platform.ipc.application.job.impl;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.impl.ApplicationAdapterImpl;
import com.samsung.solution.xoah.platform.ipc.application.job.AbstractJobProcess;
import com.samsung.solution.xoah.platform.ipc.application.job.DefaultProcessEvent;
import com.samsung.solution.xoah.platform.ipc.application.job.IProcessEvent;
import com.samsung.solution.xoah.platform.ipc.application.job.ProgressJobletEvent;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;
import com.samsung.solution.xoah.platform.ipc.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.obsalio.app.XOAAppException;
import net.obsalio.solutionplatform.ipc.xml.ApplicationXml;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;
import org.osgi.service.log.LogService;
import org.springframework.osgi.util.OsgiBundleUtils;

/**
 * Process Job implementation for Install Application operation: installs every bundle of the
 * application, starts them and moves the application from its temp directory to its active
 * directory.
 */
public class InstallProcessJob extends AbstractJobProcess {

	/** all joblets of the install */
	private List<Joblet> createdJoblets;

	/** joblets executed successfully */
	private List<Joblet> executedJoblets;

	private IApplication application;

	public InstallProcessJob(String command, IApplication application_p, List<Joblet> lstJoblet) {
		super(command);
		application = application_p;
		createdJoblets = lstJoblet;
	}

	@Override
	public boolean process() {
		executedJoblets = new ArrayList<Joblet>();
		int totalJoblets = createdJoblets.size();
		// Counts from 1, so with 3 joblets the events carry 1/3, 2/3 and 3/3; a joblet that throws
		// sends no event.
		int curJoblet = 1;
		for (Joblet joblet : createdJoblets) {
			try {
				joblet.execute();
				// Added only after execute returns, so a joblet that threw is not rolled back.
				executedJoblets.add(joblet);
				update(this, new ProgressJobletEvent(curJoblet, totalJoblets));
				curJoblet++;
			} catch (XOAAppException e) {
				IpcConstants.getLogService().log(LogService.LOG_ERROR,
						"[IPC] Cannot execute install joblet.. for application: " + application, e);
				// Stops at the first failure: the remaining joblets never run, and the bundle
				// start and directory move are skipped.
				return false;
			}
		}

		try {
			// Bundles start before the move. If starting throws, the application stays in its temp
			// directory, false is returned, and the executed joblets remain listed for rollback.
			processInstalledBundles(executedJoblets);
			moveAppTempToActive();
		} catch (Exception e) {
			IpcConstants.getLogService().log(LogService.LOG_ERROR,
					"[IPC] Cannot start installed bundles.. for application: " + application, e);
			return false;
		}

		update(this, new DefaultProcessEvent(IProcessEvent.EState.Completed));
		return true;
	}

	@Override
	public boolean rollback() {
		boolean retBool = true;
		if (executedJoblets != null) {
			// Goes in the order the joblets executed and keeps going after a failure, so each
			// executed joblet gets one rollback attempt; any failure makes the result false.
			for (Joblet joblet : executedJoblets) {
				try {
					joblet.rollback();
				} catch (XOAAppException e) {
					IpcConstants.getLogService().log(LogService.LOG_ERROR, "[IPC] Install rollback fail..", e);
					retBool = false;
				}
			}
		}
		// Sent whether or not each rollback succeeded.
		update(this, new DefaultProcessEvent(IProcessEvent.EState.RollbackCompleted));
		return retBool;
	}

	@Override
	public void finish() {
	}

	/**
	 * Starts the bundles installed by the given joblets. Fragments are not started (they attach to
	 * their host); joblets that installed nothing are skipped.
	 */
	public static void processInstalledBundles(List<Joblet> installedJoblets_p) throws BundleException {
		for (Joblet joblet : installedJoblets_p) {
			// The processed resource must be a Bundle or null; any other type throws
			// ClassCastException here.
			Bundle bundle = (Bundle) joblet.getProcessedResource();
			if (bundle != null && !OsgiBundleUtils.isFragment(bundle)) {
				bundle.start();
			}
		}
	}

	/**
	 * Writes xoa.xml into the application's temp directory and renames it to the active directory.
	 */
	private void moveAppTempToActive() throws Exception {
		String appTempDir = application.getTmpAppDirFqPath();
		// Needs the application to be an ApplicationAdapterImpl; otherwise the ClassCastException
		// reaches process, which counts it as a failure.
		ApplicationXml.marshall(appTempDir + "/" + "xoa.xml", application,
				((ApplicationAdapterImpl) application).getApplicationInfoXml());
		// Marshalling first means xoa.xml moves into the active directory with the other files.
		FileUtils.rename(new File(appTempDir), new File(application.getActiveDirFqPath()));
	}
}

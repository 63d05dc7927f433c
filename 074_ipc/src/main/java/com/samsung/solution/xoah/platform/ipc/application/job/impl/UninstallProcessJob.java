/*
 * Uninstalls an application by running its joblets in list order, then refreshing packages for the
 * bundles they processed and reporting completion to listeners. Rollback undoes only the joblets
 * that succeeded.
 */
package com.samsung.solution.xoah.platform.ipc.application.job.impl;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.job.AbstractJobProcess;
import com.samsung.solution.xoah.platform.ipc.application.job.DefaultProcessEvent;
import com.samsung.solution.xoah.platform.ipc.application.job.IProcessEvent;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.app.XOAAppException;
import net.obsalio.app.application.Application;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

public class UninstallProcessJob extends AbstractJobProcess {
	
	private Application application;

	/**
	 * Filled by process() with joblets whose execute() returned normally. rollback() walks only
	 * this list, so a joblet that failed is never rolled back.
	 */
	private List<Joblet> lstActiveJoblets; // successful joblets

	private List<Joblet> lstCreatedJoblets; // all joblets

	public UninstallProcessJob(String name, Application app, List<Joblet> lstJoblets) {
		super(name);
		application = app;
		lstCreatedJoblets = lstJoblets;
	}

	@Override
	public boolean process() {
		lstActiveJoblets = new ArrayList<Joblet>();

		// Stops at the first failing joblet and returns false at once, so no package refresh runs
		// and no Completed event is sent.
		for (Joblet joblet : lstCreatedJoblets) {
			try {
				joblet.execute();
				lstActiveJoblets.add(joblet);
			} catch (XOAAppException e) {
				e.printStackTrace();
				IpcConstants.getLogService().log(LogService.LOG_ERROR,
						"[IPC] Cannot excute uninstall joblet.. for application: " + application);
				return false;
			}
		}

		// We need to refresh bundles only if uninstall operation is success.
		Bundle[] bundleList = new Bundle[lstActiveJoblets.size()];
		for (int i = 0; i < lstActiveJoblets.size(); i++) {
			Joblet jobLet = lstActiveJoblets.get(i);
			// Each successful joblet's processed resource is cast to a Bundle, and the array keeps
			// joblet order.
			bundleList[i] = (Bundle) jobLet.getProcessedResource();
		}

		IpcConstants.getPackageAdminService().refreshPackages(bundleList);

		update(this, new DefaultProcessEvent(IProcessEvent.EState.Completed));

		return true;
	}

	@Override
	public boolean rollback() {

		boolean retBool = true;
		// Keeps going after a failed rollback so every succeeded joblet gets its turn. One failure
		// makes the result false, yet RollbackCompleted is still sent.
		for (Joblet joblet : lstActiveJoblets) {
			try {
				joblet.rollback();
			} catch (XOAAppException e) {
				IpcConstants.getLogService().log(LogService.LOG_ERROR, "[IPC] Uninstall rollback fail..");
				retBool = false;
			}
		}
		update(this, new DefaultProcessEvent(IProcessEvent.EState.RollbackCompleted));
		return retBool;
	}

	@Override
	public void finish() {
	}
}

/*
 * Uninstalls an application that the base class has already found among the running ones. The
 * container starts an uninstall job, the job is recorded in the job registry, and the call then
 * blocks in the completion tracker until the job reports Completed or the tracker's timeout
 * passes. The id the registry assigns is the id returned in the ProcessedApplication, so callers
 * can find the job again later. Container failures come out as ApplicationManagerException, built
 * from an error message code.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.uninstaller;

import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.IJobRegistry;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.JobData;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.utils.RunningAppFinder;
import com.samsung.solution.app.xoahappmgt.common.localapi.appmanager.AbstractRunningApplicationManager;
import com.samsung.solution.app.xoahappmgt.common.localapi.appmanager.ApplicationManagerException;
import com.samsung.solution.app.xoahappmgt.common.localapi.ipcjob.JobCompletionTracker;
import com.samsung.solution.app.xoahappmgt.common.localapi.messagecode.retriever.IMessageCodeRetriever;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.XOAAppException;
import net.obsalio.app.application.Application;
import net.obsalio.app.job.AppJob;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

/**
 * Uninstaller of a running application. It starts the uninstall IPC job,
 * registers it in the job registry and waits until the job is completed or
 * the timeout elapses.
 * 
 */
public class ApplicationUninstaller extends AbstractRunningApplicationManager {

	private XOAAppContainer xoaAppContainer;
	private JobCompletionTracker jobCompletionTracker;
	private IMessageCodeRetriever messageCodeRetriever; 
	private IJobRegistry jobRegistry;

	public ApplicationUninstaller(XOAAppContainer xoaAppContainer,
			JobCompletionTracker jobCompletionTracker,
			RunningAppFinder runningAppFinder,
			IMessageCodeRetriever messageCodeRetriever,
			IJobRegistry jobRegistry) {
		super(runningAppFinder);
		this.xoaAppContainer = xoaAppContainer;
		this.jobCompletionTracker = jobCompletionTracker;
		this.messageCodeRetriever = messageCodeRetriever;
		this.jobRegistry = jobRegistry;
	}

	/**
	 * Only called from manageApplication after the finder returned a non-null application.
	 */
	@Override
	public ProcessedApplication onManage(Application application)
			throws ApplicationManagerException {
		ProcessedApplication result = null;

		try {
			AppJob appJob = xoaAppContainer.uninstall(application);
			JobData jobData = jobRegistry.add(appJob);

			// Returns normally both on completion and on timeout, so a result is built even for a
			// job that has not finished. The last state seen is left in the registry with progress
			// 100.
			jobCompletionTracker.waitForComplete(jobData.getId(), appJob);

			result = new ProcessedApplication(jobData.getId(), application);
		} catch (XOAAppException e) {
			IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.app.mgt.ipc.uninstall.error");
			throw new ApplicationManagerException(messageCode.getMessageFormat().format(null), messageCode, e);
		}
		return result;
	}
}

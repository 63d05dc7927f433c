package com.samsung.solution.xoah.platform.ipc.application.job;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.app.job.AppJob;
import net.obsalio.app.job.AppJobEvent;
import net.obsalio.app.job.AppJobEventListener;

import org.osgi.service.log.LogService;

/**
 * Holds the state, result and listeners shared by all IPC jobs. A new job starts in Init with
 * NotProcessed.
 */
public abstract class AbstractJob implements IpcJob {
	/** Command of job */
	protected EJobCommand jobCommand;

	/** list of listener registered on this job */
	protected List<AppJobEventListener> lstEventListeners;

	/** unique id of job */
	protected long jobId;

	/** result of job */
	protected EJobResult jobResult;

	/** state of job */
	protected EJobState jobState;

	/** application instance for this job */
	protected IApplication application;

	/**
	 * 
	 * @param jobId_p
	 */
	private AbstractJob(long jobId_p) {
		jobId = jobId_p;
		jobState = EJobState.Init;
		jobResult = EJobResult.NotProcessed;
	}

	protected AbstractJob(long jobId_p, EJobCommand jobCmd_p,
			IApplication application_p) {
		this(jobId_p);
		this.jobCommand = jobCmd_p;
		this.application = application_p;
	}

	/**
	 * It sets new state and notifies it to whom has been registered.
	 * 
	 * @param state_p
	 * @param progressValue_p
	 */
	protected void updateState(EJobState state_p, int progressValue_p) {
		// The state is stored before listeners are notified, so a listener reading getJobState
		// sees the new state.
		setJobState(state_p);
		notifyAllJobEventListener(new IpcJobEvent(state_p, progressValue_p));
	}

	// /////////////////////////////////////////////////////////////////////////
	// Job Event Listener related API
	// /////////////////////////////////////////////////////////////////////////
	public synchronized void addAppJobEventListener(
			AppJobEventListener jobLst_p) {

		if (jobLst_p == null) {
			throw new IllegalArgumentException("Input param is null..");
		}

		if (lstEventListeners == null) {
			lstEventListeners = new ArrayList<AppJobEventListener>();
		}

		lstEventListeners.add(jobLst_p);
	}

	@Deprecated
	public void cancelJob(AppJob appJob_p) {
	}

	/**
	 * Synchronized like add and notify. Notification iterates over a copy, so clearing during a
	 * notification does not break the iteration.
	 */
	public synchronized void removeJobEventListener() {
		if (lstEventListeners != null) {
			lstEventListeners.clear();
		}
	}

	/**
	 * Commits every joblet even if earlier ones fail. Failures are only printed, so callers get no
	 * signal of a partial commit.
	 */
	public void commit(List<Joblet> jobletList_p) {
		for (Joblet joblet : jobletList_p) {
			try {
				joblet.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected synchronized void notifyAllJobEventListener(AppJobEvent event_p) {

		// The catch surrounds each listener call, so one failing listener does not stop delivery
		// to the listeners after it.
		if (lstEventListeners != null) {
			for (AppJobEventListener jobEventListener : new ArrayList<AppJobEventListener>(
					lstEventListeners)) {
				try {
					jobEventListener.jobEventOccured(this, event_p);
				} catch (Exception e) {
					IpcConstants.getLogService().log(LogService.LOG_ERROR,
							"[IPC] IPC job cannot send event..", e);
					e.printStackTrace();
				}
			}
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// For implementing AppJob APIs
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * It returns id of job
	 * 
	 * @return long
	 */
	public long getJobId() {
		return jobId;
	}

	/**
	 * It returns result of job
	 * 
	 * @return EJobResult
	 */
	public EJobResult getJobResult() {
		return jobResult;
	}

	/**
	 * It returns state of job
	 * 
	 * @return EJobState
	 */
	public EJobState getJobState() {
		return jobState;
	}

	/**
	 * It sets new state to job
	 * 
	 * @param state_p
	 */
	public void setJobState(EJobState state_p) {
		jobState = state_p;
	}

	/**
	 * It sets result to job
	 * 
	 * @param result_p
	 */
	public void setJobResult(EJobResult result_p) {
		jobResult = result_p;
	}

	/**
	 * It returns application instance for this job. If there is no application
	 * instance then null will be returned.
	 * 
	 * @return Application
	 */
	public IApplication getApplication() {
		return application;
	}

	public EJobCommand getJobCommand() {
		return this.jobCommand;
	}

	// /////////////////////////////////////////////////////////////////////////
	// Abstract API
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * It starts job.
	 */
	public abstract void start();

	@Override
	public String toString() {
		return "IPC - AbstractJob application: " + application + " jobId: "
				+ jobId + " jobState: " + jobState + " jobResult: " + jobResult;
	}

}

package com.samsung.solution.xoah.platform.ipc.application.job;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.osgi.service.log.LogService;

/**
 * A chain of processes run in order. Each one runs only if the previous one succeeded, and
 * failures roll back back to front.
 */
public abstract class AbstractJobProcess {

	/** Process Id */
	private static int pid = 0;

	/** job process Command */
	private String strCommand = null;

	/** Next job process */
	private AbstractJobProcess nextProcess = null;

	/** canceled by user */
	private volatile boolean cancelByUser = false;

	/** Process Event listeners */
	private ArrayList<IProcessEventListener> lstListeners = null;

	private Vector<String> lstResultLog = null;

	/**
	 * @param command_p
	 */
	protected AbstractJobProcess(String command_p) {

		// pid is a static counter shared by all instances, not a per-process id. The cancel log
		// shows the total count created so far.
		AbstractJobProcess.pid++;
		this.strCommand = command_p;
	}

	/**
	 * returns job process Command
	 * 
	 * @return String
	 */
	public String getCommand() {
		return this.strCommand;
	}

	/**
	 * It returns next job process
	 * 
	 * @return AbstractJobProcess
	 */
	public AbstractJobProcess getNextProcess() {
		return nextProcess;
	}

	/**
	 * It appends new job process at the end of the chain
	 * 
	 * @param process_p
	 * @return AbstractJobProcess
	 */
	public AbstractJobProcess addNextProcess(AbstractJobProcess process_p) {

		// Walks to the tail and appends there. The return value is the immediate next process, not
		// the one just added.
		if (nextProcess == null) {
			nextProcess = process_p;
		} else {
			AbstractJobProcess tProc = nextProcess;

			while (tProc != null) {
				if (tProc.getNextProcess() != null) {
					tProc = tProc.getNextProcess();
				} else {
					tProc.nextProcess = process_p;
					break;
				}
			}
		}

		return nextProcess;
	}

	// /////////////////////////////////////////////////////////////////////////
	// Methods for result log management
	// /////////////////////////////////////////////////////////////////////////
	/**
	 * It adds a message to the result log of job process
	 * 
	 * @param msg_p
	 */
	protected void addLogMessage(String msg_p) {

		if (lstResultLog == null) {
			lstResultLog = new Vector<String>();
		}

		lstResultLog.add(msg_p);
	}

	/**
	 * It returns the result
	 * 
	 * @return List<String>
	 */
	public List<String> getResult() {
		// Merges the rest of the chain's log into this one. Each call appends the messages again,
		// so repeated calls duplicate entries.
		if (nextProcess == null) {
			return lstResultLog;
		}

		List<String> result = nextProcess.getResult();
		if (result != null) {

			if (lstResultLog == null) {
				lstResultLog = new Vector<String>();
			}

			for (String strResult : result) {
				lstResultLog.add(strResult);
			}
		}

		return lstResultLog;
	}

	/**
	 * It cancels this job
	 */
	public void cancel() {

		IpcConstants.getLogService().log(
				LogService.LOG_INFO,
				"[IPC] process: " + this.strCommand + " : " + pid
						+ "  was canceled.. ");

		cancelByUser = true;

		if (nextProcess != null) {
			nextProcess.cancel();
		}
	}

	public boolean start() {

		boolean retVal = false;

		// Cancellation is checked before this step and again before the next, so cancel stops the
		// chain between steps, not during process().
		if (cancelByUser == false) {
			retVal = process();

			if (retVal == true && nextProcess != null) {
				retVal = cancelByUser == false && nextProcess.start();
			}
		}

		// Rollback
		if (retVal == false) {
			rollback();
		}

		return retVal;
	}

	/**
	 * It adds the process event listener.
	 * 
	 * @param eventListener_p
	 */
	public void addProcessEventListener(IProcessEventListener eventListener_p) {

		if (lstListeners == null) {
			lstListeners = new ArrayList<IProcessEventListener>();
		}

		if (eventListener_p != null) {
			lstListeners.add(eventListener_p);
		}
	}

	protected void update(AbstractJobProcess source_p, IProcessEvent event_p) {

		if (lstListeners != null) {
			for (IProcessEventListener procEvent : lstListeners) {
				procEvent.progressEvent(source_p, event_p);
			}
		}
	}

	/**
	 * Finishes this process before the next one, so completion runs from the head to the tail.
	 */
	public void complete() {
		/** finish this job process */
		finish();

		/** finish next process */
		if (nextProcess != null) {
			nextProcess.complete();
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// Abstract methods that should be implemented by subclass.
	// /////////////////////////////////////////////////////////////////////////
	/**
	 * It starts process
	 * 
	 * @return boolean if success then "true"
	 */
	public abstract boolean process();

	/**
	 * It rollbacks processing result if exception or failure occurs.
	 * 
	 * @return boolean if success then "true"
	 */
	public abstract boolean rollback();

	/**
	 * It finishes process.
	 */
	public abstract void finish();
}

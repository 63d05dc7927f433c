/*
 * Runs a background thread that drains a shared list of job IDs by asking the spooler to remove
 * each one. deletingWorkerStart creates and starts the thread only while the shared deletingJob
 * reference is null, and the thread loops for as long as that reference still points at it.
 * deleteThreadStop ends it by clearing the reference. setSpooler has to be called before IDs are
 * queued, because the loop uses the spooler directly.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.controller;

import com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement;
import com.springsource.json.writer.JSONObject;

import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ca.spooler.exception.UnsupportedSpoolJobStatusException;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.controller.JsonCommandController;

public class MaxJobDeleteController extends JsonCommandController {
	
	// Spooler API
	private Spooler spooler;

	@Override
	protected JSONObject processCommand(JSONObject command) {
		// Handles no JSON commands; this controller works only through its public methods.
		return null;
	}

	public void deleteThreadStop() {
		synchronized (MaxJobDeleteController.class) {
			// Once the reference is null, the worker's loop condition fails, so it exits after its
			// current pass.
			SecuThruJobManagement.deletingJob = null;
		}
	}

	// This worker start deleting job for max job control.
	public void deletingWorkerStart() {
		if (SecuThruJobManagement.deletingJob == null) {
			SecuThruJobManagement.deletingJob = new Thread("deletingJob") {
				long prevTime = 0;

				public void run() {
					Thread thisThread = Thread.currentThread();
					Logging.printv( 40000,  "[sere][maxJobDeleteCtrl] --- Deleting Thread Hello ---");

					// A newer worker stored in deletingJob also ends this loop, because the
					// identity check fails.
					while (SecuThruJobManagement.deletingJob == thisThread) {
						try {
							if (SecuThruJobManagement.currentDeletingJobId.size() == 0) {
								long curTime = System.currentTimeMillis();
								// Polls every 500 ms but logs the idle message at most once per 10
								// seconds, so about 20 polls pass between messages.
								if (curTime - prevTime > 10000) {
									 Logging.printv( 20000,  "[sere][maxJobDeleteCtrl] --- DeletingJob Thread sleep...");
									prevTime = curTime;
								}
								try {
									Thread.sleep(500);
								} catch (Exception e) {
								}
								continue;
							} else {
								Logging.printv( 40000,  "[sere][maxJobDeleteCtrl] DeletingJobThread - DeleteMaxJob process...");
								Logging.printv( 40000,  "[sere][maxJobDeleteCtrl] --- DeletingJob Thread : currentDeletingJobId size: " + SecuThruJobManagement.currentDeletingJobId.size());
								// Holds the list's monitor so code that synchronizes on the same
								// list can't change it during the pass.
								synchronized (SecuThruJobManagement.currentDeletingJobId) {
									for (int i = 0; i < SecuThruJobManagement.currentDeletingJobId.size(); i++) {
										Logging.printv( 30000,  "[sere][maxJobDeleteCtrl] delete JobId: %s", SecuThruJobManagement.currentDeletingJobId.get(i).toString());
										
										try {
											spooler.removeJob(SecuThruJobManagement.currentDeletingJobId.get(i).toString());
											SecuThruJobManagement.currentDeletingJobId.remove(i);
										} catch (UnsupportedSpoolJobStatusException e) {
											 Logging.printv( 40000,  "[sere][exception][maxJobDeleteCtrl] Can not remove job : %s",e.getJobId());
										} catch (Exception e) {
											e.printStackTrace();
										}
										
										Logging.printv( 40000,  "[sere][maxJobDeleteCtrl] --- DeletingJob Thread : Delete Job = %s", i);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					Logging.printv( 40000,  "[sere][maxJobDeleteCtrl] --- DeletingJob Thread - Good bye~");
					// Clears the shared reference on exit, if it still points at this thread, so
					// deletingWorkerStart can start a new worker.
					if (SecuThruJobManagement.deletingJob == thisThread) {
						SecuThruJobManagement.deletingJob = null;
					}
				}
			};
			SecuThruJobManagement.deletingJob.start();
		}
	}

	public void setSpooler(Spooler spooler) {
		this.spooler = spooler;
	}	

}

/*
 * Runs one background loop per print device address that drains that device's job queue through
 * the shared manager, in two steps per job. The queue step takes the queue flag, fetches the next
 * ticket, opens a stored or remote input stream and creates a device job. The event step then
 * pushes that stream by starting an HttpPushJobThread and joining it. The queue and event flags,
 * queue map, print flag and return-job lists are all keyed by the device address in the manager,
 * so they form the hand-off between the steps and other code; init() clears the device's entries
 * when the loop ends.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.printing;

import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.enums.ErrorMessageEnum;
import com.samsung.solution.bcps.secuthrulite.xoaweb.manager.PullPrintingManager;
import com.samsung.solution.bcps.secuthrulite.xoaweb.model.EventEntity;
import com.samsung.solution.bcps.secuthrulite.xoaweb.model.JobInfo;
import com.samsung.solution.bcps.secuthrulite.xoaweb.model.PrintPendingJobInfo;
import com.samsung.solution.bcps.secuthrulite.xoaweb.xra.DeviceSession;
import com.samsung.solution.bcps.secuthrulite.xoaweb.xra.DeviceSessionMgr;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.ce.logging.Logging;

/**
 * Runs on its own thread; the child push thread reports failure by interrupting it while it waits
 * in join.
 */
public class HttpPushJobObserverThread<V> extends Thread {

    private PullPrintingManager pullPrintingManager = null;
    private String printDeviceIp = null;
    /**
     * Request and response are used only to look up the device session at the start of run.
     */
    private HttpServletRequest req = null;
    private HttpServletResponse res = null;

    public HttpPushJobObserverThread(PullPrintingManager pullPrintingManager, HttpServletRequest req, HttpServletResponse res, String printDeviceIp) {
        this.pullPrintingManager = pullPrintingManager;
        this.req = req;
        this.res = res;
        this.printDeviceIp = printDeviceIp;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // Marks a loop as running for this device; init() sets it back to false.
        this.pullPrintingManager.setThreadProcessFlag(printDeviceIp, true);
        HashMap<String, Object> streamMap= new HashMap<String, Object>();
        EventEntity ee = null;
        DeviceSession deviceSession = null;
        Integer iLogoutTimer = null;
        int num = 0;
		try
		{
			// The session's logout timeout is read before anything else so the timer can be
			// suspended while jobs print and set again with the same value in the outer finally
			// block.
			deviceSession = DeviceSessionMgr.getDeviceSession(req, res, false);
	    	iLogoutTimer = DeviceSessionMgr.getTimeout(deviceSession);
	    	if ( iLogoutTimer != null )
	    	{
	    		pullPrintingManager.removeLuiLogoutTimer(deviceSession, true);
	    	}

			JobInfo jobInfo = null;
			// The print flag and queue are read once here; the flag is re-read after each fetch
			// and at the end of each pass, while the queue reference is refreshed only after an
			// event step.
			boolean bPrintFlag = pullPrintingManager.getPrintFlag(printDeviceIp);
			Queue<JobInfo> queue = pullPrintingManager.getQueueMap().get(printDeviceIp);
			Logging.printv(30000, "=====> [HttpPushJobObserverThread]["+printDeviceIp+"] bPrintFlag : " + bPrintFlag);

			// Polls without sleeping; each pass may run the queue step, then the event step, then
			// the notification timeout check.
			while(true) {
					if (bPrintFlag == false)
					{
						break;
					}
					
					// The queue step runs only while the manager's queue flag for this device is
					// true, so the flag acts as a token passed between the two steps.
					if (queue != null && queue.size() > 0 && pullPrintingManager.getQueueProcess().get(printDeviceIp)) 
					{ 
						try {
								// Takes the token first so the queue step cannot run again until a
								// re-arm below or the event step's finally gives it back.
								pullPrintingManager.getQueueProcess().put(printDeviceIp, false);
								jobInfo = pullPrintingManager.GetJobTicket(printDeviceIp);
								// num counts ticket fetches and only tags log lines, e.g. the
								// third fetch logs as [3].
								num = num + 1;
								pullPrintingManager.setReturnJobsInit(printDeviceIp);
								
								if (jobInfo == null)
								{
									Logging.printv(40000, "=====> [HttpPushJobObserverThread][Q.P]["+printDeviceIp+"]["+ num +"] jobInfo is null.");
									// A null ticket with jobs still queued re-arms the queue step
									// for the next pass; with an empty queue the loop stops.
									if(queue != null && queue.size() > 0){
										pullPrintingManager.getQueueProcess().put(printDeviceIp, true);
										pullPrintingManager.getEventProcess().put(printDeviceIp, false);
									}
									else
									{
										break;
									}
								}
								else
								{
								Logging.printv(30000, "=====> [HttpPushJobObserverThread][Q.P]["+printDeviceIp+"]["+ num +"] DOC device IP :"+jobInfo.getDeviceIp()+", Server Device IP :"+jobInfo.getThisDeviceIp());
								// A ticket whose document address equals this server's address is
								// read from local storage; any other is fetched from its remote
								// device.
								if (jobInfo.getDeviceIp().equals(jobInfo.getThisDeviceIp())) { //stored job
									
									try
									{
										streamMap = pullPrintingManager.getStoredJobInputStream(jobInfo);
										if (streamMap == null)
										{
											throw new Exception("InputStream of stored job is null.");
										}
										else
										{
											jobInfo.setSuccess(true);
										}
									} 
									catch (Exception e)
									{
										e.printStackTrace();
										// While paused, a failed fetch records no reason, so the
										// finally below does not end the loop and the job is
										// skipped instead.
										if (pullPrintingManager.getOnPauseFlag(printDeviceIp) == false)
										{
											jobInfo.setReason(ErrorMessageEnum.ERR_FILE_NOT_FOUND.toString());
											jobInfo.setSuccess(false);
										}
										else
										{
											Logging.printv(30000, "=====> [HttpPushJobObserverThread][Q.P]["+printDeviceIp+"]["+ num +"] Auto continue...");
											streamMap = null;
										}
									}
									
								} else {  // remote job
									
									try
									{
										streamMap = pullPrintingManager.getRemoteJobInputStream(jobInfo);
										if (streamMap == null)
										{
											throw new Exception("InputStream of remote job is null.");
										}
										else
										{
											jobInfo.setSuccess(true);
										}
									}
									catch (Exception e)
									{
										e.printStackTrace();
										if (pullPrintingManager.getOnPauseFlag(printDeviceIp) == false)
										{
											// A FileNotFoundException maps to file-not-found;
											// every other failure, including a null stream map,
											// maps to the connect-timeout reason.
											if (e instanceof FileNotFoundException)
											{
												jobInfo.setReason(ErrorMessageEnum.ERR_FILE_NOT_FOUND.toString());
												jobInfo.setSuccess(false);
											}
											else
											{
												jobInfo.setReason(ErrorMessageEnum.ERR_CONNECT_TIMEOUT_EXCEPTION.toString());
												jobInfo.setSuccess(false);
											}
										}
										else
										{
											Logging.printv(30000, "=====> [HttpPushJobObserverThread][Q.P]["+printDeviceIp+"]["+ num +"] Auto continue...");
											streamMap = null;
										}
									}
								}
								
			        			
			    				// Re-read so that a print flag cleared during the fetch stops job
			    				// creation.
			    				bPrintFlag = pullPrintingManager.getPrintFlag(printDeviceIp);
			        			if (jobInfo.isSuccess() == true && bPrintFlag == true && streamMap != null && streamMap.containsKey("InputStream"))
			        			{
							    	Logging.printv(30000, "=====> [HttpPushJobObserverThread][Q.P]["+printDeviceIp+"]["+ num +"] try job creation");
			            			// A returned id of 0 is treated as failure and lands in the
			            			// catch below, which records an unknown-print reason unless
			            			// paused.
			            			int iJobId = pullPrintingManager.createJob(deviceSession);
			            			
			            			if(iJobId == 0) {
			            				throw new Exception("[HttpPushJobObserverThread][Q.P]["+printDeviceIp+"]["+ num +"] Job creation failed.");
			            			}
			            			else
			            			{
			            				// The stream stays open here; the event step pushes it
			            				// once the device job exists.
			            				pullPrintingManager.updateNotiDeviceCount(printDeviceIp, iJobId);
			            			}
			        			}
								// no job was created: hand over to the next queued job, or stop when none is left
								else if(queue != null && queue.size() > 0){
									closeStream(streamMap);
									pullPrintingManager.getQueueProcess().put(printDeviceIp, true);
									pullPrintingManager.getEventProcess().put(printDeviceIp, false);
								}
								else
								{
									closeStream(streamMap);
									break;
								}
								}
				           
							} catch (Exception e) {
								Logging.printv(40000, "=====> [HttpPushJobObserverThread][Q.P]["+printDeviceIp+"]["+ num +"] Exception has occurred.");
								e.printStackTrace();
								// The stream is closed because no event step will push it after a
								// failure in this step.
								closeStream(streamMap);

								if (pullPrintingManager.getOnPauseFlag(printDeviceIp) == false)
								{
									jobInfo.setReason(ErrorMessageEnum.ERR_UNKNOWN_PRINT.toString());
									jobInfo.setSuccess(false);
								}
								else
								{
									Logging.printv(30000, "=====> [HttpPushJobObserverThread][Q.P]["+printDeviceIp+"]["+ num +"] Auto continue...");
									
									if(queue != null && queue.size() > 0){
										pullPrintingManager.getQueueProcess().put(printDeviceIp, true);
										pullPrintingManager.getEventProcess().put(printDeviceIp, false);
									}
									else
									{
										break;
									}
								}
							}	
							finally
							{
								
								// Any recorded reason ends the loop: the failed ticket goes onto
								// the device's return list and init() clears its state.
								if (jobInfo != null && CommonUtil.isEmpty(jobInfo.getReason()) == false)
								{
									pullPrintingManager.getReturnJobs().get(printDeviceIp).add(jobInfo);
									init();
									break;
								}
							
							}
						}
						
						// The event step runs once the manager's event flag for this device is
						// true; this class itself only ever sets that flag to false.
						if(pullPrintingManager.getEventProcess().get(printDeviceIp)){
							
							
							// Without an open stream both the push and the flag reset in the
							// finally below are skipped, and only the queue check runs.
							if (streamMap != null && CommonUtil.isEmpty(streamMap.get("InputStream")) == false)
							{
								try {
									
									if (jobInfo == null)
									{
										Logging.printv(40000, "=====> [HttpPushJobObserverThread][E.P]["+printDeviceIp+"]["+ num +"] jobInfo is null."); 
									}
									else
									{
			    					bPrintFlag = pullPrintingManager.getPrintFlag(printDeviceIp);
			    					
			    					if (jobInfo.isSuccess() == true && bPrintFlag == true) {
			        					ee = pullPrintingManager.getEventMap().get(printDeviceIp);
			        					// The push runs on a child thread that is joined at once,
			        					// so this loop blocks for the whole upload; a child
			        					// interrupt makes join throw InterruptedException.
			        					final HttpPushJobThread httpPushJobThread = new HttpPushJobThread(this, streamMap, ee, printDeviceIp, num); 
			        					Thread th = new Thread(httpPushJobThread);

		        						th.start();
		        						th.join();	
		        						Logging.printv(30000, "=====> [HttpPushJobObserverThread][E.P]["+printDeviceIp+"]["+ num +"] http push job end");
			        					
									}
									}
			    					
								}catch (InterruptedException e) {
			    					Logging.printv(40000, "=====> [HttpPushJobObserverThread][E.P]["+printDeviceIp+"]["+ num +"] InterruptedException has occurred.");
			    					e.printStackTrace();

			    					// Paused mode again records no reason, so the loop carries on
			    					// with the next job.
			    					if (pullPrintingManager.getOnPauseFlag(printDeviceIp) == false)
			    					{
								    	jobInfo.setReason(ErrorMessageEnum.ERR_UNKNOWN_PRINT.toString());
								    	jobInfo.setSuccess(false);
			    					}
			    					else
			    					{
			    						Logging.printv(30000, "=====> [HttpPushJobObserverThread][E.P]["+printDeviceIp+"]["+ num +"] Auto continue...");
			    					}
			    					
			    				}catch (Exception e) {
			    					Logging.printv(40000, "=====> [HttpPushJobObserverThread][E.P]["+printDeviceIp+"]["+ num +"] Exception has occurred.");
			                    	e.printStackTrace();

			    					if (pullPrintingManager.getOnPauseFlag(printDeviceIp) == false)
			    					{	
										jobInfo.setReason(ErrorMessageEnum.ERR_UNKNOWN_PRINT.toString());
										jobInfo.setSuccess(false);
			    					}
			    					else
			    					{
			    						Logging.printv(30000, "=====> [HttpPushJobObserverThread][E.P]["+printDeviceIp+"]["+ num +"] Auto continue...");
			    					}
			    					
			    				}finally
			    				{
		        					// Whatever the push outcome, the token returns to the queue
		        					// step, the event flag is cleared and the ticket is added to
		        					// the return list.
		        					pullPrintingManager.getQueueProcess().put(printDeviceIp, true);
		        					pullPrintingManager.getEventProcess().put(printDeviceIp, false);

									if (jobInfo != null)
									{
										pullPrintingManager.getReturnJobs().get(printDeviceIp).add(jobInfo);
										// Only a recorded reason ends the loop here; a successful
										// ticket leaves it running.
										if (CommonUtil.isEmpty(jobInfo.getReason()) == false)
										{
											init();
											break;
										}
									}
								}
							}
							
							// The queue is looked up again so a queue replaced in the manager is
							// seen; a missing or empty queue ends the loop.
							queue = this.pullPrintingManager.getQueueMap().get(printDeviceIp);
							if (queue == null || queue.size() <= 0)
							{ 
								init();
								Logging.printv(30000, "=====> [HttpPushJobObserverThread][E.P]["+printDeviceIp+"]["+ num +"] Queue size is 0. Exit the thread.");
								break;
							}
						}
						
	                // Checked on every pass, even with no work in progress; on timeout the current
	                // ticket, if any, is returned as an unknown-print failure.
	                if (pullPrintingManager.isOverNotiTimeout(printDeviceIp) == true)
	                {
	                	if (jobInfo != null)
	                	{
	                		jobInfo.setReason(ErrorMessageEnum.ERR_UNKNOWN_PRINT.toString());
	                		jobInfo.setSuccess(false);
	                		pullPrintingManager.getReturnJobs().get(printDeviceIp).add(jobInfo);
	                	}
	                	init();
	                	Logging.printv(30000, "=====> [HttpPushJobObserverThread]["+printDeviceIp+"]["+ num +"] Notification Timeout has occurred. Exit the thread.");
	                	break;
	                }

					// A print flag cleared elsewhere ends the loop at the top of the next pass.
					bPrintFlag = pullPrintingManager.getPrintFlag(printDeviceIp);
			}
		} 
		catch (Exception ex) 
		{
			Logging.printv(40000, "=====> [HttpPushJobObserverThread][catch]["+printDeviceIp+"]["+ num +"] Exception has occurred.");
			ex.printStackTrace();
		} 
		finally 
		{
			// The timer is set again only when a timeout was found at the start, using that same
			// value.
			if(iLogoutTimer != null)
	    	{
				pullPrintingManager.removeLuiLogoutTimer(deviceSession, false);
				pullPrintingManager.setLuiLogoutTimer(deviceSession,iLogoutTimer);
	    	}
			
			HashMap<String, PrintPendingJobInfo> printPendingJobMap=null;
			printPendingJobMap=pullPrintingManager.getPrintPendingJobMap();
	
			// init() runs here whenever the manager has a pending-job map, so after an in-loop
			// init() it runs a second time.
			if(printPendingJobMap !=null) {
				Logging.printv(30000, "=====> [HttpPushJobObserverThread][finally]["+printDeviceIp+"] printPendingJobMap.size() : " + printPendingJobMap.size() );
				init();
			}
	
			printPendingJobMap =pullPrintingManager.getPrintPendingJobMap();
	
			if(printPendingJobMap !=null){
				Logging.printv(30000, "=====> [HttpPushJobObserverThread][finally]["+printDeviceIp+"] printPendingJobMap.size() after init : " + printPendingJobMap );
			}else{
				Logging.printv(30000, "=====> [HttpPushJobObserverThread][finally]["+printDeviceIp+"] Exit the thread.");
			}
		}
		
    }

	/**
	 * Clears the per-device state this loop uses: the queue token, the queue itself, the thread
	 * and print flags and the pending job list.
	 */
	private void init() {
		pullPrintingManager.getQueueProcess().remove(printDeviceIp);
		pullPrintingManager.getQueueMap().remove(printDeviceIp);
		
		pullPrintingManager.setThreadProcessFlag(printDeviceIp, false);
		pullPrintingManager.setPrintFlag(printDeviceIp, false);		
		pullPrintingManager.deletePrintPendingJobList(printDeviceIp);
    }

	/**
	 * Closes the entry under the InputStream key when it is Closeable; a null map or missing entry
	 * is ignored and a close failure is only printed.
	 */
	private void closeStream(HashMap<String, Object> map) {
		if (map != null && map.get("InputStream") instanceof Closeable) {
			try {
				((Closeable) map.get("InputStream")).close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}

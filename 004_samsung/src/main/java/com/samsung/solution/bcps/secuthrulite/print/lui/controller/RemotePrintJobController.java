/*
 * Handles local UI commands that release remote print jobs, and cancels unfinished print jobs in
 * the device queue. processCommand reads the action, the selected rows, the keep flag and per-job
 * setting changes from the JSON command. It then calls print(), which copies the shared remote job
 * list, builds release requests and sends them through the cloud client or the SPP client, as the
 * MIB service chooses. Unless keep is set, print() then removes the released entries from the
 * shared lists. cancelQueuePrintJobs walks the queue on its own and opens a completion pop-up
 * once, until the next command resets the pop-up flag.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.controller;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.client.SecuThruSPPClient;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.RemotePrintJobInfo;
import com.samsung.solution.bcps.secuthrulite.common.api.scp.client.SecuThruSCPClient;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.StringConstants;
import com.springsource.json.writer.JSONObject;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.audit.job.JobLogType;
import net.obsalio.ce.logging.Logging;
import net.obsalio.dci.jobs.active.Job;
import net.obsalio.dci.jobs.active.JobOrdSet;
import net.obsalio.dci.jobs.attributes.JobAttribute;
import net.obsalio.dci.jobs.parameters.JobParameter;
import net.obsalio.dci.jobs.state.JobCompleteState;
import net.obsalio.dci.jobs.state.JobInProgressState;
import net.obsalio.dci.jobs.state.JobPendingState;
import net.obsalio.dci.jobs.state.JobState;
import net.obsalio.dci.queue.Queue;
import net.obsalio.types.collections.XOAOrderedSet;
import net.obsalio.ui.local.definition.controller.JsonCommandController;
import net.obsalio.ui.local.definition.eventmanager.EventProcessor;

/**
 * Controller that manages the remote print.
 */
public class RemotePrintJobController extends JsonCommandController {
	
	private SecuThruSPPClient secuThruSPPClient;
	private SecuThruSCPClient secuThruSCPClient;
	private SecuThruMIBService secuThruMIBService;
	private RemoteJobListController remoteJobListController;
	private RemoteDeleteController remoteDeleteController;
	private EventProcessor eventProcessor;
	/**
	 * Number of rows in the last print request; this class reads and writes it only through the
	 * synchronized accessors below.
	 */
	int totalPrintJobCount = 0;
	/**
	 * Static, so every instance shares one value. It changes only when a command carries isKeep
	 * and otherwise keeps its last value; when true, released jobs stay in the remote job lists.
	 */
	public static boolean keep = false;
	/**
	 * Device job queue walked by cancelQueuePrintJobs; it must be set through setQueue before that
	 * call, and processCommand never uses it.
	 */
	private Queue queue;
	
	
	/**
	 * Synchronized, because sub threads and the main thread access the keep value.
	 */
	
	public synchronized static boolean getKeep() {
		return keep;
	}
	public synchronized static void setKeep(boolean _keep) {
		keep = _keep;
	}
	
	public synchronized int getTotalPrintJobCount() {
		return totalPrintJobCount;
	}
	public synchronized void setTotalPrintJobCount(int totalPrintJobCount) {
		this.totalPrintJobCount = totalPrintJobCount;
	}

	public void setQueue(Queue queue) {
		this.queue = queue;
	}
	protected JSONObject processCommand (JSONObject command) {
		/*
		 * get action command from UI
		 */ 
		Logging.printv(30000,"[sere][remote][printJobCtrl] RemotePrintJobController START*****************************:");
		// Overwritten below. A command without actionCommand gets "cancelJob", which print()
		// treats like any action other than "print" and so releases every listed job.
		String actionCommand = "default";
		String jobSelected = ""; // selected rows as deviceIp_jobId, comma separated
		int scrollIndex = 0;
		
		// Reset on every command so that cancelQueuePrintJobs may show its completion pop-up
		// again.
		SecuThruJobManagement.setCANCELPOPUP("false");
		// Keyed by job id alone, so two rows with the same job id on different devices collapse to
		// the last one parsed.
		HashMap<String,RemotePrintJobInfo> changeSettings = new HashMap<String,RemotePrintJobInfo>(); 
		JSONObject jsonObject = new JSONObject();
		if(command.has("actionCommand")) {
			actionCommand = command.getString("actionCommand");
		}else actionCommand = "cancelJob";
		
		if (command.has("selectedTableRow")) {
			jobSelected = command.getString("selectedTableRow");
		}
		// The shared flag changes only when the key is present; any value other than "true"
		// (ignoring case) clears it.
		if (command.has("isKeep")) {
			String isKeep = (String) command.get("isKeep");
			if (isKeep.equalsIgnoreCase("true")) {
				setKeep(true);
			} else
				setKeep(false);
		}
		
		if (command.has("changeSettings")) {
			String strChangedSettings = (String) command.get("changeSettings");
			RemotePrintJobInfo tempInfo = null;
			if (!strChangedSettings.equals("")) {
				// Each entry has the form deviceIp_jobId;copies;colorMode;duplex. For example,
				// "dev_42;2;c;d" gives deviceIP "dev", jobId "42" and copies 2, and the third and
				// fourth fields give the color mode and duplex.
				String[] changeds = strChangedSettings.split(",");
				Logging.printv(30000,"[sere][changeSettings] size " + changeds.length);
				String[] rowData = null;
				String deviceIP = null;
				String jobId = null;
				int copies = 1;
				String colorMode = null;
				String duplex = null;
				// One try covers the whole loop. A malformed entry (no underscore, fewer than four
				// fields, non-numeric copies) throws, is logged and stops parsing, but entries
				// already in the map are kept.
				try {
					for (int i = 0; i < changeds.length; i++) {
						rowData = changeds[i].split(";");
						// Splits at the first underscore, so the device part cannot contain one
						// while the job id may.
						deviceIP = rowData[0].substring(0,rowData[0].indexOf("_"));
						jobId = rowData[0].substring(rowData[0].indexOf("_")+1);
						copies = Integer.parseInt(rowData[1]);
						colorMode = rowData[2];
						duplex = rowData[3];

						// Built with the keep flag as this command just set it.
						tempInfo = new RemotePrintJobInfo(jobId, getKeep(), deviceIP);
						tempInfo.setCopies(copies);
						tempInfo.setColorMode(colorMode);
						tempInfo.setDuplex(duplex);
						Logging.printv(30000,"[sere][changeSettings][%s] {jobId: %s, copies: %s, cm: %s, dpx: %s}",jobId, copies, colorMode, duplex);
						changeSettings.put(jobId, tempInfo);
					}
				} catch (Exception e) {
					Logging.printv(30000,"[sere][changeSettings][exception] " + e.getMessage());
					e.printStackTrace();
				}
			}
		}
		
		// print() returns an object that nothing fills, so jobList in the reply is always empty;
		// the effects are the release call, the UI events and the list removals.
		jsonObject.put("jobList", print(actionCommand,jobSelected,getKeep(),changeSettings));
		Logging.printv(30000,"[sere][remote][printJobCtrl] RemotePrintJobController jobList: %s",jsonObject.getString("jobList"));
		
		return jsonObject;
		
	}
	
		
	/*
	 *  cmdJob : "print" releases the selected jobs, anything else releases all remote jobs
	 */
	
	private JSONObject print (final String cmdJob, String jobSelected,boolean keep, HashMap<String, RemotePrintJobInfo> changeSettings) {

		
		// Stays empty on every path; nothing below adds to it.
		JSONObject jobListJson = new JSONObject();
		// requesetJob holds the snapshot for the release-all branch; requesetJob3 holds the new
		// request objects that are actually sent.
		final List<RemotePrintJobInfo> requesetJob = new ArrayList<RemotePrintJobInfo>();
		final List<RemotePrintJobInfo> requesetJob3 = new ArrayList<RemotePrintJobInfo>();
		
		// The auth mode and user id come from global constants and go only to the SPP client.
		boolean authMode = StringConstants.AUTHMODE;
		final String inputUserId =StringConstants.USERID;
		
		// checkNetwork
		if(!remoteJobListController.getNetworkStatus()) {
			// When the network check fails, nothing is released or removed; the delete controller
			// reports the failure and the empty result is returned.
			remoteDeleteController.networkFail();
			return jobListJson;
		}
		// warm up the engine before releasing jobs
		secuThruMIBService.engineWarmup_local();

		String result = "";
		// Only the exact string "print" releases the selected rows; every other action releases
		// the whole snapshot.
		if (cmdJob.equals("print")) {
			// An empty selection still splits into one empty element, so it takes the single-job
			// path.
			String[] tableSelected = jobSelected.split(",");
			// printOrder sorts in place and returns the same array, so selected and tableSelected
			// are one array in job id order, and later tableSelected[i] lookups follow that sorted
			// order.
			final String[] selected = printOrder(tableSelected, tableSelected.length);
			this.setTotalPrintJobCount(selected.length);
			if (this.getTotalPrintJobCount() == 1) {
				try{
					String revJobId = "";
					String deviceIp = "";
					
					// Compares the single selected row with every snapshot entry. There is no
					// break, so every matching entry is added.
					List<RemotePrintJobInfo> requesetJob2 = getJobListSnapshot();
					for (int i = 0; i < requesetJob2.size(); i++) {
						
						RemotePrintJobInfo remoteJobInfo = requesetJob2.get(i);
						
						// If the snapshot is empty, this loop never runs: deviceIp and revJobId
						// stay empty, an empty request list is sent, and the removal key below is
						// "_".
						String subDeviceIp = tableSelected[0].substring(0,tableSelected[0].indexOf("_"));
						String subJobId = tableSelected[0].substring(tableSelected[0].indexOf("_") + 1);
						
						deviceIp = subDeviceIp;
						revJobId = subJobId;
						
						if (remoteJobInfo.getJobId().equals(revJobId) && remoteJobInfo.getDeviceIp().equals(deviceIp)) {
							RemotePrintJobInfo temp = new RemotePrintJobInfo(remoteJobInfo.getJobId(), keep, remoteJobInfo.getDeviceIp(),
									remoteJobInfo.getJobName());
							// Records deviceIp_jobId under the set's own lock, the same key format
							// used for removal below.
							synchronized (SecuThruJobManagement.requestPrintJobId) {
								SecuThruJobManagement.requestPrintJobId.add(remoteJobInfo.getDeviceIp()+"_"+remoteJobInfo.getJobId());
							}
							// Overrides apply only when changeSettings held this job id; otherwise
							// the request keeps the constructor's defaults.
							if (changeSettings.containsKey(revJobId)) {
								temp.setCopies(changeSettings.get(revJobId).getCopies());
								temp.setColorMode(changeSettings.get(revJobId).getColorMode());
								temp.setDuplex(changeSettings.get(revJobId).getDuplex());
							}
							requesetJob3.add(temp);
						}
					}
					try {
						// The MIB cloud flag selects the SCP client; otherwise the SPP client also
						// receives the user id and auth mode.
						if(secuThruMIBService.getSecuThruSamsungCloud())
							result = secuThruSCPClient.requestReleaseScpDocument(requesetJob3);
						else
							result = secuThruSPPClient.releaseGetPrintJob(requesetJob3, inputUserId, authMode);

						// Both error codes only open an information pop-up; removal below still
						// runs.
						if(result.equals("ERR_NO_PEER_DEVICE")) {
							eventProcessor.processEvent("remotejobmanager", "openPrintNoPeerDeviceInfo", "");
						} else if(result.equals("ERR_NO_SOMEPEER_DEVICE")) {
							eventProcessor.processEvent("remotejobmanager", "openPrintNoSomePeerDeviceInfo", "");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Runs even if the release threw, because that exception is caught just above.
					if (!keep) {
						SecuThruJobManagement.removeRemotePrintJobList(deviceIp+"_"+revJobId);
						synchronized (SecuThruJobManagement.remoteJobList) {
							SecuThruJobManagement.remoteJobList.remove(deviceIp+"_"+revJobId);
						}
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			} else {

			String revJobId = "";
			String deviceIp = "";
			List<RemotePrintJobInfo> requesetJob2 = getJobListSnapshot();
			// The outer loop walks the sorted selection and the inner loop walks the snapshot. The
			// break stops at the first snapshot entry whose device and job id both match.
			for (int i = 0; i < selected.length; i++) {
				for (int j = 0; j < requesetJob2.size(); j++) {
					RemotePrintJobInfo remoteJobInfo = requesetJob2.get(j);

					String subDeviceIp = tableSelected[i].substring(0,tableSelected[i].indexOf("_"));
					String subJobId = tableSelected[i].substring(tableSelected[i].indexOf("_") + 1);
					deviceIp = subDeviceIp;
					revJobId = subJobId;
					
					if (remoteJobInfo.getJobId().equals(revJobId) && remoteJobInfo.getDeviceIp().equals(deviceIp)) {
						RemotePrintJobInfo temp = new RemotePrintJobInfo(remoteJobInfo.getJobId(), keep, remoteJobInfo.getDeviceIp(),
										remoteJobInfo.getJobName());
						synchronized (SecuThruJobManagement.requestPrintJobId) { 
							SecuThruJobManagement.requestPrintJobId.add(remoteJobInfo.getDeviceIp()+"_"+remoteJobInfo.getJobId());  
						}
						
						if (changeSettings.containsKey(revJobId)) {
							temp.setCopies(changeSettings.get(revJobId).getCopies());
							temp.setColorMode(changeSettings.get(revJobId).getColorMode());
							temp.setDuplex(changeSettings.get(revJobId).getDuplex());
						}
						requesetJob3.add(temp);
						break;
					}
					
				}
			}

			try {
				if(secuThruMIBService.getSecuThruSamsungCloud())
					result = secuThruSCPClient.requestReleaseScpDocument(requesetJob3);
				else
					result = secuThruSPPClient.releaseGetPrintJob(requesetJob3, inputUserId, authMode);
				
				if(result.equals("ERR_NO_PEER_DEVICE")) {
					eventProcessor.processEvent("remotejobmanager", "openPrintNoPeerDeviceInfo", "");
				} else if(result.equals("ERR_NO_SOMEPEER_DEVICE")) {
					eventProcessor.processEvent("remotejobmanager", "openPrintNoSomePeerDeviceInfo", "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Removes each selected key from both lists, whether or not it matched the snapshot or
			// the release succeeded.
			for (int i = 0; i < selected.length; i++) {
				String subDeviceIp = tableSelected[i].substring(0,tableSelected[i].indexOf("_"));
				String subJobId = tableSelected[i].substring(tableSelected[i].indexOf("_") + 1);
				
				if (!keep) {
					SecuThruJobManagement.removeRemotePrintJobList(subDeviceIp+"_"+subJobId);
					synchronized (SecuThruJobManagement.remoteJobList) {
						SecuThruJobManagement.remoteJobList.remove(subDeviceIp+"_"+subJobId);
					}
				}
			}
		}
		} else {
			// Copied under the list's lock, so jobs added after this point are not released.
			requesetJob.addAll(getJobListSnapshot());
			String revJobId = null;
			for (int i = 0; i < requesetJob.size(); i++) {
				RemotePrintJobInfo remoteJobInfo = requesetJob.get(i);
				// Adding at index i appends, so requesetJob3 stays aligned with requesetJob and
				// get(i) below returns the object just built.
				requesetJob3.add(i,
						new RemotePrintJobInfo(remoteJobInfo.getJobId(), keep, remoteJobInfo.getDeviceIp(),
								remoteJobInfo.getJobName()));
				synchronized (SecuThruJobManagement.requestPrintJobId) {
					SecuThruJobManagement.requestPrintJobId.add(remoteJobInfo.getDeviceIp()+"_"+remoteJobInfo.getJobId());
				}

				RemotePrintJobInfo temp = requesetJob3.get(i);
				revJobId = remoteJobInfo.getJobId();
				if (changeSettings.containsKey(revJobId)) {
					temp.setCopies(changeSettings.get(revJobId).getCopies());
					temp.setColorMode(changeSettings.get(revJobId).getColorMode());
					temp.setDuplex(changeSettings.get(revJobId).getDuplex());
				}

			}

			try {
				if(secuThruMIBService.getSecuThruSamsungCloud())
					result = secuThruSCPClient.requestReleaseScpDocument(requesetJob3);
				else
					result = secuThruSPPClient.releaseGetPrintJob(requesetJob3, inputUserId, authMode);
				
				if(result.equals("ERR_NO_PEER_DEVICE")) {
					eventProcessor.processEvent("remotejobmanager", "openPrintNoPeerDeviceInfo", "");
				} else if(result.equals("ERR_NO_SOMEPEER_DEVICE")) {
					eventProcessor.processEvent("remotejobmanager", "openPrintNoSomePeerDeviceInfo", "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Only the jobs in the snapshot are removed from both lists, so jobs added after the
			// snapshot was taken stay listed.
			if (!keep) {
				for (int i = 0; i < requesetJob.size(); i++) {
					String releasedKey = requesetJob.get(i).getDeviceIp()+"_"+requesetJob.get(i).getJobId();
					SecuThruJobManagement.removeRemotePrintJobList(releasedKey);
					synchronized (SecuThruJobManagement.remoteJobList) {
						SecuThruJobManagement.remoteJobList.remove(releasedKey);
					}
				}
			}

		}
		
		
		return jobListJson;
	}
	
	/**
	 * Copies the current remote job list while holding its lock.
	 */
	private List<RemotePrintJobInfo> getJobListSnapshot() {
		Logging.printv(30000,"[sere][remote][printJobCtrl] getJobListSnapshot");
		// Collects the map's values, cast to RemotePrintJobInfo; the keys are not used.
		List<RemotePrintJobInfo> printingList = new ArrayList<RemotePrintJobInfo>();
		Iterator iter = null;
		Map.Entry entry =null;
		
		synchronized(SecuThruJobManagement.remoteJobList){			
			iter = SecuThruJobManagement.remoteJobList.entrySet().iterator();
			
			// If the map still changes during iteration, the exception is logged and the entries
			// gathered so far are returned.
			try {
				while (iter.hasNext()) {
					entry = (Map.Entry) iter.next();
					printingList.add((RemotePrintJobInfo) entry.getValue());
				}
			} catch (ConcurrentModificationException e) {
				e.printStackTrace();
			}
		}
		return printingList;
	}
	
	/**
	 * Sorts the selected entries in place by job id, ascending.
	 */
	private String[] printOrder(String[] entries, int length){
		// Nothing is copied: the caller's array is reordered and returned. This is a bubble sort
		// on the number after the first underscore, so "a_7","b_3" becomes "b_3","a_7".
		String[] ordered = entries;
		String strTemp = "";
		try{
			for(int i=length-1;i>0;i--){
				for(int j=0;j<i;j++){
					String reJobId1 = ordered[j].substring(ordered[j].indexOf("_")+1);
					String reJobId2 = ordered[j+1].substring(ordered[j+1].indexOf("_")+1);
					// Ids are compared as longs, so 10 sorts after 9. A non-numeric id throws,
					// which ends the sort and leaves the array partly ordered.
					if(Long.parseLong(reJobId1)>Long.parseLong(reJobId2)){
						strTemp=ordered[j];
						ordered[j] = ordered[j+1];
						ordered[j+1] = strTemp;
					}
				}
			}
		}catch(NumberFormatException ne){
			Logging.printv(40000,"[sere][remote][printJobCtrl error for printOrder. NumberFormatException occurred !");
		}
		return ordered;
	}
	
	/**
	 * Cancels every print job in the queue that has not completed yet.
	 */
	public void cancelQueuePrintJobs() {
		Logging.printv(40000,"[sere][remote][printJobCtrl][DCI Cancel] start cancel Queue PrintJobs !!");
		// The second uncompletedJobs() call on the next lines serves only the log message;
		// iteration uses this result.
		JobOrdSet jobs = queue.uncompletedJobs();
		XOAOrderedSet<Job> xoaOrderedSet = jobs.values;
		
		Logging.printv(40000,"[sere][remote][printJobCtrl][DCI Cancel] uncompletedJobs : %s",queue.uncompletedJobs().values.size());
		Logging.printv(40000,"[sere][remote][printJobCtrl][DCI Cancel] XOA ordered Set : %s",xoaOrderedSet.size());
		
		Iterator<Job> jobIterator = jobs.values.iterator();
		   
		Integer totalNum = 0, canceledNum = 0, pendingNum = 0, progressNum = 0, completeNum = 0; 
		
		while(jobIterator.hasNext()) {
			Job job = jobIterator.next();      	
	    	// Jobs with no client job type parameter are skipped and not counted anywhere.
	    	String dciJobType = job.effectives().get(JobParameter.JOB_CLIENT_JOB_TYPE_PARAM);
	    	
	    	if(dciJobType != null) {
	    		// Print JobList checked when cancel operation is running
	    		if(dciJobType.contains(JobLogType.LOG_TYPE_JOB_PRINT.toString())) {	    			
	    			Logging.printv(40000,"[sere][remote][printJobCtrl][DCI Cancel] ************ check CurrentPrintJobId : %s",job.objAttributes().get(JobAttribute.JOB_SIMPLE_ID_ATTR).toString());
	    			totalNum++;
	    			
	    			// Pending, in-progress and any other state that is not complete are all
	    			// cancelled; only complete jobs are skipped.
	    			JobState currentJobState = job.jobState();
	    			if (currentJobState instanceof JobPendingState) {
		    		    pendingNum++;
		    		    canceledNum = cancelPrintJob(job,canceledNum);
		    		}
	    			else if (currentJobState instanceof JobInProgressState) {
		    		    progressNum++;
		  		    canceledNum = cancelPrintJob(job,canceledNum);
		    		} else if (currentJobState instanceof JobCompleteState) {			    				    				
						completeNum++;
						continue;		
		  		    } else {
		  			  canceledNum = cancelPrintJob(job,canceledNum);
		    		}
	    		} 	    		
			}  	
		}
		Logging.printv(40000,"[sere][remote][printJobCtrl][DCI Cancel] Cancel Pop-up open canceledNum: %s",canceledNum);
		// canceledNum counts only cancels that did not throw.
		if(canceledNum > 0) {
			Logging.printv(40000,"[sere][remote][printJobCtrl][DCI Cancel] canceledNum>0");
			// pop-up is showed only when current page is 'JOBLIST','REMOTEJOBLIST'. pop-up must be called by only one time.
            if(SecuThruJobManagement.getCANCELPOPUP().equals("false") && (StringConstants.CURRENTPAGE.equals("JOBLIST") || StringConstants.CURRENTPAGE.equals("REMOTEJOBLIST"))) {
                Logging.printv(40000,"[sere][remote][printJobCtrl][DCI Cancel] completeCancel CALL");
				// Setting the flag after the event stops later calls from opening the pop-up again
				// until processCommand resets it.
				eventProcessor.processEvent("remotejobmanager", "completeCancel", "");
				SecuThruJobManagement.setCANCELPOPUP("true");
            }
        }
		
		Logging.printv(40000,"==================================================================");
		Logging.printv(40000,"==================================================================");
		Logging.printv(40000,"[sere][remote][printJobCtrl][DCI Cancel] pendingNum: %s",pendingNum);
		Logging.printv(40000,"[sere][remote][printJobCtrl][DCI Cancel] progresNum: %s",progressNum);
		Logging.printv(40000,"[sere][remote][printJobCtrl][DCI Cancel] completNum: %s",completeNum);
		Logging.printv(40000,"[sere][remote][printJobCtrl][DCI Cancel] canceledNum: %s",canceledNum);
		Logging.printv(40000,"[sere][remote][printJobCtrl][DCI Cancel] totalNum: %s",totalNum);
		Logging.printv(40000,"==================================================================");
		Logging.printv(40000,"==================================================================");	
	}
	
	/**
	 * The Integer parameter is a local reference, so incrementing it does not change the caller's
	 * variable and the caller must assign the returned count. If cancelJob throws, the count comes
	 * back unchanged.
	 */
	private int cancelPrintJob(Job job, Integer canceledNum) {
		
		try {
			 Logging.printv(40000,"[sere][remote][printJobCtrl][DCI Cancel] ************ cancelPrintJob CALL ");
			 job.cancelJob();
			 canceledNum++;
			 Logging.printv(40000,"[sere][remote][printJobCtrl][DCI Cancel] ************ cencelJob successfully : %s",job.objAttributes().get(JobAttribute.JOB_SIMPLE_ID_ATTR).toString());
		} catch(Exception e) {
			Logging.printv(40000, "[sere][remote][printJobCtrl][exception][DCI Cancel] job.cancelJob() : %s", e.getMessage());
			e.printStackTrace();
		}
		return canceledNum;
	}
	
	/**
	 * print() uses the SPP, SCP and MIB clients and the job list controller without null checks,
	 * so they must be injected before the first command.
	 */
	public void setSecuThruSPPClient(SecuThruSPPClient secuThruSPPClient) {
		this.secuThruSPPClient = secuThruSPPClient;
	}
	
	public void setSecuThruSCPClient(SecuThruSCPClient secuThruSCPClient) {
		this.secuThruSCPClient = secuThruSCPClient;
	}
	
	public void setSecuThruMIBService(SecuThruMIBService secuThruMIBService) {
		this.secuThruMIBService = secuThruMIBService;
	}
	
	public void setRemoteJobListController(RemoteJobListController remoteJobListController) {
		this.remoteJobListController = remoteJobListController;
	}
	
	public void setRemoteDeleteController(RemoteDeleteController remoteDeleteController) {
		this.remoteDeleteController = remoteDeleteController;
	}
	
	public void setEventProcessor(EventProcessor eventProcessor) {
		this.eventProcessor = eventProcessor;
	}
	
}

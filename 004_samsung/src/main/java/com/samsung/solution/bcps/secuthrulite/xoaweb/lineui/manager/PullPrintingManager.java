/*
 * Coordinates pull printing per print device, keyed by the device IP. It merges a user's jobs held
 * on this server with job lists fetched from peer devices, queues the jobs the user picks, and
 * hands back an input stream over each job's data. executeHttpPushJobThread fills the device's
 * FIFO in queueMap, then starts an HttpPushJobObserverThread that is given this manager and waits
 * for it to end. executeEvent records an incoming push event and raises the event flag under the
 * same device key, so the per-device maps are the shared state between request handlers and that
 * thread. Job data comes either from a spool file (getStoredJobInputStream) or from an HTTP PUT to
 * the peer that owns the job (getRemoteJobInputStream); pullPrintingMgrService creates the device
 * job and sets the local UI logout timer.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.lineui.manager;

import com.google.gson.JsonObject;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.data.SecuThruSPPConfiguration;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.PrintJobManager;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.RequestType;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.client.SecuThruSPPClient;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.RequestJobInfo;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.enums.ErrorMessageEnum;
import com.samsung.solution.bcps.secuthrulite.xoaweb.lineui.printing.HttpPushJobObserverThread;
import com.samsung.solution.bcps.secuthrulite.xoaweb.model.EventEntity;
import com.samsung.solution.bcps.secuthrulite.xoaweb.model.JobCompare;
import com.samsung.solution.bcps.secuthrulite.xoaweb.model.JobInfo;
import com.samsung.solution.bcps.secuthrulite.xoaweb.model.PrintPendingJobInfo;
import com.samsung.solution.bcps.secuthrulite.xoaweb.printing.HttpPushJobInputStream;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.AESUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.CustomLoginUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.PullPrintingUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.SystemUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.xra.DeviceSession;
import com.samsung.solution.bcps.secuthrulite.xoaweb.xra.service.PullPrintingMgrService;
import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONException;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaProvider;
import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ca.spooler.exception.UnsupportedSpoolJobStatusException;
import net.obsalio.ca.spooler.job.SpoolJob;
import net.obsalio.ce.logging.Logging;
import net.obsalio.configuration.Configuration;
import net.obsalio.ws.WebFile;
import net.obsalio.ws.v1.device.localuidev.UpdateLocalUiDevStatus;
import net.obsalio.ws.v1.device.localuidev.UpdateLuiParams;
import net.obsalio.ws.v1.eventmgt.Event;
import net.obsalio.ws.v1.jobmgt.Job;
import net.obsalio.ws.v1.jobmgt.jobs.job.tasks.task.TaskPushDataLocationAvailableEv;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONObject;

/**
 * Most state methods synchronize on the instance, and executeEvent also locks this, so updates
 * made through them do not interleave. The maps are plain HashMaps, though, and the synchronized
 * getters hand out the live objects, so code that uses a returned map afterwards holds no lock.
 */
public class PullPrintingManager {

	/**
	 * The collaborators are injected through the setters below and none is created here, so each
	 * must be set before the methods that use it run, for example spooler for getStoredJobList and
	 * aaManager for getAuthMode.
	 */
	private Configuration configurationXOA;
	private SecuThruMIBService secuThruMIBService;
	private SecuThruSPPClient secuThruSPPClient;
	private SecuThruSPPConfiguration secuThruSPPConfiguration;
	private Spooler spooler;
	private PrintJobManager printJobManager;
	private AaManager aaManager;

	// LUI 서비스를 위한 선언
	private PullPrintingMgrService pullPrintingMgrService;

	/**
	 * Per-device FIFO of job tickets waiting to be pushed; grantJobTicket creates a queue on
	 * demand and cancelPendingJob drops a whole queue.
	 */
	private HashMap<String, Queue<JobInfo>> queueMap = new HashMap<String, Queue<JobInfo>>();
	/**
	 * Set to true by startHttpPushJobThread just before an observer thread starts; nothing in this
	 * class sets it back.
	 */
	private HashMap<String, Boolean> queueProcess = new HashMap<String, Boolean>();
	/**
	 * Reset to false when a push thread starts and set to true once executeEvent stores a new
	 * event, telling readers that eventMap holds fresh data for the device.
	 */
	private HashMap<String, Boolean> eventProcess = new HashMap<String, Boolean>();
	/**
	 * Holds the observer thread last started for each device; a new start replaces the entry.
	 */
	private HashMap<String, Thread> threadMap = new HashMap<String, Thread>();
	/**
	 * Keeps only the latest event per device, because put overwrites an earlier event that was not
	 * yet consumed.
	 */
	private HashMap<String, EventEntity> eventMap = new HashMap<String, EventEntity>();
	private HashMap<String, Boolean> printFlagMap = new HashMap<String, Boolean>();
	private HashMap<String, Boolean> threadProcessMap = new HashMap<String, Boolean>();
	private HashMap<String, Boolean> onPauseFlagMap = new HashMap<String, Boolean>();
	/**
	 * Keyed by printDeviceIp + "_" + jobId, e.g. device "a1" and job 17 give "a1_17"; the
	 * underscore lets a prefix scan for "a1_" skip the entries of device "a12".
	 */
	private HashMap<String, PrintPendingJobInfo> printPendingJobMap = new HashMap<String, PrintPendingJobInfo>();
	/**
	 * Per-device result lists; setReturnJobsInit creates the jobs list, while getRemoteJobList
	 * appends to returnErrorMessage and expects a list to already be stored there for the device.
	 */
	private HashMap<String, List<JobInfo>> returnJobs = new HashMap<String, List<JobInfo>>();
	/**
	 * Entries here carry only a reason and a user id, not job data.
	 */
	private HashMap<String, List<JobInfo>> returnErrorMessage = new HashMap<String, List<JobInfo>>();

	public Configuration getConfigurationXOA() {
		return configurationXOA;
	}

	public void setConfigurationXOA(Configuration configurationXOA) {
		this.configurationXOA = configurationXOA;
	}

	public SecuThruMIBService getSecuThruMIBService() {
		return secuThruMIBService;
	}

	public void setSecuThruMIBService(SecuThruMIBService secuThruMIBService) {
		this.secuThruMIBService = secuThruMIBService;
	}

	public SecuThruSPPClient getSecuThruSPPClient() {
		return secuThruSPPClient;
	}

	public void setSecuThruSPPClient(SecuThruSPPClient secuThruSPPClient) {
		this.secuThruSPPClient = secuThruSPPClient;
	}

	public SecuThruSPPConfiguration getSecuThruSPPConfiguration() {
		return secuThruSPPConfiguration;
	}

	public void setSecuThruSPPConfiguration(SecuThruSPPConfiguration secuThruSPPConfiguration) {
		this.secuThruSPPConfiguration = secuThruSPPConfiguration;
	}

	public Spooler getSpooler() {
		return spooler;
	}

	public void setSpooler(Spooler spooler) {
		this.spooler = spooler;
	}

	public PrintJobManager getPrintJobManager() {
		return printJobManager;
	}

	public void setPrintJobManager(PrintJobManager printJobManager) {
		this.printJobManager = printJobManager;
	}

	public AaManager getAaManager() {
		return aaManager;
	}

	public void setAaManager(AaManager aaManager) {
		this.aaManager = aaManager;
	}

	public PullPrintingMgrService getPullPrintingMgrService() {
		return pullPrintingMgrService;
	}

	public void setPullPrintingMgrService(PullPrintingMgrService pullPrintingMgrService) {
		this.pullPrintingMgrService = pullPrintingMgrService;
	}

	/**
	 * The lock covers only fetching the reference; callers that iterate or change the returned map
	 * do so unlocked.
	 */
	public synchronized HashMap<String, Queue<JobInfo>> getQueueMap() {
		return queueMap;
	}

	public synchronized HashMap<String, Boolean> getQueueProcess() {
		return queueProcess;
	}

	public synchronized HashMap<String, Thread> getThreadMap() {
		return threadMap;
	}

	public synchronized HashMap<String, EventEntity> getEventMap() {
		return eventMap;
	}

	public synchronized HashMap<String, Boolean> getEventProcess() {
		return eventProcess;
	}

	public HashMap<String, List<JobInfo>> getReturnJobs() {
		return returnJobs;
	}

	/**
	 * Creates a list only when the current one is missing or counted empty by CommonUtil.isEmpty,
	 * so an existing non-empty list for the device is kept.
	 */
	public synchronized void setReturnJobsInit(String printIp) {
		if (CommonUtil.isEmpty(returnJobs.get(printIp)))
			returnJobs.put(printIp, new ArrayList<JobInfo>());
	}

	public HashMap<String, List<JobInfo>> getReturnErrorMessage() {
		return returnErrorMessage;
	}

	/**
	 * Removes and returns the oldest ticket, or null when the device has no queue or it is empty;
	 * being synchronized, it does not interleave with grantJobTicket or cancelPendingJob.
	 */
	public synchronized JobInfo GetJobTicket(String printDeviceIp) {

		Queue<JobInfo> queueJobInfo = getQueue(printDeviceIp);
		if (queueJobInfo != null && queueJobInfo.size() > 0) {
			return queueJobInfo.poll();
		}
		return null;
	}

	/**
	 * Returns null both for a missing queue and for one CommonUtil.isEmpty treats as empty, so
	 * callers must null-check.
	 */
	public Queue<JobInfo> getQueue(String printDeviceIp) {

		if (!CommonUtil.isEmpty(getQueueMap().get(printDeviceIp))) {
			return getQueueMap().get(printDeviceIp);
		}
		return null;
	}

	/**
	 * deviceIps, keepJobs and jobIds are parallel arrays read at the same index, so keepJobs and
	 * jobIds need at least deviceIps.length entries; a null deviceIps or keepJobs queues nothing.
	 * Every ticket also carries the user, auth mode, print device and the IP of this server.
	 */
	public void setQueue(String userId, String[] keepJobs, String printDeviceIp,String thisDeviceIp, String[] deviceIps, String[] jobIds,
			boolean authMode) {
		JobInfo jobInfo = null;

		if ((deviceIps != null) && (keepJobs != null)) {
			for (int i = 0; i < deviceIps.length; i++) {
				jobInfo = new JobInfo();

				jobInfo.setUserId(userId);
				jobInfo.setDeviceIp(deviceIps[i]);
				jobInfo.setJobId(jobIds[i]);
				jobInfo.setPrintDeviceIp(printDeviceIp);
				jobInfo.setThisDeviceIp(thisDeviceIp);
				// parseBoolean gives true only for "true" in any case; any other text, including
				// null, marks the job as not kept.
				jobInfo.setKeepJob(Boolean.parseBoolean(keepJobs[i]));
				jobInfo.setAuthMode(authMode);
				Logging.printv(20000, "=====> [setQueue] Doc device IP :" + jobInfo.getDeviceIp() + ", Server Device IP :" + jobInfo.getThisDeviceIp());
				putJobQueue(jobInfo);
			}
		}
	}

	public void putJobQueue(JobInfo jobInfo) {
		grantJobTicket(jobInfo);
	}

	/**
	 * Creates the device's LinkedList on first use; offer appends at the tail, so tickets are
	 * polled in the order setQueue added them.
	 */
	private synchronized boolean grantJobTicket(JobInfo jobInfo) {

		if (CommonUtil.isEmpty(getQueueMap().get(jobInfo.getPrintDeviceIp()))) {
			getQueueMap().put(jobInfo.getPrintDeviceIp(), new LinkedList<JobInfo>());
		}
		return getQueue(jobInfo.getPrintDeviceIp()).offer(jobInfo);

	}

	/**
	 * A device with no entry defaults to true, and that default is stored, so later reads return
	 * the stored value.
	 */
	public synchronized boolean getPrintFlag(String printDeviceIp) {

		if (printFlagMap.containsKey(printDeviceIp)) {
			return printFlagMap.get(printDeviceIp);
		}

		setPrintFlag(printDeviceIp, Boolean.TRUE);
		return Boolean.TRUE;
	}

	public synchronized void setPrintFlag(String printDeviceIp, boolean flag) {
		printFlagMap.put(printDeviceIp, flag);
	}
	
	/**
	 * A device with no entry defaults to false and the default is stored.
	 */
	public synchronized boolean getThreadProcessFlag(String printDeviceIp) {
		if (threadProcessMap.containsKey(printDeviceIp)) {
			return threadProcessMap.get(printDeviceIp);
		}
		setThreadProcessFlag(printDeviceIp, Boolean.FALSE);
		return Boolean.FALSE;
	}

	public synchronized void setThreadProcessFlag(String printDeviceIp, boolean flag) {
		threadProcessMap.put(printDeviceIp, flag);
	}

	/**
	 * A device with no entry defaults to false and the default is stored.
	 */
	public synchronized boolean getOnPauseFlag(String printDeviceIp) {
		if (onPauseFlagMap.containsKey(printDeviceIp)) {
			return onPauseFlagMap.get(printDeviceIp);
		}

		setOnPauseFlag(printDeviceIp, Boolean.FALSE);
		return Boolean.FALSE;
	}

	public synchronized void setOnPauseFlag(String printDeviceIp, boolean flag) {
		onPauseFlagMap.put(printDeviceIp, flag);
	}

	public synchronized HashMap<String, PrintPendingJobInfo> getPrintPendingJobMap() {
		return printPendingJobMap;
	}

	/**
	 * Get-or-create: the first call for a device and job stores a new entry holding the IP and job
	 * id, and later calls return that same object.
	 */
	public synchronized PrintPendingJobInfo getPrintPendingJobInfo(String printDeviceIp, int jobId) {
		String key = printDeviceIp + "_" + jobId;
		if (!printPendingJobMap.containsKey(key)) {
			PrintPendingJobInfo printPendingJobInfo = new PrintPendingJobInfo();
			printPendingJobInfo.setWebDeviceIP(printDeviceIp);
			printPendingJobInfo.setPrintJobID(jobId);
			setPrintPendingJobInfo(key, printPendingJobInfo);
		}
		return printPendingJobMap.get(key);
	}

	public synchronized void setPrintPendingJobInfo(String key, PrintPendingJobInfo printPendingJobInfo) {
		printPendingJobMap.put(key, printPendingJobInfo);
	}

	/**
	 * Goes through getPrintPendingJobInfo, so an event for a job not seen before first creates its
	 * entry and then updates its count.
	 */
	public synchronized void updateNotiDeviceCount(String printDeviceIp, int jobId) {
		PrintPendingJobInfo printPendingJobInfo = getPrintPendingJobInfo(printDeviceIp, jobId);
		printPendingJobInfo.updateNotiDeviceCount();
	}

	/**
	 * Scans only keys of this device. Entries whose notification count is exactly 2 are removed
	 * through the iterator, the one removal HashMap allows during iteration, and skipped. The
	 * first remaining entry that reports isOverTime returns true and ends the scan, so later
	 * entries are neither checked nor pruned. Any exception is printed and false is returned.
	 */
	public synchronized boolean isOverNotiTimeout(String printDeviceIp) {
		Set<String> printPendingJobKeySet = printPendingJobMap.keySet();
		PrintPendingJobInfo printPendingJobInfo = null;
		String key = null;
		try {
			Iterator<String> itr = printPendingJobKeySet.iterator();
			while (itr.hasNext()) {
				key = itr.next();
				if (key.startsWith(printDeviceIp + "_")) {
					printPendingJobInfo = printPendingJobMap.get(key);
					if (printPendingJobInfo.getNotiDeviceCount() == 2) {
						itr.remove();
						Logging.printv(30000, "=====> [isOverNotiTimeout][" + printDeviceIp + "][" + key + "] remove!!");
						continue;
					}
					if (printPendingJobInfo.isOverTime()) {
						Logging.printv(30000, "=====> [isOverNotiTimeout][" + printDeviceIp + "][" + key + "] Notification time out!!");
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Removes every pending entry of the device through iterator.remove; the "_" suffix keeps a
	 * device whose IP is a prefix of another's from deleting the other device's entries.
	 */
	public synchronized void deletePrintPendingJobList(String printDeviceIp) {
		Set<String> printPendingJobKeySet = printPendingJobMap.keySet();
		String key = null;

		try {
			Iterator<String> itr = printPendingJobKeySet.iterator();
			while (itr.hasNext()) {
				key = itr.next();
				Logging.printv(30000, "=====> [deletePrintPendingJobList][" + printDeviceIp + "] key : " + key);
				if (key.startsWith(printDeviceIp + "_")) {
					itr.remove();
					Logging.printv(30000, "=====> [deletePrintPendingJobList][" + printDeviceIp + "][" + key + "] remove!!");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stored jobs come first and remote jobs are appended before sorting with JobCompare(true);
	 * addAll works because getStoredJobList always returns a new ArrayList.
	 */
	public List<JobInfo> getAllJobListByUser(String userId, String printDeviceIp, String thisDeviceIp) {

		// The user id is logged only in its AESUtil-encrypted form.
		Logging.printv(30000, "=====> [getAllJobListByUser][" + printDeviceIp + "] userId : " + AESUtil.encryptForLog(userId));
		Logging.printv(30000, "=====> [getAllJobListByUser][" + printDeviceIp + "] thisDeviceIp : " + thisDeviceIp);
		
		List<JobInfo> retJobList = null;
		retJobList = getStoredJobList(userId, printDeviceIp, thisDeviceIp);
		retJobList.addAll(getRemoteJobList(userId, printDeviceIp));

		Collections.sort(retJobList, new JobCompare(true));

		return retJobList;
	}

	/**
	 * Local jobs come from the print job manager's GETJOBLIST answer, not from the spooler;
	 * spooler.getJobsInOrder() only gates the call. A null there, a missing manager, a null answer
	 * or a ReturnCode other than "Pass" each yield an empty list.
	 */
	public List<JobInfo> getStoredJobList(String userId, String printDeviceIp, String thisDeviceIp) {
		List<JobInfo> retJobList = new ArrayList<JobInfo>();

		if (spooler.getJobsInOrder() != null) {

			Logging.printv(20000, "=====> [getStoredJobList][" + printDeviceIp + "] time check : storead job list start.");

			// printjobmanager
			JSONObject jsonObjForPJM = null;
			com.springsource.json.writer.JSONObject jsonObjJob = null;
			JobInfo jobInfo;
			Long lSubmitTime = null;

			if (printJobManager != null) {
				jsonObjForPJM = printJobManager.doService(printDeviceIp, userId, null, RequestType.GETJOBLIST, getAuthMode());

				if (jsonObjForPJM != null) {
					// The manager answers with a Jettison JSONObject; re-parsing its text gives
					// the other library's JSONObject used below.
					com.springsource.json.writer.JSONObject jsonObjResult = new com.springsource.json.writer.JSONObject(jsonObjForPJM.toString());
					String returnCode = jsonObjResult.get("ReturnCode").toString();
					
					// Return_Code
					if("Pass".equals(returnCode)) {
						JSONArray jsonArrList = new JSONArray(jsonObjResult.getString("JobList"));
	
						for (int i = 0; i < jsonArrList.length(); i++) {
							jsonObjJob = jsonArrList.getJSONObject(i);
							jobInfo = new JobInfo();
							if(!jsonObjJob.isNull("JobID")) {
								jobInfo.setJobId(jsonObjJob.getString("JobID"));
							}

							if(!jsonObjJob.isNull("UserID")) {
								jobInfo.setUserId(jsonObjJob.getString("UserID"));
							}

							if(!jsonObjJob.isNull("DocumentName")) {
								jobInfo.setDocName(jsonObjJob.getString("DocumentName"));
								jobInfo.setShortDocName(PullPrintingUtil.convertToShortDocName(jobInfo.getDocName()));
							}

							if(!jsonObjJob.isNull("ColorMode")) {
								jobInfo.setColorMode(jsonObjJob.getString("ColorMode"));
							}

							if(!jsonObjJob.isNull("SubmitTime")) {
								lSubmitTime = jsonObjJob.getLong("SubmitTime");
								jobInfo.setlSubmitTime(lSubmitTime);
								jobInfo.setStrSubmitTime(SystemUtil.getShowTime(getConfigurationXOA(), lSubmitTime));
							}

							// Only the presence of DeviceIP is checked; the value becomes
							// thisDeviceIp because these jobs are stored on this server, whereas
							// getRemoteJobList keeps the DeviceIP each peer reports.
							if(!jsonObjJob.isNull("DeviceIP")) {
								// 서버 디바이스 IP
								jobInfo.setDeviceIp(thisDeviceIp);
							}
	
							// Entries without a non-blank JobID are dropped, so every listed job
							// has an id.
							if (!StringUtils.isBlank(jobInfo.getJobId()))
								retJobList.add(jobInfo);
						}
					} else {
						Logging.printv(30000, "=====> [getStoredJobList][" + printDeviceIp + "] SPP_RETURN_CODE is " + returnCode + " [" + printDeviceIp + "]");
					}
				}
			}

			Logging.printv(20000, "=====> [getStoredJobList][" + printDeviceIp + "] time check : storead job list end.");
		}

		return retJobList;
	}

	/**
	 * Each string from the remote client is one peer's answer and is handled in turn: the plain
	 * ERR_NO_PEER_DEVICE marker is skipped, entries with ERROR or a known Reason are recorded or
	 * skipped, and the rest are parsed by ReturnCode. The client's list must not be null, since
	 * size() is called on it.
	 */
	public List<JobInfo> getRemoteJobList(String userId, String printDeviceIp) {
		List<JobInfo> retJobList = new ArrayList<JobInfo>();
		Logging.printv(20000, "=====> [getRemoteJobList][" + printDeviceIp + "] time check : Retrieve the job list of remote start.");

		// Retrieve the job list of remote
		List<String> remoteJobLists = secuThruSPPClient.getJobList(userId, getAuthMode());

		Logging.printv(20000, "=====> [getRemoteJobList][" + printDeviceIp + "] time check : Retrieve the job list of remote end.");

		if (remoteJobLists.size() > 0) {
			// 1. Compose the job list.
			for (String jobListRaw : remoteJobLists) {
				// This object serves as the error record when the entry carries an error; parsed
				// jobs use fresh JobInfo objects instead.
				JobInfo jobInfo = new JobInfo(); //for error check
				if (ErrorMessageEnum.ERR_NO_PEER_DEVICE.toString().equals(jobListRaw.toString())) {
					continue;
				}
				com.springsource.json.writer.JSONObject jsJobList = new com.springsource.json.writer.JSONObject(jobListRaw);	

				// Every entry with an ERROR key is skipped, but only ERR_NOT_RESPONSE is added to
				// the device's error list; other errors leave no trace besides being skipped.
				if (jsJobList.has("ERROR")) {
					if (ErrorMessageEnum.ERR_NOT_RESPONSE.toString().equals(jsJobList.getString("ERROR").toString())) {
						jobInfo.setReason(ErrorMessageEnum.ERR_NOT_RESPONSE.toString());
						jobInfo.setUserId(userId);
						returnErrorMessage.get(printDeviceIp).add(jobInfo);
						Logging.printv(30000, "=====> [getRemoteJobList][" + printDeviceIp + "] Error : " + ErrorMessageEnum.ERR_NOT_RESPONSE.toString());
					}
					continue;
				}
				/*
				 * 2. send the ERR_NO_REQUEST_OF_PEERDEVICELIST when true no request
				 * send the ERR_LICENSE_DISABLED when Pull printing not enable
				 * */
				if (jsJobList.has("Reason")) {
					Logging.printv(30000, "=====> [getRemoteJobList][" + printDeviceIp + "] jsJobList Reason : " + jsJobList.getString("Reason").toString());
					// Only these two reasons are recorded and skipped; any other Reason falls
					// through to the ReturnCode check below.
					if (ErrorMessageEnum.ERR_NO_REQUEST_OF_PEERDEVICELIST.toString().equals(jsJobList.get("Reason").toString())) {
						jobInfo.setReason(ErrorMessageEnum.ERR_NO_REQUEST_OF_PEERDEVICELIST.toString());
						jobInfo.setUserId(userId);
						returnErrorMessage.get(printDeviceIp).add(jobInfo);
						continue;
					}
					if ("ERR_LICENSE_DISABLED".equals(jsJobList.getString("Reason").toString())) {
						jobInfo.setReason("ERR_LICENSE_DISABLED");
						jobInfo.setUserId(userId);
						returnErrorMessage.get(printDeviceIp).add(jobInfo);
						continue;
					}
				}

					/*
					 * 3. Return_Code
					 * */
					if (jsJobList.has("ReturnCode")) {

						// Parsing mirrors getStoredJobList except that DeviceIP keeps the peer's
						// value, which getClientResponse later uses as the host of the fetch URL.
						if (jsJobList.getString("ReturnCode").equals("Pass")) {
							JSONArray jsArrJobList = new JSONArray(jsJobList.getString("JobList"));
							com.springsource.json.writer.JSONObject jsJobInfo = null;
							JobInfo job = null;
							Long lSubmitTime = null;
							for (int idx = 0; idx < jsArrJobList.length(); idx++) {
								// Each array element is re-parsed from its string form into an
								// object.
								jsJobInfo = new com.springsource.json.writer.JSONObject(jsArrJobList.get(idx).toString());
								
								job = new JobInfo();
								if(!jsJobInfo.isNull("JobID")) {
									job.setJobId(jsJobInfo.getString("JobID"));
								}

								if(!jsJobInfo.isNull("UserID")) {
									job.setUserId(jsJobInfo.getString("UserID"));
								}

								if(!jsJobInfo.isNull("DocumentName")) {
									job.setDocName(jsJobInfo.getString("DocumentName"));
									job.setShortDocName(PullPrintingUtil.convertToShortDocName(job.getDocName()));
								}

								if(!jsJobInfo.isNull("ColorMode")) {
									job.setColorMode(jsJobInfo.getString("ColorMode"));
								}

								if(!jsJobInfo.isNull("SubmitTime")) {
									lSubmitTime = jsJobInfo.getLong("SubmitTime");
									job.setlSubmitTime(lSubmitTime);
									job.setStrSubmitTime(SystemUtil.getShowTime(getConfigurationXOA(), lSubmitTime));
								}

								if(!jsJobInfo.isNull("DeviceIP")) {
									job.setDeviceIp(jsJobInfo.getString("DeviceIP"));
								}

								if (!StringUtils.isBlank(job.getJobId()))
									retJobList.add(job);
							}
						} else {
							Logging.printv(30000, "=====> [getRemoteJobList][" + printDeviceIp + "] SPP_RETURN_CODE is " + jsJobList.getString("ReturnCode"));
						}
					} else {
						Logging.printv(30000, "=====> [getRemoteJobList][" + printDeviceIp + "] has not SPP_RETURN_CODE [" + printDeviceIp + "]");
					}
			}
		}

		return retJobList;
	}

	// DTO
	public com.springsource.json.writer.JSONObject getJobDetail(String userId, String jobId, String deviceIp, String printDeviceIp) {

		// Builds the detail map for one stored job. A job the spooler does not return yields only
		// ReturnCode "Fail" and a Reason; the success map has no ReturnCode key, which is how
		// getStoredJobInputStream tells them apart. Without a print job manager or with a null
		// answer the map stays empty. deviceIp is not read.
		HashMap<Object, Object> dto = new HashMap<Object, Object>();
		SpoolJob spoolJob = getJob(jobId);
		
		if(spoolJob == null) {
			dto.put("ReturnCode", "Fail");
			dto.put("Reason", ErrorMessageEnum.ERR_NO_JOB_SPOOLER_DETAIL.toString());
			return new com.springsource.json.writer.JSONObject(dto);
		}

		JSONObject jsonObjForPJM = null;

		if (printJobManager != null) {
			List<RequestJobInfo> reqJobInfoList = new ArrayList<RequestJobInfo>();
			RequestJobInfo reqJobInfo = new RequestJobInfo();
			reqJobInfo.setJobID(jobId);
			reqJobInfo.setKeepJob(Boolean.FALSE);
			reqJobInfoList.add(reqJobInfo);

			jsonObjForPJM = printJobManager.doService(printDeviceIp, userId, reqJobInfoList, RequestType.GETDETAILJOBINFO, getAuthMode());

			if (jsonObjForPJM != null) {
				com.springsource.json.writer.JSONObject jsonObjResult = new com.springsource.json.writer.JSONObject(jsonObjForPJM.toString());

				dto.put("jobId", jobId);

				// Real Spooling File Path
				String realfilePath = PullPrintingUtil.getStoredRealFilePath(spoolJob);
				// realfilePath is the spool file that getStoredJobInputStream later reads.
				dto.put("realfilePath", realfilePath);

				dto.put("DocumentName", jsonObjResult.getString("DocumentName"));

				// Submitted
				String submitTime = SystemUtil.getShowTime(getConfigurationXOA(), jsonObjResult.getLong("SubmitTime"));
				dto.put("Submitted", submitTime);

				// Remaining Time
				int retentionPeriod = getRetentionPeriod();
				// Remaining time is submit time plus retention hours minus now, split into whole
				// hours and leftover minutes by truncating division. Example: 24 hours retention
				// and a job submitted 22 h 30 min ago leave 5,400,000 ms, giving 1 hour, 30
				// minutes and TimeLeft "1:30". Minutes are not zero-padded, so 1 h 5 min shows
				// "1:5", and once the period has passed the parts become zero or negative.
				Date submitDate = new Date(jsonObjResult.getLong("SubmitTime"));
				Calendar calendar = new GregorianCalendar();
				calendar.setTime(submitDate);
				calendar.add(Calendar.HOUR, retentionPeriod);
				// 추가된 시간
				long addRetention = calendar.getTimeInMillis();
				long remainingHour = (addRetention - System.currentTimeMillis()) / (60 * 60 * 1000);
				long remainingMin = (addRetention - System.currentTimeMillis() - remainingHour * (60 * 60 * 1000)) / (60 * 1000);

				dto.put("RemainingHour", remainingHour);
				dto.put("RemainingMin", remainingMin);
				dto.put("TimeLeft", remainingHour + ":" + remainingMin);

				// Copies
				Integer iCopies = jsonObjResult.getInt("Copies");
				dto.put("Copies", iCopies);
				dto.put("Duplex", jsonObjResult.getString("Duplex"));
				dto.put("Collate", jsonObjResult.getString("Collate"));
				// Color Mode
				dto.put("ColorMode", jsonObjResult.getString("ColorMode"));
			}
		}

		return new com.springsource.json.writer.JSONObject(dto);
	}

	/**
	 * Turns a stored job into a stream. A "Fail" detail throws FileNotFoundException; otherwise
	 * the spool file is handed to HttpPushJobInputStream and the file at its getJobPath is opened.
	 * The map holds FileSize (that file's length), InputStream and TempFilePath, and the caller is
	 * left to close the stream.
	 */
	public HashMap<String, Object> getStoredJobInputStream(JobInfo jobInfo) throws FileNotFoundException {
		InputStream input = null;
		HashMap<String, Object> map = new HashMap<String, Object>();

		com.springsource.json.writer.JSONObject detailJob = getJobDetail(jobInfo.getUserId(), jobInfo.getJobId(), jobInfo.getDeviceIp(), jobInfo.getPrintDeviceIp());

		if (detailJob.has("ReturnCode")) {
			Logging.printv(30000, "=====> [getStoredJobInputStream] ReturnCode : " + detailJob.get("ReturnCode"));
			// A ReturnCode other than "Fail" would skip both branches and return an empty map;
			// getJobDetail only ever sets "Fail".
			if("Fail".equals(detailJob.get("ReturnCode"))) {
				throw new FileNotFoundException();
			}
		} else {
			try {
				// Real Spool File Path
				String realfilePath = detailJob.get("realfilePath").toString();

				Logging.printv(30000, "=====> [getStoredJobInputStream] jobId : " + jobInfo.getJobId());
				Logging.printv(30000, "=====> [getStoredJobInputStream] realfilePath : " + realfilePath);
				File file = new File(realfilePath);

				HttpPushJobInputStream in = new HttpPushJobInputStream(file, jobInfo.getUserId(), jobInfo.getJobId(), jobInfo.getDeviceIp());

				file = new File(in.getJobPath());
				input = new FileInputStream(file);

				map.put("FileSize", file.length());
				map.put("InputStream", input);
				map.put("TempFilePath", in.getJobPath());

				// Removal happens only after the stream on the getJobPath file is open; a spooler
				// status exception here is printed and the map is still returned.
				if (!jobInfo.isKeepJob()) {
					Logging.printv(30000, "=====> [getStoredJobInputStream] Remove the job.");
					spooler.removeJob(jobInfo.getJobId());
				}

			} catch (JSONException e) {
				// JSON lookups failing on the detail map, such as a missing realfilePath, are
				// reported to the caller as FileNotFoundException.
				throw new FileNotFoundException();
			} catch (UnsupportedSpoolJobStatusException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				throw new FileNotFoundException();
			}
		}
		return map;
	}

	/**
	 * Fetches a job from the peer named by jobInfo.getDeviceIp(): plain HTTP first, and on a 307
	 * answer the response is closed and the same PUT repeated over HTTPS. Any other non-200 status
	 * is logged, the response closed and an empty map returned; a 200 without Content-Length
	 * throws FileNotFoundException. On success the body goes through HttpPushJobInputStream and
	 * the map has the same three keys as the stored case, with FileSize from the file at
	 * getJobPath while Content-Length is only logged.
	 */
	public HashMap<String, Object> getRemoteJobInputStream(JobInfo jobInfo) throws FileNotFoundException {

		ClientResponse clientResponse;
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			clientResponse = getClientResponse(jobInfo, "http");
			Logging.printv(30000, "=====> [getRemoteJobInputStream] clientResponse.getStatus() : " + clientResponse.getStatus());
	
			if (clientResponse.getStatus() == 307) {
				clientResponse.close();
				clientResponse = getClientResponse(jobInfo, "https");
			}
	
			if (clientResponse.getStatus() != 200) {
				try {
					clientResponse.getHeaders().get("");
					throw new IOException("Failed : HTTP error code : " + clientResponse.getStatus());
				} catch (IOException e) {
					e.printStackTrace();
					clientResponse.close();
				}
			} else {
				if (CommonUtil.isEmpty(clientResponse.getHeaders().get("Content-Length"))) {
					throw new FileNotFoundException("Failed : Content-Length is null.");
				}
	
				// Get the File Size
				Long filesize = Long.parseLong(clientResponse.getHeaders().get("Content-Length").get(0).toString());
	
				if (CommonUtil.isEmpty(filesize))
					filesize = new Long(0);
	
				HttpPushJobInputStream in = new HttpPushJobInputStream(clientResponse.getEntityInputStream(), jobInfo.getUserId(), jobInfo.getJobId(), jobInfo.getDeviceIp());
	
				File file = new File(in.getJobPath());
				InputStream input = new FileInputStream(file);
	
				map.put("FileSize", file.length());
				map.put("InputStream", input);
				map.put("TempFilePath", in.getJobPath());
	
				Logging.printv(20000, "=====> [getRemoteJobInputStream] filesize : " + filesize);
			}
		} catch (ClientHandlerException e) {
			throw new ClientHandlerException();
		}
		return map;
	}

	/**
	 * Creates a new Jersey client per call and PUTs a JSON body of JobID and KeepJob to the
	 * getprintjob path on the job's device, asking for octet-stream. The user id travels in the
	 * ST-PP-SessionID header and the auth mode in ST-PP-AuthMode.
	 */
	private ClientResponse getClientResponse(JobInfo jobInfo, String protocolType) {
		Client client = Client.create();
		// 60000 ms, i.e. 60 seconds, applied as the read timeout only.
		int connectionTimeOut = 60000;

		// connection timeout set
		client.setReadTimeout(connectionTimeOut); // Timeout
		Logging.printv(20000, "=====> [getRemoteInputStream] setReadTimeout : " + connectionTimeOut);

		StringBuffer sb = new StringBuffer();
		sb.append(protocolType + "://");
		sb.append(jobInfo.getDeviceIp());
		sb.append("/secuthruws/printjob/getprintjob");

		Logging.printv(30000, "=====> [getRemoteInputStream] url : " + sb.toString());
		Logging.printv(10000, "=====> [getRemoteInputStream] user id : " + AESUtil.encryptForLog(jobInfo.getUserId()) + ", keepJob : " + jobInfo.isKeepJob());

		WebResource webResource = client.resource(sb.toString());

		JsonObject messageBody = new JsonObject();
		messageBody.addProperty("JobID", jobInfo.getJobId());
		messageBody.addProperty("KeepJob", jobInfo.isKeepJob());

		Logging.printv(30000, "=====> [getRemoteInputStream] messageBody : " + messageBody.toString());

		// Response
		Logging.printv(20000, "=====> [getRemoteInputStream][" + jobInfo.getPrintDeviceIp() + "] time check : ClientResponse start.");
		ClientResponse clientResponse = webResource.type("application/json").header("ST-PP-SessionID", jobInfo.getUserId()).header("ST-PP-AuthMode", jobInfo.isAuthMode())
				.header("ST-PP-Protocol-Version", "1.0").header("Host", "1")
				.accept("application/octet-stream").put(ClientResponse.class, messageBody.toString());

		Logging.printv(20000, "=====> [getRemoteInputStream][" + jobInfo.getPrintDeviceIp() + "] time check : ClientResponse end.");
		Logging.printv(20000, "=====> [getRemoteInputStream] clientResponse.getStatus() : " + clientResponse.getStatus());

		return clientResponse;

	} 

	/**
	 * Can return null, which getJobDetail treats as a job missing from the spooler.
	 */
	public SpoolJob getJob(String jobId) {

		return spooler.getJob(jobId);
	}
	
	// Print Rentention Period Hour
	public int getRetentionPeriod() {

		int retentionPeriod = 0;

		// The MIB service returns the hours as text; a non-numeric value makes parseInt throw
		// NumberFormatException.
		retentionPeriod = Integer.parseInt(secuThruMIBService.getSmartRententionPeriod());

		return retentionPeriod;
	}

	/**
	 * Queues the selected jobs, then runs the push thread to completion, so this call returns only
	 * after the observer thread ends.
	 */
	public void executeHttpPushJobThread(HttpServletRequest req, HttpServletResponse res, String userId, String[] keepJobs,
			String printDeviceIp, String thisDeviceIp, String[] deviceIps, String[] jobIds, boolean authMode) {

		setQueue(userId, keepJobs, printDeviceIp, thisDeviceIp, deviceIps, jobIds, authMode);
		startHttpPushJobThread(req, res, printDeviceIp);
	}

	/**
	 * With a queue present it resets the device's process and event flags, stores and starts a new
	 * observer, then joins it, blocking the calling request thread; an interrupt while waiting is
	 * logged and the method returns. Without a queue it only sets the thread-process flag to
	 * false.
	 */
	public void startHttpPushJobThread(HttpServletRequest req, HttpServletResponse res, String printDeviceIp) {
		if (!CommonUtil.isEmpty(getQueueMap().get(printDeviceIp))) {
			getQueueProcess().put(printDeviceIp, true);
			getEventProcess().put(printDeviceIp, false);
			try {
				getThreadMap().put(printDeviceIp, new HttpPushJobObserverThread<>(this, req, res, printDeviceIp));
				getThreadMap().get(printDeviceIp).start();
				getThreadMap().get(printDeviceIp).join();
				Logging.printv(30000, "=====> [startHttpPushJobThread] HttpPushJobObserverThread Thread is end.");
			} catch (InterruptedException e) {
				Logging.printv(40000, "=====> [startHttpPushJobThread] Interrupted Exception!!");
				e.printStackTrace();
			}
		} else {
			setThreadProcessFlag(printDeviceIp, false);
		}
	}

	public void executeEvent(HttpServletRequest req, Event ev) {
		// The device key is the requester's remote address, so it must equal the printDeviceIp
		// under which the push thread was started for the event to reach that thread.
		String printDeviceIp = req.getRemoteAddr();

		// The cast assumes push-data-location content; any other event content throws
		// ClassCastException.
		TaskPushDataLocationAvailableEv taskEvent = (TaskPushDataLocationAvailableEv) ev.eventContent;
		WebFile webUrl = taskEvent.dataLocation;
		if (webUrl != null) {
			String url = webUrl.getString();
			String[] urlArray = url.split("/");
			// The job id is the last "/" segment, e.g. a location ending in "/jobs/42" gives "42";
			// it must be numeric, since parseInt builds the pending-info key.
			String jobId = urlArray[urlArray.length - 1];

			EventEntity ee = new EventEntity();
			ee.setPrintDeviceIp(printDeviceIp);
			ee.setUrl(url);
			ee.setJobId(jobId);

			Logging.printv(30000, "=====> [executeEvent][" + printDeviceIp + "] url : " + url + ", jobId : " + jobId);

			updateNotiDeviceCount(printDeviceIp, Integer.parseInt(jobId));
			// Storing the event and raising its flag under the same lock means synchronized
			// readers see both changes or neither.
			synchronized (this) {
				getEventMap().put(printDeviceIp, ee);
				getEventProcess().put(printDeviceIp, true);
			}
		}
	}

	/**
	 * Drops the device's whole waiting queue so GetJobTicket returns null afterwards; the result
	 * is true only when a non-empty queue was removed, and deviceSession is not read.
	 */
	public synchronized boolean cancelPendingJob(DeviceSession deviceSession, String printDeviceIp) {
		boolean bReturn = false;
		if (!CommonUtil.isEmpty(getQueueMap().get(printDeviceIp))) {
			getQueueMap().remove(printDeviceIp);
			bReturn = true;
		}
		Logging.printv(30000, "=====> [cancelPendingJob][" + printDeviceIp + "] bReturn : " + bReturn);

		return bReturn;
	}
	
	/**
	 * Starts as true and turns false when the current provider name maps to one of the five names
	 * listed; the result is sent with the job-list and job-detail requests.
	 */
	public boolean getAuthMode() {
		boolean bAuthMode = true; // Domain
		AaProvider currentProvider = aaManager.getCurrentAaProvider();
		String cp =  currentProvider.getName();
		String providerName = CustomLoginUtil.getProviderName(cp);
		if ("LDAP".equals(providerName) || "SYNCTHRU".equals(providerName) || "SMB".equals(providerName) || "KERBEROS".equals(providerName) || "SLDAP".equals(providerName)) {
			bAuthMode = false; // Device
		}
		return bAuthMode;
	}

	/* LUI API 연동 */
	public int createJob(DeviceSession deviceSession) {
		// Returns the created job's id, or 0 when the service returns null or throws, so 0 means
		// no job was created.
		try {
			Job printJob = pullPrintingMgrService.createJob(deviceSession);
			if (printJob == null) {
				return 0;
			}
			return printJob.id;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	public void setLuiLogoutTimer(DeviceSession deviceSession, Integer iLogoutTimer) {
		
		// A null timer returns without calling the service; other values are clamped to 60..7200,
		// e.g. 30 becomes 60 and 9000 becomes 7200.
		if(iLogoutTimer == null) {
			return;
		}

		if(iLogoutTimer < 60) {
			Logging.printv(30000, "[setLuiLogoutTimer] Minimum 60. the LUI logout timeout value is small : " + iLogoutTimer);
			iLogoutTimer = 60;
		}

		if(iLogoutTimer > 7200) {
			Logging.printv(30000, "[setLuiLogoutTimer] maximum 7200. the LUI logout timeout value is large : " + iLogoutTimer);
			iLogoutTimer = 7200;
		}

		try {
			// The status list is passed empty and not read afterwards; service failures are
			// printed and not rethrown.
			List<UpdateLocalUiDevStatus> updateLocalUiDevStatus = new ArrayList<UpdateLocalUiDevStatus>();
			UpdateLuiParams luiUpdateParams = new UpdateLuiParams();
			luiUpdateParams.logoutTimer = iLogoutTimer;
			pullPrintingMgrService.updateLocalLuiDev(deviceSession, luiUpdateParams, updateLocalUiDevStatus);
			Logging.printv(30000, "=====> [setLuiLogoutTimer] iLogoutTimer : " + iLogoutTimer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removeLuiLogoutTimer(DeviceSession deviceSession, boolean bRemoveLogoutTimer) {
		// Sends only the removeLogoutTimer flag; service failures are printed and not rethrown.
		try {
			List<UpdateLocalUiDevStatus> updateLocalUiDevStatus = new ArrayList<UpdateLocalUiDevStatus>();
			UpdateLuiParams luiUpdateParams = new UpdateLuiParams();
			luiUpdateParams.removeLogoutTimer = bRemoveLogoutTimer;

			pullPrintingMgrService.updateLocalLuiDev(deviceSession, luiUpdateParams, updateLocalUiDevStatus);
			Logging.printv(30000, "=====> [removeLuiLogoutTimer] bRemoveLogoutTimer : " + bRemoveLogoutTimer);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

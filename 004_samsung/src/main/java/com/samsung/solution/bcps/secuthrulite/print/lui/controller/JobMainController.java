/*
 * Prepares the job list screen and carries out delete requests made from it. When the MIB service
 * reports its remote mode flag, the view switches to the remote list and the whole request goes to
 * RemoteDeviceController. Otherwise the login id, print authority, auth mode, language and current
 * page are written into the static StringConstants and SecuThruJobManagement settings. The
 * actionCommand then picks a delete of the selected jobs, a delete of all the user's jobs, or a
 * plain refresh. Each path ends by rebuilding the list through initJobList, which gets the rows
 * from JobListController.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.controller;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.AuthMode;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.JobInformationMap;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.StringConstants;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.DeleteJob;
import com.springsource.json.writer.JSONObject;

import java.util.HashMap;
import java.util.List;

import net.obsalio.aa.AaManager;
import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ca.spooler.exception.UnsupportedSpoolJobStatusException;
import net.obsalio.ce.logging.Logging;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;
import net.obsalio.ui.local.definition.controller.PageDisplayController;
import net.obsalio.ui.local.definition.eventmanager.EventManager;

public class JobMainController extends PageDisplayController {
	private AaManager aaManager;
	private JobListController jobListController;
	private SecuThruMIBService secuThruMIBService;
	private DeleteJob deleteJob;
	private EventManager eventMgr;
	private AuthMode authMode;
	private Spooler spooler;
	/**
	 * Static, so every instance shares the last license state read in initJobList.
	 */
	private static boolean licenseStatus = false;
	private Configuration configurationXOA;

	private RemoteDeviceController remoteDeviceController;

	/**
	 * Holds the language resolved on the latest request and is sent back with every list response.
	 */
	String language = "";

	@Override
	protected HashMap<Object, Object> prepareContentsData(JSONObject jsonCommand) {
		boolean bSCPMode = secuThruMIBService.getSecuThruSamsungCloud();
		if (bSCPMode) {
			String rView = StringConstants.CURRENT_UI_TYPE + "/remoteJobList";
			Logging.printv(30000,
					"[SCP][sere][jobMainCtrl] SamsungCloud : " + bSCPMode + "- setView As : " + rView);
			setViewName(rView);
			// The remote path returns early, so none of the settings, delete handling or keys
			// added below apply to it.
			return remoteDeviceController.prepareContentsData(jsonCommand);
		} else {
			String lView = StringConstants.CURRENT_UI_TYPE + "/jobList";
			setViewName(lView);
		}
		
		String actionCommand = "default";
		String jobSelected = "";
		int scrollIndex = 0;
		HashMap<Object, Object> dto = new HashMap<Object, Object>();
		String userId = aaManager.getAuthorityChecker().getLoginId();

		// The login id is stored in static settings before anything else, so later code in the
		// same session can read it.
		StringConstants.setUSERID(userId);
		
		// controller
		authMode.setCurrentUITypeforJS("jobmanager", "jobMainController");
		
		// checkAuth
		boolean printAuth = aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_PRINT");

		SecuThruJobManagement.setPRINTAUTH(printAuth);
		
		boolean aaMode = true;
		if (userId.indexOf("\\") > -1) {
			String auth = userId.substring(0, userId.indexOf("\\"));
			if (!auth.equals("LOCAL"))
				aaMode = authMode.getAuthMode();
		} else
			aaMode = authMode.getAuthMode();
		
		StringConstants.setAUTHMODE(aaMode);
		
		//getLanguage
		BundleConfiguration bundleConfLang = configurationXOA.getBundleConfiguration("XOA_GeneralSetupLUI");
		language = bundleConfLang.get("language");
		// A missing language or English (in any letter case) becomes en; any other configured
		// value passes through unchanged.
		if (language == null || language.equalsIgnoreCase("English"))
			language = "en";
		
		StringConstants.setLANGUAGE(language);
		
		//Set CurrentPage
		StringConstants.setCURRENTPAGE("JOBLIST");
		StringConstants.setCURRENTSCREEN("true");
		
		Logging.printv(40000,"[sere][jobMainCtrl] ==============================");
		Logging.printv(40000,"[sere][jobMainCtrl] Login Id : %s ", CommonUtil.obfuscateEncrypt(userId));
		Logging.printv(20000,"[sere][jobMainCtrl] Login Time : %d ", StringConstants.LOGINTIME);
		Logging.printv(20000,"[sere][jobMainCtrl] Print Auth : %s ", printAuth);
		Logging.printv(20000,"[sere][jobMainCtrl] Language : %s ", language);
		Logging.printv(40000,"[sere][jobMainCtrl] Auth Mode : %s ", aaMode);
		Logging.printv(40000,"[sere][jobMainCtrl] ==============================");


		if (jsonCommand.has("actionCommand")) {
			actionCommand = jsonCommand.getString("actionCommand");
		}
		if (jsonCommand.has("jobSelected")) {
			jobSelected = jsonCommand.getString("jobSelected");
		} else {
			jobSelected = "";
		}
		if (jsonCommand.has("scrollIndex")) {
			scrollIndex = Integer.parseInt((String) jsonCommand.get("scrollIndex"));
		}

		// jobSelected is a comma-separated list of ids. Only ids found in the user's deletable
		// list are removed, and when that list is null nothing is removed at all.
		if (actionCommand.equals("delete")) {
			String[] selected = jobSelected.split(",");
			List<String> userJobIdList = jobListController.getJobIdList4Delete(userId);
			for (int i = 0; i < selected.length; i++) {
				if (userJobIdList == null || !userJobIdList.contains(selected[i])) {
					continue;
				}
				try {
					spooler.removeJob(selected[i]);
				} catch (UnsupportedSpoolJobStatusException e) {
					Logging.printv(40000, "[sere][exception][jobMainCtrl][deletel] Can not remove job : %s ", e.getJobId());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			dto = this.initJobList(scrollIndex, userId, printAuth, aaMode);
		} else if (actionCommand.equals("deleteAll")) {
			List<String> jobIdList = null;
			jobIdList = jobListController.getJobIdList4Delete(userId);

			// When the user has no deletable list, dto stays an empty map, and only language and
			// bSCPEnabled are added to it below.
			if (jobIdList != null) {
				int m, d;

				// Holding the shared DeleteJob lock keeps two delete-all requests from clearing or
				// reading the static status map at the same time.
				synchronized (deleteJob) {
					DeleteJob.clearHashMap();
					Logging.printv(30000, "[sere][jobMainCtrl][deleteAll] size: %s", jobIdList.size());
					
					int failJob = 0;
					int successJob = 0;
					if (jobIdList != null && jobIdList.size() > 0) {
						for (d = 0; d < jobIdList.size(); d++) {
							// An empty status marks the job as pending removal before the spooler
							// is asked; the wait loop below watches for these markers.
							DeleteJob.setJobDeleteMap(jobIdList.get(d), "");

							try {
								spooler.removeJob(jobIdList.get(d));
							} catch (UnsupportedSpoolJobStatusException e) {
								failJob++;
								// An unsupported-status job is counted as failed at once and
								// dropped from the map, so the wait loop does not wait for it.
								deleteJob.getJobDeleteMap().remove(jobIdList.get(d));
								Logging.printv(40000, "[sere][exception][jobMainCtrl][deleteAll] Can not remove job : %s ", e.getJobId());
							} catch (Exception e) {
								DeleteJob.setJobDeleteMap(jobIdList.get(d), DeleteJob.DELETE_JOB_FAIL);
								e.printStackTrace();
							}
						}

						int totalJob = 0;

						// Wait until no job is left pending removal, at most 60 seconds
						try {
							long waitEnd = System.currentTimeMillis() + 60000L;
							while (totalJob < jobIdList.size()) {
								// The loop sleeps in 100 ms steps while any job is still pending
								// and the 60-second limit has not passed. After that, each pass
								// adds one to totalJob without sleeping, so on a normal exit
								// totalJob equals the list size.
								if (!deleteJob.getJobDeleteMap().containsValue("") || System.currentTimeMillis() > waitEnd) {
									totalJob++;
								} else {
									Thread.sleep(100);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Counts the final status each job reached in the map; jobs still pending
						// when the wait ended fall under neither count.
						for (Object status : deleteJob.getJobDeleteMap().values()) {
							if ("fail".equals(status)) {
								failJob++;
							} else if ("complete".equals(status)) {
								successJob++;
							}
						}

						Logging.printv(40000, "[sere][jobMainCtrl][deleteAll] : Delete Job list size %d, failed %d , success %d ", jobIdList.size(),
								failJob, successJob);
						// The event argument has the form total;failed, for example 5;2 when two
						// of five jobs could not be removed.
						if (totalJob > 0 && failJob > 0) {
							// Fail job exist
							eventMgr.getEventProcessor().processEvent("jobmanager", "openJobDeleteInfo",
									(Integer.toString(totalJob) + ";" + Integer.toString(failJob)));
						}
					}
					dto = this.initJobList(scrollIndex, userId, printAuth, aaMode);
				}
			}
		} else {
			dto = this.initJobList(scrollIndex, userId, printAuth, aaMode);

		}
		dto.put("language", language);
		dto.put("bSCPEnabled", secuThruMIBService.getSecuThruSamsungCloud());
		return dto;
	}

	/**
	 * initJobList : builds the job list data for the view
	 * 
	 * @param scrollIndex
	 * @param userId
	 * @param printAuth
	 * @param authenticationMode
	 * @return job list data
	 */
	private HashMap<Object, Object> initJobList(int scrollIndex, String userId, boolean printAuth, boolean authenticationMode) {
		// Bundles the scroll position, user and authority flags into a command for
		// JobListController and adds the per-user removal limits and view settings that the list
		// page needs.
		HashMap<Object, Object> dto = new HashMap<Object, Object>();

		JSONObject jsonObject = new JSONObject();

		jsonObject.put("scrollIndex", scrollIndex);
		jsonObject.put("userId", userId);
		jsonObject.put("printAuth", printAuth);
		jsonObject.put("authMode", authenticationMode);
		dto.put("jobListObj", jobListController.processCommand(jsonObject));

		dto.put("userId", authMode.getUserNameforJobList(userId));

		dto.put("smartRelease", SecuThruJobManagement.OPT_SMART_RELEASE);

		// Here a backslash at position 0 is not treated as a domain separator, so the whole id is
		// used as the key; otherwise the part after the backslash is used. The stored count is
		// read first and then reset to 0.
		if (userId.indexOf("\\") > 0) {
			String splitUserInfo = userId.substring(userId.indexOf("\\") + 1);
			dto.put("maxRemoveJob", SecuThruJobManagement.getmaxRemoveJobCountSize(splitUserInfo));
			SecuThruJobManagement.maxRemoveJobCount.put(splitUserInfo, Integer.toString(0));
		} else {
			dto.put("maxRemoveJob", SecuThruJobManagement.getmaxRemoveJobCountSize(userId));
			SecuThruJobManagement.maxRemoveJobCount.put(userId, Integer.toString(0));
		}
		dto.put("cntRemoveJob", JobInformationMap.getCountRemoveJobArray());

		dto.put("scrollIndex", scrollIndex);
		dto.put("currentUIType", StringConstants.CURRENT_UI_TYPE);
		dto.put("closeTargetURI", StringConstants.CLOSE_TARGET_URI);
		// The license state is read again on every rebuild and sent to the view as the text true
		// or false.
		licenseStatus = secuThruMIBService.getLicenseActivationState();
		dto.put("licenseStatus", licenseStatus + "");
		SecuThruJobManagement.setMaxRemoveJob();
		return dto;
	}

	/**
	 * setter injection
	 * 
	 * @param deleteJob the deleteJob to set
	 */
	public void setDeleteJob(DeleteJob deleteJob) {
		this.deleteJob = deleteJob;
	}

	/**
	 * setter injection
	 * 
	 * @param jobListController the jobListController to set
	 */
	public void setJobListController(JobListController jobListController) {
		this.jobListController = jobListController;
	}

	/**
	 * setter injection
	 * 
	 * @param aaManager the aaManager to set
	 */
	public void setAaManager(AaManager aaManager) {
		this.aaManager = aaManager;
	}

	/**
	 * setter injection
	 * 
	 * @param authMode the authMode to set
	 */
	public void setAuthMode(AuthMode authMode) {
		this.authMode = authMode;
	}

	public void setConfigurationXOA(Configuration configurationXOA) {
		this.configurationXOA = configurationXOA;
	}

	/**
	 * setter injection
	 * 
	 * @param eventMgr the eventMgr to set
	 */
	public synchronized void setEventMgr(EventManager eventMgr) {
		this.eventMgr = eventMgr;
	}

	/**
	 * setter injection
	 * 
	 * @param spooler
	 */
	public void setSpooler(Spooler spooler) {
		this.spooler = spooler;
	}

	/**
	 * setter injection
	 * 
	 * @param secuThruMIBService
	 */
	public void setSecuThruMIBService(SecuThruMIBService secuThruMIBService) {
		this.secuThruMIBService = secuThruMIBService;
	}

	public void setRemoteDeviceController(RemoteDeviceController remoteDeviceController) {
		this.remoteDeviceController = remoteDeviceController;
	}
}

/*
 * Releases one held print job automatically when a command carries its job info, provided the
 * job's owner matches the logged-in user. prepareContentsData takes the "jobInfo" string from the
 * command and hands it to prepareAutoRelease. That method splits the string, passes the IDs
 * through CommonUtil.getRetouchID, chooses the matching rule from the authentication mode, and
 * registers the job in SecuThruJobManagement as a SMART job in PRINTREADY state. The
 * Authentication given to setAuthentication is kept in a static field, so every instance shares
 * it, and it is passed to PrintAllController before each release.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.controller;

import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.AuthMode;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.SpoolJobFactory;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.model.PrintJobInfo;
import com.springsource.json.writer.JSONObject;

import java.util.HashMap;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.controller.PageDisplayController;

import org.springframework.security.Authentication;

/**
 * AutoReleaseController.java - automatic output processing
 *
 * Description :
 * Smart Release Auto Release
 */
public class AutoReleaseController extends PageDisplayController {

	private AuthMode authMode;
	private SpoolJobFactory spoolJobFactory;
	private PrintAllController printAllController;
	/**
	 * Static, so the last value set through any instance is the one used. Volatile, so a release
	 * running on another thread sees the latest value.
	 */
	private static volatile Authentication authentication = null;

	/**
	 * setAuthentication : Volatile variable for saving Authentication objects
	 *
	 * @param authentication
	 */
	public void setAuthentication(Authentication authentication) {
		AutoReleaseController.authentication = authentication;
	}

	@Override
	protected HashMap<Object, Object> prepareContentsData(JSONObject command) {
		String jobInfo = null;
		if (command.has("jobInfo")) {
			jobInfo = command.getString("jobInfo");
		}

		prepareAutoRelease(jobInfo);

		// No page contents are built; the command only triggers the release.
		return null;
	};

	/**
	 * Method that executes auto release
	 * 
	 * @param jobInfo : "jobId;userId;loginId"
	 */
	public void prepareAutoRelease(String jobInfo) {
		if (jobInfo != null) {
			// jobInfo needs at least three ';'-separated fields, or the indexing below throws
			// ArrayIndexOutOfBoundsException, which nothing here catches. Example:
			// "12;DOM:alice;DOM\alice" gives job "12", owner "DOM\alice" after the replace, and
			// login "DOM\alice".
			String[] rowData = jobInfo.split(";");

			String inJobId = rowData[0].toString();
			String inUserId = rowData[1].toString();
			String loginInfo = rowData[2].toString();

			// ":" stands for the domain separator "\"
			inUserId = inUserId.replace(":", "\\");
			String loginUserId = loginInfo;
			// Keeps the part after the first backslash. When there is no backslash, indexOf
			// returns -1, so the whole ID is kept. Example: "DOM\alice" gives "alice".
			String splitUserId = loginUserId.substring(loginUserId.indexOf("\\") + 1);

			boolean rtnAuthMode = true;

			// A "LOCAL" domain keeps rtnAuthMode true. Any other domain, or no domain at all,
			// takes the value from AuthMode.
			if (loginUserId.indexOf("\\") > -1) {
				String auth = loginUserId.substring(0, loginUserId.indexOf("\\"));
				if (!auth.equals("LOCAL"))
					rtnAuthMode = authMode.getAuthMode();
			} else
				rtnAuthMode = authMode.getAuthMode();

			Logging.printv(30000, "[sere][autoReleaseCtrl] auth mode : %s ", rtnAuthMode);

			// loginUserId is reassigned on the next line, so splitUserId is retouched against the
			// already retouched login ID.
			inUserId = CommonUtil.getRetouchID(loginUserId, inUserId);
			loginUserId = CommonUtil.getRetouchID(loginUserId, loginUserId);
			splitUserId = CommonUtil.getRetouchID(loginUserId, splitUserId);

			if (rtnAuthMode) { // prepare release when userId & LoginId is equal in AA Mode
				// In this mode the owner may match either the full login ID or the part after the
				// domain separator.
				if (inUserId.equals(loginUserId) || inUserId.equals(splitUserId)) {
					try {
						// Only this branch prepares the printing worker before registering the
						// job.
						printAllController.preparePrintingWorker();
						printAllController.setAuthentication(AutoReleaseController.authentication);
						PrintJobInfo job = null;
						// Both branches hold the jobList lock while adding the job and setting its
						// state. Here the copy count is also read inside the lock; in the other
						// branch it is read before.
						synchronized (SecuThruJobManagement.jobList) {
							int copies = spoolJobFactory.getCopies(inJobId);
							job = SecuThruJobManagement.addPrintJobListDetail(inJobId, PrintJobInfo.PrintJobType.SMART,
									false, copies, loginUserId);
							job.setJobState(PrintJobInfo.PrintJobState.PRINTREADY);
						}
					} catch (Exception e) {
						// Any failure is only printed and the method returns normally. A job may
						// already have been added if the failure came after addPrintJobListDetail.
						e.printStackTrace();
					}
				}
			} else { // prepare release when userId & LoginId is equal in NoAA Mode

				// Only the login part after the first backslash is compared here, so the owner
				// must match it exactly.
				if (inUserId.equals(splitUserId)) {

					try {
						printAllController.setAuthentication(AutoReleaseController.authentication);
						PrintJobInfo job = null;

						int copies = spoolJobFactory.getCopies(inJobId);
						synchronized (SecuThruJobManagement.jobList) {
							job = SecuThruJobManagement.addPrintJobListDetail(inJobId, PrintJobInfo.PrintJobType.SMART,
									false, copies, loginUserId);
							job.setJobState(PrintJobInfo.PrintJobState.PRINTREADY);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		}

	}

	/**
	 * setter injection
	 *
	 * @param authMode the authMode to set
	 */
	public void setAuthMode(AuthMode authMode) {
		this.authMode = authMode;
	}

	/**
	 * setter injection
	 *
	 * @param spoolJobFactory
	 */
	public void setSpoolJobFactory(SpoolJobFactory spoolJobFactory) {
		this.spoolJobFactory = spoolJobFactory;
	}

	/**
	 * setter injection
	 *
	 * @param printAllController
	 */
	public void setPrintAllController(PrintAllController printAllController) {
		this.printAllController = printAllController;
	}
}

/*
 * Handles two UI commands and returns null for each. "cancelJob", which is also the default when
 * no actionCommand is given, only sets the shared cancel flag in SecuThruJobManagement.
 * "removeJob" removes from the spooler every job ID queued in JobInformationMap's remove table,
 * marks each one for deletion, and then shrinks the table by the number of entries processed.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.controller;

import com.samsung.solution.bcps.secuthrulite.print.lui.common.JobInformationMap;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.StringConstants;
import com.springsource.json.writer.JSONObject;

import java.util.HashMap;

import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ca.spooler.exception.UnsupportedSpoolJobStatusException;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.controller.JsonCommandController;

public class JobCancelController extends JsonCommandController {

	private Spooler spooler;

	@Override
	protected JSONObject processCommand(JSONObject command) {
		String actionCommand = null;

		if (command.has("actionCommand")) {
			actionCommand = command.getString("actionCommand");
		} else {
			actionCommand = "cancelJob";
		}

		// Commands are compared case-insensitively. Any other value does nothing.
		if ("cancelJob".equalsIgnoreCase(actionCommand)) {
			Logging.printv(40000, "[sere][jobCancelCtrl] =========== Start Cancel Print =========== ");
			SecuThruJobManagement.setISCANCELED(true);
		} else if ("removeJob".equalsIgnoreCase(actionCommand)) {
			Logging.printv(40000,
					"[sere][jobCancelCtrl] =========== Start remove Job =========== remove job table size : %d",
					JobInformationMap.getRemoveJobArray().size());
			if (JobInformationMap.getRemoveJobArray().size() > 0) {
				HashMap<String, String> removeJobArray = JobInformationMap.getRemoveJobArray();
				// The loop expects the table's keys to be "0", "1", … up to size-1. For a missing
				// index, HashMap.get returns null.
				for (int r = 0; r < removeJobArray.size(); r++) {
					// The job is marked "D" before removal is tried, so the mark stays even if
					// removal fails.
					JobInformationMap.setDeleteJobArray(removeJobArray.get(Integer.toString(r)), "D");
					try {
						long currentTime = System.currentTimeMillis();
						spooler.removeJob(removeJobArray.get(Integer.toString(r)));
						if (StringConstants.CURRENT_UI_TYPE.equals("UI_TYPE_2")) {
							// In UI_TYPE_2 it pauses for one hundredth of the time removeJob took.
							// Example: a 500 ms removal gives a 5 ms sleep.
							Thread.sleep((System.currentTimeMillis() - currentTime) / 100);
						}
					} catch (UnsupportedSpoolJobStatusException e) {
						Logging.printv(40000, "[sere][exception][jobCancelCtrl] Can not removing job : %s ",
								e.getJobId());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Uses the size read before the loop, so entries added while the loop runs are not
				// counted in.
				JobInformationMap.deleteRemoveJobArray(removeJobArray.size());
			}
		}
		return null;
	}

	public void setSpooler(Spooler spooler) {
		this.spooler = spooler;
	}

}

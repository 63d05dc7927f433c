/*
 * Contract every print-job request handler implements: it takes the request parameters and returns
 * its result as a JSON object.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.printjobmanager.service;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.RequestJobInfo;

import java.util.List;

import org.codehaus.jettison.json.JSONObject;

public interface PrintJobService {
	public JSONObject processService(String deviceIP, String userID, List<RequestJobInfo> reqJobInfoList, boolean authMode);
}

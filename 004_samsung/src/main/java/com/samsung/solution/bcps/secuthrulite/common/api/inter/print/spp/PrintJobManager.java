/*
 * Declares one entry point that performs a print job request of the given RequestType for a user
 * and device and returns a JSON result.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.RequestJobInfo;

import java.util.List;

import org.codehaus.jettison.json.JSONObject;

public interface PrintJobManager {
    JSONObject doService(String userId, String deviceIp, List<RequestJobInfo> requestJobInfoList, RequestType requestType, boolean isChangeSettings);
}

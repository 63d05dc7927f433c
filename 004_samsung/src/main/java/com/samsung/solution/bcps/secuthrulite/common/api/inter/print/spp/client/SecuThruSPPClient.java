/*
 * Declares client operations on a user's remote print jobs: listing them, fetching one job's
 * detail, releasing them and deleting them. The JSONObject results here come from the springsource
 * writer library, not from the jettison type that PrintJobManager returns.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.client;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.RemotePrintJobInfo;
import com.springsource.json.writer.JSONObject;

import java.util.List;

public interface SecuThruSPPClient {

    List<String> getJobList(String userId, boolean refresh);

    JSONObject releaseRemoteJob4Print(List<RemotePrintJobInfo> remotePrintJobInfoList, String userId);

    String releaseGetPrintJob(List<RemotePrintJobInfo> remotePrintJobInfoList, String userId, boolean isChangeSettings);

    JSONObject getJobDetail(String deviceId, String userId, String passCode, boolean refresh);

    List<String> deleteRemoteJob(List<RemotePrintJobInfo> remotePrintJobInfoList, String userId, boolean isBatch);

}

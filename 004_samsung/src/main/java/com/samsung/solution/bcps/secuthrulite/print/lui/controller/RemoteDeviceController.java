/*
 * Builds the model map for the remote job list page and carries out delete requests on remote
 * print jobs. prepareContentsData is the entry point. It records login id, print authority, auth
 * mode, language and a random token in the static holders StringConstants and
 * SecuThruJobManagement, then dispatches on actionCommand. For delete and deleteAll it snapshots
 * the shared remoteJobList and sends the matching jobs through the SCP client or the SPP client.
 * It then removes confirmed jobs from the shared lists and asks RemoteDeleteController to show a
 * result popup. Every branch ends in an init* builder that fills the map the page renders from.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.controller;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.client.SecuThruSPPClient;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.RemotePrintJobInfo;
import com.samsung.solution.bcps.secuthrulite.common.api.scp.client.SecuThruSCPClient;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.AuthMode;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.StringConstants;
import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.obsalio.aa.AaManager;
import net.obsalio.ce.logging.Logging;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;
import net.obsalio.ui.local.definition.controller.PageDisplayController;

/**
 * Per-instance state is the injected collaborators plus splitUser and language, both rewritten by
 * prepareContentsData; the job lists and page constants it reads and writes are static holders in
 * other classes.
 */
public class RemoteDeviceController extends PageDisplayController {
    private AaManager aaManager;
    private SecuThruMIBService secuThruMIBService;
    private AuthMode authMode;
    /**
     * Static, so one value is shared by every instance; each builder below overwrites it with the
     * MIB service's current license activation state before putting it into the page map.
     */
    private static boolean licenseStatus;
    private Configuration configurationXOA;
    private SecuThruSPPClient secuThruSPPClient;
    private SecuThruSCPClient secuThruSCPClient;
    private RemoteJobListController remoteJobListController;
    private RemoteDeleteController remoteDeleteController;
    String splitUser = "";
    /**
     * Resolved on every request from the XOA_GeneralSetupLUI bundle; see prepareContentsData.
     */
    String language = "";
    
    static {
        licenseStatus = false;
    }

    /**
     * Synchronized on this instance; the only shown caller is prepareContentsData.
     */
    public synchronized void setSplitUser (String splitStr){
    	splitUser = splitStr;
    }

    
    /**
     * Runs once per page request. The static settings are written before the job list snapshot and
     * before any builder runs. The snapshot is taken before the action branch, so delete and
     * deleteAll both work on the same copy. Returns the chosen builder's map with bSCPEnabled,
     * bSCPPullPrinting and language added.
     */
    protected HashMap<Object, Object> prepareContentsData(JSONObject jsonCommand) {
        String actionCommand = "default";
        String jobSelected = "";
        int scrollIndex = 0;
        HashMap<Object, Object> dto = new HashMap<Object, Object>();
        // The login id is written into StringConstants and read back, so userId is whatever
        // StringConstants holds after the set.
        StringConstants.setUSERID(this.aaManager.getAuthorityChecker().getLoginId());
        String userId = StringConstants.getUSERID();
        // indexOf > 0 skips ids that start with the backslash; "LOCAL\admin" sets splitUser to
        // "admin".
        if (userId.indexOf("\\") > 0) {
            setSplitUser(userId.substring(userId.indexOf("\\") + 1));
        }
        this.authMode.setCurrentUITypeforJS("remotejobmanager", "remoteDeviceController");
        boolean printAuth = this.aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_PRINT");
        SecuThruJobManagement.setPRINTAUTH(printAuth);
        boolean aaMode = true;
        // Unlike the check above, > -1 also accepts a backslash in first position. A LOCAL prefix
        // forces aaMode true whatever AuthMode reports; any other prefix, or no backslash at all,
        // takes the configured mode.
        if (userId.indexOf("\\") > -1) {
            String auth = userId.substring(0, userId.indexOf("\\"));
            if (auth.equals("LOCAL")) {
                aaMode = true;
            } else {
                aaMode = this.authMode.getAuthMode();
            }
        } else {
            aaMode = this.authMode.getAuthMode();
        }
        StringConstants.setAUTHMODE(aaMode);
        BundleConfiguration bundleConfLang = this.configurationXOA.getBundleConfiguration("XOA_GeneralSetupLUI");
        this.language = bundleConfLang.get("language");
        // A missing language key or the value English in any letter case maps to "en"; any other
        // stored value is passed through unchanged.
        if (this.language == null || this.language.equalsIgnoreCase("English")) {
            this.language = "en";
        }
        StringConstants.setLANGUAGE(this.language);
        StringConstants.setCURRENTPAGE("REMOTEJOBLIST");
        StringConstants.setCURRENTSCREEN("true");
        // A fresh token on every request; see getRandomString.
        StringConstants.setRANDOMSTRING(getRandomString());
        Logging.printv(40000, "[sere][remote][DeviceCtrl] =======================Remote======================", new Object[0]);
        Logging.printv(40000, "[sere][remote][DeviceCtrl] Login Id : %s ",  CommonUtil.obfuscateEncrypt(userId));
        Logging.printv(20000, "[sere][remote][DeviceCtrl] Login Time : %d ", StringConstants.LOGINTIME);
        Logging.printv(20000, "[sere][remote][DeviceCtrl] Print Auth : %s ", printAuth);
        Logging.printv(20000, "[sere][remote][DeviceCtrl] Language : %s ", this.language);
        Logging.printv(40000, "[sere][remote][DeviceCtrl] Auth Mode : %s ", aaMode);
        Logging.printv(40000, "[sere][remote][DeviceCtrl] =======================Remote======================", new Object[0]);
        // Missing keys keep the defaults: actionCommand "default", which falls to initJobList, an
        // empty jobSelected and scrollIndex 0.
        if (jsonCommand.has("actionCommand")) {
            actionCommand = jsonCommand.getString("actionCommand");
        }
        if (jsonCommand.has("jobSelected")) {
            jobSelected = jsonCommand.getString("jobSelected");
        } else {
            jobSelected = "";
        }
        if (jsonCommand.has("scrollIndex")) {
            // scrollIndex must arrive as a String of digits. It is cast and then parsed, so a
            // non-String value fails the cast and a non-numeric one throws NumberFormatException
            // out of this method.
            scrollIndex = Integer.parseInt((String) jsonCommand.get("scrollIndex"));
        }
        List<String> deleteResultList = null;
        deleteResultList = new ArrayList<String>();
        // failJob counts failed deletes and totalJob counts job statuses seen in the loops below;
        // singleJob marks a one-job request. isPop means a popup was already shown directly, while
        // licensePop, noJobPop and noResponsePop defer the choice to the summary step after the
        // response loop.
        int failJob = 0;
        int successJob = 0;
        int totalJob = 0;
        boolean singleJob = false;
        boolean licensePop = false;
        boolean isPop = false;
        boolean noJobPop = false;
        boolean noResponsePop = false;
        List<RemotePrintJobInfo> deleteJob = null;
        List<RemotePrintJobInfo> deleteJob3 = null;
        deleteJob3 = new ArrayList<RemotePrintJobInfo>();
        JSONArray tmpJsonArray = null;
        tmpJsonArray = new JSONArray();
        JSONObject tmpjsonObject2 = new JSONObject();
        int deletePeerList = 0;
        int deleteRequestSize = 0;
        // deleteRequestSize is the number of jobs in the whole snapshot, not the number selected,
        // so the license and noJob popup counts in the delete branch are relative to all listed
        // jobs.
        deleteJob = getJobListSnapshot();
        deleteRequestSize = deleteJob.size();
        // jobSelected is a comma-separated list of DeviceIP_JobID keys.
        if (actionCommand.equals("delete")) {
            String[] selected = jobSelected.split(",");
            for (int i = 0; i < selected.length; i++) {
                // Set on every pass but depends only on the array length, so it is true exactly
                // when jobSelected contains no comma.
                if (selected.length == 1) {
                    singleJob = true;
                }
                int j = 0;
                while (true) {
                    if (j < deleteJob.size()) {
                        RemotePrintJobInfo deleteJob2 = deleteJob.get(j);
                        String deviceIp = selected[i].substring(0, selected[i].indexOf("_"));
                        String revJobId = selected[i].substring(selected[i].indexOf("_") + 1);
                        // Only the first snapshot job with the same id and IP is queued. A
                        // selection with no match in the snapshot is left out of the request.
                        if (deleteJob2.getJobId().equals(revJobId) && deleteJob2.getDeviceIp().equals(deviceIp)) {
                            // The request carries a new RemotePrintJobInfo built from the id and
                            // IP with false as its second argument, not the snapshot object
                            // itself.
                            RemotePrintJobInfo deleteJob4 = new RemotePrintJobInfo(deleteJob2.getJobId(), false, deleteJob2.getDeviceIp());
                            // requestDeleteJobId is shared, so the add is guarded by its own
                            // monitor; the key uses the same DeviceIP_JobID form as the removals
                            // below.
                            synchronized (SecuThruJobManagement.requestDeleteJobId) {
                                SecuThruJobManagement.requestDeleteJobId.add(deleteJob2.getDeviceIp() + "_" + deleteJob2.getJobId());
                            }
                            deleteJob3.add(deleteJob4);
                            break;
                        }
                        j++;
                    } else {
                        break;
                    }
                }
            }
            // With the network down no request is sent. networkFail shows its popup, isPop keeps
            // bare failures from reaching the summary step, and deleteResultList stays empty, so
            // the response loop is skipped.
            if (this.remoteJobListController.getNetworkStatus()) {
                // The MIB flag picks the client: requestRemoveScpDocument takes only the job list,
                // while deleteRemoteJob also gets the login id and the resolved aaMode. Each
                // returns a list of JSON strings, each handled as one response below.
                if (this.secuThruMIBService.getSecuThruSamsungCloud()) {
                    deleteResultList = this.secuThruSCPClient.requestRemoveScpDocument(deleteJob3);
                } else {
                    Logging.printv(40000, "[sere][remote][DeviceCtrl] secuThruSPPClient.deleteRemoteJob inputUserId = %s authMode = %s",  CommonUtil.obfuscateEncrypt(userId), this.authMode);
                    deleteResultList = this.secuThruSPPClient.deleteRemoteJob(deleteJob3, userId, aaMode);
                    Logging.printv(40000, "[sere][remote][DeviceCtrl] secuThruSPPClient.deleteRemoteJob deleteResultList = %s", deleteResultList);
                }
                // Counts responses, not jobs; the Reason branch below treats the value 1 as a
                // single responding peer.
                deletePeerList = deleteResultList.size();
            } else {
                isPop = true;
                this.remoteDeleteController.networkFail();
            }
            // Each entry has one of two shapes: a ReturnCode object, optionally with a
            // RemoveJobStatuses array of per-job results, or an ERROR object with one error code.
            if (deleteResultList.size() > 0) {
                for (int i = 0; i <= deleteResultList.size() - 1; i++) {
                    JSONObject deleteJobObject = new JSONObject(deleteResultList.get(i));
                    if (deleteJobObject.has("ReturnCode")) {
                        // This pass runs whatever the top-level ReturnCode is. Every status with
                        // ReturnCode Pass is removed from both SecuThruJobManagement job lists
                        // under the key DeviceIP_JobID and adds one to totalJob.
                        if (deleteJobObject.has("RemoveJobStatuses")) {
                            tmpJsonArray = new JSONArray(deleteJobObject.getString("RemoveJobStatuses"));
                            System.out.println("[mtest]" + tmpJsonArray);
                            for (int j = 0; j <= tmpJsonArray.length() - 1; j++) {
                                tmpjsonObject2 = new JSONObject(tmpJsonArray.get(j).toString());
                                System.out.println("[mtest]" + tmpjsonObject2);
                                if (tmpjsonObject2.getString("ReturnCode").equals("Pass")) {
                                    SecuThruJobManagement.removeRemotePrintJobList(tmpjsonObject2.getString("DeviceIP") + "_" + tmpjsonObject2.getString("JobID"));
                                    synchronized (SecuThruJobManagement.remoteJobList) {
                                        SecuThruJobManagement.remoteJobList.remove(tmpjsonObject2.getString("DeviceIP") + "_" + tmpjsonObject2.getString("JobID"));
                                        totalJob++;
                                    }
                                }
                            }
                        }
                        // A Fail response walks its statuses again. Every status adds one to
                        // totalJob here, whatever its own ReturnCode. Fail statuses also add to
                        // failJob and, for the two reasons tested, set licensePop or noJobPop.
                        if (deleteJobObject.getString("ReturnCode").equals("Fail")) {
                            if (deleteJobObject.has("RemoveJobStatuses")) {
                                tmpJsonArray = new JSONArray(deleteJobObject.getString("RemoveJobStatuses"));
                                for (int j = 0; j <= tmpJsonArray.length() - 1; j++) {
                                    tmpjsonObject2 = new JSONObject(tmpJsonArray.get(j).toString());
                                    if (tmpjsonObject2.getString("ReturnCode").equals("Fail")) {
                                        if (tmpjsonObject2.getString("Reason").equals("ERR_LICENSE_DISABLED")) {
                                            licensePop = true;
                                        } else if (tmpjsonObject2.getString("Reason").equals("ERR_NO_JOB_SPOOLER")) {
                                            noJobPop = true;
                                        }
                                        failJob++;
                                    }
                                    totalJob++;
                                }
                            } else if (deleteJobObject.has("Reason")) {
                                String reason = deleteJobObject.getString("Reason");
                                if (reason.equals("ERR_LICENSE_DISABLED")) {
                                    if (deletePeerList == 1) {
                                        isPop = true;
                                        this.remoteDeleteController.noLicenseDeleteOnePeerDevice();
                                    } else {
                                        licensePop = true;
                                    }
                                } else if (reason.equals("ERR_NO_REQUEST_OF_PEERDEVICELIST")) {
                                    isPop = true;
                                    this.remoteDeleteController.noBindDevice();
                                }
                            }
                        }
                    } else if (deleteJobObject.has("ERROR")) {
                        // When one job was requested, a missing response shows noResponseDelete at
                        // once. Otherwise it is deferred to noResponseDeleteMulti in the summary
                        // step.
                        if (deleteJobObject.getString("ERROR").equals("ERR_NOT_RESPONSE")) {
                            failJob++;
                            if (singleJob) {
                                isPop = true;
                                this.remoteDeleteController.noResponseDelete();
                            } else {
                                noResponsePop = true;
                            }
                        } else if (deleteJobObject.getString("ERROR").equals("ERR_NO_SOMEPEER_DEVICE")) {
                            failJob++;
                            isPop = true;
                            this.remoteDeleteController.noSomePeerDevice();
                        } else if (deleteJobObject.getString("ERROR").equals("ERR_LICENSE_DISABLED")) {
                            isPop = true;
                            this.remoteDeleteController.noLicenseDeleteOnePeerDevice();
                        } else if (deleteJobObject.getString("ERROR").equals("ERR_NO_PEER_DEVICE")) {
                            isPop = true;
                            this.remoteDeleteController.noPeerDevice();
                        }
                    }
                }
            }
            // && binds tighter than ||, so this reads (failJob > 0 && !isPop) || licensePop ||
            // noResponsePop. Deferred license or no-response flags reach a popup even after a
            // direct one, but bare failures only do when none was shown. The branches are tried in
            // the order noJobPop, licensePop, noResponsePop, and if none is set no popup is shown.
            if (failJob > 0 && !isPop || licensePop || noResponsePop) {
                if (singleJob && noJobPop) {
                    this.remoteDeleteController.singleDelete();
                } else if (!singleJob && noJobPop) {
                    this.remoteDeleteController.delete(deleteRequestSize, failJob);
                } else if (licensePop) {
                    // The second argument is the jobs not counted in totalJob plus the failures: a
                    // snapshot of 5 jobs with totalJob 3 and failJob 1 gives noLicenseDelete(5,
                    // 3).
                    this.remoteDeleteController.noLicenseDelete(deleteRequestSize, (deleteRequestSize - totalJob) + failJob);
                } else if (noResponsePop) {
                    // These counts use the selection, not the snapshot: 3 selected and totalJob 1
                    // give noResponseDeleteMulti(3, 2).
                    this.remoteDeleteController.noResponseDeleteMulti(selected.length, selected.length - totalJob);
                }
            }
            // Rebuilds the page map with deleteJobList "true" and random "temp"; no job list is
            // fetched here.
            dto = initJobList3(scrollIndex, userId, printAuth, aaMode);
        } else if (actionCommand.equals("deleteAll")) {
            // deleteAll queues every job in the snapshot without reading jobSelected. It then
            // follows the same request and response handling as delete, with the differences noted
            // below.
            for (int i = 0; i < deleteJob.size(); i++) {
                RemotePrintJobInfo deleteJob2 = deleteJob.get(i);
                RemotePrintJobInfo deleteJob4 = new RemotePrintJobInfo(deleteJob2.getJobId(), false, deleteJob2.getDeviceIp());
                synchronized (SecuThruJobManagement.requestDeleteJobId) {
                    SecuThruJobManagement.requestDeleteJobId.add(deleteJob2.getDeviceIp() + "_" + deleteJob2.getJobId());
                }
                deleteJob3.add(deleteJob4);
            }
            // singleJob depends on the snapshot size here, so a single listed job gets the
            // single-job popups.
            if (deleteJob.size() == 1) {
                singleJob = true;
            }
            if (this.remoteJobListController.getNetworkStatus()) {
                if (this.secuThruMIBService.getSecuThruSamsungCloud()) {
                    deleteResultList = this.secuThruSCPClient.requestRemoveScpDocument(deleteJob3);
                } else {
                    Logging.printv(40000, "[sere][remote][DeviceCtrl] secuThruSPPClient.deleteRemoteJob inputUserId = %s authMode = %s",  CommonUtil.obfuscateEncrypt(userId), this.authMode);
                    deleteResultList = this.secuThruSPPClient.deleteRemoteJob(deleteJob3, userId, aaMode);
                    Logging.printv(40000, "[sere][remote][DeviceCtrl] secuThruSPPClient.deleteRemoteJob deleteResultList = %s ", deleteResultList);
                }
                deletePeerList = deleteResultList.size();
            } else {
                isPop = true;
                this.remoteDeleteController.networkFail();
            }
            if (deleteResultList.size() > 0) {
                for (int i = 0; i <= deleteResultList.size() - 1; i++) {
                    JSONObject deleteJobObject = new JSONObject(deleteResultList.get(i));
                    if (deleteJobObject.has("ReturnCode")) {
                        if (deleteJobObject.has("RemoveJobStatuses")) {
                            tmpJsonArray = new JSONArray(deleteJobObject.getString("RemoveJobStatuses"));
                            for (int j = 0; j <= tmpJsonArray.length() - 1; j++) {
                                tmpjsonObject2 = new JSONObject(tmpJsonArray.get(j).toString());
                                if (tmpjsonObject2.getString("ReturnCode").equals("Pass")) {
                                    SecuThruJobManagement.removeRemotePrintJobList(tmpjsonObject2.getString("DeviceIP") + "_" + tmpjsonObject2.getString("JobID"));
                                    synchronized (SecuThruJobManagement.remoteJobList) {
                                        SecuThruJobManagement.remoteJobList.remove(tmpjsonObject2.getString("DeviceIP") + "_" + tmpjsonObject2.getString("JobID"));
                                        totalJob++;
                                    }
                                }
                            }
                        }
                        if (deleteJobObject.getString("ReturnCode").equals("Fail")) {
                            if (deleteJobObject.has("RemoveJobStatuses")) {
                                tmpJsonArray = new JSONArray(deleteJobObject.getString("RemoveJobStatuses"));
                                for (int j = 0; j <= tmpJsonArray.length() - 1; j++) {
                                    tmpjsonObject2 = new JSONObject(tmpJsonArray.get(j).toString());
                                    if (tmpjsonObject2.getString("ReturnCode").equals("Fail")) {
                                        if (tmpjsonObject2.getString("Reason").equals("ERR_LICENSE_DISABLED")) {
                                            licensePop = true;
                                        } else if (tmpjsonObject2.getString("Reason").equals("ERR_NO_JOB_SPOOLER")) {
                                            noJobPop = true;
                                        }
                                        failJob++;
                                    }
                                    totalJob++;
                                }
                            } else if (deleteJobObject.has("Reason")) {
                                String reason = deleteJobObject.getString("Reason");
                                if (reason.equals("ERR_LICENSE_DISABLED")) {
                                    if (deletePeerList == 1) {
                                        isPop = true;
                                        this.remoteDeleteController.noLicenseDeleteOnePeerDevice();
                                    } else {
                                        licensePop = true;
                                    }
                                } else if (reason.equals("ERR_NO_REQUEST_OF_PEERDEVICELIST")) {
                                    isPop = true;
                                    this.remoteDeleteController.noBindDevice();
                                }
                            }
                        }
                    } else if (deleteJobObject.has("ERROR")) {
                        // Unlike the delete branch, ERR_NOT_RESPONSE does not add to failJob here,
                        // so it can reach the summary step only through noResponsePop.
                        if (deleteJobObject.getString("ERROR").equals("ERR_NOT_RESPONSE")) {
                            if (singleJob) {
                                isPop = true;
                                this.remoteDeleteController.noResponseDelete();
                            } else {
                                noResponsePop = true;
                            }
                        } else if (deleteJobObject.getString("ERROR").equals("ERR_NO_SOMEPEER_DEVICE")) {
                            failJob++;
                            isPop = true;
                            this.remoteDeleteController.noSomePeerDevice();
                        } else if (deleteJobObject.getString("ERROR").equals("ERR_LICENSE_DISABLED")) {
                            isPop = true;
                            this.remoteDeleteController.noLicenseDeleteOnePeerDevice();
                        } else if (deleteJobObject.getString("ERROR").equals("ERR_NO_PEER_DEVICE")) {
                            isPop = true;
                            this.remoteDeleteController.noPeerDevice();
                        }
                    }
                }
            }
            if (failJob > 0 && !isPop || licensePop || noResponsePop) {
                if (singleJob && noJobPop) {
                    this.remoteDeleteController.singleDelete();
                } else if (!singleJob && noJobPop) {
                    this.remoteDeleteController.delete(deleteRequestSize, failJob);
                } else if (licensePop) {
                    this.remoteDeleteController.noLicenseDelete(deleteRequestSize, (deleteRequestSize - totalJob) + failJob);
                } else if (noResponsePop) {
                    // The no-response counts use the snapshot size in place of the selection
                    // count: 4 listed jobs with totalJob 1 give noResponseDeleteMulti(4, 3).
                    this.remoteDeleteController.noResponseDeleteMulti(deleteJob.size(), deleteJob.size() - totalJob);
                }
            }
            dto = initJobList3(scrollIndex, userId, printAuth, aaMode);
        } else if (actionCommand.equals("remote")) {
            dto = initRemoteJobList(scrollIndex, userId, printAuth, aaMode, "temp");
        } else if (actionCommand.equals("isTempPrintJobList")) {
            dto = initJobList2(scrollIndex, userId, printAuth, aaMode);
        } else if (actionCommand.equals("isTempDeleteJobList")) {
            dto = initJobList3(scrollIndex, userId, printAuth, aaMode);
        } else {
            dto = initJobList(scrollIndex, userId, printAuth, aaMode);
        }
        // Added after every branch, so each returned map carries both MIB flags and the resolved
        // language.
        dto.put("bSCPEnabled", Boolean.valueOf(this.secuThruMIBService.getSecuThruSamsungCloud()));
        dto.put("bSCPPullPrinting", Boolean.valueOf(this.secuThruMIBService.getSecuThruSamsungCloudPullPrinting()));
        Logging.printv(40000, "[sere][remote][DeviceCtrl] Samsung Cloud Print Hosted: %s , PP: %s", dto.get("bSCPEnabled"), dto.get("bSCPPullPrinting"));
        dto.put("language", this.language);
        return dto;
    }

    /**
     * Builds the default page map. jobListObj is an empty JSONObject, random is
     * StringConstants.RANDOM_STRING, and reJobList and deleteJobList are both "false". userId is
     * the display name from AuthMode, not the raw login id, and totalPeerNum is the connection
     * total as a string.
     */
    private HashMap<Object, Object> initJobList(int scrollIndex, String userId, boolean printAuth, boolean authenticationMode) {
        HashMap<Object, Object> dto = new HashMap<Object, Object>();
        JSONObject temp = null;
        temp = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("scrollIndex", Integer.valueOf(scrollIndex));
        jsonObject.put("userId", userId);
        jsonObject.put("printAuth", Boolean.valueOf(printAuth));
        jsonObject.put("authMode", Boolean.valueOf(authenticationMode));
        dto.put("jobListObj", temp);
        dto.put("userId", this.authMode.getUserNameforJobList(userId));
        dto.put("random", StringConstants.RANDOM_STRING);
        dto.put("scrollIndex", Integer.valueOf(scrollIndex));
        dto.put("currentUIType", StringConstants.CURRENT_UI_TYPE);
        dto.put("closeTargetURI", StringConstants.CLOSE_TARGET_URI);
        // Refreshes the shared static from the MIB service and stores it in the map as "true" or
        // "false".
        licenseStatus = this.secuThruMIBService.getLicenseActivationState();
        dto.put("licenseStatus", licenseStatus + "");
        dto.put("reJobList", "false");
        dto.put("deleteJobList", "false");
        dto.put("totalPeerNum", String.valueOf(this.remoteJobListController.getConnectionTotal()));
        return dto;
    }

    /**
     * Same map as initJobList, except that random is "temp" and reJobList is "true"; reached
     * through isTempPrintJobList.
     */
    private HashMap<Object, Object> initJobList2(int scrollIndex, String userId, boolean printAuth, boolean authenticationMode) {
        HashMap<Object, Object> dto = new HashMap<Object, Object>();
        JSONObject temp = null;
        temp = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("scrollIndex", Integer.valueOf(scrollIndex));
        jsonObject.put("userId", userId);
        jsonObject.put("printAuth", Boolean.valueOf(printAuth));
        jsonObject.put("authMode", Boolean.valueOf(authenticationMode));
        dto.put("jobListObj", temp);
        dto.put("userId", this.authMode.getUserNameforJobList(userId));
        dto.put("random", "temp");
        dto.put("scrollIndex", Integer.valueOf(scrollIndex));
        dto.put("currentUIType", StringConstants.CURRENT_UI_TYPE);
        dto.put("closeTargetURI", StringConstants.CLOSE_TARGET_URI);
        licenseStatus = this.secuThruMIBService.getLicenseActivationState();
        dto.put("licenseStatus", licenseStatus + "");
        dto.put("reJobList", "true");
        dto.put("deleteJobList", "false");
        dto.put("totalPeerNum", String.valueOf(this.remoteJobListController.getConnectionTotal()));
        return dto;
    }

    /**
     * Same map as initJobList, except that random is "temp" and deleteJobList is "true". Both
     * delete actions and isTempDeleteJobList end here.
     */
    private HashMap<Object, Object> initJobList3(int scrollIndex, String userId, boolean printAuth, boolean authenticationMode) {
        HashMap<Object, Object> dto = new HashMap<Object, Object>();
        JSONObject temp = null;
        temp = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("scrollIndex", Integer.valueOf(scrollIndex));
        jsonObject.put("userId", userId);
        jsonObject.put("printAuth", Boolean.valueOf(printAuth));
        jsonObject.put("authMode", Boolean.valueOf(authenticationMode));
        dto.put("jobListObj", temp);
        dto.put("userId", this.authMode.getUserNameforJobList(userId));
        dto.put("random", "temp");
        dto.put("scrollIndex", Integer.valueOf(scrollIndex));
        dto.put("currentUIType", StringConstants.CURRENT_UI_TYPE);
        dto.put("closeTargetURI", StringConstants.CLOSE_TARGET_URI);
        licenseStatus = this.secuThruMIBService.getLicenseActivationState();
        dto.put("licenseStatus", licenseStatus + "");
        dto.put("reJobList", "false");
        dto.put("deleteJobList", "true");
        dto.put("totalPeerNum", String.valueOf(this.remoteJobListController.getConnectionTotal()));
        return dto;
    }

    /**
     * Unlike the builders above, this one asks RemoteJobListController.processCommand for the
     * list. It sends scrollIndex, userId, printAuth, authMode, tempList "false" and the caller's
     * random string, and stores the result as jobListObj. It puts no random, reJobList or
     * deleteJobList entry in the page map.
     */
    public HashMap<Object, Object> initRemoteJobList(int scrollIndex, String userId, boolean printAuth, boolean authenticationMode, String randomString) {
        HashMap<Object, Object> dto = new HashMap<Object, Object>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("scrollIndex", Integer.valueOf(scrollIndex));
        jsonObject.put("userId", userId);
        jsonObject.put("printAuth", Boolean.valueOf(printAuth));
        jsonObject.put("authMode", Boolean.valueOf(authenticationMode));
        jsonObject.put("tempList", "false");
        jsonObject.put("random", randomString);
        dto.put("jobListObj", this.remoteJobListController.processCommand(jsonObject));
        dto.put("userId", this.authMode.getUserNameforJobList(userId));
        dto.put("scrollIndex", Integer.valueOf(scrollIndex));
        dto.put("currentUIType", StringConstants.CURRENT_UI_TYPE);
        dto.put("closeTargetURI", StringConstants.CLOSE_TARGET_URI);
        dto.put("totalPeerNum", String.valueOf(this.remoteJobListController.getConnectionTotal()));
        licenseStatus = this.secuThruMIBService.getLicenseActivationState();
        dto.put("licenseStatus", licenseStatus + "");
        return dto;
    }

    /**
     * Variant of initRemoteJobList that sends tempList "print" with random "temp" and flags the
     * page with reJobList "true" and deleteJobList "false".
     */
    public HashMap<Object, Object> initTempRemoteJobList(int scrollIndex, String userId, boolean printAuth, boolean authenticationMode) {
        HashMap<Object, Object> dto = new HashMap<Object, Object>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("scrollIndex", Integer.valueOf(scrollIndex));
        jsonObject.put("userId", userId);
        jsonObject.put("printAuth", Boolean.valueOf(printAuth));
        jsonObject.put("authMode", Boolean.valueOf(authenticationMode));
        jsonObject.put("tempList", "print");
        jsonObject.put("random", "temp");

        dto.put("jobListObj", this.remoteJobListController.processCommand(jsonObject));
        dto.put("userId", this.authMode.getUserNameforJobList(userId));
        dto.put("scrollIndex", Integer.valueOf(scrollIndex));
        dto.put("currentUIType", StringConstants.CURRENT_UI_TYPE);
        dto.put("closeTargetURI", StringConstants.CLOSE_TARGET_URI);
        licenseStatus = this.secuThruMIBService.getLicenseActivationState();
        dto.put("licenseStatus", licenseStatus + "");
        dto.put("reJobList", "true");
        dto.put("deleteJobList", "false");
        dto.put("totalPeerNum", String.valueOf(this.remoteJobListController.getConnectionTotal()));
        return dto;
    }

    /**
     * Sends tempList "delete" to processCommand and sets the same page flags as
     * initTempRemoteJobList: reJobList "true" and deleteJobList "false".
     */
    public HashMap<Object, Object> initTempDeleteJobList(int scrollIndex, String userId, boolean printAuth, boolean authenticationMode) {
        HashMap<Object, Object> dto = new HashMap<Object, Object>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("scrollIndex", Integer.valueOf(scrollIndex));
        jsonObject.put("userId", userId);
        jsonObject.put("printAuth", Boolean.valueOf(printAuth));
        jsonObject.put("authMode", Boolean.valueOf(authenticationMode));
        jsonObject.put("tempList", "delete");
        jsonObject.put("random", "temp");
        dto.put("jobListObj", this.remoteJobListController.processCommand(jsonObject));
        dto.put("userId", this.authMode.getUserNameforJobList(userId));
        dto.put("scrollIndex", Integer.valueOf(scrollIndex));
        dto.put("currentUIType", StringConstants.CURRENT_UI_TYPE);
        dto.put("closeTargetURI", StringConstants.CLOSE_TARGET_URI);
        licenseStatus = this.secuThruMIBService.getLicenseActivationState();
        dto.put("licenseStatus", licenseStatus + "");
        dto.put("reJobList", "true");
        dto.put("deleteJobList", "false");
        dto.put("totalPeerNum", String.valueOf(this.remoteJobListController.getConnectionTotal()));
        return dto;
    }

    /**
     * Copies the values of the shared remoteJobList into a new ArrayList while holding the map's
     * monitor, so callers can index and iterate the copy without the lock; later changes to the
     * map are not seen in it. Order follows the map's iteration order. If a
     * ConcurrentModificationException is thrown, its stack trace is printed and the jobs copied so
     * far are returned.
     */
    private List<RemotePrintJobInfo> getJobListSnapshot() {
        Logging.printv(30000, "[sere][remote][DeviceCtrl] getJobListSnapshot", new Object[0]);
        List<RemotePrintJobInfo> printingList = new ArrayList<RemotePrintJobInfo>();
        synchronized (SecuThruJobManagement.remoteJobList) {
            Iterator iterator = SecuThruJobManagement.remoteJobList.entrySet().iterator();
            try {
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    printingList.add((RemotePrintJobInfo) entry.getValue());
                }
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
            }
        }
        return printingList;
    }

    private String getRandomString() {
        // Seeds a new Random with the current time in milliseconds and divides its first nextLong
        // by 10000, truncating toward zero; e.g. 123456789 gives "12345". nextLong covers the
        // whole long range, so the result can be negative.
        long delayTime = new Random(new Date().getTime()).nextLong() / 10000;
        return String.valueOf(delayTime);
    }

    /**
     * Setter injection. aaManager, authMode, configurationXOA and secuThruMIBService are read on
     * every prepareContentsData call, and remoteJobListController by every builder. The SPP and
     * SCP clients and remoteDeleteController are needed only for delete and deleteAll.
     */
    public void setRemoteJobListController(RemoteJobListController remoteJobListController) {
        this.remoteJobListController = remoteJobListController;
    }

    public void setAaManager(AaManager aaManager) {
        this.aaManager = aaManager;
    }

    public void setAuthMode(AuthMode authMode) {
        this.authMode = authMode;
    }

    public void setConfigurationXOA(Configuration configurationXOA) {
        this.configurationXOA = configurationXOA;
    }

    public void setSecuThruMIBService(SecuThruMIBService secuThruMIBService) {
        this.secuThruMIBService = secuThruMIBService;
    }

    public void setSecuThruSPPClient(SecuThruSPPClient secuThruSPPClient) {
        this.secuThruSPPClient = secuThruSPPClient;
    }

    public void setSecuThruSCPClient(SecuThruSCPClient secuThruSCPClient) {
        this.secuThruSCPClient = secuThruSCPClient;
    }

    public void setRemoteDeleteController(RemoteDeleteController remoteDeleteController) {
        this.remoteDeleteController = remoteDeleteController;
    }
}

/*
 * Builds the JSON for a print detail screen, either for one remote print job or as a list of peer
 * devices. getContentsData is the entry point: a peer-list command is answered from the SPP
 * database, and any other command goes to prepareContentsData. prepareContentsData splits the
 * composite job key, checks the job against a snapshot of the shared
 * SecuThruJobManagement.remoteJobList, asks either the SCP or the SPP client for the job detail,
 * and turns the reply into display fields or an ErrorType. The snapshot is taken while holding the
 * shared map's own monitor. All collaborators arrive through the setters and must be set before
 * getContentsData runs.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.controller;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.client.SecuThruSPPClient;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.RemotePrintJobInfo;
import com.samsung.solution.bcps.secuthrulite.common.api.scp.client.SecuThruSCPClient;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.StringConstants;
import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.ca.utility.MachineDetails;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.controller.PageDisplayController;

/**
 * getContentsData overrides the base controller method and is the only public non-setter entry
 * point; the other methods are helpers it reaches.
 */
public class RemoteDetailController extends PageDisplayController {

    /**
     * The two clients fetch job details, the MIB service picks which of them is used, the SPP DB
     * supplies peer devices, and the job list controller supplies network status and time
     * formatting; none is null-checked.
     */
    private SecuThruSPPClient secuThruSPPClient;
    private SecuThruSCPClient secuThruSCPClient;
    private SecuThruMIBService secuThruMIBService;
    private SecuThruSPPDB secuThruSPPDB;
    private RemoteJobListController remoteJobListController;

    @Override
    public JSONObject getContentsData(JSONObject jsonCommand) {

        JSONObject resultList = new JSONObject();

        // A command carrying getPeerListView returns only peerDeviceList and needs no jobId or
        // page.
        if (jsonCommand.has("getPeerListView")) {
            resultList.put("peerDeviceList", preparePeerDeviceList());
            return resultList;
        }

        // On error paths dataMap holds only currentUIType and ErrorType, and a Pass reply for
        // another JobID leaves it empty, so most get calls below then return null; on success
        // currentUIType is never set.
        HashMap<Object, Object> dataMap = prepareContentsData(jsonCommand);

        resultList.put("fileName", dataMap.get("fileName"));
        resultList.put("submitted", dataMap.get("submitted"));
        resultList.put("remainingHour", dataMap.get("remainingHour"));
        resultList.put("remainingMin", dataMap.get("remainingMin"));
        resultList.put("copies", dataMap.get("copies"));
        resultList.put("duplex", dataMap.get("duplex"));
        resultList.put("collate", dataMap.get("collate"));
        resultList.put("compatible", dataMap.get("compatible"));
        resultList.put("scrollIndex", dataMap.get("scrollIndex"));
        resultList.put("page", dataMap.get("page"));
        resultList.put("deviceIP", dataMap.get("deviceIP"));
        // The language value comes from a constant, not from the job reply.
        resultList.put("language", StringConstants.LANGUAGE);
        resultList.put("currentUIType", dataMap.get("currentUIType"));
        resultList.put("ErrorType", dataMap.get("ErrorType"));

        Logging.printv(20000, "[sere][remote][detailCtrl][jsonCommand] %s", new Object[]{jsonCommand});

        return resultList;
    }

    /**
     * Turns every non-null row from selectAll into an object with hostName, ipAddress and
     * deviceStatus, using "" for null columns; any exception is printed and the array built so far
     * is returned, so a failing database gives an empty or partial list.
     */
    JSONArray preparePeerDeviceList() {

        Logging.printv(40000, "[sere][remote][detailCtrl][preparePeerDeviceList] call", new Object[0]);

        // The same map is refilled for every row, and all three keys are overwritten each time, so
        // no value from an earlier row is left in it.
        HashMap<Object, Object> dto = new HashMap<Object, Object>();
        JSONArray jsonArray = new JSONArray();
        JSONObject json = null;

        try {
            List<SecuThruSPPRow> peerDeviceList = secuThruSPPDB.selectAll();

            for (Iterator<SecuThruSPPRow> itr = peerDeviceList.iterator(); itr.hasNext();) {

                SecuThruSPPRow tmpRow = itr.next();

                if (tmpRow != null) {
                    dto.put("hostName", ((tmpRow.getHost_name() == null) ? "" : tmpRow.getHost_name()));
                    dto.put("ipAddress", (tmpRow.getIp_address() == null) ? "" : tmpRow.getIp_address());
                    dto.put("deviceStatus", ((tmpRow.getDevice_status() == null) ? "" : tmpRow.getDevice_status()));

                    json = new JSONObject(dto);
                    jsonArray.put(json);
                } else {
                    // Null rows are logged and skipped, not added as empty entries.
                    Logging.printv(40000, "[sere][remote][detailCtrl][preparePeerDeviceList][ERROR@@] tmpRow is null.", new Object[0]);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

    protected HashMap<Object, Object> prepareContentsData(JSONObject jsonCommand) {
        HashMap<Object, Object> dto = new HashMap<Object, Object>();

        JSONObject resultJob = null;
        String newJobName = null;
        String peerDevice = null;
        String collate = null;
        String duplex = null;
        String remainingHour = null;
        String remainingMin = null;

        // jobId has the form "<deviceIp>_<jobId>"
        String jsonCommandJobId = jsonCommand.getString("jobId");
        String deviceIp = jsonCommandJobId.substring(0, jsonCommandJobId.indexOf("_"));
        String revJobId = jsonCommandJobId.substring(jsonCommandJobId.indexOf("_") + 1);

        int scrollIndex = 0;

        if (jsonCommand.has("scrollIndex")) {
            // scrollIndex defaults to 0 and must be a decimal string: a non-string value fails the
            // cast and non-digits throw NumberFormatException.
            scrollIndex = Integer.parseInt((String) jsonCommand.get("scrollIndex"));
        }
        String page = (String) jsonCommand.get("page");

        // for request getJobDetail
        boolean authMode = StringConstants.AUTHMODE;
        // The user id and auth mode sent with the SPP detail request are fixed constants, not
        // values from the command.
        String inputUserId = StringConstants.USERID;

        // specify target spp device
        List<RemotePrintJobInfo> requesetJob = null;
        String detailIp = null;

        try {
            // The loop confirms the job is in the shared list, matching the job id
            // case-insensitively and the IP exactly; when nothing matches, detailIp stays null and
            // is still passed to getJobDetail.
            requesetJob = getJobListSnapshot();
            
            for (int i = 0; i < requesetJob.size (); i++) {
            	
            	RemotePrintJobInfo requesetJob2 = requesetJob.get(i);

                if (requesetJob2.getJobId().equalsIgnoreCase(revJobId) && requesetJob2.getDeviceIp().equals(deviceIp)) {
                    detailIp = requesetJob2.getDeviceIp();
                    break;
                }
            }
        } catch (Exception e) {
            // An exception while scanning, such as an entry with a null job id, is only printed;
            // processing continues with whatever detailIp was found.
            e.printStackTrace();
        }

        // With no network no request is made, and the error is returned at once.
        if (remoteJobListController.getNetworkStatus()) {

            // send request to SCP instead of SPP
            if (secuThruMIBService.getSecuThruSamsungCloud()) {
                // The SCP request carries only the job id; detailIp, the user id and authMode are
                // not used on this path.
                resultJob = secuThruSCPClient.requestDetailScpDocument(revJobId);
            } else {
                Logging.printv(40000, "[sere][remote][detailCtrl] secuThruSPPClient.getJobDetail inputUserId = %s authMode = %s", new Object[]{CommonUtil.obfuscateEncrypt(inputUserId), authMode});

                resultJob = secuThruSPPClient.getJobDetail(revJobId, inputUserId, detailIp, authMode);

                Logging.printv(40000, "[sere][remote][detailCtrl] secuThruSPPClient.getJobDetail resultJob = %s ", new Object[]{resultJob});
            }

            // Reply cases: Pass with a matching JobID fills the display fields; Pass with another
            // JobID leaves dto empty; Fail maps Reason to ErrorType; an ERROR key gives
            // ERR_NOT_RESPONSE; a reply with neither key also returns an empty dto.
            if (resultJob.has("ReturnCode")) {
                if (resultJob.getString("ReturnCode").equals("Pass")) {
                    if (resultJob.getString("JobID").equals(revJobId)) {

                        if (!resultJob.getString("DocumentName").equals("")) {
                            String adjustDocName = resultJob.getString("DocumentName");
                            String newDocName = adjustDocName(adjustDocName);

                            dto.put("fileName", newDocName);
                        } else {
                            dto.put("fileName", "Untitled");
                        }

                        // submitted
                        if (resultJob.has("SubmitTime")) {
                            // SubmitTime is read as a long and turned into display text by the job
                            // list controller's getShowTime.
                            long sTime = resultJob.getLong("SubmitTime");

                            String sTime2 = remoteJobListController.getShowTime(sTime);
                            dto.put("submitted", sTime2);

                        } else {
                            dto.put("submitted", "");
                        }

                        // TimeLeft has two forms. In SCP replies it is an absolute time in
                        // milliseconds: for rTime 5,400,000 ms, rh is 1 and minutes are (5,400,000
                        // - 3,600,000) / 60,000 = 30. A time already past gives zero or negative
                        // values, since long division truncates toward zero.
                        if (!resultJob.getString("TimeLeft").equals("")) {
                            if (resultJob.has("DeviceIP") && resultJob.getString("DeviceIP").equals("SCP")) {
                                if (resultJob.has("SubmitTime") && resultJob.has("TimeLeft")) {
                                    resultJob.getLong("SubmitTime");
                                    long cTime = System.currentTimeMillis();
                                    long lTime = resultJob.getLong("TimeLeft");
                                    long rTime = lTime - cTime;
                                    long rh = rTime / (3600 * 1000);
                                    remainingHour = Long.toString(rh);

                                    remainingMin = Long.toString((rTime - rh * (3600 * 1000)) / (60 * 1000));

                                    dto.put("remainingHour", remainingHour);
                                    dto.put("remainingMin", remainingMin);
                                }

                                // deviceIP is put again further down with the same "SCP" value.
                                dto.put("deviceIP", resultJob.getString("DeviceIP"));
                            } else {
                                // For other replies TimeLeft is "hours:minutes", so "2:15" gives
                                // "2" and "15"; a value without a colon makes submitted[1] throw
                                // ArrayIndexOutOfBoundsException.
                                String[] submitted = resultJob.getString("TimeLeft").split(":");
                                remainingHour = submitted[0];
                                remainingMin = submitted[1];

                                dto.put("remainingHour", remainingHour);
                                dto.put("remainingMin", remainingMin);
                            }
                        } else {
                            dto.put("remainingHour", "");
                            dto.put("remainingMin", "");
                        }

                        // Compatibility: a color machine accepts every job; a mono machine rejects
                        // only jobs whose ColorMode is "COLOR". When ColorMode is empty, the job
                        // counts as compatible only on a color machine.
                        if (!resultJob.getString("ColorMode").equals("")) {

                            if (!MachineDetails.isMono()) {
                                peerDevice = "COLOR";
                            } else {
                                peerDevice = "MONOCHROME";
                            }

                            if (peerDevice.equals("COLOR")) {
                                dto.put("compatible", true);
                            } else {
                                if (resultJob.getString("ColorMode").equals("COLOR")) {
                                    dto.put("compatible", false);
                                } else {
                                    dto.put("compatible", true);
                                }
                            }
                        } else {
                            if (MachineDetails.isMono()) {
                                dto.put("compatible", false);
                            } else {
                                dto.put("compatible", true);
                            }
                        }

                        if (resultJob.has("Duplex")) {
                            dto.put("duplex", resultJob.getString("Duplex"));
                        } else {
                            dto.put("duplex", "");
                        }

                        if (resultJob.has("Collate")) {
                            dto.put("collate", resultJob.getString("Collate"));
                        } else {
                            dto.put("collate", "");
                        }

                        // copies is the reply's string when present but the integer 0 when empty,
                        // so the UI can receive either type.
                        if (!resultJob.getString("Copies").equals("")) {
                            dto.put("copies", resultJob.getString("Copies"));
                        } else {
                            dto.put("copies", 0);
                        }

                        // deviceIP is "SCP" only for cloud replies and "" otherwise; the real
                        // device address is never passed to the UI.
                        if (resultJob.has("DeviceIP") && resultJob.getString("DeviceIP").equals("SCP")) {
                            dto.put("deviceIP", "SCP");
                        } else {
                            dto.put("deviceIP", "");
                        }

                        // scrollIndex and page are copied back unchanged from the command.
                        dto.put("scrollIndex", scrollIndex);
                        dto.put("page", page);
                        dto.put("ErrorType", "");
                    }
                } else if (resultJob.getString("ReturnCode").equals("Fail")) {

                    // Every branch stores the same text as Reason, so for any Fail reply ErrorType
                    // equals the reply's Reason.
                    if (resultJob.getString("Reason").equals("ERR_LICENSE_DISABLED")) {
                        dto.put("ErrorType", "ERR_LICENSE_DISABLED");
                    } else if (resultJob.getString("Reason").equals("ERR_NOT_REGISTER_DEVICE")) {
                        dto.put("ErrorType", "ERR_NOT_REGISTER_DEVICE");
                    } else if (resultJob.getString("Reason").equals("ERR_NO_JOB_SPOOLER")) {
                        dto.put("ErrorType", "ERR_NO_JOB_SPOOLER");
                    } else if (resultJob.getString("Reason").equals("ERR_NO_REQUEST_OF_PEERDEVICELIST")) {
                        dto.put("ErrorType", "ERR_NO_REQUEST_OF_PEERDEVICELIST");
                    } else {
                        dto.put("ErrorType", resultJob.getString("Reason"));
                    }
                    dto.put("currentUIType", StringConstants.CURRENT_UI_TYPE);
                    return dto;
                }
            } else if (resultJob.has("ERROR")) {
                // Any ERROR value, not just ERR_NOT_RESPONSE, ends up reported as
                // ERR_NOT_RESPONSE.
                if (resultJob.getString("ERROR").equals("ERR_NOT_RESPONSE")) {

                }
                dto.put("currentUIType", StringConstants.CURRENT_UI_TYPE);
                dto.put("ErrorType", "ERR_NOT_RESPONSE");
                return dto;
            }
        } else {
            dto.put("currentUIType", StringConstants.CURRENT_UI_TYPE);
            dto.put("ErrorType", "ERR_NETWROK_FAIL");
            return dto;
        }

        return dto;
    }

    // shortens names over 130 characters, keeping an extension that lies past the cut
    private String adjustDocName(String docName) {
        String afterDocName = "";
        String extention = "";

        // Names of 130 characters or fewer are returned unchanged. A 150-character "...pdf" name
        // with its last dot at index 146 becomes the first 130 characters plus "~.pdf", 135 in
        // all. If the last dot is at index 130 or earlier, or there is none, extention stays empty
        // and the result ends in "~.".
        if (docName.length() > 130) {
            if (docName.lastIndexOf(".", docName.length()) > 130) {
                extention = docName.substring(docName.lastIndexOf(".", docName.length()) + 1);
            }
            afterDocName = afterDocName + docName.substring(0, 130) + "~." + extention;

        } else {
            afterDocName = afterDocName + docName;
        }

        return afterDocName;
    }

    /**
     * Copies the values of the shared job map into a new list while holding the map's monitor, so
     * the caller's loop runs over a list other threads do not change. The lock only excludes code
     * that synchronizes on the same map object.
     */
    private List<RemotePrintJobInfo> getJobListSnapshot() {

        Logging.printv(30000, "[sere][remote][DetailCtrl] getJobListSnapshot", new Object[0]);
        List<RemotePrintJobInfo> printingList = new ArrayList<RemotePrintJobInfo>();

        Iterator iterator;

        synchronized (SecuThruJobManagement.remoteJobList) {
            iterator = SecuThruJobManagement.remoteJobList.entrySet().iterator();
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

    /*********************************************************
     * setter
     *********************************************************/
    public void setSecuThruSPPClient(SecuThruSPPClient secuThruSPPClient) {
        // Each setter only stores its reference; getContentsData needs secuThruSPPDB for peer
        // lists and the remaining collaborators for job detail.
        this.secuThruSPPClient = secuThruSPPClient;
    }

    public void setSecuThruSCPClient(SecuThruSCPClient secuThruSCPClient) {
        this.secuThruSCPClient = secuThruSCPClient;
    }

    public void setSecuThruMIBService(SecuThruMIBService secuThruMIBService) {
        this.secuThruMIBService = secuThruMIBService;
    }

    public void setSecuThruSPPDB(SecuThruSPPDB secuThruSPPDB) {
        this.secuThruSPPDB = secuThruSPPDB;
    }

    public void setRemoteJobListController(RemoteJobListController remoteJobListController) {
        this.remoteJobListController = remoteJobListController;
    }
}

/*
 * Serves the remote job list screen. Each JSON command is parsed into flags. The job list is then
 * fetched from a cloud document list or a peer client, or trimmed after a print or delete, and
 * stored in JobInformationMap. The reply holds one five-job page plus page counts, license state,
 * incompatibility flags and peer connection counts. processCommand drives every request.
 * getJobListData builds each job row and refills the shared job tables, and the paging methods
 * slice those tables by index. Fields such as maxPage, initList, isKeep, userId and randomS carry
 * request state into the helpers, so processCommand must set them before any list is built.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.controller;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.client.SecuThruSPPClient;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.GetPrintJobProvider;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.ConnectedStatusCode;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.ResponseJobInfo;
import com.samsung.solution.bcps.secuthrulite.common.api.scp.client.SecuThruSCPClient;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.JobInformationMap;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.StringConstants;
import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import net.obsalio.ca.utility.MachineDetails;
import net.obsalio.ce.logging.Logging;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;
import net.obsalio.ui.local.definition.controller.JsonCommandController;
import net.obsalio.ui.local.definition.eventmanager.EventProcessor;

/**
 * <p>Title: SecuThru</p>
 * <p>Description: This provides JsonCommandController instance for JobList screen.</p>
 */
public class RemoteJobListController extends JsonCommandController {

    /**
     * Injected module
     */
    private Configuration configurationXOA;
    /**
     * Reports license activation and the cloud setting that decides which client getJobListData
     * asks for jobs.
     */
    private SecuThruMIBService secuThruMIBService;
    /**
     * Receives the remotejobmanager events that open the loading, network, peer, cloud and bind
     * failure popups.
     */
    private EventProcessor eventProcessor;
    /**
     * Refreshed from the MIB service on every command and sent back as a string, e.g. "true".
     */
    private boolean licenseStatus = false;
    /**
     * Total number of jobs in the current list, not a page count. processCommand divides it by
     * five to get pages and also returns it as totalNum.
     */
    private int maxPage = 0;
    /**
     * User whose jobs are fetched. It is replaced on every command and falls back to
     * StringConstants.USERID when the command has no userId.
     */
    String userId = "";
    private SecuThruSPPClient secuThruSPPClient;
    private SecuThruSCPClient secuThruSCPClient;
    /**
     * Supplies the network cable state and the ids already in the print queue, which
     * getJobListData uses to hide queued jobs.
     */
    private GetPrintJobProvider getPrintJobProvider;
    /**
     * Source of the peer device rows counted for totalPeerNum and failedPeerNum.
     */
    private SecuThruSPPDB secuThruSPPDB;
    /**
     * Overwritten with the incompatible table size each time getDisplayedJobListAllIncompatible
     * runs, and reported right after that call.
     */
    private int totalIncompatibleCount = 0;

    public void setTotalIncompatibleCount(int totalIncompatibleCount) {
        this.totalIncompatibleCount = totalIncompatibleCount;
    }
    /**
     * Chooses how job owners are matched in getJobListData. When true, the full id or the part
     * after the backslash can match. When false, only the part after the backslash is compared.
     */
    private boolean authMode;

    /**
     * Synchronized like processCommand, so the page count is written under the same instance
     * monitor as the command path.
     */
    public synchronized void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    /**
     * True when the command has no mode or an empty one. Only then does getJobList fetch a fresh
     * list instead of paging the stored table.
     */
    private boolean initList;
    /**
     * Passed with each job to the remote print job details. It is true only for the exact,
     * case-sensitive string TRUE.
     */
    private boolean isKeep;
    /**
     * Token compared with StringConstants.RANDOM_STRING before fetched jobs are used. It keeps its
     * previous value when a command omits random.
     */
    private String randomS = "";

    /**
     * Handles one screen command. Flags are read first, then the job list is built or trimmed, and
     * finally page numbers, license, incompatibility and peer counts are added. The page count is
     * computed after the list call because that call updates maxPage.
     */
    @Override
    protected synchronized JSONObject processCommand(JSONObject command) {
        int scrollIndex = 0;
        JSONObject jsonObject = new JSONObject();
        boolean printAuth;

        // A missing or empty mode means a full reload. Any other mode value reuses the stored
        // table.
        if (command.has("mode")) {
            if (command.getString("mode").equals("")) {
                initList = true;
            } else {
                initList = false;
            }
        } else {
            initList = true;
        }

        // Only the exact string TRUE sets isKeep; anything else, including lowercase, clears it.
        if (command.has("isKeep")) {
            if (command.getString("isKeep").equals("TRUE")) {
                isKeep = true;
            } else {
                isKeep = false;
            }
        } else {
            isKeep = false;
        }

        if (command.has("scrollIndex")) {
            // The client sends a zero-based index and the increment below turns it into a page
            // number, so 0 becomes page 1 and page 1 covers jobs 0 to 4.
            scrollIndex = command.getInt("scrollIndex");
        }

        scrollIndex++;

        if (command.has("userId")) {
            userId = command.getString("userId");
        } else {
            userId = StringConstants.USERID;
        }

        if (command.has("printAuth")) {
            // printAuth is only echoed back in the reply and does not affect which jobs are
            // listed.
            printAuth = command.getBoolean("printAuth");
        } else {
            printAuth = SecuThruJobManagement.PRINTAUTH;
        }

        if (command.has("authMode")) {
            authMode = command.getBoolean("authMode");
        } else {
            authMode = StringConstants.AUTHMODE;
        }

        if(command.has("random"))
        {
            // randomS is read later in getJobListData, so it must be set before any list method
            // runs.
            randomS = command.getString("random");
        }

        // Read on every command so the reply reflects the current activation state, even when no
        // list is built.
        licenseStatus = secuThruMIBService.getLicenseActivationState();
        // Marks the remote list as the current screen. The bind popup check at the end of
        // getJobListData requires this value.
        StringConstants.CURRENTPAGE = "REMOTEJOBLIST";

        if (command.has("tempList")) {
            //after remote print
            if (command.getString("tempList").equals("print")) {
                Logging.printv(40000, "[sere][remote]@@@[getJobListAfterPrint] CALL ");
                // After a remote print, the printed jobs are removed from the stored table instead
                // of fetching again.
                jsonObject.put("jobList", getJobListAfterPrint(scrollIndex));

                //after remote delete
            } else if (command.getString("tempList").equals("delete")) {
                // After a remote delete, the deleted jobs are removed from the stored table
                // instead of fetching again.
                jsonObject.put("jobList", getJobListAfterDelete(scrollIndex));

            } else {
                // Any other tempList value goes to getJobList, which refetches only when initList
                // is set. Without tempList the reply carries no jobList at all.
                jsonObject.put("jobList", getJobList(scrollIndex));
            }
        }

        // five jobs per page
        int totalPages = maxPage % 5 == 0 ? Math.abs(maxPage / 5) : 1 + Math.abs(maxPage / 5);

        // The formula above rounds maxPage/5 up. 12 jobs give 12 % 5 = 2, so 1 + 2 = 3 pages,
        // while 10 jobs give exactly 2. With no jobs it yields 0, so the count is raised to 1 and
        // the screen shows 1/1.
        if (totalPages <= 0) {
            totalPages = 1;
        }

        jsonObject.put("maxPage", totalPages);
        jsonObject.put("licenseStatus", licenseStatus + "");

        // A page past the end is pulled back to the last page. For example, page 3 with 11 jobs
        // becomes page 2 after one delete leaves 10. That page is then rebuilt from the stored
        // table without sorting.
        if (scrollIndex > totalPages) {
            scrollIndex = totalPages;
            if (command.has("tempList")) {
                jsonObject.put("jobList", getPageJobList(scrollIndex));
            }
        }
        jsonObject.put("scrollIndex", scrollIndex);

        // totalNum is the raw job count; pageIndex is shown as current over total, e.g. 2/3.
        jsonObject.put("totalNum", maxPage);
        jsonObject.put("pageIndex", scrollIndex + "/" + totalPages);
        jsonObject.put("printAuth", printAuth);

        // This call also updates totalIncompatibleCount, so it must run before the next line reads
        // that field.
        jsonObject.put("currentIncompatibleState", getDisplayedJobListAllIncompatible());
        jsonObject.put("totalIncompatibleCount", totalIncompatibleCount);

        /**NoticeForSppOperationFail**/
        if (getNetworkStatus()) {
            // With the cable connected, only peers whose status is not connected are counted as
            // failed. Without it every stored peer counts as failed, so failedPeerNum equals
            // totalPeerNum.
            jsonObject.put("failedPeerNum", getConnectionError());
        } else {
            jsonObject.put("failedPeerNum", getConnectionTotal());
        }
        jsonObject.put("totalPeerNum", getConnectionTotal());

        return jsonObject;
    }

    /**
     * Returns true only when the job table is non-empty and every entry is also in the
     * incompatible table. For example, 3 jobs with 3 incompatible gives true, 3 with 2 gives
     * false, and 0 with 0 gives false. As a side effect it stores the incompatible count in
     * totalIncompatibleCount.
     */
    private Boolean getDisplayedJobListAllIncompatible() {
        Boolean allIncompatible = false;
        Integer jobListSize = JobInformationMap.getIntJobHashTableSize();
        Integer incompatibleJobListSize = JobInformationMap.getIntIncompatibleJobListTableSize();

        if (jobListSize.equals(incompatibleJobListSize) && (jobListSize > 0)) {
            allIncompatible = true;
        }

        setTotalIncompatibleCount(incompatibleJobListSize);
        Logging.printv(20000, "[sere][remote][jobListCtrl] all incompatible type. [joblist: %s / incompatible: %s] : ? %s ", jobListSize, incompatibleJobListSize, allIncompatible);
        return allIncompatible;
    }

    /**
     * Builds one page straight from the stored table, without fetching or sorting. Indices past
     * the end return null and are skipped, so the last page can hold fewer than five rows. An
     * empty table yields null rather than an empty array.
     */
    private JSONArray getPageJobList(int scrollIndex) {
        if (JobInformationMap.getReJobHashTable().size() <= 0) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (int j = 5 * (scrollIndex - 1); j < 5 * scrollIndex; j++) {
            JSONArray tmpArray = JobInformationMap.getReJobHashTable(j);
            if (tmpArray != null) {
                JSONObject jsonObject = new JSONObject();
                // The key joins row elements 5 and 3 with an underscore. In rows built by
                // getJobListData, these are the device IP and the job id.
                jsonObject.put("key", tmpArray.get(5) + "_" + tmpArray.get(3));
                jsonObject.put("value", tmpArray);
                jsonArray.put(jsonObject);
            }
        }
        return jsonArray;
    }

    /**
     * Returns one page of the sorted job table; page 2 covers indices 5 to 9. The fetch's return
     * value is ignored, because getJobListData fills JobInformationMap and maxPage, which this
     * method and processCommand then read.
     */
    JSONArray getJobList(int scrollIndex) {
        int startIndex = 5 * (scrollIndex - 1);
        int endIndex = startIndex + 5;

        if (initList) {
            getJobListData(userId);
        }

        // Sorting happens before indices are read, so each page takes its rows in sorted order
        // across the whole list.
        JobInformationMap.sortJobHashTable();
        if (JobInformationMap.getReJobHashTable().size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int j = startIndex; j < endIndex; j++) {
                JSONArray tmpArray = JobInformationMap.getReJobHashTable(j);

                if (tmpArray != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("key", tmpArray.get(5) + "_" + tmpArray.get(3));
                    jsonObject.put("value", tmpArray);
                    jsonArray.put(jsonObject);
                }
            }

            return jsonArray;
        } else {
            Logging.printv(40000, "[sere][remote][jobListCtrl] tmpJobList size = 0");
            return null;
        }
    }

    /**
     * SCPSR 에서 Print, Delete 후에 바뀐 joblist를 가져오는 함수
     * @param scrollIndex page index, starting at 1
     * @return the jobs of the page, or null when no job is left
     */
    JSONArray getJobListAfterPrint(int scrollIndex) {
        // Removes the printed jobs and re-sorts before slicing. Page indices refer to the reduced
        // table, so both steps must come first.
        int startIndex = 5 * (scrollIndex - 1);
        int endIndex = startIndex + 5;
        JobInformationMap.excloudPrintJobHashTable();
        JobInformationMap.sortPrintJobHashTable();

        if (JobInformationMap.getReJobHashTable().size() > 0) {
            JSONArray jsonArray = new JSONArray();

            for (int j = startIndex; j < endIndex; j++) {
                JSONArray tmpArray = JobInformationMap.getReJobHashTable(j);

                if (tmpArray != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("key", tmpArray.get(5) + "_" + tmpArray.get(3));
                    jsonObject.put("value", tmpArray);
                    jsonArray.put(jsonObject);
                }
            }

            // maxPage becomes the number of jobs left; for example, 7 left gives 2 pages in
            // processCommand. The requested print ids are then cleared.
            setMaxPage(JobInformationMap.getReJobHashTable().size());
            SecuThruJobManagement.clearRequestPrintJobId();
            return jsonArray;
        } else {
            Logging.printv(40000, "[sere][remote][jobListCtrl] tmpJobList size = 0");
            // With nothing left, maxPage 0 makes processCommand report a single empty page.
            setMaxPage(0);
            return null;
        }
    }

    /**
     * SCPSR 에서 Print, Delete 후에 바뀐 joblist를 가져오는 함수
     * @param scrollIndex page index, starting at 1
     * @return the jobs of the page, or null when no job is left
     */
    JSONArray getJobListAfterDelete(int scrollIndex) {
        int startIndex = 5 * (scrollIndex - 1);
        int endIndex = startIndex + 5;

        // Removes the deleted jobs and re-sorts, so the page is cut from the reduced table.
        JobInformationMap.excloudDeleteJobHashTable();
        JobInformationMap.sortDeleteJobHashTable();

        if (JobInformationMap.getReJobHashTable().size() > 0) {
            JSONArray jsonArray = new JSONArray();

            for (int j = startIndex; j < endIndex; j++) {
                JSONArray tmpArray = JobInformationMap.getReJobHashTable(j);

                if (tmpArray != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("key", tmpArray.get(5) + "_" + tmpArray.get(3));
                    jsonObject.put("value", tmpArray);
                    jsonArray.put(jsonObject);
                }
            }

            // The remaining job count drives the page total, and the requested delete ids are
            // cleared once the table has been reduced.
            setMaxPage(JobInformationMap.getReJobHashTable().size());
            SecuThruJobManagement.clearRequestDeleteJobId();
            return jsonArray;
        } else {
            Logging.printv(40000, "[sere][remote][jobListCtrl] tmpJobList size = 0");
            setMaxPage(0);
            return null;
        }
    }

    /**
     * Fetches the user's remote jobs and rebuilds all shared job state: request ids, remote
     * tables, the popup name map and the incompatible table. It returns the kept rows, or null on
     * any error. It sets maxPage on the network, sentinel and success paths, but not when the
     * random token mismatches.
     */
    private List<JSONArray> getJobListData(String inputUserId) {
        List<JSONArray> jobList = null;
        // Pending print and delete ids are cleared first, so no stale request survives into the
        // new list.
        SecuThruJobManagement.clearRequestPrintJobId();
        SecuThruJobManagement.clearRequestDeleteJobId();

        // jobHashtable init
        JobInformationMap.clearRemoteJobHashTable();

        String splitUserId = inputUserId.substring(inputUserId.indexOf("\\") + 1);

        // Maps each incompatible job id to its order among incompatible jobs. It is created once
        // per fetch, so tableIndex keeps counting across all Pass responses, starting at 0.
        Hashtable<String, Integer> incompatibleJobListTable = new Hashtable<>();
        Integer tableIndex = 0;
        int storedJob = 0;
        String newJobName = null;
        List<String> tmpJobList = null;
        SecuThruJobManagement.clearRemotePrintJobList();
        SecuThruJobManagement.clearRemoteJobList();

        // reset bindPopUp status
        SecuThruJobManagement.setBINDPOPUP("false");
        boolean singlePeerDevice = false;
        List<String> tmpJobIdList = null;
        // Submit time of the current job. It is reset to 0 per job, so a job without SubmitTime
        // stores 0 in its row.
        long sTime = 0;

        int jobs = 0;
        boolean logCheck = false;

        // Without a network cable, no client is asked and the network failure popup is opened
        // instead.
        if (getNetworkStatus()) {
            if (secuThruMIBService.getSecuThruSamsungCloud()) {
                // The cloud setting selects the document list request; otherwise the peer client
                // is asked with the user id and auth mode.
                tmpJobList = secuThruSCPClient.requestScpDocumentList();
            } else {
                tmpJobList = secuThruSPPClient.getJobList(inputUserId, authMode);
                Logging.printv(40000, "[sere][remote][jobListCtrl] SPPClient.jobList inputUserId = %s authMode = %s", CommonUtil.obfuscateEncrypt(inputUserId), authMode);
            }

            // check random
            if(!randomS.equals(StringConstants.RANDOM_STRING))
            {
                // A token mismatch discards the fetched list, asks the screen to show loading and
                // returns null. maxPage is left untouched, so processCommand reports the previous
                // count.
                eventProcessor.processEvent("remotejobmanager", "viewLoading", "");
                return null;
            }

            // The first element can be a sentinel code from the client. Each error clears the page
            // count and returns null, and some also open a matching popup.
            if (tmpJobList.get(0).equals("ERR_NO_PEER_DEVICE")) {
                eventProcessor.processEvent("remotejobmanager", "openPeerDeviceFailInfo", "");
                setMaxPage(0);
                return null;
            }
            // License disabled check
            else if (tmpJobList.get(0).equals("ERR_LICENSE_DISABLED")) {
                if(StringConstants.CURRENTPAGE.equals("REMOTEJOBLIST")) {

                }
                // License disabled: the page count is cleared and null returned without any popup.
                setMaxPage(0);
                return null;
            }
            else if(tmpJobList.get(0).equals("ERR_NOT"))
            {
                // ERR_NOT also clears the count and returns null silently.
                setMaxPage(0);
                return null;
            }else if (tmpJobList.get(0).equals("ERR_SCP_NOT_RESPONSE")) {
                // No cloud response opens its own popup before the list is emptied.
                eventProcessor.processEvent("remotejobmanager", "openScpNotResponse", "");
                setMaxPage(0);
                return null;
            } else if (tmpJobList.size() > 0) {
                JSONArray tmpArray = null;
                JSONArray tmpJsonArr = null;
                // The kept rows are collected here; only this list decides the final maxPage.
                jobList = new ArrayList<>();

                // Each element is parsed as a JSON object. Objects with ERROR, ReturnCode Pass or
                // ReturnCode Fail are handled, and anything else is ignored.
                for (int i = 0; i <= tmpJobList.size() - 1; i++) {
                    JSONObject jsonObject = new JSONObject(tmpJobList.get(i));
                    String ip = null;
                    String jobUserId = "";
                    String compVal = null;
                    String newDocName = null;
                    String adjustDocName1 = null;

                    if (jsonObject.has("ERROR")) {
                        if (tmpJobList.size() == 1) {
                            // An ERROR reply only marks singlePeerDevice when it is the only
                            // element in the list.
                            singlePeerDevice = true;
                        }
                    } else if (jsonObject.has("ReturnCode")) {
                        if (jsonObject.getString("ReturnCode").equals("Pass")) {
                            // Both the input id and the split id are passed through
                            // CommonUtil.getRetouchID with the input id as reference. The
                            // comparisons below use the same adjustment on each job's user id.
                            inputUserId = CommonUtil.getRetouchID(inputUserId, inputUserId);
                            splitUserId = CommonUtil.getRetouchID(inputUserId, splitUserId);

                            // JobList arrives as a string holding a JSON array. Its length is used
                            // only for the log line below.
                            JSONArray tmpJsonArray = new JSONArray(jsonObject.getString("JobList"));
                            jobs = tmpJsonArray.length();

                            for (int j = 0; j <= tmpJsonArray.length() - 1; j++) {
                                JSONArray jsonArray = new JSONArray();
                                JSONObject tmpjsonObject2 = new JSONObject(tmpJsonArray.get(j).toString());

                                // 제일 초기에 json 에 담겨서 넘어오는 device ip로 로그 찍기
                                if (!logCheck && tmpjsonObject2.has("DeviceIP")) {
                                    // logCheck is never reset during the fetch, so only the first
                                    // job carrying a DeviceIP is logged, across all responses.
                                    logCheck = true;
                                    Logging.printv(30000, "[sere][remote][jobListCtrl] RemoteJobList  Device IP:%s, Jobs: %s", tmpjsonObject2.getString("DeviceIP"), jobs);
                                }

                                String jobId = null;
                                boolean check = false;
                                sTime = 0;
                                // Jobs with an empty JobID are dropped entirely and never reach
                                // the tables.
                                if (!tmpjsonObject2.getString("JobID").equals("")) {

                                    // The queue id list is fetched again for every job. A job
                                    // whose id is already queued is left out of the screen list.
                                    tmpJobIdList = getPrintJobProvider.getQueueJobList();

                                    // skip jobs that are already in the print queue
                                    if (tmpJobIdList.size() > 0) {
                                        for (int k = 0; k < tmpJobIdList.size(); k++) {
                                            if (tmpJobIdList.get(k).equals(tmpjsonObject2.getString("JobID"))) {
                                                check = true;
                                                break;
                                            }
                                        }
                                    }

                                    if (!check) {
                                        if (!tmpjsonObject2.getString("UserID").equals("")) {
                                            // When UserID is blank, jobUserId stays empty and
                                            // still goes through getRetouchID for the match.
                                            jobUserId = tmpjsonObject2.getString("UserID");
                                        }

                                        // Three matching rules follow, and each builds the same
                                        // row. With authMode and a backslash id, a job matches on
                                        // the full or split id. With authMode and no backslash,
                                        // only the full id matches. Without authMode, only the
                                        // split id is compared.
                                        if (authMode) {
                                            if (inputUserId.indexOf("\\") > -1) {
                                                if (CommonUtil.getRetouchID(inputUserId, jobUserId).equals(inputUserId) || CommonUtil.getRetouchID(inputUserId, jobUserId).equals(splitUserId)) {
                                                    if (!tmpjsonObject2.getString("DocumentName").equals("")) {
                                                        // adjustDocName1 keeps the raw name for the job
                                                        // details, while newDocName is the display form. A
                                                        // blank name shows Untitled and leaves
                                                        // adjustDocName1 null.
                                                        adjustDocName1 = tmpjsonObject2.getString("DocumentName");
                                                        newDocName = adjustDocName(adjustDocName1);
                                                    } else {
                                                        newDocName = "Untitled";
                                                    }

                                                    // On a mono device, a job marked COLOR, or one with
                                                    // no ColorMode, is flagged incompatible: compVal
                                                    // becomes true, a warning icon precedes the name and
                                                    // the id is recorded. On a color device every job is
                                                    // compatible.
                                                    if (!tmpjsonObject2.getString("ColorMode").equals("")) {
                                                        if (MachineDetails.isMono() == true) {
                                                            if (tmpjsonObject2.getString("ColorMode").equals("COLOR")) {
                                                                compVal = "true";
                                                                // UI_TYPE_1 uses the 22px warning icon; every other
                                                                // UI type uses the 18px one.
                                                                if (StringConstants.CURRENT_UI_TYPE.equals("UI_TYPE_1")) {
                                                                    //check UI type ( for mono mode)
                                                                    jsonArray.put("<img src='/securerelease/WebContent/images/icon_compatibility_warn_22px.gif' align='absmiddle'/>" + newDocName);
                                                                } else {
                                                                    jsonArray.put("<img src='/securerelease/WebContent/images/icon_compatibility_warn_18px.gif' align='absmiddle'/>" + newDocName);
                                                                }
                                                                if (!tmpjsonObject2.getString("JobID").equals("")) {
                                                                    // The id is stored with the current tableIndex, so
                                                                    // the first incompatible job maps to 0 and the next
                                                                    // to 1.
                                                                    incompatibleJobListTable.put(tmpjsonObject2.getString("JobID"), tableIndex);
                                                                    tableIndex++;
                                                                }
                                                            } else {
                                                                compVal = "false";
                                                                jsonArray.put(newDocName);
                                                            }
                                                        } else {
                                                            compVal = "false";
                                                            jsonArray.put(newDocName);
                                                        }
                                                    } else {
                                                        if (MachineDetails.isMono() == true) {
                                                            compVal = "true";

                                                            if (StringConstants.CURRENT_UI_TYPE.equals("UI_TYPE_1")) {
                                                                //check UI type ( for mono mode)
                                                                jsonArray.put("<img src='/securerelease/WebContent/images/icon_compatibility_warn_22px.gif' align='absmiddle'/>" + newDocName);
                                                            } else {
                                                                jsonArray.put("<img src='/securerelease/WebContent/images/icon_compatibility_warn_18px.gif' align='absmiddle'/>" + newDocName);
                                                            }
                                                            if (!tmpjsonObject2.getString("JobID").equals("")) {
                                                                incompatibleJobListTable.put(tmpjsonObject2.getString("JobID"), tableIndex);
                                                                tableIndex++;
                                                            }
                                                        } else {
                                                            compVal = "false";
                                                            jsonArray.put(newDocName);
                                                        }
                                                    }

                                                    // Row element 1 holds the formatted submit time
                                                    // wrapped in center tags, or an empty string. The
                                                    // raw milliseconds go into element 7.
                                                    if (tmpjsonObject2.has("SubmitTime")) {
                                                        sTime = tmpjsonObject2.getLong("SubmitTime");
                                                        String sTime2 = getShowTime(sTime);
                                                        jsonArray.put("<center>" + sTime2 + "</center>");
                                                    } else {
                                                        jsonArray.put("");
                                                    }

                                                    // Elements 2 to 5 are ColorMode, JobID, UserID and
                                                    // DeviceIP, in that order. Each is an empty string
                                                    // when blank, and the paging key reads elements 5
                                                    // and 3.
                                                    if (!tmpjsonObject2.getString("ColorMode").equals("")) {
                                                        jsonArray.put(tmpjsonObject2.getString("ColorMode"));
                                                    } else {
                                                        jsonArray.put("");
                                                    }

                                                    if (!tmpjsonObject2.getString("JobID").equals("")) {
                                                        jobId = tmpjsonObject2.getString("JobID");
                                                        jsonArray.put(jobId);
                                                    } else {
                                                        jsonArray.put("");
                                                    }

                                                    if (!tmpjsonObject2.getString("UserID").equals("")) {
                                                        String uId = tmpjsonObject2.getString("UserID");
                                                        jsonArray.put(uId);
                                                    } else {
                                                        jsonArray.put("");
                                                    }
                                                    if (!tmpjsonObject2.getString("DeviceIP").equals("")) {
                                                        ip = tmpjsonObject2.getString("DeviceIP");
                                                        jsonArray.put(ip);
                                                    } else {
                                                        jsonArray.put("");
                                                    }

                                                    // Element 6 is the compatibility flag as text, and
                                                    // element 7 is the submit time as a long, 0 when
                                                    // missing.
                                                    jsonArray.put(compVal);
                                                    jsonArray.put(sTime);
                                                    // getString fails on an absent key and the catch
                                                    // swallows it. Copies is appended first, so a job
                                                    // with Copies but no Duplex gets a 9-element row,
                                                    // and one without Copies gets 8.
                                                    try {
                                                        jsonArray.put(tmpjsonObject2.getString(ResponseJobInfo.JobListKey.Copies.toString()));
                                                        jsonArray.put(tmpjsonObject2.getString(ResponseJobInfo.JobListKey.Duplex.toString()));
                                                    } catch (Exception e) {
                                                        // copies and duplex are optional
                                                    }

                                                    // Registers the job with isKeep, the device IP and
                                                    // the raw name, which is null when the document name
                                                    // was blank.
                                                    SecuThruJobManagement.addRemotePrintJobListDetail(jobId, isKeep, ip, adjustDocName1);

                                                    synchronized (SecuThruJobManagement.printingListForPopUp) {
                                                        // The shared map is locked while the display name is
                                                        // stored under the job id.
                                                        SecuThruJobManagement.printingListForPopUp.put(jobId, newDocName);
                                                    }

                                                    // The whole growing list is handed to
                                                    // JobInformationMap after each job, so the shared
                                                    // table always holds the rows built so far.
                                                    jobList.add(jsonArray);
                                                    JobInformationMap.setRemoteJobHashTable(jobList);
                                                }
                                            } else {
                                                // authMode with a plain id: only the full adjusted
                                                // id must match. The row below is built exactly as
                                                // in the branch above.
                                                if (CommonUtil.getRetouchID(inputUserId, jobUserId).equals(inputUserId)) {
                                                    if (!tmpjsonObject2.getString("DocumentName").equals("")) {
                                                        adjustDocName1 = tmpjsonObject2.getString("DocumentName");
                                                        newDocName = adjustDocName(adjustDocName1);
                                                    } else {
                                                        newDocName = "Untitled";
                                                    }

                                                    if (!tmpjsonObject2.getString("ColorMode").equals("")) {
                                                        if (MachineDetails.isMono() == true) {
                                                            if (tmpjsonObject2.getString("ColorMode").equals("COLOR")) {
                                                                compVal = "true";
                                                                if (StringConstants.CURRENT_UI_TYPE.equals("UI_TYPE_1")) {
                                                                    //check UI type ( for mono mode)
                                                                    jsonArray.put("<img src='/securerelease/WebContent/images/icon_compatibility_warn_22px.gif' align='absmiddle'/>" + newDocName);
                                                                } else {
                                                                    jsonArray.put("<img src='/securerelease/WebContent/images/icon_compatibility_warn_18px.gif' align='absmiddle'/>" + newDocName);
                                                                }

                                                                if (!tmpjsonObject2.getString("JobID").equals("")) {
                                                                    incompatibleJobListTable.put(tmpjsonObject2.getString("JobID"), tableIndex);
                                                                    tableIndex++;
                                                                }
                                                            } else {
                                                                compVal = "false";
                                                                jsonArray.put(newDocName);
                                                            }
                                                        } else {
                                                            compVal = "false";
                                                            jsonArray.put(newDocName);
                                                        }
                                                    } else {
                                                        if (MachineDetails.isMono() == true) {
                                                            compVal = "true";

                                                            if (StringConstants.CURRENT_UI_TYPE.equals("UI_TYPE_1")) {
                                                                //check UI type ( for mono mode)
                                                                jsonArray.put("<img src='/securerelease/WebContent/images/icon_compatibility_warn_22px.gif' align='absmiddle'/>" + newDocName);
                                                            } else {
                                                                jsonArray.put("<img src='/securerelease/WebContent/images/icon_compatibility_warn_18px.gif' align='absmiddle'/>" + newDocName);
                                                            }

                                                            if (!tmpjsonObject2.getString("JobID").equals("")) {
                                                                incompatibleJobListTable.put(tmpjsonObject2.getString("JobID"), tableIndex);
                                                                tableIndex++;
                                                            }
                                                        } else {
                                                            compVal = "false";
                                                            jsonArray.put(newDocName);
                                                        }
                                                    }

                                                    if (tmpjsonObject2.has("SubmitTime")) {
                                                        sTime = tmpjsonObject2.getLong("SubmitTime");
                                                        String sTime2 = getShowTime(sTime);
                                                        jsonArray.put("<center>" + sTime2 + "</center>");
                                                    } else {
                                                        jsonArray.put("");
                                                    }

                                                    if (!tmpjsonObject2.getString("ColorMode").equals("")) {
                                                        jsonArray.put(tmpjsonObject2.getString("ColorMode"));
                                                    } else {
                                                        jsonArray.put("");
                                                    }

                                                    if (!tmpjsonObject2.getString("JobID").equals("")) {
                                                        jobId = tmpjsonObject2.getString("JobID");
                                                        jsonArray.put(jobId);
                                                    } else {
                                                        jsonArray.put("");
                                                    }

                                                    if (!tmpjsonObject2.getString("UserID").equals("")) {
                                                        String uId = tmpjsonObject2.getString("UserID");
                                                        jsonArray.put(uId);
                                                    } else {
                                                        jsonArray.put("");
                                                    }

                                                    if (!tmpjsonObject2.getString("DeviceIP").equals("")) {
                                                        ip = tmpjsonObject2.getString("DeviceIP");
                                                        jsonArray.put(ip);
                                                    } else {
                                                        jsonArray.put("");
                                                    }

                                                    jsonArray.put(compVal);
                                                    jsonArray.put(sTime);
                                                    try {
                                                        jsonArray.put(tmpjsonObject2.getString(ResponseJobInfo.JobListKey.Copies.toString()));
                                                        jsonArray.put(tmpjsonObject2.getString(ResponseJobInfo.JobListKey.Duplex.toString()));
                                                    } catch (Exception e) {
                                                        // copies and duplex are optional
                                                    }

                                                    SecuThruJobManagement.addRemotePrintJobListDetail(jobId, isKeep, ip, adjustDocName1);

                                                    synchronized (SecuThruJobManagement.printingListForPopUp) {
                                                        SecuThruJobManagement.printingListForPopUp.put(jobId, newDocName);
                                                    }
                                                    jobList.add(jsonArray);
                                                    JobInformationMap.setRemoteJobHashTable(jobList);
                                                }
                                            }
                                        } else {
                                            // Without authMode, the job's adjusted user id must
                                            // equal the split id. With no backslash in the input,
                                            // that is the whole id.
                                            if (CommonUtil.getRetouchID(inputUserId, jobUserId).equals(splitUserId)) {

                                                if (!tmpjsonObject2.getString("DocumentName").equals("")) {
                                                    adjustDocName1 = tmpjsonObject2.getString("DocumentName");
                                                    newDocName = adjustDocName(adjustDocName1);
                                                } else {
                                                    newDocName = "Untitled";
                                                }

                                                if (!tmpjsonObject2.getString("ColorMode").equals("")) {
                                                    if (MachineDetails.isMono() == true) {
                                                        if (tmpjsonObject2.getString("ColorMode").equals("COLOR")) {
                                                            compVal = "true";
                                                            if (StringConstants.CURRENT_UI_TYPE.equals("UI_TYPE_1")) {
                                                                //check UI type ( for mono mode)
                                                                jsonArray.put("<img src='/securerelease/WebContent/images/icon_compatibility_warn_22px.gif' align='absmiddle'/>" + newDocName);
                                                            } else {
                                                                jsonArray.put("<img src='/securerelease/WebContent/images/icon_compatibility_warn_18px.gif' align='absmiddle'/>" + newDocName);
                                                            }
                                                            if (!tmpjsonObject2.getString("JobID").equals("")) {
                                                                incompatibleJobListTable.put(tmpjsonObject2.getString("JobID"), tableIndex);
                                                                tableIndex++;
                                                            }
                                                        } else {
                                                            compVal = "false";
                                                            jsonArray.put(newDocName);
                                                        }
                                                    } else {
                                                        compVal = "false";
                                                        jsonArray.put(newDocName);
                                                    }
                                                } else {
                                                    if (MachineDetails.isMono() == true) {
                                                        compVal = "true";

                                                        if (StringConstants.CURRENT_UI_TYPE.equals("UI_TYPE_1")) {
                                                            //check UI type ( for mono mode)
                                                            jsonArray.put("<img src='/securerelease/WebContent/images/icon_compatibility_warn_22px.gif' align='absmiddle'/>" + newDocName);
                                                        } else {
                                                            jsonArray.put("<img src='/securerelease/WebContent/images/icon_compatibility_warn_18px.gif' align='absmiddle'/>" + newDocName);
                                                        }
                                                        if (!tmpjsonObject2.getString("JobID").equals("")) {
                                                            incompatibleJobListTable.put(tmpjsonObject2.getString("JobID"), tableIndex);
                                                            tableIndex++;
                                                        }
                                                    } else {
                                                        compVal = "false";
                                                        jsonArray.put(newDocName);
                                                    }
                                                }

                                                if (tmpjsonObject2.has("SubmitTime")) {
                                                    sTime = tmpjsonObject2.getLong("SubmitTime");
                                                    String sTime2 = getShowTime(sTime);
                                                    jsonArray.put("<center>" + sTime2 + "</center>");
                                                } else {
                                                    jsonArray.put("");
                                                }

                                                if (!tmpjsonObject2.getString("ColorMode").equals("")) {
                                                    jsonArray.put(tmpjsonObject2.getString("ColorMode"));
                                                } else {
                                                    jsonArray.put("");
                                                }

                                                if (!tmpjsonObject2.getString("JobID").equals("")) {
                                                    jobId = tmpjsonObject2.getString("JobID");
                                                    jsonArray.put(jobId);
                                                } else {
                                                    jsonArray.put("");
                                                }

                                                if (!tmpjsonObject2.getString("UserID").equals("")) {
                                                    String uId = tmpjsonObject2.getString("UserID");
                                                    jsonArray.put(uId);
                                                } else {
                                                    jsonArray.put("");
                                                }

                                                if (!tmpjsonObject2.getString("DeviceIP").equals("")) {
                                                    ip = tmpjsonObject2.getString("DeviceIP");
                                                    jsonArray.put(ip);
                                                } else {
                                                    jsonArray.put("");
                                                }

                                                jsonArray.put(compVal);
                                                jsonArray.put(sTime);

                                                try {
                                                    jsonArray.put(tmpjsonObject2.getString(ResponseJobInfo.JobListKey.Copies.toString()));
                                                    jsonArray.put(tmpjsonObject2.getString(ResponseJobInfo.JobListKey.Duplex.toString()));
                                                } catch (Exception e) {
                                                    // copies and duplex are optional
                                                }

                                                SecuThruJobManagement.addRemotePrintJobListDetail(jobId, isKeep, ip, adjustDocName1);

                                                synchronized (SecuThruJobManagement.printingListForPopUp) {
                                                    SecuThruJobManagement.printingListForPopUp.put(jobId, newDocName);
                                                }
                                                jobList.add(jsonArray);
                                                JobInformationMap.setRemoteJobHashTable(jobList);
                                            }
                                        }
                                    }
                                }
                            }
                            // Stored after each Pass response. Because the same table object is
                            // reused across responses, later responses add entries rather than
                            // replacing them.
                            JobInformationMap.setIncompatibleJobListTable(incompatibleJobListTable);
                        } else if (jsonObject.getString("ReturnCode").equals("Fail") && !jsonObject.getString("Reason").equals("")) {
                            // A Fail with a non-empty reason is logged. Fails with an empty reason
                            // are skipped silently.
                            Logging.printv(40000, "[sere][remote][jobListCtrl] GetJobList = %s", jsonObject.getString("Reason"));

                            if (jsonObject.getString("Reason").equals("ERR_NO_REQUEST_OF_PEERDEVICELIST")) {
                                // This reason arms the bind failure popup, which is shown after
                                // all responses have been read.
                                SecuThruJobManagement.setBINDPOPUP("true");
                            }
                        }
                    }
                }

                if (jobList.size() > 0) {
                    // The page total follows the rows actually kept after queue and owner
                    // filtering; for example, 12 rows give 3 pages.
                    setMaxPage(jobList.size());
                } else {
                    setMaxPage(0);
                }

                // check the current screen
                if (SecuThruJobManagement.getBINDPOPUP().equals("true") &&
                        StringConstants.getCURRENTPAGE().equals("REMOTEJOBLIST") &&
                        SecuThruJobManagement.getCHECKPOPUP().equals("false")) {
                    // The popup opens only when it is armed, the remote list is the current page
                    // and it has not been shown yet. Setting CHECKPOPUP to true keeps it from
                    // reappearing on later fetches until that flag is cleared.
                    eventProcessor.processEvent("remotejobmanager", "openBindFailInfo", "");
                    SecuThruJobManagement.setCHECKPOPUP("true");
                }

                // The user id is passed through CommonUtil before it is written to the log.
                Logging.printv(40000, "[sere][remote][jobListCtrl] User(ID: %s)'s jobs = %d", CommonUtil.obfuscateEncrypt(inputUserId), jobList.size());
                return jobList;
            } else {
                return null;
            }

        } else {
            // Network down: the failure popup is opened and the page count drops to 0, so one
            // empty page is shown.
            eventProcessor.processEvent("remotejobmanager", "openNetworkFailInfo", "");
            setMaxPage(0);
            return null;
        }
    }

    /**
     * Display form of a document name, always prefixed with a non-breaking space entity. Names
     * over 130 characters keep their first 130 characters plus a tilde, a dot and the extension.
     */
    private String adjustDocName(String docName) {
        String afterDocName = "&nbsp;";
        String extention = "";

        if (docName.length() > 130) {
            // A last dot at or before index 130, or no dot at all (-1), appends no extension, so
            // the result ends in a bare dot after the tilde.
            if (docName.lastIndexOf(".", docName.length()) <= 130) {
                // no extention
            } else {
                extention = docName.substring(docName.lastIndexOf(".", docName.length()) + 1);
            }
            // For example, a 140-character name with its last dot at index 136 and extension pdf
            // becomes its first 130 characters followed by ~.pdf.
            afterDocName += docName.substring(0, 130) + "~." + extention;
        } else {
            afterDocName += docName;
        }
        return afterDocName;
    }

    /**
     * Formats epoch milliseconds with the panel's date and time settings; DateFormat.format reads
     * the Long as milliseconds. It uses the JVM default time zone and locale, and 0 gives a time
     * in the 1970 epoch day.
     */
    public String getShowTime(long date) {
        String showTime = "";
        SimpleDateFormat fullDate = new SimpleDateFormat("MM-dd-yyyy");
        SimpleDateFormat fullTime = null;

        // The date and time style come from the general setup bundle and are read again on every
        // call.
        BundleConfiguration BC = configurationXOA.getBundleConfiguration("XOA_GeneralSetupLUI");

        String dateFormat = BC.get("dateFormat");
        String timeFormat = BC.get("timeFormat");

        // A missing setting and MM/DD/YY both give MM-dd-yyyy. An unknown value also keeps the
        // MM-dd-yyyy default set above, so fullDate is never null.
        if (dateFormat == null) {
            fullDate = new SimpleDateFormat("MM-dd-yyyy");
        } else if (dateFormat.equals("MM/DD/YY")) {
            fullDate = new SimpleDateFormat("MM-dd-yyyy");
        } else if (dateFormat.equals("DD/MM/YY")) {
            fullDate = new SimpleDateFormat("dd-MM-yyyy");
        } else if (dateFormat.equals("YY/MM/DD")) {
            fullDate = new SimpleDateFormat("yyyy-MM-dd");
        }

        // A missing setting or 12 gives a 12-hour clock with an AM/PM marker; any other value
        // gives a 24-hour clock.
        if (timeFormat == null) {
            fullTime = new SimpleDateFormat("hh:mm:ss a");
        } else if (timeFormat.equals("12")) {
            fullTime = new SimpleDateFormat("hh:mm:ss a");
        } else {
            fullTime = new SimpleDateFormat("HH:mm:ss");
        }

        // Date and time are joined with one space, e.g. yyyy-MM-dd HH:mm:ss for the YY/MM/DD and
        // 24-hour settings.
        showTime = fullDate.format(date).toString() + " " + fullTime.format(date).toString();
        return showTime;
    }

    /**
     * Cable state from the print job provider. It gates every fetch in getJobListData and chooses
     * how failedPeerNum is counted.
     */
    public boolean getNetworkStatus() {
        boolean status = false;

        status = getPrintJobProvider.getNetworkCableConnected();
        return status;
    }

    /**
     * Number of stored peer device rows. Returns 0 when the query throws or returns null.
     */
    public int getConnectionTotal() {
        List<SecuThruSPPRow> peerDeviceList = null;

        try {
            peerDeviceList = secuThruSPPDB.selectAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (peerDeviceList != null) {
            return peerDeviceList.size();
        } else {
            return 0;
        }
    }

    /**
     * Counts peers whose status differs from the connected code. Null rows are logged and not
     * counted. If the query throws, or returns null so iterator() fails, the count reached so far
     * is returned, which is 0 in the null case.
     */
    public int getConnectionError() {
        int error = 0;

        try {
            List<SecuThruSPPRow> peerDeviceList = secuThruSPPDB.selectAll();

            Iterator<SecuThruSPPRow> itr = peerDeviceList.iterator();

            while(itr.hasNext())
            {
                SecuThruSPPRow tmpRow = itr.next();

                if(tmpRow != null)
                {
                    if (!tmpRow.getDevice_status().equals(ConnectedStatusCode.STATUS_CONNECTED.toString()))
                    {
                        error++;
                    }
                }else
                {
                    Logging.printv(40000, "[sere][remote][jobListCtrl][getConnectionError][ERROR@@] tmpRow is null.");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return error;
    }

    /****************************************************************************************
     * Injected Modules.
     ***************************************************************************************/

    public void setConfigurationXOA(Configuration configurationXOA) {
        // Needed by getShowTime, which reads the general setup bundle on every call.
        this.configurationXOA = configurationXOA;
    }

    public void setSecuThruMIBService(SecuThruMIBService secuThruMIBService) {
        // Needed on every command, since processCommand reads the license state unconditionally.
        this.secuThruMIBService = secuThruMIBService;
    }

    public void setSecuThruSPPClient(SecuThruSPPClient secuThruSPPClient) {
        // Used for the job list when the cloud setting is off.
        this.secuThruSPPClient = secuThruSPPClient;
    }

    public void setSecuThruSCPClient(SecuThruSCPClient secuThruSCPClient) {
        // Used for the job list when the cloud setting is on.
        this.secuThruSCPClient = secuThruSCPClient;
    }

    public void setEventProcessor(EventProcessor eventProcessor) {
        // Used only by getJobListData to open popups and the loading view.
        this.eventProcessor = eventProcessor;
    }

    public void setGetPrintJobProvider(GetPrintJobProvider getPrintJobProvider) {
        // Must be set before processCommand runs, because getNetworkStatus calls it on every
        // command.
        this.getPrintJobProvider = getPrintJobProvider;
    }

    public void setSecuThruSPPDB(SecuThruSPPDB secuThruSPPDB) {
        // Read by getConnectionTotal and getConnectionError, which report 0 if the query fails.
        this.secuThruSPPDB = secuThruSPPDB;
    }
}
